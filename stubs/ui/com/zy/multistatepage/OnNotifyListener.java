// Stand-in for MultiStatePage's OnNotifyListener: told of the state a MultiStateContainer has just shown.
package com.zy.multistatepage;

public interface OnNotifyListener<T extends MultiState> {
    void onNotify(T multiState);
}

// Stand-in for MultiStatePage's MultiState: one state of a MultiStateContainer, giving the view shown for it.
package com.zy.multistatepage;

import android.content.Context;
import android.view.View;

public abstract class MultiState {
    public abstract View onCreateMultiStateView(Context context, MultiStateContainer container);
}

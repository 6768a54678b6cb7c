// Stand-in for MultiStatePage's SuccessState: shows the container's content.
package com.zy.multistatepage.state;

import android.content.Context;
import android.view.View;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class SuccessState extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, MultiStateContainer container) {
        return container.getContentView();
    }
}

// Stand-in for MultiStatePage's EmptyState: a centred "暂无数据" text.
package com.zy.multistatepage.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class EmptyState extends MultiState {
    @Override
    public View onCreateMultiStateView(Context context, MultiStateContainer container) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        text.setText("暂无数据");
        return text;
    }
}

// Stand-in for MultiStatePage's ErrorState: a centred "加载失败" text with a "重试" button that calls the
// OnRetryClickListener given to retry(...).
package com.zy.multistatepage.state;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.multistatepage.MultiState;
import com.zy.multistatepage.MultiStateContainer;

public class ErrorState extends MultiState {

    public interface OnRetryClickListener {
        void retry();
    }

    private OnRetryClickListener retryListener;

    public void retry(OnRetryClickListener listener) {
        retryListener = listener;
    }

    @Override
    public View onCreateMultiStateView(Context context, MultiStateContainer container) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setText("加载失败");
        layout.addView(text);
        Button button = new Button(context);
        button.setText("重试");
        button.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.retry();
            }
        });
        layout.addView(button);
        return layout;
    }
}

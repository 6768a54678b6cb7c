// Stand-in for BigImageViewer's ImagePreview: start() shows the image at the index full screen in a Dialog
// (loaded with Glide); a sideways fling moves to the next / previous image, a tap closes, and so does a
// downward (setEnableDragClose) or upward (setEnableUpDragClose) fling.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private boolean enableDragClose;
    private boolean enableUpDragClose;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImage(String image) {
        imageList = Collections.singletonList(image);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        enableDragClose = enable;
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enable) {
        enableUpDragClose = enable;
        return this;
    }

    public void start() {
        final Context context = this.context;
        final List<String> imageList = this.imageList;
        final boolean enableDragClose = this.enableDragClose;
        final boolean enableUpDragClose = this.enableUpDragClose;
        // Shows the images in a full-screen Dialog with one plain ImageView, so there is no pinch
        // zoom, page indicator or swipe animation, unlike BigImageViewer, whose start() opens its
        // own preview activity with zoomable pages.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final int[] shown = {Math.max(0, Math.min(index, imageList.size() - 1))};
        Glide.with(context).load(imageList.get(shown[0])).into(image);
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (velocityY > 0 ? enableDragClose : enableUpDragClose) {
                        dialog.dismiss();
                    }
                } else {
                    int next = shown[0] + (velocityX < 0 ? 1 : -1);
                    if (next >= 0 && next < imageList.size()) {
                        shown[0] = next;
                        Glide.with(context).load(imageList.get(next)).into(image);
                    }
                }
                return true;
            }
        });
        image.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        dialog.setContentView(image);
        dialog.show();
    }
}

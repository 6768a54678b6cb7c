/*
 * Shows picked image paths as a grid of equal tiles in a RecyclerView, three per row, with a
 * trailing placeholder entry drawn as the upload tile. The constructor seeds that placeholder and
 * waits for the first pre-draw pass with a measured width to size the tiles, then rebinds. Tapping
 * the upload tile opens the picture selector, and the returned paths are inserted just before the
 * placeholder. Tapping an image opens a preview of all images, and the delete button removes one.
 * The getters return new lists filtered by prefix, with the placeholder left out.
 */
package com.common.myapplibrary.selectimage;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.common.myapplibrary.R;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for picked images. The list always ends with the PLACEHOLDER entry, which is drawn as the
 * upload tile. max counts that placeholder as one slot.
 */
public class SelectedImgAdapter extends CommonRecyclerAdapter<String> {
    private int gridWidth = 0;
    private int gridHeight = 0;
    private int totalWidth = 0;
    private int gridSpacing = 0;
    /**
     * Capacity including the placeholder slot; the constructor stores the requested image count
     * plus one, so the default of 9 becomes 10.
     */
    private int max = 10;
    private int uploadImg = R.drawable.upload_img_icon;
    private float ratio = 1;// h/w

    /**
     * Marker entry kept last in the data; it is matched with equals, so a real path with the same
     * text would also be drawn as the upload tile.
     */
    private final String PLACEHOLDER = "占位图";

    public SelectedImgAdapter(final Context context, final RecyclerView recyclerView, int max) {
        super(context, new ArrayList<>(), R.layout.layout_item_selected_img);
        this.max = max + 1;
        getData().add(PLACEHOLDER);
        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Frames draw as they are until the RecyclerView has a width. The listener is then
                // removed, so gridSpacing is converted from dp to px only once. A second run would
                // convert it again.
                if (recyclerView.getMeasuredWidth() > 0) {
                    gridSpacing = DisplayUtil.dip2px(context, gridSpacing);
                    totalWidth = recyclerView.getMeasuredWidth();
                    // Three columns share the width left after two gaps; for example, a 1080 px
                    // wide list with no spacing gives 360 px tiles.
                    gridWidth = (totalWidth - gridSpacing * 2) / 3;
                    if (1.0f == ratio) {
                        // A ratio of exactly 1 keeps tiles square without going through float
                        // rounding.
                        gridHeight = gridWidth;
                    } else {
                        gridHeight = (int) (ratio * gridWidth);
                    }

                    SelectedImgAdapter.this.notifyDataSetChanged();
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // This frame still has the unmeasured sizes; the rebind draws the next one.
                    return false;
                }

                return true;
            }
        });
    }

    public SelectedImgAdapter(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, 9);
    }
    public SelectedImgAdapter(Context context, RecyclerView recyclerView,int max, int width, int height) {
        this(context, recyclerView,max);
        setRatio(width, height);
    }

    @Override
    public void setData(List<String> data) {
        // The placeholder is appended to the caller's own list before it is handed on, so that
        // list is changed in place and ends with the placeholder.
        if (data != null) data.add(PLACEHOLDER);
        super.setData(data);
    }

    @Override
    public int getItemCount() {
        // When the data holds max entries the placeholder is the last one, so reporting one item
        // fewer hides the upload tile; with max 10, nine images plus the placeholder show as nine
        // tiles.
        if (max == getData().size()) {
            return max - 1;
        }
        return getData().size();
    }

    public void setUploadImg(int uploadImg) {
        this.uploadImg = uploadImg;
    }

    @Override
    public void convert(CommonRecyclerHolder holder, final String image) {
        FrameLayout layout = holder.getView(R.id.layout);
        // Sizes are applied on every bind, so tiles bound before measuring get zero and are
        // corrected by the rebind from the pre-draw listener.
        layout.getLayoutParams().width = gridWidth;
        layout.getLayoutParams().height = gridHeight;
        ImageView btnDel = holder.getView(R.id.btnDel);
        if (PLACEHOLDER.equals(image)) {
            holder.setImageResource(R.id.ivImg, uploadImg);
            btnDel.setVisibility(View.INVISIBLE);
        } else {
            holder.setImageByUrl(R.id.ivImg, image);
            btnDel.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<Object>() {
            @Override
            public void onClick(View v, int position, Object holder) {
                // Taps within the shared double-click interval are ignored for both the tile and
                // the delete button.
                if (FastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.layout) {
                    if (PLACEHOLDER.equals(image)) {
                        selectedImg();
                    } else {
                        // Because the placeholder stays last, an image's adapter position is also
                        // its index in the list without the placeholder.
                        perviewImg(position, getAllImageData());
                    }
                } else if (id == R.id.btnDel) {
                    // The delete button is only hidden on the placeholder and still bound, so this
                    // guard keeps the placeholder from being removed.
                    if (PLACEHOLDER.equals(getData().get(position))) return;
                    removeData(position);
                }
            }
        }, R.id.layout, R.id.btnDel);
    }

    //直接选择图片方法
    private void selectedImg() {
        SelectPicUtils.getInstance(mContext)
                .openMultiplePictureSelector(max - getData().size(), null, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            // A compressed path wins; otherwise Android Q and later use
                            // getAndroidQToPath and older versions use the real file path.
                            list.add(localMedia.isCompressed() ? localMedia.getCompressPath() :
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? localMedia.getAndroidQToPath() : localMedia.getRealPath());
                        }
                        // Inserting at size minus one puts the new paths before the placeholder,
                        // keeping it last.
                        getData().addAll(getData().size() - 1, list);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void perviewImg(int index, List<String> imgs) {
        ImagePreview.getInstance()
                // 上下文
                .setContext(mContext)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)
                // 直接传递图片地址集合
                .setImageList(imgs)
                .setEnableUpDragClose(true)
                // 启用上拉/下拉关闭
                .setEnableDragClose(true)
                .start();
    }

    //清理缓存
    public void delCache() {
        SelectPicUtils.getInstance(mContext).deleteAllCacheDirFile();
    }

    public List<String> getAllImageData() {
        List<String> list = new ArrayList<>();
        list.addAll(getData());
        // remove(Object) drops only the first PLACEHOLDER entry.
        list.remove(PLACEHOLDER);
        return list;
    }

    public List<String> getHttpImageData() {
        List<String> list = new ArrayList<>();
        for (String image : getData()) {
            // The prefix test also matches https; the placeholder never starts with it, so it
            // needs no separate check here.
            if (image.startsWith("http")) {
                list.add(image);
            }
        }
        return list;
    }

    public List<String> getLocalImageData() {
        List<String> list = new ArrayList<>();
        for (String image : getData()) {
            if (!image.startsWith("http") && !PLACEHOLDER.equals(image)) {
                list.add(image);
            }
        }
        return list;
    }

    public void setRatio(int w,int h){
        // Stores height over width, so setRatio(3, 4) gives about 1.333 and a 360 px wide tile
        // becomes 480 px tall.
        ratio = (h * 1.0f) / w;
    }
}

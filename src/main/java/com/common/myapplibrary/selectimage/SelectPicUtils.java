/*
 * Opens PictureSelector's image gallery for single or multiple picks and clears its cache files.
 * Each getInstance call makes a new wrapper around the given context. Both pickers start from the
 * same gallery builder, which sets images only, a camera tile, compression, the Android Q path
 * transform and a Glide-backed image engine. They then add their selection mode and hand results
 * to the caller's listener.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Image picking through PictureSelector (images only, compressed, with a Glide image engine).
 */
public class SelectPicUtils {
    private final Context context;

    private SelectPicUtils(Context context) {
        this.context = context;
    }

    /** context must be an Activity for the pickers. */
    public static SelectPicUtils getInstance(Context context) {
        return new SelectPicUtils(context);
    }

    public void openSinglePictureSelector(OnResultCallbackListener<LocalMedia> listener) {
        // isSingleDirectReturn returns the first tap at once, without a confirm step.
        gallery().selectionMode(PictureConfig.SINGLE).isSingleDirectReturn(true).forResult(listener);
    }

    /** selected: the media to show as already picked, or null. */
    public void openMultiplePictureSelector(int maxCount, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = gallery().selectionMode(PictureConfig.MULTIPLE).maxSelectNum(maxCount);
        // Preselected media are shown as ticked, so reopening the picker keeps earlier choices.
        if (selected != null) model.selectionData(selected);
        model.forResult(listener);
    }

    /** Deletes PictureSelector's compressed and cropped copies. */
    public void deleteAllCacheDirFile() {
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    private PictureSelectionModel gallery() {
        // The cast throws ClassCastException when the context is not an Activity.
        return PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .isCamera(true)
                .isCompress(true)
                .isAndroidQTransform(true);
    }

    /**
     * Each load goes straight through Glide; the long-image overload ignores its extra view and
     * callback and loads into the plain ImageView.
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * One shared, stateless engine serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are centre-cropped to fill their tiles.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}

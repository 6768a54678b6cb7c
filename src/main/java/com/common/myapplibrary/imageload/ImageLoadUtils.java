/*
 * Three Glide loads: plain, with one resource as both placeholder and error image, or
 * circle-cropped. Glide.with(context) ties each request to that context's lifecycle.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading of a URL or local path into an ImageView; a null view is ignored.
 */
public class ImageLoadUtils {

    public static void showImageViewNomer(Context context, int placeholder, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Despite the shared name, this overload has no placeholder and just delegates to
     * showImageView.
     */
    public static void showImageViewNomer(Context context, String url, ImageView imageView) {
        showImageView(context, url, imageView);
    }

    public static void showImageView(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void showImageViewCircle(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

package com.android.volley.plus;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Stand-in for the volley-plus library's image listener: a small working replacement written from
 * this app's callers. It puts the loaded bitmap on the ImageView, the default drawable while there
 * is none yet, and the error drawable when loading fails.
 */
public class TransitionImageListener implements ImageLoader.ImageListener {

    private final ImageView imageView;
    private final int defaultImageResId, errorImageResId;

    private TransitionImageListener(ImageView imageView, int defaultImageResId, int errorImageResId) {
        this.imageView = imageView;
        this.defaultImageResId = defaultImageResId;
        this.errorImageResId = errorImageResId;
    }

    public static TransitionImageListener obtain(ImageView imageView, int defaultImageResId, int errorImageResId) {
        return new TransitionImageListener(imageView, defaultImageResId, errorImageResId);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        } else if (defaultImageResId != 0) {
            imageView.setImageResource(defaultImageResId);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorImageResId != 0) {
            imageView.setImageResource(errorImageResId);
        }
    }
}

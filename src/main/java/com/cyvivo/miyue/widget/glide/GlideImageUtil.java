/*
 * Loads an image URL into an ImageView through Glide, with an optional fallback drawable and an
 * optional transformation.
 */
package com.cyvivo.miyue.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImageUtil {
    public static void setPhotoFast(Context context, BitmapTransformation transformation, String url, ImageView imageView, int defaultRes) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // A value of 0 skips both the placeholder and the error drawable. Any other value shows
        // the same resource while loading and after a failure.
        if (defaultRes != 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        // With a null transformation, the loaded image is left as it is.
        if (transformation != null) {
            builder = builder.transform(transformation);
        }
        builder.into(imageView);
    }
}

/*
 * A Glide bitmap transformation that rounds an image's corners with an 8 dp radius. It is shared
 * as one lazily created instance, and the radius is fixed when that instance is built.
 */
package com.cyvivo.miyue.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

// 圆角图片
public class GlideRoundTransform extends BitmapTransformation {
    private static GlideRoundTransform instance;
    private float radius;

    private GlideRoundTransform(Context context) {
        super(context);
        // Converts 8 dp to pixels; at density 2 the radius is 16 px.
        radius = context.getResources().getDisplayMetrics().density * 8;
    }

    public static GlideRoundTransform getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the shared instance does not keep an activity
            // alive.
            instance = new GlideRoundTransform(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The output keeps the source's own size rather than outWidth and outHeight. It is allocated
     * fresh, not taken from the pool.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The shader paints the source inside a rounded rectangle that covers the whole bitmap,
        // and the cut-off corners stay transparent.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide puts this id into cache keys, so it must change whenever the radius or the drawing
        // changes.
        return "GlideRoundTransform";
    }
}

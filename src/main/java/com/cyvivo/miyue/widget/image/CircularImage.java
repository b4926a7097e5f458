/*
 * Clips to a circle, or to a pill shape in a non-square view, by using half the shorter side as
 * the corner radius; a 100 × 60 view gets radius 30.
 */
package com.cyvivo.miyue.widget.image;

import android.content.Context;
import android.util.AttributeSet;

// 圆形图片
public class CircularImage extends RoundRectangleImageView {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}

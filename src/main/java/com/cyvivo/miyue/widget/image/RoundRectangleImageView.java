/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view. Subclasses
 * change the corner radius by overriding getRadius, which defaults to 8 dp.
 */
package com.cyvivo.miyue.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

// 圆角图片: 绘制时按圆角矩形裁剪
public class RoundRectangleImageView extends ImageView {
    /**
     * Reset and reused on every draw, so no Path is allocated per frame.
     */
    private final Path path = new Path();

    public RoundRectangleImageView(Context context) {
        super(context);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float getRadius() {
        return getResources().getDisplayMetrics().density * 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getRadius(), getRadius(), Path.Direction.CW);
        // save and restore keep the clip to this view's own drawing, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Clips the drawing of the children to the view's bounds with 8dp rounded corners. The static
 * clipRounded helper is shared with RoundImageView; it saves the canvas and leaves the matching
 * restore to the caller.
 */
package com.teldanix.hollywoodwallpapers.customclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are clipped to rounded corners.
 */
public class RoundedRelativeLayout extends RelativeLayout {
    private final Path clip = new Path();

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Saves the canvas and clips it to the view's bounds with rounded corners; the caller restores.
     */
    static void clipRounded(View view, Canvas canvas, Path clip) {
        // 8dp is turned into pixels, so at density 3.0 the radius is 24px.
        float radius = 8 * view.getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
        // The save comes before clipPath so that the caller's restore removes the clip; an
        // unmatched save would keep clipping later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping in dispatchDraw affects only the children, because the layout's own background
        // is drawn before dispatchDraw runs.
        clipRounded(this, canvas, clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

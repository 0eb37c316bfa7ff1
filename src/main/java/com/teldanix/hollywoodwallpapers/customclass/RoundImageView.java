/*
 * Clips the picture to a rounded rectangle through RoundedRelativeLayout.clipRounded before
 * drawing, then restores the canvas that the helper saved.
 */
package com.teldanix.hollywoodwallpapers.customclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
public class RoundImageView extends ImageView {
    /**
     * Reused on every draw, since clipRounded resets it first.
     */
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RoundedRelativeLayout.clipRounded(this, canvas, clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * An ImageView that always shows the ic_new drawable, set in the constructor so that layouts using
 * it need not name an image.
 */
package com.teldanix.hollywoodwallpapers.customclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldanix.hollywoodwallpapers.R;

/**
 * The "new" badge shown on a wallpaper or category that is marked as new.
 */
public class NewImageView extends ImageView {
    public NewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_new);
    }
}

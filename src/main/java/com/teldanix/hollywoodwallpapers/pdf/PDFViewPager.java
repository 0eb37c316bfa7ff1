/*
 * A ViewPager with no behaviour of its own, which gives the pager of a category's PDF pages a type
 * of its own.
 */
package com.teldanix.hollywoodwallpapers.pdf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that shows the pages of a category's PDF.
 */
public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Refreshes the PDF reader's page counter while pages scroll. It writes the pager's current item
 * plus one, a slash and the adapter's page count into ivPageCount, the same format set after
 * loading.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teldanix.hollywoodwallpapers.pdf.PDFViewPager;

import com.teldanix.hollywoodwallpapers.R;
import kotlin.jvm.internal.Intrinsics;

public final class PdfPageChangeListener implements ViewPager.OnPageChangeListener {
    final PDFReaderActivity PDFReaderActivity;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Selection needs no separate handling here; the counter is refreshed from the scroll
     * callback.
     */
    @Override
    public void onPageSelected(int i) {
    }

    PdfPageChangeListener(PDFReaderActivity PDFReaderActivity) {
        this.PDFReaderActivity = PDFReaderActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        TextView textView = (TextView) this.PDFReaderActivity.getCachedView(R.id.ivPageCount);
        Intrinsics.checkExpressionValueIsNotNull(textView, "ivPageCount");
        PDFViewPager pDFViewPager = (PDFViewPager) this.PDFReaderActivity.getCachedView(R.id.pdfViewPager);
        Intrinsics.checkExpressionValueIsNotNull(pDFViewPager, "pdfViewPager");
        // The counter uses the pager's current item instead of the scroll position argument; for a
        // 5-page file on index 2 it shows 3/5.
        int currentItem = pDFViewPager.getCurrentItem();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(currentItem + 1));
        stringBuilder.append("/");
        stringBuilder.append(this.PDFReaderActivity.getPdfAdapter().getCount());
        textView.setText(stringBuilder.toString());
    }
}

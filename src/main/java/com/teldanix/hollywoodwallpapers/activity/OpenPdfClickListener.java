/*
 * Opens PDFReaderActivity when the category screen's info icon is clicked, passing the category's
 * PDF path in the "PDF" extra. initViews makes that icon invisible when the path has length 0, so
 * it cannot be clicked then.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.content.Intent;
import android.view.View;

final class OpenPdfClickListener implements View.OnClickListener {
    final WallpaperByCategoryActivity WallpaperByCategoryActivity;

    OpenPdfClickListener(WallpaperByCategoryActivity WallpaperByCategoryActivity) {
        this.WallpaperByCategoryActivity = WallpaperByCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.WallpaperByCategoryActivity, PDFReaderActivity.class);
        intent.putExtra("PDF", WallpaperByCategoryActivity.getPdfPath(this.WallpaperByCategoryActivity));
        this.WallpaperByCategoryActivity.startActivity(intent);
    }
}

/*
 * Shows download progress in the title of the reader's progress dialog as "Please wait
 * <progress>...", where the progress object becomes text through its own toString.
 */
package com.teldanix.hollywoodwallpapers.activity;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

final class PdfProgressListener implements OnProgressListener {
    final PDFReaderActivity PDFReaderActivity;

    PdfProgressListener(PDFReaderActivity PDFReaderActivity) {
        this.PDFReaderActivity = PDFReaderActivity;
    }

    @Override
    public final void onProgress(Progress progress) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Please wait ");
        stringBuilder.append(progress);
        stringBuilder.append("...");
        PDFReaderActivity.getProgressDialog(this.PDFReaderActivity).setTitle((CharSequence) stringBuilder.toString());
    }
}

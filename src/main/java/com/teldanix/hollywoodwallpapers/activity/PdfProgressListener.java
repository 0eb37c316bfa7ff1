package com.teldanix.hollywoodwallpapers.activity;

/**
 * On each update, writes "Please wait ", the progress value's string form and "..." into the
 * progress dialog title.
 */
final class PdfProgressListener implements com.downloader.OnProgressListener {
    final PDFReaderActivity PDFReaderActivity;

    PdfProgressListener(PDFReaderActivity PDFReaderActivity) {
        this.PDFReaderActivity = PDFReaderActivity;
    }

    @Override
    public final void onProgress(com.downloader.Progress progress) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Please wait ");
        stringBuilder.append(progress);
        stringBuilder.append("...");
        PDFReaderActivity.getProgressDialog(this.PDFReaderActivity).setTitle((CharSequence) stringBuilder.toString());
    }
}

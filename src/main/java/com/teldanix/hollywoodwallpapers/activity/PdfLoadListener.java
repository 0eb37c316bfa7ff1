/*
 * Handles the end of the reader's PDF download. On success it opens the saved file in a pager
 * adapter, attaches the adapter to pdfViewPager and shows a page counter. On error it closes the
 * progress dialog and shows a retry toast. The file is looked up under a fixed name in the
 * activity's directory, so the download must have saved it there under that name.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.teldanix.hollywoodwallpapers.pdf.PDFViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;

import com.teldanix.hollywoodwallpapers.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PdfLoadListener implements OnDownloadListener {
    final PDFReaderActivity PDFReaderActivity;

    PdfLoadListener(PDFReaderActivity PDFReaderActivity) {
        this.PDFReaderActivity = PDFReaderActivity;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onDownloadComplete() {
        // The progress dialog is dismissed first so it closes even if opening the file fails. A
        // file that can't be read shows the same message as a failed download.
        try {
            PDFReaderActivity.getProgressDialog(this.PDFReaderActivity).dismiss();

            // The path is the activity's directory plus the fixed name WikiPediaInfo.pdf,
            // whichever PDF was requested.
            File file = new File(this.PDFReaderActivity.getDirPath() + File.separator + "WikiPediaInfo.pdf");

            // If the file is missing, is a directory or lacks a lower-case .pdf ending (the check
            // is case-sensitive), nothing is shown and no message appears.
            if (file.exists() && file.isFile() && StringsKt.endsWith(file.getName(), ".pdf", false)) {
                try {
                    this.PDFReaderActivity.setPdfAdapter(new PDFPagerAdapter(this.PDFReaderActivity.getContext(), file.getAbsolutePath()));
                    PDFViewPager pDFViewPager = (PDFViewPager) this.PDFReaderActivity.getCachedView(R.id.pdfViewPager);
                    Intrinsics.checkExpressionValueIsNotNull(pDFViewPager, "pdfViewPager");
                    pDFViewPager.setAdapter(this.PDFReaderActivity.getPdfAdapter());
                    TextView textView = (TextView) this.PDFReaderActivity.getCachedView(R.id.ivPageCount);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "ivPageCount");
                    pDFViewPager = (PDFViewPager) this.PDFReaderActivity.getCachedView(R.id.pdfViewPager);
                    Intrinsics.checkExpressionValueIsNotNull(pDFViewPager, "pdfViewPager");
                    // The counter is 1-based: on the first page of a 12-page file it reads 1/12.
                    int currentItem = pDFViewPager.getCurrentItem();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(String.valueOf(currentItem + 1));
                    stringBuilder.append("/");
                    stringBuilder.append(this.PDFReaderActivity.getPdfAdapter().getCount());
                    textView.setText(stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A duration of 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(this.PDFReaderActivity.getContext(), "Please try again", 0).show();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onError(com.downloader.Error error) {
        PDFReaderActivity.getProgressDialog(this.PDFReaderActivity).dismiss();
        Toast.makeText(this.PDFReaderActivity.getContext(), "Please try again", 0).show();
    }
}

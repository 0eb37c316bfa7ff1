/*
 * Downloads a PDF whose URL arrives in the "PDF" intent extra and prepares a pager for it.
 * onCreate stores the activity as context, hides the action bar and calls loadPdf. loadPdf makes a
 * Test folder under the cache directory, shows a progress dialog the user cannot cancel, and
 * starts a PRDownloader request into that folder, passing this activity to its progress and
 * completion listeners. It then attaches a page-change listener to the pdfViewPager view found
 * through getCachedView. The static getProgressDialog and the public getters expose the dialog,
 * folder and adapter, and each throws if its field is still null.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.pdf.PDFViewPager;
import com.teldanix.hollywoodwallpapers.R;
import kotlin.jvm.internal.Intrinsics;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.util.HashMap;

public final class PDFReaderActivity extends AppCompatActivity {

    public Context context;
    public String pdfPath;
    public File dirPath;
    /**
     * Set only through setPdfAdapter; getPdfAdapter throws until that call happens.
     */
    public PDFPagerAdapter pdfAdapter;
    private ProgressDialog progressDialog;
    /**
     * Raw map from boxed view id to View, created lazily on the first getCachedView call.
     */
    private HashMap viewCache;

    /**
     * Static accessor that lets code holding an activity reference reach the private dialog. It
     * throws if showProgressDialog has not run yet.
     */
    public static final ProgressDialog getProgressDialog(PDFReaderActivity activity) {
        ProgressDialog dialog = activity.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }

        return dialog;
    }

    private void loadPdf() {
        // Throws at once if the intent has no "PDF" extra, so no folder is made and no download
        // starts.
        String pdfExtra = this.getIntent().getStringExtra("PDF");
        Intrinsics.checkExpressionValueIsNotNull(pdfExtra, "intent.getStringExtra(\"PDF\")");
        this.pdfPath = pdfExtra;
        // Resolves to the cache directory plus Test and a trailing separator. mkdirs creates it,
        // with any missing parents, only when it does not exist yet.
        this.dirPath = new File(this.getCacheDir().toString() + File.separator + "Test" + File.separator);
        File dir = this.dirPath;
        if (dir == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dirPath");
            throw null;
        }

        if (!dir.exists()) {
            dir = this.dirPath;
            if (dir == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dirPath");
                throw null;
            }

            dir.mkdirs();
        }

        // Shown before the request is built and started, so the dialog already exists once the
        // download begins.
        this.showProgressDialog();
        String url = this.pdfPath;
        if (url == null) {
            Intrinsics.throwUninitializedPropertyAccessException("PDF");
            throw null;
        }

        dir = this.dirPath;
        if (dir == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dirPath");
            throw null;
        }

        // Downloads the PDF into the cache folder and reports progress and completion.
        DownloadRequest request = PRDownloader.download(url, dir.getPath(), "WikiPediaInfo.pdf").build();
        // The progress listener is attached before start. Every download writes to the same fixed
        // file name in this folder.
        request.setOnProgressListener(new PdfProgressListener(this));
        request.start(new PdfLoadListener(this));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorBG));
        }

        ((PDFViewPager) this.getCachedView(R.id.pdfViewPager)).addOnPageChangeListener(new PdfPageChangeListener(this));
    }

    /**
     * Needs context assigned first. It builds the dialog with the AppCompatAlertDialogStyle theme,
     * a fixed message and style 0. setCancelable(false) keeps a back press from dismissing it,
     * then the dialog is shown.
     */
    private void showProgressDialog() {
        Context ctx = this.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        this.progressDialog = new ProgressDialog(ctx, R.style.AppCompatAlertDialogStyle);
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }

        dialog.setMessage((CharSequence) "Please wait...");
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }

        dialog.setProgressStyle(0);
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }

        dialog.setCancelable(false);
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }

        dialog.show();
    }

    public final void setPdfAdapter(PDFPagerAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.pdfAdapter = adapter;
    }

    // Looks up a view by id once and keeps it for later calls.
    public View getCachedView(int id) {
        // Example: the first call with R.id.pdfViewPager runs findViewById and stores the result,
        // and later calls return the stored view. A null result is stored too, so a missing id is
        // searched again on each call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Throws UninitializedPropertyAccessException until onCreate assigns context.
     */
    public final Context getContext() {
        Context ctx = this.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        return ctx;
    }

    /**
     * Filled in by loadPdf; reading it earlier throws.
     */
    public final File getDirPath() {
        File dir = this.dirPath;
        if (dir == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dirPath");
            throw null;
        }

        return dir;
    }

    public final PDFPagerAdapter getPdfAdapter() {
        PDFPagerAdapter adapter = this.pdfAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfAdapter");
            throw null;
        }

        return adapter;
    }

    public final void onClickBack(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pdf_reader);
        this.context = (Context) this;
        ActionBar actionBar = this.getSupportActionBar();
        // Throws a NullPointerException when the theme provides no action bar.
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.hide();
        // Runs after setContentView and the context assignment: loadPdf shows a dialog built from
        // context and looks up pdfViewPager in this layout.
        this.loadPdf();
    }
}

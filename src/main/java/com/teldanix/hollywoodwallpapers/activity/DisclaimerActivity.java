/*
 * Shows a disclaimer web page full screen. onCreate sets the layout, stores the activity as its
 * context, hides the action bar and sets window flags, then calls initWebView. initWebView finds
 * the WebView, turns on JavaScript, installs the inner client so followed links open in the same
 * view, and loads the URL from the disclaimer_url string resource. The context field has to be
 * assigned before initWebView runs, or loading the URL throws. onClickBack closes the screen.
 */
package com.teldanix.hollywoodwallpapers.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldanix.hollywoodwallpapers.R;
import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerActivity extends AppCompatActivity {

    /**
     * Assigned in initWebView; each read while it is still null throws
     * UninitializedPropertyAccessException naming webView.
     */
    public WebView webView;
    public Context context;

    /**
     * Installs the client before loadUrl, so links on the first page are already handled by it. On
     * API 21 and up the navigation bar is then given the colorBG color.
     */
    private final void initWebView() {
        View view = this.findViewById(R.id.webView);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.webView)");
        WebView webView = (WebView) view;
        this.webView = webView;
        WebView currentWebView = this.webView;
        if (currentWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        WebSettings settings = currentWebView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        currentWebView = this.webView;
        if (currentWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        currentWebView.setWebViewClient((WebViewClient) (new DisclaimerActivity.DisclaimerWebViewClient()));
        currentWebView = this.webView;
        Context disclaimerActivity;
        if (currentWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        } else {
            Context storedContext = this.context;
            if (storedContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            disclaimerActivity = storedContext;
            // The URL is read through the stored context, which onCreate sets to this activity.
            currentWebView.loadUrl(disclaimerActivity.getResources().getString(R.string.disclaimer_url));
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window, "window");
                window.setNavigationBarColor(this.getResources().getColor(R.color.colorBG));
            }

        }
    }

    /**
     * Takes a View so it fits the click-handler signature; the view is only null-checked, then the
     * activity finishes.
     */
    public final void onClickBack(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_disclaimer);
        this.context = (Context) this;
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and that case throws
        // a NullPointerException here instead of continuing.
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.hide();
        this.getWindow().setFlags(1024, 1024);
        // Must come after setContentView, because R.id.webView is looked up in that layout, and
        // after context is assigned.
        this.initWebView();
    }

    // Keeps every navigated link inside this WebView.
    private final class DisclaimerWebViewClient extends WebViewClient {

        public DisclaimerWebViewClient() {
        }

        /**
         * API 24 and later: loads the request's URL into the same view and returns true, marking
         * the navigation as handled by the app.
         */
        @Override
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(request, "request");
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        /**
         * String-based form used below API 24, with the same behavior.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");
            view.loadUrl(url);
            return true;
        }
    }
}

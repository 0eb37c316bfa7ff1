/*
 * Shows the privacy policy page in a full-screen WebView. onCreate sets the layout, keeps the
 * activity as context, hides the action bar, sets window flags and calls initWebView. initWebView
 * enables JavaScript, installs the inner client that reloads followed links in place, and loads
 * the URL from the privacy_policy_url string resource. onClickBack finishes the activity.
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

public final class PrivacyPolicyActivity extends AppCompatActivity {

    /**
     * Null until initWebView assigns it; any read before then throws
     * UninitializedPropertyAccessException.
     */
    public WebView webView;
    public Context context;

    /**
     * The client is installed before the first loadUrl, so every link on the loaded page stays in
     * this view. The navigation bar color is set only on API 21 and up.
     */
    private void initWebView() {
        View view = this.findViewById(R.id.webView);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.webView)");
        this.webView = (WebView) view;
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

        currentWebView.setWebViewClient((WebViewClient) (new PrivacyPolicyActivity.PrivacyPolicyWebViewClient()));
        currentWebView = this.webView;
        if (currentWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }

        // Reading context here depends on onCreate having assigned it before this method runs.
        Context privacyPolicyActivity = this.context;
        if (privacyPolicyActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        currentWebView.loadUrl(privacyPolicyActivity.getResources().getString(R.string.privacy_policy_url));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorBG));
        }

    }

    /**
     * Accepts a View to match the click-handler signature; after a null check it closes the
     * screen.
     */
    public final void onClickBack(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        this.context = (Context) this;
        ActionBar actionBar = this.getSupportActionBar();
        // No action bar in the theme means a NullPointerException here.
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.hide();
        this.getWindow().setFlags(1024, 1024);
        // Has to follow setContentView so that findViewById can resolve R.id.webView.
        this.initWebView();

    }

    // Keeps every navigated link inside this WebView.
    private final class PrivacyPolicyWebViewClient extends WebViewClient {

        public PrivacyPolicyWebViewClient() {
        }

        /**
         * API 24 and later: loads the requested URL into the same view and returns true, meaning
         * the app has handled the navigation.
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
         * String-based form for earlier API levels, with the same behavior.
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

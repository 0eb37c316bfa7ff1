/*
 * Handles a retry click for a CategoryFragment. With a network connection it reloads categories
 * through the fragment's static loadCategoriesFrom. Otherwise it shows the no-internet layout,
 * hides the category list and shows a short no-internet toast.
 */
package app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teldanix.hollywoodwallpapers.R;

import app.ads.AdsManager;

import kotlin.jvm.internal.Intrinsics;

final class RetryClickListener implements View.OnClickListener {

    final CategoryFragment fragment;

    RetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        AdsManager.Companion adsManager = AdsManager.Companion;
        Context context = this.fragment.getContext();
        // Each context read is checked separately because a detached fragment returns null.
        // throwNpe throws, so the throw null after it never runs.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        if (adsManager.isNetworkConnected(context)) {
            CategoryFragment.loadCategoriesFrom(fragment);
        } else {
            // The error layout and the list swap visibility so only one of them is on screen.
            fragment.getNoInternetLayout().setVisibility(View.VISIBLE);
            fragment.getRvCategory().setVisibility(View.GONE);
            context = this.fragment.getContext();
            Context resourceContext = this.fragment.getContext();
            if (resourceContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(resourceContext, "context!!");
            Toast.makeText(context, resourceContext.getResources().getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show();
        }

    }
}

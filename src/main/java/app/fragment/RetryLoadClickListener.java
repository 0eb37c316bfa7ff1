/*
 * Handles a retry click for a RecentFragment. If the network is reachable, it reloads, through
 * WallpaperRepository, the recent wallpapers page given by the fragment's page number, and the
 * fragment receives the results. If not, it swaps the wallpaper list for the no-internet layout
 * and shows a short toast.
 */
package app.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.teldanix.hollywoodwallpapers.R;

import app.ads.AdsManager;

import app.network.WallpaperRepository;

import kotlin.jvm.internal.Intrinsics;

final class RetryLoadClickListener implements View.OnClickListener {

    final RecentFragment fragment;

    RetryLoadClickListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AdsManager.Companion adsManager = AdsManager.Companion;
        Context context = fragment.getContext();
        // getContext is null once the fragment is detached. The Kotlin runtime call then throws,
        // and the throw null after it only satisfies the compiler.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        if (adsManager.isNetworkConnected(context)) {
            WallpaperRepository.Companion repository = WallpaperRepository.companion;
            Context loadContext = fragment.getContext();
            if (loadContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(loadContext, "context!!");
            // The page number is read at click time, so a retry requests whatever page the
            // fragment currently holds.
            repository.loadRecent(loadContext, fragment.getPageNumber(), fragment, true);
        } else {
            fragment.getNoInternetLayout().setVisibility(View.VISIBLE);
            fragment.getRecentList().setVisibility(View.GONE);
            context = fragment.getContext();
            Context resourceContext = fragment.getContext();
            if (resourceContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(resourceContext, "context!!");
            Toast.makeText(context, resourceContext.getResources().getString(R.string.str_no_internet), Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Receives the reply to a popular-wallpapers request and reports it to a ResultListener. It first
 * dismisses the progress dialog if it was asked to show one. When the reply has a parsed body with
 * a data list, it calls onRefreshChanged(true), onQuerySubmitted with has_record, onMessage with
 * pagi_return and onWallpapersLoaded with the list, in that order. Any other outcome calls only
 * onRefreshChanged(false): an error status, a missing data list or a network failure.
 */
package app.network;

import android.app.ProgressDialog;

import app.listener.ResultListener;

import app.model.WallpaperItem;

import app.response.WallpaperResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class PopularCallback implements Callback<WallpaperResponse> {
    final ResultListener wallByCategory;
    final ProgressDialog progressDialog;
    final boolean showProgress;

    @Override
    public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // The dialog always exists but was shown only when showProgress was true, so the flag
        // guards the dismiss; isShowing skips a dialog that is already closed.
        if (this.showProgress && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Retrofit gives a null body for non-2xx statuses, which leads to the false report at the
        // end.
        if (response.body() != null) {
            WallpaperResponse data = response.body();
            if (data == null) {
                Intrinsics.throwNpe();
            }

            ArrayList<WallpaperItem> body = data.getWallpapers();
            // A missing data key leaves this list null and is treated as failure. An empty list
            // still passes and is delivered.
            if (body != null) {
                this.wallByCategory.onRefreshChanged(true);
                ResultListener listener = this.wallByCategory;
                WallpaperResponse result = response.body();
                if (result == null) {
                    Intrinsics.throwNpe();
                }

                // has_record and pagi_return are passed on as raw strings, and either may be null
                // when its key is absent.
                listener.onQuerySubmitted(result.getHasRecord());
                listener = this.wallByCategory;
                result = response.body();
                if (result == null) {
                    Intrinsics.throwNpe();
                }

                listener.onMessage(result.getPagiReturn());
                // This delivers the same list instance Gson created, after the three status calls
                // above.
                this.wallByCategory.onWallpapersLoaded(body);
                return;
            }
        }

        this.wallByCategory.onRefreshChanged(false);
    }

    @Override
    public void onFailure(Call<WallpaperResponse> call, Throwable throwable) {
        if (this.showProgress && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // The throwable is not forwarded, so the listener cannot tell a failure from a reply with
        // no data.
        this.wallByCategory.onRefreshChanged(false);
    }

    /**
     * WallpaperRepository pairs the dialog it built with the flag saying whether it was shown.
     */
    PopularCallback(boolean showProgress, ProgressDialog progressDialog, ResultListener wallByCategory) {
        this.showProgress = showProgress;
        this.progressDialog = progressDialog;
        this.wallByCategory = wallByCategory;
    }
}

/*
 * Handles the reply to a delete-image request. Both outcomes first dismiss the shared progress
 * dialog stored in WallpaperRepository, so deleteImage must set that dialog before the reply
 * arrives or a NullPointerException is thrown. A 2xx status removes the wallpaper id from the
 * local FavoriteDatabase and shows a toast. An error status or a network failure shows a "Failed"
 * toast and leaves the favorite in place.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.database.FavoriteDatabase;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteImageCallback implements Callback<Void> {
    final Context context;
    final String wallId;

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        // The dialog is read from the static field rather than held here, so if a later
        // deleteImage has replaced it, this dismisses the newer dialog.
        ProgressDialog dialog = WallpaperRepository.getProgressDialog();
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        if (dialog.isShowing()) {
            dialog = WallpaperRepository.getProgressDialog();
            if (dialog == null) {
                Intrinsics.throwNpe();
            }

            dialog.dismiss();
        }

        // An HTTP error status is a failure: the favorite stays.
        if (!response.isSuccessful()) {
            Toast.makeText(this.context, "Failed", Toast.LENGTH_LONG).show();
            return;
        }

        (new FavoriteDatabase(this.context)).removeFavorite(this.wallId);
        // The favorite is removed before the toast appears, so the database reflects the delete
        // even if showing the toast fails.
        Toast.makeText(this.context, (CharSequence)"Image Delete", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable throwable) {
        ProgressDialog dialog = WallpaperRepository.getProgressDialog();
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        if (dialog.isShowing()) {
            dialog = WallpaperRepository.getProgressDialog();
            if (dialog == null) {
                Intrinsics.throwNpe();
            }

            dialog.dismiss();
        }

        // Transport and conversion failures show the same text as an HTTP error status.
        Toast.makeText(this.context, (CharSequence)"Failed", Toast.LENGTH_LONG).show();
    }

    /**
     * Package-private; the wallId given here is the key later removed from FavoriteDatabase.
     */
    DeleteImageCallback(Context context, String wallId) {
        this.context = context;
        this.wallId = wallId;
    }
}

/*
 * Issues the app's wallpaper, delete and device-token requests and wires each one to its callback.
 * Every public Companion method builds a fresh ApiClient and Retrofit service, stores it in the
 * static apiInterface, puts the form fields in a HashMap, stores the resulting Call in its own
 * static field and enqueues it, so the outcome arrives later through Retrofit's callback. The
 * static fields hold only the latest Call of each kind and the dialog from the last deleteImage.
 * The list loaders give their callback a dialog built locally for that request, while the delete
 * callback reads the shared one.
 */
package app.network;

import android.app.ProgressDialog;
import android.content.Context;

import app.listener.ResultListener;

import app.response.WallpaperResponse;

import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.pushnotification.MyFirebaseMessagingService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperRepository {
    /**
     * Every Companion request method overwrites this field; it stays null until the first request.
     */
    private static ApiInterface apiInterface;
    /**
     * Set by showProgressDialog; DeleteImageCallback dismisses it through getProgressDialog.
     */
    private static ProgressDialog progressDialog;
    /**
     * Each Call field keeps the latest request of its kind. A newer request replaces the reference
     * without cancelling the earlier Call, which still runs to its callback.
     */
    private static Call<Void> deleteWall;
    private static Call<Object> sendToken;
    private static Call<WallpaperResponse> callPopular;
    private static Call<WallpaperResponse> callCateByWall;
    private static Call<WallpaperResponse> callRecent;
    // Shared instance that issues the API requests
    public static final Companion companion = new Companion(null);

    public static final ApiInterface getApiInterface() {
        return apiInterface;
    }

    /**
     * The getters and setters use the raw Call type, so a Call of any response type can be stored
     * without a compile-time check.
     */
    public static final Call getCallCateByWall() {
        return callCateByWall;
    }

    public static final Call getCallRecent() {
        return callRecent;
    }

    public static final Call getCallPopular() {
        return callPopular;
    }

    public static final Call getDeleteWall() {
        return deleteWall;
    }

    public static final Call getSendToken() {
        return sendToken;
    }

    public static final ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static final void setApiInterface(ApiInterface value) {
        apiInterface = value;
    }

    public static final void setCallCateByWall(Call value) {
        callCateByWall = value;
    }

    public static final void setCallRecent(Call value) {
        callRecent = value;
    }

    public static final void setCallPopular(Call value) {
        callPopular = value;
    }

    public static final void setDeleteWall(Call value) {
        deleteWall = value;
    }

    public static final void setSendToken(Call value) {
        sendToken = value;
    }

    public static final void setProgressDialog(ProgressDialog value) {
        progressDialog = value;
    }

    /**
     * Has no state of its own and works through the outer class's static fields, so every caller
     * shares them.
     */
    public static final class Companion {

        /**
         * Posts the token and device id as the Token_Id and Device_Id form fields and reports
         * through SendTokenCallback; no dialog is involved.
         */
        public final void sendDeviceToken(Context context, String deviceId, String token, MyFirebaseMessagingService myFirebaseMessagingService) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(myFirebaseMessagingService, "myFirebaseMessagingService");
            // A new ApiClient on each call means AppState's base URL is read again, so a change
            // there applies to the next request.
            Object result = (new ApiClient()).getClient();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            Object service = ((Retrofit)result).create(ApiInterface.class);
            // The message text matters only if create returns null.
            Intrinsics.checkExpressionValueIsNotNull(service, "ApiClient().getClient()!…ApiInterface::class.java)");
            setApiInterface((ApiInterface)service);
            // Retrofit encodes each map entry as a form field and throws on a null value; the
            // Kotlin checks above keep these values non-null.
            Map params = (Map)(new HashMap());
            params.put("Token_Id", token);
            params.put("Device_Id", deviceId);
            ApiInterface api = apiInterface;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiInterface");
            }

            // The Call is stored in the static field before it is enqueued, so the getter already
            // returns the in-flight request.
            setSendToken(api.setDeviceToken(params));
            result = getSendToken();
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sendToken");
            }

            ((Call)result).enqueue(new SendTokenCallback(myFirebaseMessagingService));
        }

        /**
         * Sends TYPE and w_id to delete_image. The shared dialog is shown before the request
         * because DeleteImageCallback dismisses it on both outcomes and throws if it is still
         * null.
         */
        public final void deleteImage(Context context, String wallId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(wallId, "wallId");
            Object result = (new ApiClient()).getClient();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            Object service = ((Retrofit)result).create(ApiInterface.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "ApiClient().getClient()!…ApiInterface::class.java)");
            setApiInterface((ApiInterface)service);
            // This runs before the Call is built, so the dialog is already set even if the reply
            // arrives quickly.
            this.showProgressDialog(context);
            Map params = (Map)(new HashMap());
            // The TYPE value is fixed here; the caller supplies only the id.
            params.put("TYPE", "HActress");
            params.put("w_id", wallId);
            ApiInterface api = apiInterface;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiInterface");
            }

            setDeleteWall(api.deleteImage(params));
            result = getDeleteWall();
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deleteWall");
            }

            ((Call)result).enqueue(new DeleteImageCallback(context, wallId));
        }

        /**
         * Replaces the static dialog with a new non-cancelable spinner and shows it. Any
         * exception, such as one from showing the dialog with a Context that cannot host a window,
         * is caught and printed, so deleteImage still sends its request.
         */
        private final void showProgressDialog(Context context) {
            try {
                // The field is assigned before setup, so a later failure inside this try still
                // leaves a non-null dialog for the callback.
                WallpaperRepository.setProgressDialog(new ProgressDialog(context, R.style.AppCompatAlertDialogStyle));
                ProgressDialog dialog = WallpaperRepository.getProgressDialog();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }

                dialog.setMessage((CharSequence)"Please Wait...");
                dialog = WallpaperRepository.getProgressDialog();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }

                // 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
                dialog.setProgressStyle(0);
                dialog = WallpaperRepository.getProgressDialog();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }

                // Because it is not cancelable, the Back key cannot close it; only the callback's
                // dismiss does.
                dialog.setCancelable(false);
                dialog = WallpaperRepository.getProgressDialog();
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Requests one page of popular wallpapers, sending indexNo as the pagi_perameter field.
         * The dialog is built even when showProgress is false, and the same flag goes to
         * PopularCallback so it dismisses only a dialog that was shown.
         */
        public final void loadPopular(Context context, String indexNo, ResultListener wallByCategory, boolean showProgress) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(indexNo, "indexNo");
            Intrinsics.checkParameterIsNotNull(wallByCategory, "wallByCategory");
            Object result = (new ApiClient()).getClient();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            Object service = ((Retrofit)result).create(ApiInterface.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "ApiClient().getClient()!…ApiInterface::class.java)");
            setApiInterface((ApiInterface)service);
            // Each request gets its own local dialog rather than the shared field, so overlapping
            // loads each dismiss their own.
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage((CharSequence)"Please Wait...");
            progressDialog.setProgressStyle(0);
            progressDialog.setCancelable(false);
            if (showProgress) {
                progressDialog.show();
            }

            Map params = (Map)(new HashMap());
            // indexNo is sent as given; no parsing or range check happens here.
            params.put("pagi_perameter", indexNo);
            ApiInterface api = apiInterface;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiInterface");
            }

            setCallPopular(api.getPopularWallpapers(params));
            result = getCallPopular();
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPopular");
            }

            ((Call)result).enqueue(new PopularCallback(showProgress, progressDialog, wallByCategory));
        }

        /**
         * Follows the same flow as loadPopular against the by-category endpoint, adding cate_id
         * and cate_name to the page field; the result goes through CateWallCallback.
         */
        public final void loadWallpapersByCategory(Context context, String cateIdParam, String cateNameParam, String indexNo, ResultListener wallByCategory, boolean showProgress) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(cateIdParam, "cateIdParam");
            Intrinsics.checkParameterIsNotNull(cateNameParam, "cateNameParam");
            Intrinsics.checkParameterIsNotNull(indexNo, "indexNo");
            Intrinsics.checkParameterIsNotNull(wallByCategory, "wallByCategory");
            Object result = (new ApiClient()).getClient();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            Object service = ((Retrofit)result).create(ApiInterface.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "ApiClient().getClient()!…ApiInterface::class.java)");
            setApiInterface((ApiInterface)service);
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage((CharSequence)"Please Wait...");
            progressDialog.setProgressStyle(0);
            progressDialog.setCancelable(false);
            if (showProgress) {
                progressDialog.show();
            }

            Map params = (Map)(new HashMap());
            // Both the id and the name are sent as the caller gives them; neither is derived from
            // the other here.
            params.put("cate_id", cateIdParam);
            params.put("cate_name", cateNameParam);
            params.put("pagi_perameter", indexNo);
            ApiInterface api = apiInterface;
            if (api == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiInterface");
            }

            // Only the latest by-category Call is kept in the static field; an earlier one still
            // completes into its own callback.
            setCallCateByWall(api.getWallpapersByCateId(params));
            result = getCallCateByWall();
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callCateByWall");
            }

            ((Call)result).enqueue(new CateWallCallback(showProgress, progressDialog, wallByCategory));
        }

        /**
         * Follows the same flow as loadPopular for the recent endpoint and reports through
         * RecentCallback. The difference is that creating and enqueueing the Call sits in a try
         * block.
         */
        public final void loadRecent(Context context, String indexNo, ResultListener wallByCategory, boolean showProgress) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(indexNo, "indexNo");
            Intrinsics.checkParameterIsNotNull(wallByCategory, "wallByCategory");
            Object result = (new ApiClient()).getClient();
            if (result == null) {
                Intrinsics.throwNpe();
            }

            Object service = ((Retrofit)result).create(ApiInterface.class);
            Intrinsics.checkExpressionValueIsNotNull(service, "ApiClient().getClient()!…ApiInterface::class.java)");
            setApiInterface((ApiInterface)service);
            // Built, like the other loaders' dialogs, before the try block, so it already exists,
            // and may be showing, if the Call cannot be created.
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage((CharSequence)"Please Wait...");
            progressDialog.setProgressStyle(0);
            progressDialog.setCancelable(false);
            if (showProgress) {
                progressDialog.show();
            }

            Map params = (Map)(new HashMap());
            params.put("pagi_perameter", indexNo);

            // An exception from creating or enqueueing the Call is printed and swallowed, so the
            // listener then gets no callback at all.
            try {
                ApiInterface api = apiInterface;
                if (api == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("apiInterface");
                }

                setCallRecent(api.getRecentWallpapers(params));
                result = getCallRecent();
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callRecent");
                }

                ((Call)result).enqueue(new RecentCallback(showProgress, progressDialog, wallByCategory));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Private, so instances come only through the public overload below, which the static
         * companion field uses.
         */
        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the outer class
         * passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

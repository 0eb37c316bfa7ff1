/*
 * Declares the HTTP endpoints as Retrofit calls relative to the base URL set in ApiClient. The
 * category list is a plain GET. The other five are form-encoded POSTs whose fields come from a
 * string map, so each caller chooses the field names. Three of the POSTs return a
 * WallpaperResponse page.
 */
package app.network;

import app.model.CategoryItem;

import app.response.WallpaperResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.Map;

public interface ApiInterface {
    @GET("get_category_list_HAS")
    Call<ArrayList<CategoryItem>> getCategoryList();

    @POST("delete_image")
    @FormUrlEncoded
    Call<Void> deleteImage(@FieldMap Map<String, String> params);

    @POST("setDeviceToken_HAS")
    @FormUrlEncoded
    Call<Object> setDeviceToken(@FieldMap Map<String, String> params);

    @POST("get_popular_wallpapers_HAS")
    @FormUrlEncoded
    Call<WallpaperResponse> getPopularWallpapers(@FieldMap Map<String, String> params);

    @POST("get_recent_wallpapers_HAS")
    @FormUrlEncoded
    Call<WallpaperResponse> getRecentWallpapers(@FieldMap Map<String, String> params);

    @POST("get_wallpapers_by_cate_id_HAS")
    @FormUrlEncoded
    Call<WallpaperResponse> getWallpapersByCateId(@FieldMap Map<String, String> params);
}

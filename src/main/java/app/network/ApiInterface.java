package app.network;

import app.model.CategoryItem;

import app.response.WallpaperResponse;

import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each method matches a request that WallpaperRepository sends. Form keys are built there as
 * string maps.
 */
public interface ApiInterface {
    @retrofit2.http.GET("get_category_list_HAS")
    retrofit2.Call<ArrayList<CategoryItem>> getCategoryList();

    @POST("delete_image")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<Void> deleteImage(@retrofit2.http.FieldMap Map<String, String> params);

    @POST("setDeviceToken_HAS")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<Object> setDeviceToken(@retrofit2.http.FieldMap Map<String, String> params);

    @POST("get_popular_wallpapers_HAS")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<WallpaperResponse> getPopularWallpapers(@retrofit2.http.FieldMap Map<String, String> params);

    @POST("get_recent_wallpapers_HAS")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<WallpaperResponse> getRecentWallpapers(@retrofit2.http.FieldMap Map<String, String> params);

    @POST("get_wallpapers_by_cate_id_HAS")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<WallpaperResponse> getWallpapersByCateId(@retrofit2.http.FieldMap Map<String, String> params);
}

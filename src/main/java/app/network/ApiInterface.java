package app.network;

import app.model.CategoryItem;

import app.response.WallpaperResponse;

import g.b.l;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each method matches a request that WallpaperRepository sends. Form keys are built there as
 * string maps.
 */
public interface ApiInterface {
    @g.b.e_2("get_category_list_HAS")
    g.b_2<ArrayList<CategoryItem>> getCategoryList();

    @l("delete_image")
    @g.b.d_2
    g.b_2<Void> deleteImage(@g.b.c_2 Map<String, String> params);

    @l("setDeviceToken_HAS")
    @g.b.d_2
    g.b_2<Object> setDeviceToken(@g.b.c_2 Map<String, String> params);

    @l("get_popular_wallpapers_HAS")
    @g.b.d_2
    g.b_2<WallpaperResponse> getPopularWallpapers(@g.b.c_2 Map<String, String> params);

    @l("get_recent_wallpapers_HAS")
    @g.b.d_2
    g.b_2<WallpaperResponse> getRecentWallpapers(@g.b.c_2 Map<String, String> params);

    @l("get_wallpapers_by_cate_id_HAS")
    @g.b.d_2
    g.b_2<WallpaperResponse> getWallpapersByCateId(@g.b.c_2 Map<String, String> params);
}

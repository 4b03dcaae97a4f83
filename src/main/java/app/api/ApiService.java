package app.api;

import java.util.List;

import app.model.GifItem;
import app.model.WallpaperResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The paged lists. Pages start at 1 and hold 10 items; a page past the end has an empty list.
 */
public interface ApiService {
    /** filter: "Trending" (most downloaded first) or "Latest" (newest first). */
    @GET("get_wallpapers")
    Call<WallpaperResponse> getWallpapers(@Query("api_key") String apiKey, @Query("filter") String filter, @Query("page") int page);

    /**
     * Same paging as the other list calls; userId goes out as a plain query string.
     */
    @GET("get_user_wallpapers")
    Call<WallpaperResponse> getUserWallpapers(@Query("api_key") String apiKey, @Query("user_id") String userId, @Query("page") int page);

    /** Wallpapers whose name contains the text (any case); a blank text matches all. */
    @GET("search_wallpapers")
    Call<WallpaperResponse> searchWallpapers(@Query("api_key") String apiKey, @Query("search") String search, @Query("page") int page);

    /**
     * categoryId is a CategoryItem id: the server's cid written as text.
     */
    @GET("get_wallpapers_by_category")
    Call<WallpaperResponse> getWallpapersByCategory(@Query("api_key") String apiKey, @Query("cid") String categoryId, @Query("page") int page);

    /**
     * The one list call with no api_key; colorId is the cc_id of a colour row.
     */
    @GET("get_wallpapers_by_color")
    Call<WallpaperResponse> getWallpapersByColor(@Query("cc_id") String colorId, @Query("page") int page);

    /** Live wallpapers (GIFs); filter as for getWallpapers. */
    @GET("get_gifs")
    Call<GifResponse> getGifs(@Query("api_key") String apiKey, @Query("filter") String filter, @Query("page") int page);

    /** One page of GIFs; total counts every GIF, not only this page. */
    class GifResponse {
        /**
         * With itemsPerPage, tells whether another page exists: total 23 at 10 per page means
         * pages 1 to 3.
         */
        public int total;
        public int itemsPerPage;
        public List<GifItem> gifs;
    }
}

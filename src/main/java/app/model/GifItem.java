package app.model;

/**
 * A live wallpaper (GIF); LiveWallFavorites stores it with Gson under these names.
 */
public class GifItem {
    /**
     * A number, so the viewers can compare ids with ==.
     */
    public int id;
    /**
     * Root-relative path of the .gif file.
     */
    public String image;
    public String name;
    /**
     * Download count; the Trending filter orders by it, highest first.
     */
    public int downloads;
}

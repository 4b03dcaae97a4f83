package app.model;

/**
 * A wallpaper as the server lists it; the field names are the JSON keys, and StoryFavorites stores
 * it with Gson under the same names.
 */
public class Wallpaper {
    /**
     * A number, so the viewers can compare ids with ==.
     */
    public int id;
    /**
     * Root-relative image path, joined to ApiConfig.imageBaseUrl.
     */
    public String image;
    public String name;
    public String artistName;
    public String userId;
    /**
     * An int, so Gson reads a JSON number here; a missing key leaves it 0.
     */
    public int downloadCount;
}

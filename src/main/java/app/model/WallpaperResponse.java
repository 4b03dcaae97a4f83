package app.model;

import java.util.List;

/**
 * One page of wallpapers from the ApiService calls. total counts every match, not only this page.
 */
public class WallpaperResponse {
    public int total;
    public int itemsPerPage;
    /**
     * Empty past the last page, while total still counts every match.
     */
    public List<Wallpaper> wallpapers;
}

package app.model;

public class CategoryItem {
    /**
     * A String, because CatWiseWallpaperActivity reads the "cat_id" extra with getStringExtra.
     */
    public String id;
    public String name;
    public String imagePath;

    /**
     * id holds the server's numeric cid written as decimal text.
     */
    public CategoryItem(String id, String name, String imagePath) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
    }

    /**
     * The path as the server sent it in cat_image.
     */
    public String getImagePath() {
        return imagePath;
    }
}

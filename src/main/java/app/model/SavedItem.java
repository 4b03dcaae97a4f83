/*
 * Plain holder for one saved entry; the constructor sets the public fields from its arguments.
 */
package app.model;

public class SavedItem {
    public String id;
    public String title;
    public String thumbnail;
    public Boolean favorite;

    public SavedItem(String id, String title, String videoPrevTemplate, String thumbnail, Boolean favorite) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.favorite = favorite;
    }
}

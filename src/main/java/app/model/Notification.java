/*
 * Plain holder for one notification; every field, the date included, is kept as the string it was
 * given.
 */
package app.model;

public class Notification {
    public String id;
    public String date;
    public String message;
    public String image;
    public String link;

    public Notification(String id, String date, String message, String image, String link) {
        this.id = id;
        this.date = date;
        this.message = message;
        this.image = image;
        this.link = link;
    }
}

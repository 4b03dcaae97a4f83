package app.model;

public class User {
    public String id;
    public String name;
    /**
     * Either a full URL or a server path starting with "images/".
     */
    public String image;

    /**
     * Name only; callers resolve image themselves, according to its two forms.
     */
    public String getName() {
        return name;
    }
}

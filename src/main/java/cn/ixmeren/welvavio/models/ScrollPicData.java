/*
 * Holds one scroll picture entry as a title, an image URL and a route string, with plain getters
 * and setters that all return null until set.
 */
package cn.ixmeren.welvavio.models;

public class ScrollPicData {

    private String Title;
    private String ImgUrl;
    private String Route;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        this.Route = route;
    }
}

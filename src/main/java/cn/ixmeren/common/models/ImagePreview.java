/*
 * Serializable holder of a picture's URL and title, both null until set; the preview screen loads
 * the URL and shows the title.
 */
package cn.ixmeren.common.models;

import java.io.Serializable;

/**
 * 预览图片, 以 ArrayList 经 Intent 交给 ImagePreviewActivity
 */
public class ImagePreview implements Serializable {

    private String url;

    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

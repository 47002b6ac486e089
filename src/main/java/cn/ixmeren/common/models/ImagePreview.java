package cn.ixmeren.common.models;

import java.io.Serializable;

/**
 * One picture of ImagePreviewActivity: its address and the title shown with it.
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

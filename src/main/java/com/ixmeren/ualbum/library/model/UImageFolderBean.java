/*
 * One album folder as UAlbumLoader builds it: a name, a cover image and its images in load order.
 * The selected flag is set to true on the all-photos folder at load.
 */
package com.ixmeren.ualbum.library.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹：名称、封面和其中的图片
 */
public class UImageFolderBean {

    private String name;
    private UImageBean cover;
    /**
     * Created empty and never replaced. getImages returns this live list, and UAlbumLoader appends
     * to it.
     */
    private List<UImageBean> images = new ArrayList<>();
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UImageBean getCover() {
        return cover;
    }

    public void setCover(UImageBean cover) {
        this.cover = cover;
    }

    public List<UImageBean> getImages() {
        return images;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

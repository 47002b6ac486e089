package cn.ixmeren.welvavio.module.photo_album.event;

/**
 * 相册页面之间的事件：
 * 标题（如 "3/12"）；要显示的图片位置与该分类的图片数；
 * 全部图片页点选的图片（expand 为 true 时带分类名 imgName 与地址 imgPath）
 */
public class HousePhotoAlbumEvent {

    private String title;
    private String imagePos;
    private int imageSize;
    private boolean expand;
    private String imgName;
    private String imgPath;

    public HousePhotoAlbumEvent() {
    }

    public HousePhotoAlbumEvent(String title) {
        this.title = title;
    }

    /**
     * pos is the page index as a decimal string, e.g. "0" for the first image of size images.
     */
    public void setImageSelected(String pos, int size) {
        this.imagePos = pos;
        this.imageSize = size;
    }

    public String getImagePos() {
        return imagePos;
    }

    public int getImageSize() {
        return imageSize;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

package cn.ixmeren.common.constant;

/**
 * 公共常量
 */
public class Const {

    /**
     * 拍照及裁剪图片的存放目录(相对于 SD 卡根目录)
     */
    public static final String APP_FOLDER_PHOTO = "UJUZ/welvaVio/photo";

    /**
     * 水印图片的存放目录(相对于 SD 卡根目录)
     */
    public static final String APP_FOLDER_MARK = "UJUZ/welvaVio/mark";
}

/*
 * Describes one photo group: a type name, a count, an image URL string, an int headerId and a list
 * of file paths. It implements java.io.Serializable, so an instance and its list can be written
 * out as one object.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HousePhotoAlbumData implements Serializable{

    private String TypeName;
    private int Count;
    private String ImageUrl;
    private int headerId;
    /**
     * FilePath starts as an empty ArrayList, so getFilePath returns a usable list until
     * setFilePath replaces it, possibly with null.
     */
    private List<String> FilePath = new ArrayList<>();

    public HousePhotoAlbumData() {
    }

    /**
     * Leaves Count and headerId at 0 and FilePath empty. Count is never derived from the list
     * size, so the two can differ unless the caller keeps them in step.
     */
    public HousePhotoAlbumData(String typeName, String imageUrl) {
        TypeName = typeName;
        ImageUrl = imageUrl;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public List<String> getFilePath() {
        return FilePath;
    }

    public void setFilePath(List<String> filePath) {
        FilePath = filePath;
    }
}

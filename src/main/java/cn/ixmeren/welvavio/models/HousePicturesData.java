/*
 * Pairs a file name with a file path string; both are null until set and are stored exactly as
 * given.
 */
package cn.ixmeren.welvavio.models;

public class HousePicturesData {

    private String FileName;
    private String FilePath;

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }
}

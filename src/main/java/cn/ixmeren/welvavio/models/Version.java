/*
 * A plain bean in which VersionCode is the only numeric field, so it is the one value that can be
 * compared by order. Version, Des, Url, ReleaseDate and ApkName are strings stored as set.
 */
package cn.ixmeren.welvavio.models;

/**
 * version.json：最新版本号、版本名、更新说明与APK地址；旧版的 version.xml 还带发布日期和APK文件名
 */
public class Version {

    /**
     * An int that reads 0 when never set.
     */
    private int VersionCode;

    private String Version;

    private String Des;

    private String Url;

    private String ReleaseDate;

    private String ApkName;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public String getApkName() {
        return ApkName;
    }

    public void setApkName(String apkName) {
        ApkName = apkName;
    }
}

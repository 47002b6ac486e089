package cn.ixmeren.welvavio.models;

/**
 * version.json：最新版本号、版本名、更新说明与APK地址
 */
public class Version {

    private int VersionCode;

    private String Version;

    private String Des;

    private String Url;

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
}

/*
 * Plain settings holder: a debug flag and two strings, the version name and the city. The strings
 * start empty rather than null, so a getter returns "" until its setter runs.
 */
package cn.ixmeren.common.models;

/**
 * 应用配置，由Application创建后交给UCommon.init
 */
public class Config {

    private boolean debug;
    private String versionName = "";
    private String city = "";

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

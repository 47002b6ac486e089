/*
 * Carries one boolean flag, given at construction, read with getRefresh and changeable with
 * setRefresh.
 */
package cn.ixmeren.welvavio.module.home.event;

public class HouseWatchEvent {

    private boolean isRefresh;

    public HouseWatchEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}

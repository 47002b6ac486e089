/*
 * Selectable room-count filter item; the room count and title are fixed by the constructor, and
 * only the selected flag changes, through setSelect.
 */
package cn.ixmeren.welvavio.models;

/**
 * 户型筛选项, room 为室数, 0 为不限
 */
public class HouseTypeFilter {

    private int Room;
    private String Title;
    private boolean Select;

    public HouseTypeFilter(int room, String title, boolean select) {
        Room = room;
        Title = title;
        Select = select;
    }

    public int getRoom() {
        return Room;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}

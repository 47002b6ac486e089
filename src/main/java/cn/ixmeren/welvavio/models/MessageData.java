/*
 * Holds one entry of the message list: Id, Title and Content are strings that stay null until set,
 * and read is false on each new object until setRead changes it.
 */
package cn.ixmeren.welvavio.models;

/**
 * 我的消息. read 为本地已读状态, 不来自服务器
 */
public class MessageData {

    private String Id;
    private String Title;
    private String Content;
    private boolean read;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

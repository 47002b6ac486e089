/*
 * Holds the Id, title and content of one message as strings, with no logic beyond getters and
 * setters.
 */
package cn.ixmeren.welvavio.models;

/**
 * 消息详情
 */
public class MessageDetailData {

    private String Id;
    private String Title;
    private String Content;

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
}

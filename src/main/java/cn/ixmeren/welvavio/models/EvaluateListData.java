/*
 * Plain holder for one comment shown in a list: getter and setter pairs with no logic, and any
 * field may be null.
 */
package cn.ixmeren.welvavio.models;

/**
 * 评论列表项
 */
public class EvaluateListData {

    private String Username;
    private String Content;
    /**
     * The creation time is kept as a string, so it isn't parsed or reformatted here.
     */
    private String CreateTime;
    private String Picture;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}

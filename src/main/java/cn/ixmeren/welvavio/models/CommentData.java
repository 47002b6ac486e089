/*
 * A mutable data holder for one comment. The ids, relation type, author details, content and time
 * are strings, and the anonymity flag is an int. Each field has a plain getter and setter.
 */
package cn.ixmeren.welvavio.models;

public class CommentData {

    /**
     * UserId : 1
     * CommentId : 1
     * RelateId : 2
     * RelateType : text
     * IsAnonymous : 0
     * Picture :
     * Content : 内容啊
     * CreateTime : 03-14 16:08
     */


    private String UserId;
    private String CommentId;
    private String RelateId;
    private String RelateType;
    /**
     * An int rather than a boolean, 0 in the sample; it reads 0 when never set, and this class
     * gives no meaning to other values.
     */
    private int IsAnonymous;
    /**
     * Username and Phone do not appear in the sample above and stay null unless set.
     */
    private String Username;
    private String Picture;
    private String Phone;
    private String Content;
    /**
     * Kept as month-day and time text with no year, as the sample shows, so sorting across years
     * cannot rely on it.
     */
    private String CreateTime;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getRelateId() {
        return RelateId;
    }

    public void setRelateId(String relateId) {
        RelateId = relateId;
    }

    public String getRelateType() {
        return RelateType;
    }

    public void setRelateType(String relateType) {
        RelateType = relateType;
    }

    public int getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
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
}

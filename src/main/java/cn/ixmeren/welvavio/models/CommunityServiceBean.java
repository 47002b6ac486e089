/*
 * Holds one community service article as plain fields: numeric id, version and sort key, title,
 * subhead, estate, cover, body text, author and creation time. Each getter returns its field
 * unchanged and each setter overwrites it without checks. It is a separate type from the nested
 * CommunityDetailsBean.CommunityServiceBean, which has Picture and Introduction instead of Cover,
 * Subhead and Context.
 */
package cn.ixmeren.welvavio.models;

public class CommunityServiceBean {

    private int Id;
    private int Version;
    private String Title;
    private String Subhead;
    private String Estate;
    private String Cover;
    /**
     * Sort is a plain int; nothing here orders instances by it or by Version.
     */
    private int Sort;
    private String Context;
    private String Author;
    /**
     * CreateTime is kept as a String, so no date parsing or validation happens in this class.
     */
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubhead() {
        return Subhead;
    }

    public void setSubhead(String subhead) {
        Subhead = subhead;
    }

    public String getEstate() {
        return Estate;
    }

    public void setEstate(String estate) {
        Estate = estate;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}

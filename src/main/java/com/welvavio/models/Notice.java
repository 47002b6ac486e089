/*
 * Holds one serializable notice record: title, hot flag, category, view count and body text, plus
 * a nested creator carrying a name and creation time. The creator object is created with the
 * notice, so it can be filled in through getCreator() without being built separately.
 */
package com.welvavio.models;

import java.io.Serializable;

public class Notice implements Serializable {

	int Id;//Id
	String Title;//标题
	boolean IsHot;//是否热门
	String Category;//类别
	int Reader;//查看数
	String Content;//内容

	/**
	 * Created eagerly, so getCreator returns a usable object unless setCreator is later given
	 * null.
	 */
	Creator creator = new Creator();

	/**
	 * A non-static inner class, so each Creator keeps a reference to its enclosing Notice.
	 * Building one elsewhere needs an existing notice (notice.new Creator()), and serializing a
	 * Creator also writes out that Notice.
	 */
	public class Creator implements Serializable {

		String Name;
		String CreationTime;

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getCreationTime() {
			return CreationTime;
		}

		public void setCreationTime(String creationTime) {
			CreationTime = creationTime;
		}
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * The boolean getter keeps the "is" prefix in front of the field name IsHot, giving isIsHot.
	 */
	public boolean isIsHot() {
		return IsHot;
	}

	public void setIsHot(boolean isHot) {
		IsHot = isHot;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public int getReader() {
		return Reader;
	}

	public void setReader(int reader) {
		Reader = reader;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public Creator getCreator() {
		return creator;
	}

	public void setCreator(Creator creator) {
		this.creator = creator;
	}
}

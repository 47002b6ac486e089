/*
 * Holds one house listing as plain mutable values, with a getter and setter for each field and no
 * validation or logic. Only the id is numeric. Price, size, floor, tags and publish time are all
 * stored as strings, so any parsing, formatting or sorting by them is left to callers.
 */
package com.welvavio.models;

public class HouseListBean {

	/**
	 * Defaults to 0 until set. Every String field below stays null until its setter runs.
	 */
	int Id;
	String Name;
	String Price;
	String RoomType;
	String Size;
	String Floor;
	String FrontCover;
	String Tags;
	String TtradeType;
	String PublishTime;
	String UserId;

	public int getId() {
		return Id;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getRoomType() {
		return RoomType;
	}

	public void setRoomType(String RoomType) {
		this.RoomType = RoomType;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String Size) {
		this.Size = Size;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String Floor) {
		this.Floor = Floor;
	}

	public String getFrontCover() {
		return FrontCover;
	}

	public void setFrontCover(String FrontCover) {
		this.FrontCover = FrontCover;
	}

	public String getTags() {
		return Tags;
	}

	public void setTags(String Tags) {
		this.Tags = Tags;
	}

	public String getTtradeType() {
		return TtradeType;
	}

	/**
	 * The parameter is named differently from the field, but the value is stored in TtradeType and
	 * read back by getTtradeType.
	 */
	public void setTtradeType(String TransferType) {
		this.TtradeType = TransferType;
	}

	public String getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(String PublishTime) {
		this.PublishTime = PublishTime;
	}

	public String getUserId() {
		return UserId;
	}

	/**
	 * No "this." is needed because the parameter differs from the field only in the case of its
	 * first letter.
	 */
	public void setUserId(String userId) {
		UserId = userId;
	}
}

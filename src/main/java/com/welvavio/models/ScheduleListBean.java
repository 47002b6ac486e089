/*
 * Holds one booked schedule entry: an id, booking date, status, the agent's name, phone and
 * picture, and a list of the houses involved. The list is null until setHouseList is called. The
 * getter returns the stored list itself, so a caller that changes it also changes the bean's
 * contents.
 */
package com.welvavio.models;

import java.util.ArrayList;

public class ScheduleListBean {

	int Id;
	String BookDate;
	String Status;
	String UAgentName;
	String UAgentPhone;
	String UAgentPicture;
	ArrayList<HouseListBean> houseList;

	public ArrayList<HouseListBean> getHouseList() {
		return houseList;
	}

	public void setHouseList(ArrayList<HouseListBean> houseList) {
		this.houseList = houseList;
	}

	public int getId() {
		return Id;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public String getBookDate() {
		return BookDate;
	}

	public void setBookDate(String BookDate) {
		this.BookDate = BookDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getUAgentName() {
		return UAgentName;
	}

	public void setUAgentName(String UAgentName) {
		this.UAgentName = UAgentName;
	}

	public String getUAgentPhone() {
		return UAgentPhone;
	}

	public void setUAgentPhone(String UAgentPhone) {
		this.UAgentPhone = UAgentPhone;
	}

	public String getUAgentPicture() {
		return UAgentPicture;
	}

	public void setUAgentPicture(String UAgentPicture) {
		this.UAgentPicture = UAgentPicture;
	}

}

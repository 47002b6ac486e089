/*
 * Holds one owner-trust record: estate name, status, address, trust time and count, the agent's
 * name and phone, and a picture value. It has plain getters and setters with no checks. Every
 * field except the int id is a String that stays null until set, including the time and count.
 */
package com.welvavio.models;

public class Owner {

	int Id;
	String EstateName;
	String Status;
	String Address;
	String TrustTime;
	String AgentName;
	String AgentPhone;
	String Picture;
	String TrustNum;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getTrustTime() {
		return TrustTime;
	}

	public void setTrustTime(String trustTime) {
		TrustTime = trustTime;
	}

	public String getAgentName() {
		return AgentName;
	}

	public void setAgentName(String agentName) {
		AgentName = agentName;
	}

	public String getAgentPhone() {
		return AgentPhone;
	}

	public void setAgentPhone(String agentPhone) {
		AgentPhone = agentPhone;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public String getTrustNum() {
		return TrustNum;
	}

	public void setTrustNum(String trustNum) {
		TrustNum = trustNum;
	}
}

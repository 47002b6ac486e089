/*
 * Holds an agent's Id, name, phone and picture as plain strings behind getters and setters;
 * Customer extends it, and the contract, booking and owner beans hold instances of it.
 */
package com.welvavio.models;

/**
 * 置业顾问
 */
public class Agent {

	String Id;//Id
	String Name;//姓名
	String Phone;//电话
	String Picture;//头像

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}
}

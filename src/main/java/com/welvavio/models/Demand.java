/*
 * Holds one row of the demand list with every value already turned into display text: status,
 * location, property kind, decoration, room layout, the rent-or-buy type, size and price bounds,
 * and the accepting agent's name, phone and time.
 */
package com.welvavio.models;

/**
 * 我的需求列表的一行(DemandListActivity), 值都已格式化为显示用的文字
 */
public class Demand {

	String Status;//状态
	String City;//城市
	String Section;//区域
	String Property;//物业类型
	String Decoration;//装修
	String Room;//户型
	String DemandType;//求租/求购
	/**
	 * Size and price bounds are strings, so comparing a minimum with a maximum needs parsing
	 * first; a plain string comparison would put "90" above "120".
	 */
	String Minsize;//最小面积
	String Maxsize;//最大面积
	String Minprice;//最低价
	String Maxprice;//最高价
	/**
	 * The agent fields stay null unless set, so a view that binds them must handle null.
	 */
	String Agentname;//接单经纪人
	String Agentphone;//经纪人电话
	String Accepttime;//接单时间

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getSection() {
		return Section;
	}

	public void setSection(String section) {
		Section = section;
	}

	public String getProperty() {
		return Property;
	}

	public void setProperty(String property) {
		Property = property;
	}

	public String getDecoration() {
		return Decoration;
	}

	public void setDecoration(String decoration) {
		Decoration = decoration;
	}

	public String getRoom() {
		return Room;
	}

	public void setRoom(String room) {
		Room = room;
	}

	public String getDemandType() {
		return DemandType;
	}

	public void setDemandType(String demandType) {
		DemandType = demandType;
	}

	public String getMinsize() {
		return Minsize;
	}

	public void setMinsize(String minsize) {
		Minsize = minsize;
	}

	public String getMaxsize() {
		return Maxsize;
	}

	public void setMaxsize(String maxsize) {
		Maxsize = maxsize;
	}

	public String getMinprice() {
		return Minprice;
	}

	public void setMinprice(String minprice) {
		Minprice = minprice;
	}

	public String getMaxprice() {
		return Maxprice;
	}

	public void setMaxprice(String maxprice) {
		Maxprice = maxprice;
	}

	public String getAgentname() {
		return Agentname;
	}

	public void setAgentname(String agentname) {
		Agentname = agentname;
	}

	public String getAgentphone() {
		return Agentphone;
	}

	public void setAgentphone(String agentphone) {
		Agentphone = agentphone;
	}

	public String getAccepttime() {
		return Accepttime;
	}

	public void setAccepttime(String accepttime) {
		Accepttime = accepttime;
	}
}

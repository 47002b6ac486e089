/*
 * Holds one loan booking's product, status, amount, term, time and city, plus the agent who took
 * it.
 */
package com.welvavio.models;

/**
 * 贷款预约详情(MyBookingDetailActivity)
 */
public class MyBookingDetailBean {

	String ProductId;//产品Id
	String ProductName;//产品名
	String Status;//状态
	/**
	 * Amount and term are text in the units noted, so a 50 ten-thousand-yuan loan over 240 months
	 * arrives as "50" and "240".
	 */
	String Amount;//金额(万元)
	String Years;//期限(月)
	String CreateTime;//预约时间
	String City;//城市
	/**
	 * 接单的置业顾问; 先建好, 响应中没有 Agent 时其各项为 null
	 */
	Agent agent = new Agent();

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getYears() {
		return Years;
	}

	public void setYears(String years) {
		Years = years;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	/**
	 * Returns the same Agent instance each time and there is no setter here, so callers fill it in
	 * place through its own setters.
	 */
	public Agent getAgent() {
		return agent;
	}
}

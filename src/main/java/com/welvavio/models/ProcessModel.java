/*
 * Holds one step of a process timeline: its text, its time, and two flags marking the first and
 * last steps, both false until set.
 */
package com.welvavio.models;

/**
 * 交易流程中的一步(ProcessActivity): 内容、时间, 以及是否为第一步或最后一步
 */
public class ProcessModel {

	String Context;//内容
	String Time;//时间
	/**
	 * Whoever builds the list sets these flags; nothing here derives them from the step's
	 * position.
	 */
	boolean IsFirst;//第一步
	boolean IsLast;//最后一步

	public String getContext() {
		return Context;
	}

	public void setContext(String context) {
		Context = context;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public boolean getIsFirst() {
		return IsFirst;
	}

	public void setIsFirst(boolean isFirst) {
		IsFirst = isFirst;
	}

	public boolean getIsLast() {
		return IsLast;
	}

	public void setIsLast(boolean isLast) {
		IsLast = isLast;
	}
}

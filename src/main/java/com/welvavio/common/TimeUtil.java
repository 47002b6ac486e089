/*
 * Static helpers that format the current time or reshape a timestamp string. Each formatting call
 * builds a new SimpleDateFormat into the shared static field.
 */
package com.welvavio.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取时间
 * 
 */
public class TimeUtil {
	private static SimpleDateFormat sDateFormat;
	
	public static String getTime() {
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		return date;
	}
	
	public static String getYMD(){
		sDateFormat = new SimpleDateFormat("yyyyMMdd");
		// substring(2) drops the first two year digits, leaving the six characters yyMMdd.
		return sDateFormat.format(new Date()).substring(2);
	}
	
	public static String getTime(String time){
		// Keeps characters 0–9 and 11–15, so a yyyy-MM-dd HH:mm:ss string loses its seconds. Input
		// shorter than 16 characters throws StringIndexOutOfBoundsException.
		String ymd = time.substring(0,10);
		String hms = time.substring(11,16);
		return ymd + " " + hms;
	}

	public static String getMDWeek(){
		String[] weekDays = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based
        String m = (cal.get(Calendar.MONTH)+1)+"月";
		String d = cal.get(Calendar.DAY_OF_MONTH)+"日";
		int w = cal.get(Calendar.DAY_OF_WEEK)-1;//从周日为0开始
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so w is already 0 to 6; this check only clamps
        // negative values.
        if(w<0)
            w = 0;
		return m + d + " " + weekDays[w];
	}
	
}

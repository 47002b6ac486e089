/*
 * Holds process-wide static state: a shared list of Activity instances and a number.
 */
package com.welvavio.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	 
    public static int num=9;
    
}

/*
 * Lazily created singleton that remembers activities through weak references. On exit() it
 * finishes those still alive and not already finishing.
 */
package com.welvavio.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版的 activity 管理: 记录打开过的界面, 退出时一起关闭
 * <p/>
 * 应用只有一个 Application (UApplicationLike), 所以这里是普通的单例; 只保留弱引用, 已回收的界面不再持有
 */
public class SystemApplication {

	private static SystemApplication instance;

	private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	private SystemApplication() {
	}

	/**
	 * synchronized so that two first calls cannot each create an instance.
	 */
	public static synchronized SystemApplication getInstance() {
		if (instance == null) {
			instance = new SystemApplication();
		}
		return instance;
	}

	/**
	 * 添加 activity
	 */
	public void addActivity(Activity activity) {
		// Duplicates are not checked. An activity added twice is finished once, because the second
		// entry sees isFinishing and is skipped.
		activityList.add(new WeakReference<Activity>(activity));
	}

	/**
	 * 关闭所有记录的 activity
	 */
	public void exit() {
		for (WeakReference<Activity> reference : activityList) {
			Activity activity = reference.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Emptied after finishing, which also drops entries whose activity was collected, so the
		// next exit starts from an empty list.
		activityList.clear();
	}
}

package com.welvavio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 定义图片自动轮播的message 各message 介绍
 */
class ImageHandler extends Handler {

	/**
	 * 定义 用于自动轮播 message 
	 * 即发出 message 使 轮播图 每隔 3秒 跳转下一张图
	 */
	protected static final int MSG_UPDATE_IMAGE = 1;
	/**
	 * 定义 用户拖拽轮播图 导致 停止匀速轮播 的 message
	 */
	protected static final int MSG_KEEP_SILENT = 2;
	/**
	 * 定义 用于  恢复/开始 匀速轮播 的message
	 */
	protected static final int MSG_BREAK_SILENT = 3;
	/**
	 * 定义 用户接收到 页面 变化触发的 message
	 */
	protected static final int MSG_PAGE_CHANGED = 4;
	
	/**
	 * Polled every second until the image list is non-empty, then rotation starts.
	 */
	protected static final int NODATA = 5;

	/**
	 * 自动轮播的间隔 (毫秒)
	 */
	protected static final long MSG_DELAY = 3000L;
	
	@Override
	public void handleMessage(Message msg) {
		// This base handler only prints the message code; the view overrides it.
		super.handleMessage(msg);
		System.out.print("receive message " + msg.what);
	}

}

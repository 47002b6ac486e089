/*
 * Shows a swipeable row of images built from a list of strings, with one dot per image marking the
 * current page. setImageURLs drives setup: initPages builds one image view per string, and
 * initViewPager hands them to the ViewPager, rebuilds the dots and installs a page listener. That
 * listener and the handler from initHandler both write currentItem and the highlighted dot. In the
 * handler, each MSG_UPDATE_IMAGE advances one page and schedules the next after MSG_DELAY, while
 * NODATA re-checks every second until the list is non-empty.
 */
package com.welvavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvavio.R;
import com.welvavio.common.DownImage;
import com.welvavio.other.LPClickListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LoopPictureView extends LinearLayout {

	private ViewPager viewPager; // 实现类似界面滑动的

	private ViewGroup 
			pageTurningPoint; // 这个是左下角的页标 示点
	/** 页标点 **/
	private int[] indicator = new int[2];

	private FixedSpeedScroller mScroller = null;

	/**
	 * mPointViews holds the dots and pictureViews the page images, both in the same order as
	 * resource, so index i in each refers to the same string.
	 */
	private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>(), pictureViews;
	private ImageHandler handler;


	/** 当前被选中的页标 **/
	private int currentIndex = 0;
	/**
	 * 当前页面的位置
	 */
	private int currentItem;
	private List<String> resource;

	/**
	 * 因为自动轮播时间是 3秒 所以 要避免 点击进来new Handler 时立即发出 message 所以定义此值判断是够第一次点进来
	 */
	private boolean isFirstUpdate = true;

	/**
	 * Unlike the two-argument constructor, this one does not call init, so the pager and dot
	 * container are not looked up.
	 */
	public LoopPictureView(Context context) {
		super(context);

	}

	public LoopPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The list is kept by reference. initPages must run first because initViewPager builds its
	 * adapter from pictureViews; an empty list yields no pages and no dots.
	 */
	public void setImageURLs(List<String> rs){
		resource = rs;
		initPages();
		initViewPager();
	}
	
	private void init(Context context) {
		// With attachToRoot true, the inflated children join this layout, so findViewById on this
		// view finds the pager.
		View hView = LayoutInflater.from(context).inflate(
				R.layout.view_picture_loop, this, true);
		viewPager = (ViewPager) findViewById(R.id.main_viewPager);
		pageTurningPoint = (ViewGroup) hView
				.findViewById(R.id.loPageTurningPoint);

		resource = new ArrayList<String>();
		
		currentItem = 0;
	}

	// 控制Viewpager 的切换速度
	private void controlViewPagerSpeed() {

	}
	/**
	 * 初始化 hander 
	 */
	private void initHandler() {
		handler = new ImageHandler(){
			@Override
			public void handleMessage(Message msg) {
				// 避免电子相册播放时间失控: 非第一次更新时 清除尚未执行的轮播消息
				if (hasMessages(MSG_UPDATE_IMAGE) && !isFirstUpdate) {
					// Clearing any pending tick before handling keeps at most one auto-advance
					// queued: a MSG_BREAK_SILENT arriving while a tick waits drops it and
					// schedules a fresh one 3000 ms later.
					removeMessages(MSG_UPDATE_IMAGE);
				}
				switch (msg.what) {
				// 如果是自动轮播
				case MSG_UPDATE_IMAGE:
					// 页码加 1
					currentItem++;
					// 设置新的页码所指示的点
					setPageSelectedIndicator(currentItem);
					// 设置页码位置
					viewPager.setCurrentItem(currentItem);
					// 将第一次update 设置为false 
					isFirstUpdate = false ; 
					// 再次 触发发送延迟 3秒的 message
					sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				// 如果因拖动轮播图 暂停 轮播的
				case MSG_KEEP_SILENT:
					// 不进行处理
					break;
				// 如果是恢复 自动轮播
				case MSG_BREAK_SILENT:
					// 发出自动轮播的消息
					sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				// 如果是 页面 改变时
				case MSG_PAGE_CHANGED:
					// 记录位置
					currentItem = msg.arg1;
					break;
				case NODATA : 
					//当 得到的 数据源 列表数量大于 0 时 表示 数据源 获取 成功 正常操作
					if(resource.size()>0){
						// 初始化 ViewPager 及 界面 
						initViewPager(); 
						//发出自动轮播 的消息 
						sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
						//如果存在 未执行的NODATA 提示 
						if (hasMessages(NODATA)) {
							//取消此项提示 
							removeMessages(NODATA);
						}
					}else{ //若数据源 暂未取得 一秒后继续检查 
						// While the list is still empty, NODATA is re-posted, so the check repeats
						// once a second until setImageURLs supplies data.
						sendEmptyMessageDelayed(NODATA, 1000);
					}
					break;
				}
			}
		};
	}

	/**
	 * 初始化 界面
	 */
	private void initPages() {
		// A fresh list on each call replaces earlier image views rather than appending to them.
		pictureViews = new ArrayList<ImageView>();
		Context context = getContext();
		for (final String r : resource) {
			final ImageView imageView = new ImageView(context);
			
			// -1 is MATCH_PARENT, so each image fills its page in both directions.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(-1,
					-1);
			imageView.setLayoutParams(lParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			URL imgUrl;
			try {
				// Each name is URL-encoded with the platform default charset and appended to the
				// prefix, e.g. "a b" becomes "a+b".
				imgUrl = new URL(com.welvavio.common.Const.COMMENT_IMG_URL+URLEncoder.encode(r));
				DownImage.onLoadImage(imgUrl, new DownImage.OnLoadImageListener() {
					
					@Override
					public void OnLoadImage(Bitmap bitmap,String bmpPath) {
						// Only a non-null bitmap is applied, so a failed load leaves a blank page
						// that still counts.
						if(bitmap!=null){
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} 
			// The view is added even after a MalformedURLException, keeping page indexes aligned
			// with the dots.
			pictureViews.add(imageView);
		}
	}
	

	/**
	 * 设置 viewPager 的 相关属性
	 */
	private void initViewPager() {

		viewPager.setAdapter(new ImageAdapter(pictureViews));
		indicator[0] = R.drawable.ic_page_indicator;// 获取图片页标点
		indicator[1] = R.drawable.ic_page_indicator_focused;// 获取选中图片页号的 页标点
		// 初始化页标点
		setPageIndicator();
		// 初始化 viewPager 事件
		initViewPagerEvent();

	}

	/**
	 * 设置viewPager 的点击事件
	 * @param clickListener 定义的点击事件监听接口 接收 被点击的 viewPager 的id 并交由实现接口的子类处理
	 */
	public void setPictureClick(final LPClickListener clickListener){
		// This needs setImageURLs to have run first, since pictureViews is only created in
		// initPages.
		for (int i = 0; i < pictureViews.size(); i++) {
			ImageView view = pictureViews.get(i);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the image's position in the list, e.g. 0 for the first one.
					clickListener.onClick(index);
				}
			});
		}
	}	
	/**
	 * 为 viewPager 设置事件监听
	 */
	private void initViewPagerEvent() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * 设置新的页码
			 */
			@Override
			public void onPageSelected(int position) {
				setPageSelectedIndicator(position);
				currentItem = position;
			}

			/**
			 * 滚动过程
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			/**
			 * 手指拖拽滑动事件
			 */
			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		// Reapplies the last recorded position after the adapter is replaced; right after init
		// this is 0.
		viewPager.setCurrentItem(currentItem);

	}

	/**
	 * 初始页标点
	 */
	private void setPageIndicator() {

		// Clearing both the container and the list keeps repeated calls from duplicating dots.
		pageTurningPoint.removeAllViews();
		mPointViews.clear();

		for (int count = 0; count < resource.size(); count++) {

			ImageView pointView = new ImageView(getContext());
			pointView.setPadding(5, 0, 5, 0);
			if (count == 0) {
				pointView.setImageResource(indicator[1]);
			} else {
				pointView.setImageResource(indicator[0]);
			}
			mPointViews.add(pointView);
			pageTurningPoint.addView(pointView);
		}
	}

	/**
	 * 设置 被选中的 页标点
	 * 
	 * @param i
	 *            新的页码
	 */
	private void setPageSelectedIndicator(int i) {
		if (!mPointViews.isEmpty()) {
			for (int a = 0; a < mPointViews.size(); a++) {
				// Every dot is reset before one is highlighted, so exactly one shows as focused; i
				// must be below the dot count.
				mPointViews.get(a).setImageResource(indicator[0]);
			}
			currentIndex = i;
			mPointViews.get(currentIndex).setImageResource(indicator[1]);
		}
	}
}

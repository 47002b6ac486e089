/*
 * Shows a swipeable gallery of images named in the launching intent, with a title bar and an
 * "n/total" page counter. initData copies the "title", "urls" and "index" extras into fields, and
 * initView then uses them for the title, the counter and the pager, so initData must run first.
 * Each page is a PhotoView that starts blank and gets its bitmap when the download for
 * Const.COMMENT_IMG_URL plus the URL-encoded name completes. Page changes come back through
 * onPageSelected, which keeps the counter in step.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvavio.common.DownImage;
import com.welvavio.view.PhotoView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private ViewPager mPager;
	private TextView pageText;
	private List<String> urList;
	private int index;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagebrowser);
		initData();
		initView();
	}
	
	private void initData(){
		Intent intent = getIntent();
		urList = new ArrayList<String>();
		title = intent.getStringExtra("title");
		String[] urls = intent.getStringArrayExtra("urls");
		// The launching intent must supply the "urls" array; its order sets the page order.
		for(String u : urls){
			urList.add(u);
		}
		index = intent.getIntExtra("index", 0);
	
	}
	private void initView(){
		initWithCommonTitle(title, ButtonType.None, ButtonType.None);
		pageText = (TextView)findViewById(R.id.pages);
		// The counter is one-based: an index of 0 with five urls shows "1/5".
		int currentIndex = index+1;
		pageText.setText(currentIndex+"/"+urList.size());
		initViewPager();
	}
	
	private void initViewPager(){
		mPager = (ViewPager)findViewById(R.id.pager);
		// A 15 dp gap between pages, converted to pixels, e.g. 30 px at density 2.0.
		mPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		mPager.setAdapter(new PagerAdapter(){

			@Override
			public int getCount() {
				return urList.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page is keyed by its PhotoView, because instantiateItem returns the same
				// view it adds to the container.
				return arg0 == arg1;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final PhotoView view = new PhotoView(ImageBrowserActivity.this);
				view.enable();
				try {
					// The download callback sets the bitmap only when one arrives, so a failed
					// load leaves that page blank.
					URL imgUrl = new URL(com.welvavio.common.Const.COMMENT_IMG_URL + URLEncoder.encode(urList.get(position)));
					DownImage.onLoadImage(imgUrl, new DownImage.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap,String bitmapPath) {
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}	
				// The view is added even when the URL could not be built, so every position still
				// has a page.
				container.addView(view);				
				return view;
			}
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View)object);
			}
			
		});
		mPager.setOnPageChangeListener(this);
		// Opens on the requested image; initView has already set the counter for it.
		mPager.setCurrentItem(index);
	}
	

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Uses the same one-based format as initView, e.g. position 2 of 5 shows "3/5".
		pageText.setText((arg0+1)+"/"+urList.size());
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first Back press closes the screen, not key repeats; every other key returns
		// false and is left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			ret = true;
		}
		return ret;
	}
}

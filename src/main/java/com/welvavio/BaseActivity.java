/*
 * Base class for the app's screens. onCreate sets up the shared pieces: a spinner progress dialog,
 * the async HTTP helper, a message box, the screen size, the global image loader and the cached
 * user, and it registers the activity with SystemApplication. After setContentView, subclasses
 * call one of the initWithCommonTitle overloads to wire the title bar, and initWithLayout to
 * switch between the loading, error, not-logged-in and message panels. onResume reloads the cached
 * user and may start a version check. Both the hardware Back key and the exit menu item end in
 * SystemApplication's exit, and the skipPage overloads open another activity with optional extras.
 */
package com.welvavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Cache;
import com.welvavio.common.MessageBox;
import com.welvavio.common.SystemApplication;
import com.welvavio.common.UpdateUtil;
import com.welvavio.common.Utility;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity
{
	/**
	 * UI视图
	 */

	protected ProgressDialog progressDialog; // 进度条对话框
	protected AsyncHttpManager httpClient; // 异步请求框架
	protected Cache cache;
	protected PowerManager powerManager;// 屏幕唤醒状态
	/**
	 * Static, so every instance shares it; onResume compares it with the live screen-on state and
	 * sets it back to true after starting a version check.
	 */
	public static boolean isSceen = true;
	protected MessageBox messageBox;
	private UpdateUtil appUpdate; // kept until the version reply is handled (loopj holds its handler weakly)
	private Button leftButton; // 标题左按钮
	private TextView titleTextView;// 标题Text
	private TextView leftTextView; // 标题左按钮
	private TextView rightTextView; // 右侧按钮
	protected View loadingView; // 初执载ui
	protected View errorView; // 错误UI
	protected View notLoginView; // 没有登陆
	protected View messageView; // 提示窗口
	protected String mstrText;
	private Button rightButton; // 标题右大按钮
	/**
	 * Time in milliseconds of the last Back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	private long outTime;
	/**
	 * View视图
	 */
	public enum ViewLayout
	{
		Loading, Error, NoLogin, All_Close, Show_message
	};

	/**
	 * TitleView标题按钮类型
	 */
	public enum ButtonType
	{
		Menu, Back, None, Add, Save
	}

	/**
	 * Paging values: the page index starts at 1, each page holds seven rows, and the page count
	 * stays 0 until set.
	 */
	protected int PAGEINDEX = 1; // 当前页
	protected int PAGESIZE = 7; // 每页显示七条
	protected int PAGECOUNT = 0; // 总页数
	/**
	 * Filled in onCreate from the default display metrics; 0 until then.
	 */
	protected int WIDTH = 0; // 屏幕宽度
	protected int HEIGHT = 0; // 屏幕高度
	protected String SERVERURL = ""; // 服务器地址
	protected String DIRPATH = "";
	protected String NOTDATA = "暂无数据";
	protected String NETWORTERROR = "网络连接失败,请检查网络!";
	protected String JSONERROR = "获取数据失败,请稍后再试";
	/**
	 * Logged-in user read by setUser from the cache key "model"; null when nothing is cached.
	 */
	protected JSONObject user = null;
	/**
	 * 载入图片框架
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// After the superclass call, a thread policy logs disk reads, disk writes and network use
		// on the UI thread; it only logs (penaltyLog) and throws nothing.
		super.onCreate(savedInstanceState);
		// 设置强制模式检测
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork()
				.penaltyLog().build());
		/**
		 * 初始化对话框
		 */
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在提交数据...");
		// Cancelable, so Back dismisses the spinner.
		progressDialog.setCancelable(true);

		/**
		 * 初始化HTTP请求类
		 */
		httpClient = new AsyncHttpManager(this);

		/**
		 * 将activity添加到activity管理
		 */
		SystemApplication.getInstance().addActivity(this);
		/**
		 * 获取屏幕唤醒状态 true：唤醒 false：休眠
		 */
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);

		messageBox = new MessageBox(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		/**
		 * 获取屏幕像素宽度
		 */
		WIDTH = dm.widthPixels;
		/**
		 * 获取屏幕像素高度
		 */
		HEIGHT = dm.heightPixels;

		// The image loader is a process-wide singleton, so it is configured only on its first use
		// and later activities reuse that setup.
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Runs last, so user already reflects the cache when the subclass continues its own
		// onCreate.
		setUser();
	}

	/**
	 * 用于添加cache用户对象
	 */
	protected void setUser()
	{
		// Reads the cache and its "model" entry again on every call, which lets onResume pick up a
		// user stored or cleared on another screen; the entry is cast straight to JSONObject.
		cache = Cache.create();
		user = (JSONObject) cache.getObject("model");
	}

	/**
	 * 初始化头部按钮
	 * @param title 例如：标题
	 * @param leftType 例如：返回
	 * @param rightType 例如：保存
	 * @param t1 左侧文字
	 * @param t2 右侧文字
	 */
	protected void initWithCommonTitle(String title, ButtonType leftType, ButtonType rightType, String t1, String t2)
	{
		// Text-style title bar, where each view is skipped if the layout lacks it; the left label
		// gets t1, and only Back makes it visible and closes the screen on tap, while other left
		// types leave its visibility as the layout set it.
		leftTextView = (TextView) findViewById(R.id.common_left_text);
		/**
		 * 左侧按钮
		 */
		if (leftTextView != null)
		{
			leftTextView.setText(t1);
			switch (leftType)
			{
				case Back:
					leftTextView.setVisibility(View.VISIBLE);
					leftTextView.setOnClickListener(BackHendar());
					break;
				default:
					break;
			}
		}

		/**
		 * 标题
		 */
		titleTextView = (TextView) findViewById(R.id.common_center);
		if (titleTextView != null)
		{
			titleTextView.setText(title);
		}
		/**
		 * 右侧按钮
		 */
		rightTextView = (TextView) findViewById(R.id.common_right_text);
		if (rightTextView != null)
		{
			// The right label is always made visible; Add and Save attach the overridable
			// handlers, and any other type leaves it shown with no listener.
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(t2);
			switch (rightType)
			{
				case Add:
					rightTextView.setOnClickListener(AddHander());
					break;
				case Save:
					rightTextView.setOnClickListener(SaveHander());
					break;
				default:
					break;
			}
		}

	}

	/**
	 * 初始化头部按钮
	 * 
	 * @param title
	 *            例如：标题
	 * @param leftType
	 *            例如：返回
	 * @param rightType
	 *            例如：保存
	 */
	protected void initWithCommonTitle(String title, ButtonType leftType, ButtonType rightType)
	{
		// Icon-style title bar: Back shows the back icon and finishes on tap, None hides the left
		// button, and other types leave it as it is.
		leftButton = (Button) findViewById(R.id.common_left);
		if (leftButton != null)
		{
			switch (leftType)
			{
				case Back:
					leftButton.setVisibility(View.VISIBLE);
					leftButton.setBackgroundResource(R.drawable.icon_back);
					leftButton.setOnClickListener(BackHendar());
					break;
				case None:
					leftButton.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
		titleTextView = (TextView) findViewById(R.id.common_center);
		if (titleTextView != null)
		{
			titleTextView.setText(title);
		}

		rightButton = (Button) findViewById(R.id.common_right);
		if (rightButton != null)
		{
			// Made visible first and hidden again in the default branch, so a right button stays
			// only for Add and Save.
			rightButton.setVisibility(View.VISIBLE);
			/**
			 * 使用位置
			 */
			switch (rightType)
			{
				case Add:
					/**
					 * 把添加按钮显示出来
					 */
					rightButton.setBackgroundResource(R.drawable.icon_plus);
					rightButton.setOnClickListener(AddHander());
					break;
				case Save:
					/**
					 * 把保存按钮显示出来
					 */
					rightButton.setBackgroundResource(R.drawable.icon_save);
					rightButton.setOnClickListener(SaveHander());
					break;
				default:
					/**
					 * 把添加和保存隐藏
					 */
					rightButton.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * 初始化状态视图
	 * 
	 * @param layout
	 * @param callback
	 */
	protected void initWithLayout(ViewLayout layout, View.OnClickListener callback)
	{
		// All four panels are hidden first, so afterwards at most the requested one shows; every
		// id must exist in the layout, or findViewById returns null and setVisibility throws
		// NullPointerException.
		loadingView = findViewById(R.id.view_loading);
		loadingView.setVisibility(View.GONE);
		errorView = findViewById(R.id.view_error);
		errorView.setVisibility(View.GONE);
		notLoginView = findViewById(R.id.view_notLogin);
		notLoginView.setVisibility(View.GONE);
		messageView = findViewById(R.id.view_message);
		messageView.setVisibility(View.GONE);
		TextView text = (TextView) findViewById(R.id.txv_message);

		if (layout == ViewLayout.Loading)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		if (layout == ViewLayout.Error)
		{
			errorView.setVisibility(View.VISIBLE);
			// Tapping anywhere on the error panel runs the caller's retry callback; the callback
			// is used only for Error.
			errorView.setOnClickListener(callback);// 设置点击重新加载
		}
		if (layout == ViewLayout.NoLogin)
		{
			notLoginView.setVisibility(View.VISIBLE);
			Button tmpLogin = (Button) findViewById(R.id.tmpLogin);
			// The login button opens LoginActivity only when no user is cached (see isLogin).
			tmpLogin.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					isLogin(BaseActivity.this);
				}
			});
		}
		if (layout == ViewLayout.All_Close)
		{
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		}
		// Shows the text stored earlier through setText, so call setText before passing
		// Show_message; a null mstrText shows as empty text.
		if (layout == ViewLayout.Show_message)
		{
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
			text.setText(mstrText);
		}
	}

	protected void setText(String strText)
	{
		mstrText = strText;
	}

	/**
	 * Used by both title-bar variants; the title's Back closes only this activity, unlike the
	 * hardware Back key handled in onKeyDown.
	 */
	private View.OnClickListener BackHendar()
	{
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		};
	}

	/**
	 * The default Save action does nothing; subclasses override it to give the title bar's Save
	 * button a job.
	 */
	protected View.OnClickListener SaveHander()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		};
	}

	/**
	 * The default Add action does nothing; subclasses override it for the title bar's Add button.
	 */
	protected View.OnClickListener AddHander()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		};
	}

	/**
	 * 关闭键盘
	 */
	protected void CloseKeyboard(IBinder windowToken)
	{
		// The keyboard is hidden only once the window has a decor view, and the token passed in,
		// not the decor view's, picks which window loses it.
		View view = getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * 重写回到页面
	 */
	@Override
	protected void onResume()
	{
		// A version check starts only when the shared flag differs from whether the screen is on
		// now, and never on the login screen; with the flag true and the screen on, nothing
		// happens.
		boolean screen = powerManager.isScreenOn();
		if (isSceen != screen && !(this instanceof LoginActivity))
		{
			appUpdate = new UpdateUtil();
			appUpdate.CheckVersion(this);
			isSceen = true;
		}
		super.onResume();
		// Reloads user on every return, so a login or logout done on another screen shows here.
		setUser();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 判断点击item退出条件 1.是否点击了退出 2.执行退出对话框
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		/**
		 * 判断是否点击了退出
		 */
		if (item.getTitle().toString().equals(getResources().getString(R.string.txt_exit)))
		{
			/**
			 * 点击退出后是否退出
			 */
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("")
					.setMessage("确定退出应用程序吗?")
					.setPositiveButton("取消", null)
					.setNegativeButton("退出", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The positive button is labelled cancel and has no listener; only the
							// negative "退出" button closes the app through SystemApplication.
							SystemApplication.getInstance().exit();
						}
					})
					.create();
			alertDialog.show();
		}
		// The item is matched by its title text against the exit string, and the superclass result
		// is returned whatever was chosen.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 两秒内连按两次返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Two presses within 2000 ms exit. For example, a first press at t=10000 shows the
			// hint and stores outTime; a second at t=11500 gives 1500, which is not above 2000, so
			// exit runs, while a second at t=12500 only shows the hint again.
			if (System.currentTimeMillis() - outTime > 2000)
			{
				Utility.Toast(this, "再按一次退出程序");
				outTime = System.currentTimeMillis();
			}
			else
			{
				SystemApplication.getInstance().exit();
			}
			// Back is consumed, so the system's own back handling never runs on these screens.
			return true;
		}
		// Other keys fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录
	 */
	public void GoToLogin()
	{
		Intent intent = new Intent();
		// The intent targets LoginActivity from the application context, and this screen finishes,
		// so Back from login does not come back here.
		intent.setClass(this.getApplicationContext(), LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 未登录时跳转到登录页面
	 * 
	 * @param context
	 */
	public void isLogin(Context context)
	{
		// Checks the cache directly rather than the user field; context serves only as the
		// intent's source, and this activity starts it.
		if (cache.getObject("model") == null)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}
	}

	public void NSLog(String msg)
	{
	}

	/**
	 * 判断是否有网络
	 * 
	 * @param mActivity
	 * @return
	 */
	public boolean isNetworkAvailable(Activity mActivity)
	{
		// Returns true as soon as any network reports CONNECTED; returns false if the service is
		// unavailable, the list is null or empty, or no entry is connected.
		android.net.ConnectivityManager m_Manager = (ConnectivityManager) mActivity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (m_Manager == null)
		{
			return false;
		}
		NetworkInfo[] networkInfo = m_Manager.getAllNetworkInfo();
		if (networkInfo == null || networkInfo.length <= 0)
		{
			return false;
		}
		for (int i = 0; i < networkInfo.length; i++)
		{
			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前页面的View
	 * 
	 * @param id
	 * @return
	 */
	public <T extends View> T fv(int id)
	{
		// Unchecked cast whose type is inferred from the assignment target, so a wrong target type
		// fails with ClassCastException at the caller, not here.
		return (T) findViewById(id);
	}

	/**
	 * 获取当前页面子View
	 * 
	 * @param view
	 * @param id
	 * @return
	 */
	public <T extends View> T fv(View view, int id)
	{
		return (T) view.findViewById(id);
	}

	/**
	 * 页面跳转
	 * 
	 * @param clz
	 */
	public void skipPage(Class<? extends Activity> clz)
	{
		Intent intent = new Intent(this, clz);
		this.startActivity(intent);
	}

	/**
	 * 只跳转并传递key，value参数(字符串对象)
	 * 
	 * @param clz
	 * @param key
	 * @param value
	 */
	public void skipPage(Class<? extends Activity> clz, String key, String value)
	{
		Intent intent = new Intent(this, clz);
		// The extra is added only when both key and value are non-null; otherwise the screen still
		// opens, without the extra.
		if (value != null && key != null)
			intent.putExtra(key, value);
		this.startActivity(intent);
	}
	/**
	 * 只跳转并传递key，value参数(boolean)
	 * @param clz
	 * @param key
	 * @param value
	 */
	public void skipPage(Class<? extends Activity> clz, String key,boolean value)
	{
		Intent intent = new Intent(this, clz);
		// Only the key is checked, since a primitive boolean cannot be null.
		if (key != null)
			intent.putExtra(key, value);
		this.startActivity(intent);
	}

	/**
	 * 跳转并传递key数组和values数组的参数
	 * 
	 * @param clz
	 * @param key
	 * @param value
	 */
	public void skipPage(Class<? extends Activity> clz, String[] key, String[] value)
	{
		Intent intent = new Intent(this, clz);
		if (key != null && value != null)
		{
			// Pairs keys with values by index: value must be at least as long as key, or an
			// ArrayIndexOutOfBoundsException is thrown, and surplus values are ignored.
			for (int i = 0; i < key.length; i++)
			{
				intent.putExtra(key[i], value[i]);
			}
		}
		this.startActivity(intent);
	}

	/**
	 * 跳转并传递bundle参数
	 * 
	 * @param clz
	 * @param bundle
	 */
	public void skipPage(Class<? extends Activity> clz, Bundle bundle)
	{
		Intent intent = new Intent(this, clz);
		if (bundle != null)
			intent.putExtras(bundle);
		this.startActivity(intent);
	}

}

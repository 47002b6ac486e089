/*
 * Collects static helpers used across the app: toasts and alert dialogs, URL encoding, the server
 * base URL lookup, the installed version name and code, MD5 hex digests, half-width to full-width
 * conversion, and number, date and time formatting. Apart from CreateUrl, which reads and fills
 * the shared Cache, the methods keep no state of their own. The time helpers use two units:
 * unixTimeToDate takes seconds, while longToStrng, fromDateStringToLong and getFormatTime(String)
 * work in milliseconds.
 */
package com.welvavio.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.protocol.HttpContext;

public class Utility {

	public static void Toast(Context context, String title) {
		Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
	}

	public static void ToastTop(Context context, String title) {
		Toast toast = Toast.makeText(context, title, Toast.LENGTH_LONG);
		// toast显示时屏幕中的位置，默认是底部居中，这里是顶端居中
		toast.setGravity(Gravity.TOP, 0, 120);
		toast.show();
	}

	public static void Alert(Context context, String message) {
		// The positive button has no listener, so pressing it only closes the dialog.
		Dialog dialog = new AlertDialog.Builder(context).setTitle("系统提示")
				.setMessage(message).setPositiveButton("确定", null).create();
		dialog.show();
	}

	public static void Alert(Context context, String message,
							 DialogInterface.OnClickListener callback) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle("系统提示")
				.setMessage(message).setPositiveButton("确定", callback).create();
		dialog.show();
	}

	public static String HttpEncode(String str) {
		try {
			// On an encoding error the input is returned unchanged.
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		return str;
	}

	public static String HttpDecode(String str) {
		try {
			str = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	public static String Datetime(Context context) {
		return "最后刷新:"
				+ DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
	}

	public static String CreateUrl(Context context) {
		Cache cache = Cache.create();
		String url;
		if (cache.getObject("serverurl") == null) {
			DbHelper dbHelper = new DbHelper(context);
			url = dbHelper
					.GetVar("select url from cbcrm_server where id=8888");
			if (!url.equals("")) {
				cache.setObject("serverurl", url);
				url = "http://" + url;
			}
		} else {
			url = "http://" + (String) cache.getObject("serverurl");
		}
		return url;
	}

	public static String RemoveNull(String str) {
		// Only the literal text "null" becomes empty; str itself must not be null.
		if (str.equals("null")) {
			return "";
		}


		return str;
	}

	public static void ShowAllCookies(HttpContext httpContext) {
		// 显示当前的Cookies
		CookieStore cookieStore = (CookieStore) httpContext
				.getAttribute("http.cookie-store");
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			for (Cookie c : cookies) {
				Log.v("Telesa", c.getName() + " : " + c.getValue() + " : "
						+ c.getExpiryDate());
			}
		}
	}
	/** * 缩放Bitmap图片 **/
	public static Bitmap zoomBitmap(Bitmap bitmap,int w, int h){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Width and height scale separately, so the aspect ratio follows the target; 200x100 to
		// 100x100 uses factors 0.5 and 1.0.
		float scaleWidht = ((float)w / width);
		float scaleHeight = ((float)h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
		return newbmp;
	}

	/** 获得版本名称 **/
	public static String GetVersion(Context context){

		String version = "";

		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName ;
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure the empty string is returned.
			e.printStackTrace();
		}

		return version;
	}

	/** 获得版本号 **/
	public static int GetVersionCode(Context context){

		int code = 0;

		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			code = pi.versionCode ;
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure 0 is returned, which callers compare against server version codes.
			e.printStackTrace();
		}

		return code;
	}

	/** 获取资源文件内的定义的字符串 **/
	public static String GetString(Context context,int id){
		return context.getResources().getString(id);
	}

	/** 获取MD5 **/
	public static String MD5(String str){
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// it.
		byte[] buffer = str.getBytes();
		String result = null;
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f'};
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(buffer);
			byte tmp[] = md.digest();          // MD5 的计算结果是一个 128 位的长整数，
			// 用字节表示就是 16 个字节
			char strs[] = new char[16 * 2];   // 每个字节用 16 进制表示的话，使用两个字符，
			// 所以表示成 16 进制需要 32 个字符
			int k = 0;                                // 表示转换结果中对应的字符位置
			for (int i = 0; i < 16; i++) {          // 从第一个字节开始，对 MD5 的每一个字节
				// 转换成 16 进制字符的转换
				byte byte0 = tmp[i];                 // 取第 i 个字节
				// byte0 is sign-extended to int before the shift, so the mask keeps only the high
				// nibble; byte 0xA3 gives 'a' and then '3'.
				strs[k++] = hexDigits[byte0 >>> 4 & 0xf];  // 取字节中高 4 位的数字转换
				strs[k++] = hexDigits[byte0 & 0xf];            // 取字节中低 4 位的数字转换

			}
			result = new String(strs);                     // 换后的结果转换为字符串

		} catch (Exception e) {

		}
		// result stays null if getting or running the digest fails.
		return result;
	}


	/** 判断字符串是否为整数 **/
	public static Boolean IsInt(String val){
		try{
			// Out-of-range text such as "2147483648", empty text and null all return false.
			Integer.parseInt(val);
			return true;
		}catch (Exception e){
			return false;
		}
	}

	/**
	 * 半角转全角
	 *
	 * @param input
	 *            String.
	 * @return 全角字符串.
	 */
	public static String ToSBC(String input) {

		// Characters 33 to 126 shift by 65248 into the full-width block, e.g. 'A' (65) becomes
		// 65313; the space becomes the ideographic space and every other character is left alone.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '　';
			} else if (c[i] > ' ' && c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}


	/** 获取2位小数 **/
	public static String D2(double value){
		// DecimalFormat rounds half-even and uses the default locale's decimal separator, so 1.125
		// formats as "1.12" and 2.5 as "2.50".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(value);
	}

	/** 获得格式化的日期 **/
	public static String GetDate(int y,int m ,int d){
		String mm,dd;
		// Values below 10 get a leading zero, so month 3 and day 7 give "03" and "07"; the month
		// is used as given, with no offset.
		if(m>=10) {
			mm=String.valueOf(m);
		}else{
			mm= "0"+m;
		}
		if(d>=10){
			dd=String.valueOf(d);
		}else{
			dd= "0"+d;
		}
		return String.valueOf(y)+"-"+mm+"-"+dd;
	}

	/** 获得格式化的时间 **/
	public static String GetTime(int h ,int m){
		String mm,hh;
		// Same padding as GetDate; hour 9 and minute 5 give "09:05".
		if(h>=10) {
			hh=String.valueOf(h);
		}else{
			hh= "0"+h;
		}
		if(m>=10){
			mm=String.valueOf(m);
		}else{
			mm= "0"+m;
		}
		return hh+":"+mm;
	}


	/** 获得当前时间*/
	public static String getCurrentTime(String parseString){
		Date date = new Date();
		// Formats with the default locale and time zone.
		SimpleDateFormat sdf=new SimpleDateFormat(parseString, Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}

	/** 获得当前时间*/
	public static String getCurrentTime(){
		// The default pattern has two spaces between date and time, unlike getTime and
		// longToStrng.
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}

	/** 时间戳(UnixTime 秒）转换成指定格式的日期 **/
	public static String unixTimeToDate(long time,String parseString){
		SimpleDateFormat sdf = new SimpleDateFormat(parseString);
		String date;
		// Seconds are turned into milliseconds in long arithmetic before formatting in the default
		// time zone.
		date = sdf.format(new Date((long)1000* time));
		return date;
	}

	/** 时间戳(UnixTime 秒）转换成默认格式(2013-12-31 12:00:00)的日期 **/
	public static String unixTimeToDate(long time){
		return  unixTimeToDate(time,"yyyy-MM-dd HH:mm:ss");
	}


	//将字符串转为时间戳
	public static long fromDateStringToLong(String inVal) {
		Date date = null; //定义时间类型
		// A parse failure yields 0, which callers cannot tell apart from the epoch itself.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = inputFormat.parse(inVal); //将字符型转换成日期型
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date == null ? 0 : date.getTime(); //返回毫秒数
	}

	//获取当前时间
	public static String dqsj() {
		Date date = new Date();
	    // 当期日期 - 字符串
		String today = date.toLocaleString();
	    System.out.println("获得当前系统时间 "+today);
	    return today;
	}

	//获取格式化当前时间
	public static String getTime(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		return date;
	}

	//格式化时间
	public static String getFormatTime(String date){
		long formatdate = fromDateStringToLong(date);
		// Unparsable input returns "" rather than a relative time.
		return formatdate == 0 ? "" : getFormatTime(formatdate);
	}

	/** 时间戳(long 毫秒）转换成格式为2008-08-08 12:12:12的日期 **/
	public static String longToStrng(long time) {
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return  formatter.format(date);
	}


	/** 时间戳(UnixTime 毫秒）转换成格式化时间(1分钟前，1小时前) **/
	public static String getFormatTime(long time){
		Date thisDate = new Date(time*1000);
		Date nowDate = new Date();
		long now=System.currentTimeMillis();
		// The difference is divided by 1000, so time is read as milliseconds here; a future time
		// gives a negative count and falls into the first branch, and 5400 seconds gives "90分钟前".
		long TotalSeconds= (now-time)/1000;


		String strTime="";
		
		if(TotalSeconds < 5) {// 小于5秒
			strTime = "刚刚";
		} else if(TotalSeconds < 60) { // 小于1分钟
			strTime =TotalSeconds + "秒钟前";
		} else if((TotalSeconds >= 60) && (TotalSeconds < 3600)) { // 大于1分钟小于1小时
			strTime = (int)(TotalSeconds/60) + "分钟前";
		} else if((TotalSeconds >= 3600) && (TotalSeconds < 86400)) {// 大于1小时，小于1天
			strTime = (int)(TotalSeconds/3600) + "小时前";
		} else if((TotalSeconds >= 86400) && (TotalSeconds < (86400*3000))) {// 大于1天小于3000天
			strTime = (int)(TotalSeconds/86400) + "天前";
		}else {
			strTime = (int)(TotalSeconds/86400) + "天前";
		}
		return strTime;
	}


	//得到字符串中前两个数字，按从小到大排列
	public static String[] getMaxAndMinNum(String text) {
	    String[] numStr = new String[2];;
	    // Only the first two digit runs are used; with one run the second slot stays null, with
	    // none both stay null.
	    Pattern pattern = Pattern.compile("\\d+");
	    Matcher matcher = pattern.matcher(text);
	    if(matcher.find()) {
	    	numStr[0] = matcher.group();
	    	if(matcher.find()) {
	    		numStr[1] = matcher.group();
	    		// Compared as integers, not strings, so "9" stays before "10" and "30 to 12" gives
	    		// {"12","30"}; a run beyond int range throws NumberFormatException.
	    		if(Integer.valueOf(numStr[0])>Integer.valueOf(numStr[1])) {
	    			String temp = numStr[0];
	    			numStr[0] = numStr[1];
	    			numStr[1] = temp;
	    		}
	    	}
	    }
	    return numStr;
	}



	/**
	 * 设置文本框只读
	 * @param et
	 */
	public static void setReadonly(EditText et, boolean isReadonly){
		// All three flags flip together, so passing false restores focus and the cursor.
		et.setCursorVisible(!isReadonly);// 不显示光标
		et.setFocusable(!isReadonly);
		et.setFocusableInTouchMode(!isReadonly);
	}

	/**
	 * 把集合转字符串
	 * @return 形如 '011','222','334'
	 */

	public static String listToString(List<String> stringList){
		  // Null gives null and an empty list gives ""; items are wrapped in single quotes without
		  // escaping, so [a, b] gives 'a','b'.
		  if (stringList==null) {
		      return null;
		    }
		  StringBuilder result=new StringBuilder();
		  boolean flag=false;
		  for (String string : stringList) {
		      if (flag) {
		          result.append(",");
		        }else {
		          flag=true;
		        }
		       result.append("'"+string+"'");
		    }
		  return result.toString();
		}
	}

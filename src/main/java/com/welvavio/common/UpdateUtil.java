/*
 * Checks a server-side version.xml for a newer build and, once the user confirms, downloads the
 * APK and starts the system installer. CheckVersion fetches the XML asynchronously,
 * XMLContentHandler fills the shared modelVersion, and a versionCode above the installed one leads
 * to a confirm box whose click creates the dialog and calls startDownload. A worker thread streams
 * the file into the Download folder, updating the progress field and sending DOWNLOAD and COMPLATE
 * messages to downloadHandler, which redraws the dialog and finally calls installAPK. CheckVersion
 * must run before startDownload, since it sets context and modelVersion.
 */
package com.welvavio.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.ixmeren.welvavio.models.Version;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateUtil {

	private static final int DOWNLOAD = 1;//正在下载
	private static final int COMPLATE = 2;//下载完毕
	private String sdcardPath="";
	private Context context;
	private AsyncHttpManager httpClient;
	private UpdateMessageBox downloadDialog;//下载提示框
	private MessageBox messageBox;
	private Thread thread;

	private int fileSize;
	/**
	 * Bytes received so far; the download thread writes it and downloadHandler reads it on each
	 * DOWNLOAD message.
	 */
	private int progress;
	/**
	 * The read loop in startDownload keeps going only while this stays false.
	 */
	private Boolean isPadding= false;//是否取消下载
	private Version modelVersion=new Version();//版本信息
	
	@SuppressLint("HandlerLeak")
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// 正在下载中
				downloadDialog.setDialog(progress);
				break;
			case COMPLATE:
				// 下载完毕后，安装
				downloadDialog.cancel();
				installAPK();
			}
		}
	};
	
	public void CheckVersion(final Context context) {
		this.context=context;
		messageBox=new MessageBox(context);
		httpClient=new AsyncHttpManager(context);

		String urlPath = AsyncHttpManager.serverUrl + "Apps/WelvaVio/version.xml";// 版本信息文件的路径
		// 开启监听
		httpClient.get(urlPath, null,new AsyncHttpResponseHandler() {
			//发送成功
			@Override
			public void onSuccess(int statusCode, String content) {
				//访问成功后，采用SAX解析获取到的xml
				try {
					// The response text is turned back into UTF-8 bytes so the SAX parser can read
					// it as a stream.
					ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes("utf-8"));
		            SAXParserFactory spf = SAXParserFactory.newInstance();
		            spf.setNamespaceAware(true);// XMLContentHandler 按 localName 取标签名
		            try {
		            	SAXParser saxParser = spf.newSAXParser();
				        try {
				            saxParser.parse(inputStream, new XMLContentHandler());
				    		// GetVersionCode returns 0 when the package lookup fails, so any
				    		// server versionCode above 0 then counts as newer.
				    		int code=Utility.GetVersionCode(context.getApplicationContext());//获取当前安装的版本	    		
				    		if(modelVersion.getVersionCode()>code){//如果有更新
				    			String str="发现有新版本:v"+modelVersion.getVersion()+",是否升级?";
				    			messageBox.Confirm(str,new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// A fresh dialog is made on each confirm; startDownload
										// shows downloadDialog, so it must be set first.
										downloadDialog = new UpdateMessageBox(context);	
										startDownload();
									}
								});
				    		}
				         } catch (IOException e) {
				        	 e.printStackTrace();
				         }
			        } catch (ParserConfigurationException e) {
			              e.printStackTrace();
			        } catch (SAXException e) {
			              e.printStackTrace();
			        }
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		    }
	        @Override
	        public void onFailure(Throwable error, String content) {
	           super.onFailure(error, content);
	        }
	    });
	}

	public void startDownload(){
		//显示实例
		downloadDialog.show();
		if(!modelVersion.getUrl().equals("")){
			//下载文件
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					URL url;
					try {
						url = new URL(modelVersion.getUrl());// 实例化URL
						HttpURLConnection conn = null;
						InputStream inputStream = null;
						FileOutputStream file = null;
						try {
							conn = (HttpURLConnection) url.openConnection();// 声明HttpURLConnection连接
							conn.connect();// 开启连接
							// getContentLength returns -1 when the server sends no length, which
							// leaves the dialog at 0%.
							fileSize = conn.getContentLength();// 获取APK的文件大小
							// setMax uses the bar created in onCreate, which the show() call above
							// has already triggered.
							downloadDialog.setMax(fileSize);//初始化进度条长度
							inputStream = conn.getInputStream();// 获取输入流
							// apk文件存储路径
							sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/Download/";
							File saveFile=new File(sdcardPath);
							if(!saveFile.exists()){
								// mkdir creates only the last level and its result is not checked;
								// a missing folder then surfaces as an IOException from
								// FileOutputStream.
								saveFile.mkdir();
							}
							// apk文件名
							final File saveName = new File(sdcardPath + modelVersion.getApkName());
							file = new FileOutputStream(saveName);
							int numread = 0;
							byte buff[] = new byte[1024];
							do {
								numread = inputStream.read(buff);
								// read returns -1 at end of stream and Math.max keeps that from
								// lowering progress; reads of 1024, 1024 and 500 followed by -1
								// leave progress at 2548.
								progress = progress + Math.max(numread, 0);
								// 通知handler更新进度
								downloadHandler.sendEmptyMessage(DOWNLOAD);	
								// COMPLATE is sent only at end of stream; if the loop stops
								// because isPadding turns true, no install follows.
								if (numread <= 0) {
									// 下载完成
									// 发送通知
									downloadHandler.sendEmptyMessage(COMPLATE);									
									break;
								}
								file.write(buff, 0, numread);
							} while (!isPadding);
							file.close();
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
							showDownloadFailed();
						} finally {
							// The finally block closes whatever was opened even when an
							// IOException cut the copy short; closeQuietly swallows any error from
							// closing a stream a second time.
							closeQuietly(file);
							closeQuietly(inputStream);
							if (conn != null) {
								conn.disconnect();
							}
						}
					} catch (MalformedURLException e) {
						// new URL throws before any connection exists, so only the dialog and the
						// toast need handling here.
						showDownloadFailed();
					}
				}
			});
			// 开启线程
			thread.start();
		}
	}
	
	private void showDownloadFailed() {
		// Posting to downloadHandler moves the dialog and toast calls off the download thread.
		downloadHandler.post(new Runnable() {
			@Override
			public void run() {
				downloadDialog.cancel();
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Ignores null and swallows close errors so cleanup in a finally block cannot throw.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	private void installAPK() {
		// 获得apk文件的存储路径
		File apkfile = new File(sdcardPath+ modelVersion.getApkName());
		// 判断文件时候存在
		if (!apkfile.exists()) {
			return;
		}
		Uri uri = Uri.parse("file://" + apkfile.toString());
		String type = "application/vnd.android.package-archive";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type);
		// NEW_TASK is needed when the context passed to CheckVersion is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The current process is killed right after the installer activity is started.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * XML内容解析类
	 *
	 */
	public class XMLContentHandler extends DefaultHandler {
	    /**
	     * Local name of the element currently open; endElement clears it so text between tags is
	     * not stored in any field.
	     */
	    String tabName = null;
	    public XMLContentHandler() {
	    }
	    @Override
	    public void startDocument() throws SAXException {
	    }
	
	    @Override
	    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
	        tabName = localName;
	        if(localName.equals("root")){
	        	// A root element starts a fresh Version, dropping values from an earlier parse.
	        	modelVersion=new Version();
	        }
	    }
	    @Override
	    public void characters(char[] ch, int start, int length) throws SAXException 
	    {
	        // Each text chunk overwrites the field for the current tag; versionCode text that is
	        // not an integer throws NumberFormatException out of parse.
	        String data = new String(ch, start, length);
	        if(tabName != null){
	        	if(tabName.equals("version"))
	                modelVersion.setVersion(data);
	            if(tabName.equals("versionCode"))
	                modelVersion.setVersionCode(Integer.parseInt(data));
	            if(tabName.equals("releaseDate"))
	                modelVersion.setReleaseDate(data);
	            if(tabName.equals("apkname"))
	                modelVersion.setApkName(data);
	            if(tabName.equals("url"))
	                modelVersion.setUrl(data);
	            if(tabName.equals("des"))
	                modelVersion.setDes(data);
	        }
	    }
	    @Override
	    public void endElement(String uri, String localName, String qName) throws SAXException {
	        tabName = null;
	    }
	    @Override
	    public void endDocument() throws SAXException {
	    }
	}
}

/*
 * Turns app events such as page views, web page loads, key clicks, shares, push events, uninstalls
 * and crashes into analytics records by passing an action label, an optional activity and a
 * content string to the DataAnalysisUtil singleton. Every method catches any Throwable and only
 * prints its stack trace, so a failure in analytics never reaches the caller. Calling init first
 * is not required, because recording an event initialises the singleton on demand.
 */
package com.solrotia.market.dataanalysis;

import android.app.Activity;
import android.content.Context;

import com.solrotia.market.util.HLog;

public class DataAnalysis {

	/**
	 * 初始化
	 * @param context
	 */
	public static void init(Context context){
		try{
			// Loading the cache happens only once, but each call here still adds a startup record
			// and restarts the send timer.
			DataAnalysisUtil.getInstance().Init(context);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 页面每执行一次onResume方法时调用
	 * @param activity
	 */
	public static void onResume(Activity activity){
		try{
			// A null activity throws here, and the catch below swallows it, so nothing is
			// recorded.
			HLog.d("push", activity.getClass().getName());
			// For a view, the activity class name becomes the page name and the empty content
			// becomes the page id.
			DataAnalysisUtil.getInstance().setAnalysisData("view", activity, 0, "");
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 购买点，以action=view记录
	 * @param activity
	 * @param contentType 消费类型
	 * @param Content 消费内容
	 */
	public static void setBuyPoint(Activity activity,int contentType,String Content){
		try{
			// Content becomes the page id, and the activity class name becomes the page name.
			DataAnalysisUtil.getInstance().setAnalysisData("view", activity, contentType, Content);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 这个数据是是webview容器展现某页面加载后产生的一条数据
	 * @param url
	 */
	public static void setWebViewPoint(String url){
		try{
			// No activity is passed; the URL is stored as the record's content.
			DataAnalysisUtil.getInstance().setAnalysisData("webview", null, 0, url);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 这条数据是暗点，用来统计关键点击，以action=click记录
	 * @param aname 暗点的标签
	 */
	public static void setAname(String aname){
		try{
			DataAnalysisUtil.getInstance().setAnalysisData("click", null, 0, aname);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 分享数据，以action=share记录
	 * @param sharedata 分享数据
	 */
	public static void setShareData(String sharedata){
		try{
			// The share action matches no branch in setAnalysisData, so the record holds only the
			// common device and user fields.
			DataAnalysisUtil.getInstance().setAnalysisData("share", null, 0, sharedata);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * push 跳转数据
	 * <br>push跳转统计 ： pushto
	 */
	public static void setPushto(){
		try{
			DataAnalysisUtil.getInstance().setAnalysisData("pushto", null, 0, "");
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * push 用户点开本条消息
	 * <br>	action	点击的推送。	pushopen
	 */
	public static void setPushopen(){
		try{
			DataAnalysisUtil.getInstance().setAnalysisData("pushopen", null, 0, "");
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 用户的卸载
	 * <br>	action	卸载数据action=="uninstall"
	 */
	public static void setUninstalled(){
		try{
			// Uninstall records are uploaded at once instead of waiting for the next timed send.
			DataAnalysisUtil.getInstance().setAnalysisData("uninstall", null, 0, "");
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	/**
	 * 崩溃信息
	 * <br>	action	崩溃信息action=="crash"
	 */
	public static void setCrashed(){
		try{
			DataAnalysisUtil.getInstance().setAnalysisData("crash", null, 0, "");
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}

/*
 * Collects analytics records in an in-memory list, keeps a JSON copy of that list in
 * SharedPreferences, and uploads the whole list by HTTP POST on a two-minute cycle. Init loads the
 * cached list, adds a startup record and starts the timed send cycle on httpHander. Each upload
 * serialises the list, records the last index it included in sendedIndex and posts from a new
 * thread. The result comes back as a Handler message, which on success drops the records that were
 * sent and saves what remains. The list, sendedIndex and isSending are read and changed by the
 * calling thread and by the handler's looper thread.
 */
package com.solrotia.market.dataanalysis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.MD5;
import com.solrotia.market.util.SharedPreferencesUtil;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.Util;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class DataAnalysisUtil {
	/**
	 * Delay in milliseconds between scheduled send attempts.
	 */
	private static final int SEND_GAP_TIME = 120 * 1000; //两分钟
 	private static final String CACHE_PREFERENCE_NAME = "ssj_data_analysis_cache"; //sharedpreference name
 	private static final String CACHE_PREFERENCE_DATA = "ssj_data_analysis"; //sharedpreference key
 	private static final String MD5_FIXED_VALUE = "YOUR_MD5_SALT"; //MD5签名时拼在数据前面的固定值
 	private static final String POST_ANALYSIS_DATA_URL = "http://app.tj.examplemall.example/"; //发送请求的URL
 	private static final String TAG = "ssj_DataAnalysisUtil";
 	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int SO_TIMEOUT = 20 * 1000;
	private static final int RESPONSE_OK = 200;
 
 	private static DataAnalysisUtil instance;
 	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;
 	private List<DataAnalysisBean> analysisDatas;
 	/**
 	 * Set when a scheduled upload starts; the result message clears it, and so does a tick that
 	 * finds nothing to send.
 	 */
 	private boolean isSending = false;
 	private Context mContext;
 	/**
 	 * Index of the last record in the most recent upload; records after it are kept when that
 	 * upload succeeds.
 	 */
 	private int sendedIndex;
 	
 	public static DataAnalysisUtil getInstance(){
 		if(instance == null)
 			instance = new DataAnalysisUtil();
 		return instance;
 	}
 	
 	public void Init(Context context){
 		HLog.d("push", "d2");
 		try{
 			// The preferences field also marks the object as initialised, so the cache is loaded
 			// only once.
 			if(mSharedPreferences == null){
 				mContext = context;
 				mSharedPreferences = context.getSharedPreferences(CACHE_PREFERENCE_NAME, Context.MODE_PRIVATE);
 				editor = mSharedPreferences.edit();
 				String data = mSharedPreferences.getString(CACHE_PREFERENCE_DATA, "");
				if (data != null && data.length() > 0) {
					Gson gson = new Gson();
					// Restores records that were saved but never sent, so they are sent on a later
					// upload.
					analysisDatas = gson.fromJson(data, new TypeToken<List<DataAnalysisBean>>() {}.getType());
				}
				// An empty cache, or JSON that parses to null, starts a fresh empty list.
				if (analysisDatas == null || analysisDatas.size() == 0) {
					analysisDatas = new ArrayList<DataAnalysisBean>();
				}
	        }
 		} catch(Exception e) {
 			e.printStackTrace();
 		}

		httpHander.removeCallbacksAndMessages(null);
		// This runs on every Init call, not only the first. Each call adds a startup record and
		// restarts the two-minute send chain in place of the pending one.
		setAnalysisData("startup", null, 0, ""); //记录一次启动，并开始定时发送
		// The list now holds at least the startup record, so this sends at once if a network is up
		// and no upload is running, then schedules the next tick.
		sendAnalysisData();
 	}
 	
 	/**
 	 * 收集数据
 	 * 说明：
 	 * 		1.收集数据的这步没有做Thread处理，在调用线程中同步执行
 	 * @param action 数据的类型
 	 */
 	public void setAnalysisData(String action, Activity activity, int contentType, String content){
 		try{
	 		if(mSharedPreferences == null){
	 			// Init sets mSharedPreferences before it records its own startup event, so that
	 			// nested call does not enter Init again.
	 			Init(YingmeiApplication.getInstance().getApplicationContext());
	 		}
	 		if(StringUtil.isStringEmpty(action)){
				HLog.d("push", "d7");
	 			return;
	 		}
	 		
	 		DataAnalysisBean data = new DataAnalysisBean();
	 		data.setAction(action);
	 		String channelNo = Util.getMetaDataValue(mContext, "TD_CHANNEL_ID", "1000");
	 		// A channel value that is not a number makes parseInt throw; the catch below then
	 		// drops the event. The default "1000" parses to 1000.
	 		data.setChannel(Integer.parseInt(channelNo));
	 		data.setCid(SharedPreferencesUtil.getStringValueByKey("clientid", "000000"));
	 		data.setDeviceid(Util.getImeiNumber(mContext));
	 		data.setMac(Util.getMacAddresses(mContext));
	 		data.setModel(Build.MODEL);
	 		data.setPlatform("android");
	 		data.setSite("examplemall");
	 		data.setSystem(Build.VERSION.RELEASE);
	 		// Seconds, not milliseconds: 12345678 ms is stored as 12345.
	 		data.setTimestamp(System.currentTimeMillis() / 1000);
	 		// With no saved user id this stores the string "-1".
	 		data.setUserid(Util.getPreferenceLong(mContext, "user_id", -1) + "");
	 		data.setVersioncode(Util.getAppVersionCode(mContext));
	 		data.setVersionname(Util.getAppVersionName(mContext));
	 		
	 		String activityName = "";
	 		if(activity != null)
	 			activityName = activity.getClass().getName();
	 		
	 		// Matching ignores case, so "VIEW" also takes this branch.
	 		if (action.equalsIgnoreCase("view")) { //记录某个页面被浏览
	 			String pageName = activityName;
	 			String pageId = content;
	 			data.setPage(pageName, pageId);
            }else if(action.equalsIgnoreCase("webview")){ //获取某个URL被浏览了
            	data.setContent(content);
            }else if(action.equalsIgnoreCase("click")){
            	data.setContent(content);
            }else if(action.equalsIgnoreCase("pushto")||action.equalsIgnoreCase("pushopen")){
            	
            }else if(action.equalsIgnoreCase("startup")){ //记录软件启动
            	boolean isFirst =  Util.getPreferenceBoolean(mContext, "FIRST_LOAD", true);
            	// Newbie is 1 while the FIRST_LOAD preference is true or unset; nothing in this
            	// class changes that preference.
            	data.setNewbie(isFirst ? 1 : 0);
            }else if(action.equalsIgnoreCase("crash")){
            }
	 		
	 		analysisDatas.add(data);
	 		HLog.d("push", "d6"+analysisDatas.size());
	 		// The whole list is serialised again for every event.
	 		saveAnalysiDatas(); //将收集来的数据都保存到SharedPreference
	 		
	 		if (action.equalsIgnoreCase("uninstall")) { //卸载数据立即发送
                // Skips the timer, the network check and the isSending flag, and uploads the whole
                // list right away.
                sendAnalysisDataOnce();
            }
 		} catch(Exception e) {
 			e.printStackTrace();
 		}
		HLog.d("push", "d6");
 	}
 	
 	/**
 	 * 这个方法每隔两分钟重新调度自身
 	 */
 	private void sendAnalysisData(){
		HLog.d("push", "d3");
 		// A tick sends only when there are records, a connected network and no upload in flight.
 		if(analysisDatas != null && analysisDatas.size() > 0 && isNetworkAvailable(mContext) && !isSending){
	 		isSending = true;
                        sendAnalysisDataOnce();
		HLog.d("push", "d4");
 		}else{
 			HLog.d("push", "d5");
	 		// This branch also runs while an upload is in flight; the flag is cleared here, so the
	 		// next tick can start a new upload.
	 		isSending = false;
 		}
 		
 		// Rescheduling runs on every path, so the cycle continues until Init removes the pending
 		// callbacks.
 		httpHander.postDelayed(new Runnable() { 
            @Override 
            public void run()  {
                sendAnalysisData();
            }  
        }, SEND_GAP_TIME);
 	}
 	
 	private void sendAnalysisDataOnce() {
		try{
			Gson gson = new Gson();
			// The snapshot and sendedIndex are taken together on the calling thread, before the
			// worker thread starts.
			final String dataStr = gson.toJson(analysisDatas);
			// Example: a list of 5 records gives sendedIndex 4. If 2 more arrive before success,
			// the handler keeps indexes 5 and 6.
			sendedIndex = analysisDatas.size() - 1;
			new Thread() {
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("log", dataStr));
					// The signature covers the fixed prefix followed by the exact log string that
					// is sent.
					String md5 = getMd5(dataStr);
					params.add(new BasicNameValuePair("security", md5));
					startPost(params, System.getProperty("analysis.url", POST_ANALYSIS_DATA_URL)); // 设置 analysis.url 可指向别的统计地址
				}
			}.start();
		}catch(Exception e){
		}
	}
	
	private void startPost(List<NameValuePair> params, String url){
		HttpPost httpRequest = new HttpPost(url);
		HttpClient client = new DefaultHttpClient();
		try{
			// Both the connect timeout and the read timeout are 20 seconds.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT);
			client.getParams().setParameter(ClientPNames.COOKIE_POLICY, "compatibility");
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = client.execute(httpRequest);
			// 判断是否请求成功
			if (httpResponse.getStatusLine().getStatusCode() == RESPONSE_OK) {
				Message msg = new Message();
				msg.what = 1;
				// The list is trimmed on the handler's thread, not on this worker thread.
				httpHander.sendMessage(msg);
				
				// Index 0 is the log parameter, which is added first in sendAnalysisDataOnce.
				String data = params.get(0).getValue();
				Log.e(TAG, "买点数据发送成功, 内容是：" + data);
				HLog.d("push", data);
			}else{
				Message msg = new Message();
				msg.what = -1;
				httpHander.sendMessage(msg);
				Log.e(TAG, "买点数据发送失败");
				HLog.d("push", "-1");
			}
		}catch(Exception e){
			// Network and encoding exceptions are reported as failure, so the records are kept.
			Message msg = new Message();
			msg.what = -1;
			httpHander.sendMessage(msg);
		}finally{
			// Each post uses a new client, and its connection manager is shut down whether the
			// post succeeded or failed.
			client.getConnectionManager().shutdown();
		}
	}
 	
 	private Handler httpHander = new Handler(){
 		@Override
 		public void handleMessage(Message msg) {
 			super.handleMessage(msg);
 			switch (msg.what) {
			case 1: //发送成功，只保留发送后新加入的数据
				if (analysisDatas != null) {
					// True only if records were added after the snapshot was taken; those are
					// copied into a new list that replaces the old one.
					if (analysisDatas.size() - 1 > sendedIndex) {
						List<DataAnalysisBean> datas = new ArrayList<DataAnalysisBean>();
						for (int i = sendedIndex + 1; i < analysisDatas.size(); i++) {
							DataAnalysisBean bean = analysisDatas.get(i);
							datas.add(bean);
						}
						analysisDatas.clear();
						analysisDatas = datas;
					} else {
						analysisDatas.clear();
					}
					saveAnalysiDatas();
					sendedIndex = 0;
				}
				break;
			default:
				break;
			}
 			// Cleared for every result message, whether it reports success or failure.
 			isSending = false;
 		}
 	};
 	
 	private void saveAnalysiDatas(){
 		try{
	 		String dataStr = "";
	 		// An empty list is saved as an empty string, which Init treats as having no cache.
	 		if(analysisDatas != null && analysisDatas.size() > 0){
		 		Gson gson = new Gson();
		 		dataStr = gson.toJson(analysisDatas);
	 		}
 			editor.putString(CACHE_PREFERENCE_DATA, dataStr);
 			// commit writes to storage synchronously on the calling thread.
 			editor.commit();
 		} catch(Exception e) {
 			e.printStackTrace();
 		}
 	}
 	
 	private String getMd5(String datas){
 		String s = "";
 		try{
	 		String tempData = MD5_FIXED_VALUE + datas;
	 		// Any exception leaves the result empty, and the post is still made.
	 		s = MD5.getMessageDigest(tempData.getBytes());
 		} catch( Exception ex) {
 		}
 		return s;
 	}
 	
	private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // The method returns true as soon as any network reports CONNECTED.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i] != null && info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
}

/*
 * Builds the user-center screen: it wires every menu row to a click handler, and most rows open
 * LoginActivity with a per-row requestType when nobody is logged in. Each time the fragment
 * becomes visible, initUI switches between the profile and login layouts; when logged in, it posts
 * a user-info request whose HttpHandler reports back through handler, which fills the header via
 * refreshData. User-info requests are rate-limited by lastRequest and refreshTime. On resume,
 * httpGetMsgNum separately fetches the unread message total, and httpHander shows it in a badge. A
 * static reference to the latest instance lets finishFregment close its hosting activity.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.AddressActivity;
import com.solrotia.market.activity.BranchOldFragmentActivity;
import com.solrotia.market.activity.CouponActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.MessageActivity;
import com.solrotia.market.activity.MessageBaseActivity;
import com.solrotia.market.activity.MyBrowseRecordActivity;
import com.solrotia.market.activity.MyCommentListActivity;
import com.solrotia.market.activity.QuestActivity;
import com.solrotia.market.activity.RegistActivity;
import com.solrotia.market.activity.WalletActivity;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.manager.CallPhoneManager;
import com.solrotia.market.request.MessageTotalRequest;
import com.solrotia.market.request.UserInfoRequest;
import com.solrotia.market.response.MessageTotalResponse;
import com.solrotia.market.response.UserInfoResponse;
import com.solrotia.market.response.data.UserInfoResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.WidgetMenuItem;

/**
 * Lint's ValidFragment check is suppressed because of the second constructor, which takes an
 * argument.
 */
@SuppressLint("ValidFragment")
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
	/** 登陆请求码 */
	public static final int REQUEST_LOGIN = 100;
	private final String TAG="UserCenterFragment";
	private WidgetMenuItem usercenter_settings,usercenter_snake, usercenter_my_comment,usercenter_my_love;
	private TextView msg_num,mPhoneTextView, waitPayLbl;
	private RelativeLayout msg_re,usercenter_userinfo_login;
	private TextView userNameLbl, u_name,moneyLbl, tv_credit_useable, tv_credit_all;
	private RelativeLayout userInfoLayout;
	private LinearLayout welcomeLayout, usercenter_order_all_layout;

	/** 是否Hidden */
	private boolean isHidden = false;
	/** 上次请求服务器的时间 */
	private long lastRequest = 0;
	/** 刷新时间的间隔 */
	private long refreshTime = 5000; // 5s
	/** 判断用户是否为vip */
	private ImageView login_img,iv_vip,level_img,reg_img;
	/** 服务电话 */
	private String servicePhone = "4001234567", taobao_order_url;

	private UserInfoResponseData data;

	  private CustomShapeImageView iv_user_icon;

	  private boolean isHideTitle= false;
	  
	  /**
	   * Assigned in onActivityCreated, so it points at whichever instance reached that step last.
	   */
	  private static UserCenterFragment userfragment;
	  
	/**
	 * Finishes the activity that hosts that last instance; it does nothing if no instance has
	 * reached onActivityCreated yet.
	 */
	public static void finishFregment(){
		if (userfragment!=null) {
			userfragment.getActivity().finish();
		}
	}
	public UserCenterFragment() {
		super();
	}
	/**
	 * A true value hides the top bar's back button in initViews.
	 */
	public UserCenterFragment(boolean isHideTitle) {
		super();
		this.isHideTitle=isHideTitle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_usercenter, null);
		// 设置服务去电电话号码
		String savedPhone = Util.getPreferenceString(getActivity(), "service_phone");
		if (savedPhone != null && !savedPhone.equals("")) {
			servicePhone = savedPhone;
		}
		initViews(view);
		return view;
	}

	private void initViews(View v) {

		// 返回
		if (isHideTitle) {
			// The button is hidden but still gets the listener below, so the handler is in place
			// if it is made visible again.
			v.findViewById(R.id.topbar_back).setVisibility(View.GONE);
		}
		v.findViewById(R.id.topbar_back).setOnClickListener(this);
		// 常见问题
		v.findViewById(R.id.usercenter_question).setOnClickListener(this);
		// 系统设置
		usercenter_settings = (WidgetMenuItem) v.findViewById(R.id.usercenter_settings);
		usercenter_settings.setOnClickListener(this);
		// 我的收藏
		v.findViewById(R.id.usercenter_collect_layout).setOnClickListener(this);
		// 我的收货地址
		v.findViewById(R.id.usercenter_address).setOnClickListener(this);
		// 我的钱包
		v.findViewById(R.id.usercenter_wallet).setOnClickListener(this);
		// 关于
		v.findViewById(R.id.usercenter_about).setOnClickListener(this);
		
	    v.findViewById(R.id.ll_usercenter_address).setVisibility(View.GONE);
		// 优惠券
		v.findViewById(R.id.usercenter_coupon).setOnClickListener(this);
		// 离线消息
		v.findViewById(R.id.usercenter_offline_msg).setOnClickListener(this);

		v.findViewById(R.id.usercenter_settings).setOnClickListener(this);

		msg_num = (TextView) v.findViewById(R.id.mes_number);
		msg_re = (RelativeLayout) v.findViewById(R.id.mes_re);
		msg_re.setOnClickListener(this);
		msg_num.setVisibility(View.GONE);
		u_name = (TextView) v.findViewById(R.id.u_name);
		level_img = (ImageView) v.findViewById(R.id.level_img);
		login_img =  (ImageView) v.findViewById(R.id.login_img);
		login_img.setOnClickListener(this);
		
		usercenter_userinfo_login = (RelativeLayout) v.findViewById(R.id.usercenter_userinfo_login);
		welcomeLayout = (LinearLayout) v.findViewById(R.id.usercenter_welcome_layout);
		userInfoLayout = (RelativeLayout) v.findViewById(R.id.usercenter_userinfo_layout);
		v.findViewById(R.id.usercenter_login).setOnClickListener(this);
		v.findViewById(R.id.usercenter_regist).setOnClickListener(this);
		
		mPhoneTextView = (TextView) v.findViewById(R.id.usercenter_service_phone);
		// servicePhone is already resolved by onCreateView before initViews runs, so this shows
		// the saved number when one exists.
		mPhoneTextView.setText(servicePhone);
		// 服务电话
		v.findViewById(R.id.usercenter_service).setOnClickListener(this);
		//全部订单
		v.findViewById(R.id.usercenter_order_all_layout).setOnClickListener(this);
		//浏览记录
		v.findViewById(R.id.usercenter_taobao_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The browse-record row is login-gated like the rows in onClick, and sends
				// requestType -1 to LoginActivity.
				if(!YingmeiApplication.getInstance().isLogin()){
					Intent intentLogionToAddress = new Intent(getActivity(),LoginActivity.class);
					intentLogionToAddress.putExtra("requestType", -1);
					getActivity().startActivity(intentLogionToAddress);
					}else{
						MyBrowseRecordActivity.launch(getActivity());
					}
			}
		});
		
		usercenter_order_all_layout=(LinearLayout) v.findViewById(R.id.usercenter_order_all_layout);
		//用户头像
		iv_user_icon = (CustomShapeImageView)v.findViewById(R.id.iv_user_icon);
		//我的评论
		usercenter_my_comment = (WidgetMenuItem) v.findViewById(R.id.usercenter_my_comment);
		usercenter_my_comment.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		userfragment=this;
	}
	
	@Override
	public void onClick(View v) {
		// Login-gated rows send LoginActivity a requestType per row: address 1, wallet 2, offline
		// messages 4, all orders 7, collection 8, coupon 9, comments 13, message centre -1. Only
		// the login and register rows use startActivityForResult, so only they return to
		// onActivityResult with REQUEST_LOGIN.
		switch (v.getId()) {
		case R.id.topbar_back: {
			getActivity().finish();
			// The transition override follows finish() so that the closing activity uses these
			// animations.
			getActivity().overridePendingTransition(R.anim.push_up_show, R.anim.push_up_out);
			break;
		}
		case R.id.mes_re: {// 离线消息
			
			if (mApplication.isLogin()) {
				MessageBaseActivity.launch(getActivity(),"");
			} else {
				Intent intentcomment = new Intent(getActivity(), LoginActivity.class);
				intentcomment.putExtra("requestType", -1);
				getActivity().startActivity(intentcomment);
			}
			
			break;
		}
		case R.id.usercenter_settings: {
			Intent intentSettings = new Intent(getActivity(), BranchOldFragmentActivity.class);
			// BranchOldFragmentActivity chooses its content from branchType: 1002 here, 1003 for
			// the collection and 1001 for About.
			intentSettings.putExtra("branchType", 1002);
			getActivity().startActivity(intentSettings);
			break;
		}
		case R.id.usercenter_login: {
			// 跳转到登陆界面
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
			break;
		}
		case R.id.usercenter_address: {
			// 收货地址
			if (mApplication.isLogin()) {
				startActivity(new Intent(getActivity(),AddressActivity.class));
				
			} else {
					Intent intentLogionToAddress = new Intent(getActivity(),LoginActivity.class);
					intentLogionToAddress.putExtra("requestType", 1);
					startActivity(intentLogionToAddress);
			}
			
			break;
		}
		case R.id.usercenter_coupon: {
			// 优惠券
			
			if (mApplication.isLogin()) {
				
				Intent intentCoupon = new Intent(getActivity(), CouponActivity.class);
				getActivity().startActivity(intentCoupon);
				
			} else {
					Intent intentLogionToCollect = new Intent(getActivity(),LoginActivity.class);
					intentLogionToCollect.putExtra("requestType", 9);
					startActivity(intentLogionToCollect);
			}
			
			
			break;
		}
		case R.id.usercenter_regist: {
			// 注册
			
			startActivityForResult(new Intent(getActivity(), RegistActivity.class), REQUEST_LOGIN);
			break;
		}
		case R.id.login_img:{
			
			Intent login=new Intent(getActivity(),LoginActivity.class);
			login.putExtra("requestType", -1);
			getActivity().startActivity(login);
			break;
		}
		case R.id.usercenter_order_all_layout: {
			 
			if (mApplication.isLogin()) {
				gotoOrderListTabActivity(0);
			} else {
				Intent intentLogionToAddress = new Intent(getActivity(),LoginActivity.class);
				intentLogionToAddress.putExtra("requestType", 7);
				startActivity(intentLogionToAddress);
			}
			break;
		}
		case R.id.usercenter_wallet: {
			//我的钱包
			if (mApplication.isLogin()) {
				startActivity(new Intent(getActivity(), WalletActivity.class));
			} else {
				Intent intentLogionToAddress = new Intent(getActivity(),LoginActivity.class);
				intentLogionToAddress.putExtra("requestType", 2);
				startActivity(intentLogionToAddress);
			}
			break;
		}
		
		case R.id.usercenter_collect_layout: {
			// 我的收藏
			if (mApplication.isLogin()) {
				Intent intentCollect = new Intent(getActivity(), BranchOldFragmentActivity.class);
				intentCollect.putExtra("branchType", 1003);
				getActivity().startActivity(intentCollect);
			} else {
					Intent intentLogionToCollect = new Intent(getActivity(),LoginActivity.class);
					intentLogionToCollect.putExtra("requestType", 8);
					startActivity(intentLogionToCollect);
			}
			break;
		}
		case R.id.usercenter_my_comment: {
			if (mApplication.isLogin()) {
				
				MyCommentListActivity.launch(getActivity());
			} else {
				Intent intentcomment = new Intent(getActivity(), LoginActivity.class);
				intentcomment.putExtra("requestType", 13);
				getActivity().startActivity(intentcomment);
			}
			break;
		}
		case R.id.usercenter_about: {
			// 关于
			Intent intentAbout = new Intent(getActivity(), BranchOldFragmentActivity.class);
			intentAbout.putExtra("branchType", 1001);
			getActivity().startActivity(intentAbout);
			
			break;
		}
		case R.id.usercenter_offline_msg: {
			// 离线消息
			if (mApplication.isLogin()) {
				startActivity(new Intent(getActivity(), MessageActivity.class));
			} else {
					Intent intentLogionToAddress = new Intent(getActivity(),LoginActivity.class);
					intentLogionToAddress.putExtra("requestType", 4);
					startActivity(intentLogionToAddress);
			}
			break;
		}
		case R.id.usercenter_service: {
			// 服务电话
			 new CallPhoneManager(getActivity()).showDialog();
			
			break;
		}
		case R.id.usercenter_question:
			// 常见问题
			
			startActivity(new Intent(getActivity(), QuestActivity.class));
			
			break;
		default:
			break;
		}
	}

	/**
	 * orderStatus is not read; the orders screen is opened by BaiChuanBusiness.showOrders with the
	 * host activity.
	 */
	private void gotoOrderListTabActivity(int orderStatus) {
		BaiChuanBusiness.showOrders(getActivity());
	}

	/**
	 * Receives the user-info result from the HttpHandler built in httpGetData. It first cancels
	 * the inherited progress dialog whatever the message is, and only what == 1 carries a
	 * UserInfoResponse.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what) {

			case 1: {
				UserInfoResponse response = (UserInfoResponse) msg.obj;
				// A response with no data is reported as CustomHttpException type 1 with the outer
				// message, and nothing on screen changes.
				if (response.getData() == null) {
					HttpHandler.throwError(getActivity(), new CustomHttpException(1,
							response.getMsg()));
					break;
				}
				// Any non-zero server code is reported as type 4; the header keeps its previous
				// values.
				if (response.getData().getCode() != 0) {
					HttpHandler.throwError(getActivity(), new CustomHttpException(4,
					response.getData().getMsg()));
					// For -102 the local session is cleared and login is started with request code
					// 10001, so a successful login refreshes the screen in onActivityResult.
					if (response.getData().getCode() == -102) { // 未登录
						mApplication.loginOut();
						
						 startActivityForResult(new
						 Intent(getActivity(),LoginActivity.class),
						 10001);
						
					}
					break;
				}
				if (response != null) {
					data = response.getData();
				}
				try {
					// Exceptions from view updates are caught here, so a bad field cannot escape
					// handleMessage.
					refreshData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Called from onActivityCreated, onResume, onHiddenChanged and after a successful login. While
	 * the fragment is hidden it only updates the settings item and skips the layout switch and the
	 * network call.
	 */
	private void initUI() {
		// When the preference has never been written, the default false makes this pass 8 to
		// setMsgNum; once it is true, 0 is passed.
		boolean flag = Util.getPreferenceBoolean(getActivity(), "IS_NEW_VERSION", false);
		if (flag) {
			usercenter_settings.setMsgNum(0);
		} else {
			usercenter_settings.setMsgNum(8);
		}
		if(!isHidden){
			// Exactly one of the two layouts is visible: the profile block when logged in, the
			// login/register block otherwise.
			userInfoLayout.setVisibility(mApplication.isLogin() ? View.VISIBLE : View.GONE);
			usercenter_userinfo_login.setVisibility(!mApplication.isLogin() ? View.VISIBLE : View.GONE);
			
			if (mApplication.isLogin()) {
				httpGetData();
			}
		}
	}

	/**
	 * Does nothing until a successful response has stored data. It then caches the order URL,
	 * updates the wait-pay label and header, and persists two counts.
	 */
	private void refreshData() {
		if(data != null){
			taobao_order_url = data.getTaobao_order_url();
			// waitPayLbl 未绑定视图时跳过
			if (waitPayLbl != null) {
				if (data.getOrder_wait_pay() < 1) {
					waitPayLbl.setVisibility(View.GONE);
				} else {
					waitPayLbl.setVisibility(View.VISIBLE);
					waitPayLbl.setText(String.valueOf(data.getOrder_wait_pay()));
				}
			}
			
			
			// The counts go to preferences under these keys, so other code reading them sees the
			// latest server values.
			Util.putPreferenceInt(getActivity(), "save_key_waitpay_count", data.getOrder_wait_pay());
			Util.putPreferenceInt(getActivity(), "save_key_card_count", data.getCart_num());
			
			refreshHeadInfo();
		}
	}

	/**
	 * 更新头像和id等
	 */
	private void refreshHeadInfo() {
		// 头像
		String user_image = data.getUser_image();
          // An empty image URL leaves the avatar's visibility and image unchanged instead of
          // clearing it.
          if (!TextUtils.isEmpty(user_image)) {
			iv_user_icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(user_image, iv_user_icon);
		}
		
		u_name.setText(data.getUsername());
		if (!TextUtils.isEmpty(""+data.getVip())) {
			// VIP levels 1 to 5 pick the matching badge; any other level leaves level_img's
			// background unchanged.
			switch (data.getVip()) {
			case 1:
				level_img.setBackgroundResource(R.drawable.v_1);
				break;
			case 2:
				level_img.setBackgroundResource(R.drawable.v_2);
				break;
			case 3:
				level_img.setBackgroundResource(R.drawable.v_3);
				break;
			case 4:
				level_img.setBackgroundResource(R.drawable.v_4);
				break;
			case 5:
				level_img.setBackgroundResource(R.drawable.v_5);
				break;

			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the screen is not refreshed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOGIN: {
				// Zeroing the throttle makes the next httpGetData call send at once, even if a
				// request went out within the last 5 seconds.
				lastRequest = 0;
					if (mApplication.isLogin()) {
						initUI();
					}
				break;
			}
			// Reached after the -102 session expiry; if login succeeded, the screen is rebuilt and
			// user info fetched again.
			case 10001:{
				if (mApplication.isLogin()) {
					initUI();
				}
			}
			
			default:
				break;
			}
		}
	}
	/** 向服务器请求数据 */
	private void httpGetData() {
		// A request is sent only when at least refreshTime ms have passed since the last one. With
		// lastRequest 0, the first call always sends. If the last send was at t=10000 and this
		// call is at t=12000, 2000 < 5000, so it is skipped.
		if (System.currentTimeMillis() - lastRequest >= refreshTime) {
			lastRequest = System.currentTimeMillis();

			// The inherited dialog is shown only if it exists and is not already showing; handler
			// cancels it when the response arrives.
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

			UserInfoRequest request = new UserInfoRequest(); // 获取用户数据
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
			// The response is delivered to handler as a Message, where what == 1 carries the
			// UserInfoResponse.
			HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(getActivity(), handler,
					request));
		}
	}
	
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag must be stored before initUI, because initUI reads isHidden to decide whether
		// to touch the layouts.
		this.isHidden = hidden;
		initUI();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the login state and layouts follow changes made in other
		// screens; the user-info fetch inside is still throttled.
		initUI();
		httpGetMsgNum();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Unlike httpGetData, this request has no throttle and is sent on every resume while logged
	 * in; when logged out, the badge is just hidden.
	 */
	public void httpGetMsgNum() {
		if (YingmeiApplication.getInstance().isLogin()) {
			// 查询消息总数
			MessageTotalRequest request = new MessageTotalRequest();
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
			HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(getActivity(), httpHander,
					request));
		} else {
			msg_num.setVisibility(View.GONE);
		}

	}

	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			msg_num.setVisibility(View.GONE);
			switch (msg.what) {
			case 1: {
				MessageTotalResponse response = (MessageTotalResponse) msg.obj;

				msg_num.setText(response.getData().getTotal() + "");
				if (response.getData().getTotal() > 0) {
					msg_num.setVisibility(View.VISIBLE);
				}
				break;
			}
			default:
				break;
			}
		};
	};
}

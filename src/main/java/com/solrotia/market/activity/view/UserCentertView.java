/*
 * Drives a user-center screen inside a given root view: the constructor binds widgets and click
 * targets, and updata or updateData refresh it by choosing the login or profile layout, requesting
 * user info at most once per five seconds and requesting the unread message total. Both requests
 * are posted through HttpUtil with a HttpHandler wrapping one of two Handlers, which act only on
 * what == 1. The user-info result is kept in data, shared by the head refresh and the profile
 * click, and pushes the unpaid-order count to NewMainActivity and to preferences. Clicks route to
 * activities, sending users who aren't logged in to LoginActivity with a per-entry requestType.
 */
package com.solrotia.market.activity.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.AddressActivity;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.BranchOldFragmentActivity;
import com.solrotia.market.activity.CouponActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.MessageActivity;
import com.solrotia.market.activity.MessageBaseActivity;
import com.solrotia.market.activity.MyBrowseRecordActivity;
import com.solrotia.market.activity.MyCommentListActivity;
import com.solrotia.market.activity.NewMainActivity;
import com.solrotia.market.activity.QuestActivity;
import com.solrotia.market.activity.RegistActivity;
import com.solrotia.market.activity.UserCenterSettingActivity;
import com.solrotia.market.activity.WalletActivity;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.fragment.UserCenterFragment;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.request.MessageTotalRequest;
import com.solrotia.market.request.UserInfoRequest;
import com.solrotia.market.response.MessageTotalResponse;
import com.solrotia.market.response.UserInfoResponse;
import com.solrotia.market.response.data.UserInfoResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.CustomShapeImageView;
import com.solrotia.market.widget.WidgetMenuItem;

public class UserCentertView implements View.OnClickListener {

	private final String TAG = "UserCenterFragment";
	private TextView topbar_back;
	private View userCenter;
	private WidgetMenuItem usercenter_my_love, usercenter_snake;
	private WidgetMenuItem usercenter_settings;
	private WidgetMenuItem usercenter_my_comment;
	private RelativeLayout usercenter_userinfo_login;
	private LinearLayout welcomeLayout; 
	private RelativeLayout userInfoLayout;
	private ImageView login_img;
	private TextView mPhoneTextView;
	/**
	 * Default dial number, replaced in initView by the "service_phone" preference when that is
	 * non-empty.
	 */
	private String servicePhone = "4001234567";
	FragmentManager fragmentManager;
	UserCenterFragment fragment;
	private boolean isHidden = false;
	private CustomShapeImageView iv_user_icon;
	private ImageView level_img;
	private TextView u_name;
	private RelativeLayout iv_user_info;
	private UserInfoResponseData data;
	private TextView tv_credit_all;
	private TextView tv_credit_useable;
	private String taobao_order_url;
	private RelativeLayout msg_re;
	private TextView msg_num;
	private ImageView iv_vip;
	private TextView userNameLbl,moneyLbl;
	/**
	 * Login and register are both launched with this one request code, so the activity's result
	 * handling can't tell them apart by code.
	 */
	public final static int REQUEST_LOGIN = 100;
	/**
	 * Time in milliseconds of the last user-info request; starting at 0 lets the first request
	 * always go out, since the current time is far more than refreshTime past it.
	 */
	private long lastRequest = 0;
	private long refreshTime = 5000;
	private static UserCenterFragment userfragment;
	View userView;
	public Dialog dialog;
	public BaseActivity mActivity;
	protected YingmeiApplication mApplication;
	public ToastUtil toast;
	
	public UserCentertView(BaseActivity activity, Dialog uiDialog, View userView){
		this.userView=userView;
		this.dialog = uiDialog;
		this.mActivity = activity;
        mApplication = (YingmeiApplication) mActivity.getApplication();
        toast = new ToastUtil(mActivity);
		initView(userView);
	}
	
	/**
	 * Receives the user-info response; the Handler is bound to the looper of the thread that
	 * creates this object.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the activity is finishing, an open dialog is cancelled first so it isn't left
			// showing; the response is still processed after that.
			if (mActivity != null) {
				if (mActivity.isFinishing()) {
	            	if (dialog != null && dialog.isShowing()) {
	            		dialog.cancel();
	            	}
	            }
			}
			switch (msg.what) {
			case 1:
				UserInfoResponse response = (UserInfoResponse) msg.obj;
				if (response != null && response.getData() != null) {
					// Code 0 means success: the result replaces data and the screen is refreshed,
					// and any exception while refreshing, including a ClassCastException from the
					// cast in refreshData, is printed rather than passed up.
					if (response.getData().getCode() == 0) {
						data = response.getData();
						try {
							refreshData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						HttpHandler.throwError(mActivity, new CustomHttpException(4, response.getData().getMsg()));
						// Code -102, besides the error shown, clears the login and opens
						// LoginActivity with request code 10001; other non-zero codes only report
						// the message.
						if (response.getData().getCode() == -102){
							mApplication.loginOut();
							mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 10001);
						}
					}
				} else {
					// A missing response or missing data is reported as error type 1, with the
					// response's message when a response exists.
					HttpHandler.throwError(mActivity, new CustomHttpException(1, response == null ? null : response.getMsg()));
				}
				break;
			default:
				break;
			}

		}
	};
	
	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The badge is hidden first, so any what other than 1 leaves it hidden; for 1, a total
			// of 3 shows "3", while 0 sets the text but keeps the badge hidden.
			msg_num.setVisibility(View.GONE);
			
			switch (msg.what) {
			case 1:
				MessageTotalResponse response = (MessageTotalResponse) msg.obj;
		        msg_num.setText(""+response.getData().getTotal()+"");
		        if(response.getData().getTotal()>0){
		        	 msg_num.setVisibility(View.VISIBLE);
		        }
				break;
			default:
				break;
			}

		}
	};

	private void initView(View v) {
		// A null or empty saved value keeps the default number.
		String savedPhone = Util.getPreferenceString(mActivity, "service_phone");
		if(savedPhone!=null&&!savedPhone.equals("")){
			servicePhone = savedPhone;
		}
		topbar_back = (TextView) v.findViewById(R.id.topbar_back);
		u_name = (TextView) v.findViewById(R.id.u_name);
		level_img = (ImageView) v.findViewById(R.id.level_img);
		login_img = (ImageView) v.findViewById(R.id.login_img);
		login_img.setOnClickListener(this);
		usercenter_userinfo_login = (RelativeLayout) v
				.findViewById(R.id.usercenter_userinfo_login);

		// The back arrow is hidden, though its listener would still finish the activity with the
		// push-up animation if it were shown.
		topbar_back.setVisibility(View.GONE);
		topbar_back.setOnClickListener(this);
		v.findViewById(R.id.usercenter_question).setOnClickListener(this);
		usercenter_settings = (WidgetMenuItem) v
				.findViewById(R.id.usercenter_settings);
		usercenter_settings.setOnClickListener(this);
		v.findViewById(R.id.usercenter_collect_layout).setOnClickListener(this);
		v.findViewById(R.id.usercenter_wallet).setOnClickListener(this);
		v.findViewById(R.id.usercenter_about).setOnClickListener(this);
		v.findViewById(R.id.usercenter_coupon).setOnClickListener(this);
		// The address row is hidden, while the usercenter_address item inside it keeps its click
		// listener.
		v.findViewById(R.id.ll_usercenter_address).setVisibility(View.GONE);
		v.findViewById(R.id.usercenter_address).setOnClickListener(this);
		
		v.findViewById(R.id.usercenter_offline_msg).setOnClickListener(this);
		msg_num = (TextView) v.findViewById(R.id.mes_number);
		msg_re = (RelativeLayout) v.findViewById(R.id.mes_re);
		msg_re.setOnClickListener(this);
		msg_num.setVisibility(View.GONE);

		// Browsing history needs a login; otherwise LoginActivity opens with requestType -1 and no
		// result comes back here.
		v.findViewById(R.id.usercenter_taobao_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YingmeiApplication.getInstance().isLogin()) {
                    Intent intentLogionToAddress = new Intent(mActivity, LoginActivity.class);
                    intentLogionToAddress.putExtra("requestType", -1);
                    mActivity.startActivity(intentLogionToAddress);
                } else {
                    MyBrowseRecordActivity.launch(mActivity);
                }
            }
        });
		
		welcomeLayout = (LinearLayout) v
				.findViewById(R.id.usercenter_welcome_layout);
		userInfoLayout = (RelativeLayout) v
				.findViewById(R.id.usercenter_userinfo_layout);
		userInfoLayout.setOnClickListener(this);
		v.findViewById(R.id.usercenter_login).setOnClickListener(this);
		v.findViewById(R.id.usercenter_regist).setOnClickListener(this);
		mPhoneTextView = (TextView) v
				.findViewById(R.id.usercenter_service_phone);
		mPhoneTextView.setText(servicePhone);
		v.findViewById(R.id.usercenter_service).setOnClickListener(this);
		
		iv_user_icon = (CustomShapeImageView) v
				.findViewById(R.id.iv_user_icon);
		v.findViewById(R.id.usercenter_order_all_layout).setOnClickListener(this);
		usercenter_my_comment = (WidgetMenuItem) v
				.findViewById(R.id.usercenter_my_comment);
		usercenter_my_comment.setOnClickListener(this);
	}
	/**
	 * The IS_NEW_VERSION preference picks VISIBLE or GONE for the settings item's setMsgNum.
	 */
	private void initUI() {
		boolean flag = Util.getPreferenceBoolean(mActivity, "IS_NEW_VERSION", false);
		if (flag) {
			usercenter_settings.setMsgNum(View.VISIBLE);
		} else {
			usercenter_settings.setMsgNum(View.GONE);
		}
		// While isHidden is false, exactly one of the profile layout and the login prompt is
		// visible, chosen by login state, and a user-info request is attempted; when it is true,
		// neither visibility nor data changes here.
		if (!isHidden) {
			userInfoLayout.setVisibility(mApplication.isLogin() ? View.VISIBLE
					: View.GONE);
			usercenter_userinfo_login
					.setVisibility(!mApplication.isLogin() ? View.VISIBLE
							: View.GONE);
			httpGetData();
		}
	}
	

	private void refreshData() {
		if (data != null) {
			taobao_order_url = data.getTaobao_order_url();
			// 未付款
			((NewMainActivity) mActivity).setUserCenter(data.getOrder_wait_pay());
			Util.putPreferenceInt(mActivity, "save_key_waitpay_count", data.getOrder_wait_pay());
			// 购物车数目
			Util.putPreferenceInt(mActivity, "save_key_card_count", data.getCart_num());
			refreshHeadInfo();
		}
		
	}
	
	private void refreshHeadInfo() {
		String user_image = data.getUser_image();
		// An empty URL leaves the icon with whatever visibility and picture it already had.
		if (!(TextUtils.isEmpty(user_image))) {
			iv_user_icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(user_image, iv_user_icon);
		}
		u_name.setText(data.getUsername());
		
		// Levels 1 to 5 each pick a matching badge background; any other value leaves the previous
		// background in place.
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

	private void httpGetData() {

		// With lastRequest at 10000, a call at 13000 is skipped (3000 < 5000) and one at 15000 is
		// sent; the time is recorded before posting, so a failed request still blocks retries for
		// five seconds.
		if (System.currentTimeMillis() - lastRequest >= refreshTime) {
			lastRequest = System.currentTimeMillis();
			UserInfoRequest request = new UserInfoRequest();
			// The request carries the logged-in user's id and token from the application object.
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
			HttpUtil.doPost(mActivity, request.getTextParams(mActivity),
					new HttpHandler(mActivity, handler, request));
		}
	}

	@Override
	public void onClick(View v) {
		// Entries that need an account open their target when logged in and otherwise
		// LoginActivity, whose requestType code tells which entry sent the user there; these use
		// startActivity, so no result returns.
		switch (v.getId()) {
		case R.id.topbar_back:
			mActivity.finish();
			// Called right after finish so the exit uses the push-up animation instead of the
			// default one.
			mActivity.overridePendingTransition(R.anim.push_up_show, R.anim.push_up_out);
			break;
		case R.id.mes_re:
			if (mApplication.isLogin()) {
				MessageBaseActivity.launch(mActivity, "");
            } else {
                Intent intentcomment = new Intent(mActivity, LoginActivity.class);
                intentcomment.putExtra("requestType", -1);
                mActivity.startActivity(intentcomment);
            }
			break;
		case R.id.usercenter_question:
			mActivity.startActivity(new Intent(mActivity, QuestActivity.class));
			break;
		case R.id.usercenter_settings:
			Intent intentSettings = new Intent(mActivity, BranchOldFragmentActivity.class);
			intentSettings.putExtra("branchType", 1002);
			mActivity.startActivity(intentSettings);
			break;
		// Login and register use startActivityForResult so the activity learns, via REQUEST_LOGIN,
		// when the user comes back.
		case R.id.usercenter_login:
			Intent intentLogin = new Intent(mActivity, LoginActivity.class);
			mActivity.startActivityForResult(intentLogin, REQUEST_LOGIN);
			break;
		case R.id.usercenter_regist:
			Intent intentRegist = new Intent(mActivity, RegistActivity.class);
			mActivity.startActivityForResult(intentRegist, REQUEST_LOGIN);
			break;
		case R.id.usercenter_address:
			if (mApplication.isLogin()) {
				mActivity.startActivity(new Intent(mActivity, AddressActivity.class));
            } else {
                Intent intentLogionToAddress = new Intent(mActivity, LoginActivity.class);
                intentLogionToAddress.putExtra("requestType", 1);
                mActivity.startActivity(intentLogionToAddress);
            }
			break;
		case R.id.usercenter_coupon:
			if (mApplication.isLogin()) {
				Intent intentCoupon = new Intent(mActivity, CouponActivity.class);
				mActivity.startActivity(intentCoupon);
			} else {
				Intent intentLogionToCollect = new Intent(mActivity, LoginActivity.class);
				intentLogionToCollect.putExtra("requestType", 9);
				mActivity.startActivity(intentLogionToCollect);
			}
			break;
			
		case R.id.usercenter_offline_msg:
			if (mApplication.isLogin()) {
				mActivity.startActivity(new Intent(mActivity, MessageActivity.class));
            } else {
                Intent intentLogionToAddress = new Intent(mActivity, LoginActivity.class);
                intentLogionToAddress.putExtra("requestType", 4);
                mActivity.startActivity(intentLogionToAddress);
            }
			break;

		case R.id.login_img:
			Intent login = new Intent(mActivity, LoginActivity.class);
			login.putExtra("requestType", -1);
			mActivity.startActivity(login);
			break;
		case R.id.usercenter_userinfo_layout:
			// Passes the current data, which stays null until the first successful user-info
			// response.
			Intent startUser = new Intent(mActivity, UserCenterSettingActivity.class);
			startUser.putExtra("data", data);
			mActivity.startActivity(startUser);
			break;

			case R.id.usercenter_order_all_layout:
				System.out.println("=====订单");
				if (mApplication.isLogin()) {
					BaiChuanBusiness.showOrders(mActivity);
				}else{
					Intent intentLogionToAddress = new Intent(mActivity, LoginActivity.class);
	                intentLogionToAddress.putExtra("requestType", 7);
	                mActivity.startActivity(intentLogionToAddress);
				}						
				break;
		case R.id.usercenter_wallet:
			if (mApplication.isLogin()) {
				mActivity.startActivity(new Intent(mActivity, WalletActivity.class));
			}else{
				Intent intentLogionToAddress = new Intent(mActivity, LoginActivity.class);
                intentLogionToAddress.putExtra("requestType", 2);
                mActivity.startActivity(intentLogionToAddress);
			}
			break;
		case R.id.usercenter_collect_layout:
			if (mApplication.isLogin()) {
				Intent intentCollect = new Intent(mActivity, BranchOldFragmentActivity.class);
				intentCollect.putExtra("branchType", 1003);
				mActivity.startActivity(intentCollect);
			}else{
				Intent intentLogionToCollect = new Intent(mActivity, LoginActivity.class);
				intentLogionToCollect.putExtra("requestType", 8);
				mActivity.startActivity(intentLogionToCollect);
			}
			break;
		case R.id.usercenter_my_comment:
			if (mApplication.isLogin()) {
				MyCommentListActivity.launch(mActivity);
			}else{
                Intent intentcomment = new Intent(mActivity, LoginActivity.class);
                intentcomment.putExtra("requestType", 13);
                mActivity.startActivity(intentcomment);
            }
			break;
		case R.id.usercenter_about:
			Intent intentAbout = new Intent(mActivity, BranchOldFragmentActivity.class);
			intentAbout.putExtra("branchType", 1001);
			mActivity.startActivity(intentAbout);
			break;
		case R.id.usercenter_service:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ servicePhone));
			mActivity.startActivity(intent);
			break;
		}
	}
	
	private void gotoOrderListTabActivity(int orderStatus) {
	}
	/**
	 * Same steps as updateData: layout and user info first, then the message count.
	 */
	public void updata(){
		
		initUI();
		
		httpGetMsgNum();
	}
	
	public void updateData() {
		initUI();
		httpGetMsgNum();

	}
	public void httpGetMsgNum(){
		// Only a logged-in user's count is requested; otherwise the badge is hidden here, since no
		// response will arrive to hide it.
		if (YingmeiApplication.getInstance().isLogin()) {
			MessageTotalRequest request = new MessageTotalRequest();
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
			HttpUtil.doPost(mActivity, request.getTextParams(mActivity), new HttpHandler(mActivity, httpHander, request));
		}else{
			msg_num.setVisibility(View.GONE);
		}
	}
	
}

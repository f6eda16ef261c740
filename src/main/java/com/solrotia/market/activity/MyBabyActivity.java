/*
 * Shows a baby profile form that loads from the server, can be unlocked for editing, and saves
 * back. onCreate builds the views in a locked state, then posts MyBabyRequest; handler fills the
 * form through initData. Tapping the top-right view unlocks the fields and shows the save button.
 * Save runs checkData, then sendService, and locks the form again; savehandler unlocks it if the
 * save fails. The birthday texts follow wheel pickers as they stop scrolling, and the city comes
 * back from AddressChoose through onActivityResult. The sex flags and address_id are shared by the
 * click handlers, checkData and saveDataToBean.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.city.AddressChoose;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.MyBabyData;
import com.solrotia.market.model.SaveBabyData;
import com.solrotia.market.request.MyBabyRequest;
import com.solrotia.market.request.SaveBabyRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.MyBabyResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.wheelview.OnWheelScrollListener;
import com.solrotia.market.wheelview.WheelMainBaby;
import com.solrotia.market.wheelview.WheelMainMum;
import com.solrotia.market.wheelview.WheelView;

/**
 * 我的宝宝
 * 
 */
@SuppressLint("HandlerLeak")
public class MyBabyActivity extends BaseActivity implements OnClickListener {
	/*** 选择城市返回标识 */
	public static final int GET_CITY_SUCCESS = 99;

	private View ll_baby_wheelmain;
	private WheelMainBaby wheelMainBaby;
	/**
	 * Wheels fetched by id after the WheelMainBaby is built, so that scroll listeners can be
	 * attached to them in setBabyBirthday.
	 */
	private WheelView wv_baby_year, wv_baby_month, wv_baby_day;
	private LinearLayout ll_mum_timePicker;

	private View ll_mum_wheelmain;
	private WheelMainMum wheelMainMum;
	private WheelView wv_mum_year, wv_mum_month, wv_mum_day;

	// 编辑框
	private EditText et_baby_name;
	private TextView tv_baby_birthday, tv_mum_birthday, tv_baby_city;
	private Button rb_baby_sex_n, rb_baby_sex_v, bt_activity_mybaby_save;
	private LinearLayout ll_baby_timePicker;

	/**
	 * Address id sent on save: taken from the loaded profile or from the city picker result;
	 * saveDataToBean falls back to data.getAddress() when it is empty.
	 */
	private String address_id;
	// 性别
	private boolean sex_n_flag = false;
	/**
	 * At most one of the two flags is true after any click handler or initData runs; both false
	 * means no sex chosen yet.
	 */
	private boolean sex_v_flag = false;

	/**
	 * Last profile loaded from the server; null until a load returns code 0.
	 */
	private MyBabyData data;
	/**
	 * Created on the first save and reused for later saves.
	 */
	private SaveBabyData saveData;

	/**
	 * Handles the profile load response and dismisses the progress dialog that HttpGetData opened.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// A failed request (-1) falls into the same branch as a reply, so a null msg.obj ends
			// in the generic error below.
			case -1:// 请求失败，与空回复一样提示
			case 1:
				MyBabyResponse result = (MyBabyResponse) msg.obj; // 接收msg传递过来的参数
				if (result != null && result.getData() != null) {
					if (result.getData().getCode() == 0) {// 获取宝宝信息成功
						data = result.getData().getData();
						// Exceptions while filling the form, such as length() on a null baby name,
						// are printed instead of escaping the handler.
						try {
							initData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						HttpHandler.throwError(MyBabyActivity.this,
								new CustomHttpException(
										4,
										result.getData().getMsg()));
						// Code -102 also logs out and opens LoginActivity under request 10001,
						// which onActivityResult uses to reload the profile.
						if (result.getData().getCode() == -102) {
							mApplication.loginOut();
							startActivityForResult(new Intent(
									MyBabyActivity.this, LoginActivity.class),
									10001);
						}
					}
				} else {
					// No response or no data part: error type 1, with the response's own message
					// when there is one.
					HttpHandler.throwError(MyBabyActivity.this,
							new CustomHttpException(1,
									result == null ? null : result.getMsg()));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Closes the progress dialog that sendService opened once the save request returns. A failed
	 * save shows its error and opens the form again, so it can be saved once more.
	 */
	private Handler savehandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case -1:
			case 1:
				BaseResponse result = (BaseResponse) msg.obj; // 接收msg传递过来的参数
				// On code 0 nothing more happens, so the form stays locked as onClick left it
				// after sending.
				if (result == null || result.getCode() != 0) {
					HttpHandler.throwError(MyBabyActivity.this,
							new CustomHttpException(4, result == null ? null : result.getMsg()));
					showSave();
					openOperation();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 初始化数据
	 */
	private void initData() {
		et_baby_name.setText(data.getBaby_name());
		// Puts the cursor after the last character of the name.
		et_baby_name.setSelection(data.getBaby_name().length());
		// Sex code 1 selects the n button and 2 the v button; any other code leaves both off, so
		// checkData will ask for a sex.
		rb_baby_sex_n.setSelected(1 == data.getBaby_sex() ? true : false);
		sex_n_flag = 1 == data.getBaby_sex() ? true : false;
		rb_baby_sex_v.setSelected(2 == data.getBaby_sex() ? true : false);
		sex_v_flag = 2 == data.getBaby_sex() ? true : false;
		tv_baby_birthday.setText(data.getBaby_birthday_at());
		tv_mum_birthday.setText(data.getMother_birthday_at());
		// Province, city and area are joined with no separator.
		tv_baby_city.setText(data.getProvince() + data.getCity()
				+ data.getArea());
		address_id = data.getAddress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybaby);
		initView();
		// initView must run first, because the load reply writes into the views it looks up.
		HttpGetData();
	}

	/**
	 * 初始化时间轮
	 */
	private void initWheelView() {
		// 宝宝
		ll_baby_timePicker = (LinearLayout) findViewById(R.id.ll_baby_timePicker);
		// Both picker panels start hidden and are shown only by a tap on the matching birthday
		// text.
		ll_baby_timePicker.setVisibility(View.GONE);
		ll_baby_wheelmain = findViewById(R.id.ll_baby_wheelmain);
		wheelMainBaby = new WheelMainBaby(ll_baby_wheelmain);
		wheelMainBaby.initDateTimePicker();
		wv_baby_year = (WheelView) findViewById(R.id.wv_baby_year);
		wv_baby_month = (WheelView) findViewById(R.id.wv_baby_month);
		wv_baby_day = (WheelView) findViewById(R.id.wv_baby_day);
		// 妈妈
		ll_mum_timePicker = (LinearLayout) findViewById(R.id.ll_mum_timePicker);
		ll_mum_timePicker.setVisibility(View.GONE);
		ll_mum_wheelmain = findViewById(R.id.ll_mum_wheelmain);
		wheelMainMum = new WheelMainMum(ll_mum_wheelmain);
		wheelMainMum.initDateTimePicker();
		wv_mum_year = (WheelView) findViewById(R.id.wv_mum_year);
		wv_mum_month = (WheelView) findViewById(R.id.wv_mum_month);
		wv_mum_day = (WheelView) findViewById(R.id.wv_mum_day);

	}

	/**
	 * 设置宝宝生日
	 */
	private void setBabyBirthday() {

		// When a scroll ends on any of the three wheels, the text is rewritten from
		// wheelMainBaby.getTime(), so it shows the date from all three wheels together.
		wv_baby_year.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_baby_birthday.setText(wheelMainBaby.getTime().toString());
			}
		});
		wv_baby_month.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_baby_birthday.setText(wheelMainBaby.getTime().toString());
			}
		});
		wv_baby_day.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_baby_birthday.setText(wheelMainBaby.getTime().toString());
			}
		});
	}

	/**
	 * 设置妈妈生日
	 */
	private void setMumBirthday() {

		// Same pattern as setBabyBirthday, for the mother's wheels and text.
		wv_mum_year.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_mum_birthday.setText(wheelMainMum.getTime().toString());
			}
		});
		wv_mum_month.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_mum_birthday.setText(wheelMainMum.getTime().toString());
			}
		});
		wv_mum_day.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				tv_mum_birthday.setText(wheelMainMum.getTime().toString());
			}
		});
	}

	private void HttpGetData() {

		// Shows the dialog only when the activity is not finishing and the dialog is not already
		// up.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		MyBabyRequest mybabyRequest = new MyBabyRequest();
		mybabyRequest.setUser_id(mApplication.getLoginUserId());
		mybabyRequest.setUser_token(mApplication.getUserToken());
		// The response is delivered to handler, not returned here.
		HttpUtil.doPost(MyBabyActivity.this, mybabyRequest.getTextParams(mContext),
				new HttpHandler<MyBabyResponse>(this, handler, mybabyRequest));

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		findViewById(R.id.ib_activity_mybabay_back).setOnClickListener(this);
		findViewById(R.id.tv_activity_mybabay_right).setOnClickListener(this);
		et_baby_name = (EditText) findViewById(R.id.et_baby_name);
		rb_baby_sex_n = (Button) findViewById(R.id.rb_baby_sex_n);
		rb_baby_sex_v = (Button) findViewById(R.id.rb_baby_sex_v);
		tv_baby_birthday = (TextView) findViewById(R.id.tv_baby_birthday);
		tv_mum_birthday = (TextView) findViewById(R.id.tv_mum_birthday);
		tv_baby_city = (TextView) findViewById(R.id.tv_baby_city);
		bt_activity_mybaby_save = (Button) findViewById(R.id.bt_activity_mybaby_save);
		bt_activity_mybaby_save.setOnClickListener(this);

		initWheelView();

		// The form starts read-only until the top-right view is tapped.
		closeOperation();
	}

	/**
	 * 关闭操作
	 */
	private void closeOperation() {
		// Hides the keyboard, disables every input, and hides the save button and both pickers.
		closeInputMethod();
		et_baby_name.setEnabled(false);
		rb_baby_sex_n.setEnabled(false);
		rb_baby_sex_v.setEnabled(false);
		tv_baby_birthday.setEnabled(false);
		tv_mum_birthday.setEnabled(false);
		tv_baby_city.setEnabled(false);
		bt_activity_mybaby_save.setVisibility(View.GONE);
		ll_baby_timePicker.setVisibility(android.view.View.GONE);
		ll_mum_timePicker.setVisibility(android.view.View.GONE);
	}

	/**
	 * 关闭软键盘
	 */
	protected void closeInputMethod() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 打开操作
	 */
	private void openOperation() {
		et_baby_name.setEnabled(true);
		rb_baby_sex_n.setEnabled(true);
		rb_baby_sex_v.setEnabled(true);
		tv_baby_birthday.setEnabled(true);
		tv_mum_birthday.setEnabled(true);
		tv_baby_city.setEnabled(true);
		et_baby_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rb_baby_sex_n.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: n off and v on, then a tap on n swaps both, giving n on and v off; the
				// second check is then skipped. With neither on, the second check turns n on. With
				// n already on, the tap changes nothing.
				if (!sex_n_flag && sex_v_flag) {
					rb_baby_sex_n.setSelected(!sex_n_flag);
					rb_baby_sex_v.setSelected(sex_n_flag);
					sex_n_flag = !sex_n_flag;
					sex_v_flag = !sex_v_flag;
				}
				if (!sex_n_flag && !sex_v_flag) {
					rb_baby_sex_v.setSelected(false);
					rb_baby_sex_n.setSelected(true);
					sex_n_flag = true;
					sex_v_flag = false;
				}
			}
		});
		rb_baby_sex_v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the n handler: it swaps from n to v, or selects v when neither is on;
				// tapping v when it is already on does nothing.
				if (!sex_v_flag && sex_n_flag) {
					rb_baby_sex_v.setSelected(!sex_v_flag);
					rb_baby_sex_n.setSelected(sex_v_flag);
					sex_n_flag = !sex_n_flag;
					sex_v_flag = !sex_v_flag;
				}
				if (!sex_n_flag && !sex_v_flag) {
					rb_baby_sex_v.setSelected(true);
					rb_baby_sex_n.setSelected(false);
					sex_n_flag = false;
					sex_v_flag = true;
				}
			}
		});

		tv_baby_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening one picker hides the other, so at most one is visible.
				ll_baby_timePicker.setVisibility(View.VISIBLE);
				ll_mum_timePicker.setVisibility(View.GONE);
				setBabyBirthday();
			}
		});

		tv_mum_birthday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_mum_timePicker.setVisibility(View.VISIBLE);
				ll_baby_timePicker.setVisibility(View.GONE);
				setMumBirthday();
			}
		});

		tv_baby_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen city comes back in onActivityResult under GET_CITY_SUCCESS.
				startActivityForResult(new Intent(MyBabyActivity.this, AddressChoose.class),
						GET_CITY_SUCCESS);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showSave() {
		ll_baby_timePicker.setVisibility(View.GONE);
		ll_mum_timePicker.setVisibility(View.GONE);
		bt_activity_mybaby_save.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Sets the exit animation for this finish; the back button in onClick does the same.
		overridePendingTransition(R.anim.push_up_show, R.anim.push_up_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_activity_mybabay_back:
			finish();
			overridePendingTransition(R.anim.push_up_show, R.anim.push_up_out);
			break;
		case R.id.tv_activity_mybabay_right:
			showSave();
			openOperation();
			break;
		case R.id.bt_activity_mybaby_save:
			// The form is locked right after sending; savehandler unlocks it again only when the
			// save fails.
			if (checkData()) {
				sendService();
				closeOperation();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测数据
	 * 
	 * @return
	 */
	private boolean checkData() {
		// Checks run in this order: the first empty field shows its toast and the method returns
		// false, and true is returned only when every check passes.
		if (TextUtils.isEmpty(et_baby_name.getText())) {
			ToastUtil.shortToast(this, "请输入宝宝小名");
		} else if (!sex_n_flag && !sex_v_flag) {
			ToastUtil.shortToast(this, "请选择宝宝性别");
		} else if (TextUtils.isEmpty(tv_baby_birthday.getText())) {
			ToastUtil.shortToast(this, "请选择宝宝生日");
		} else if (TextUtils.isEmpty(tv_mum_birthday.getText())) {
			ToastUtil.shortToast(this, "请选择妈妈生日");
		} else if (TextUtils.isEmpty(tv_baby_city.getText())) {
			ToastUtil.shortToast(this, "请选择所在城市");
		} else {
			return true;
		}
		return false;
	}

	private void sendService() {
		// Must come first, because the request fields below are read from saveData.
		saveDataToBean();
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
		SaveBabyRequest savebabyRequest = new SaveBabyRequest();
		savebabyRequest.setUser_id(mApplication.getLoginUserId());
		savebabyRequest.setUser_token(mApplication.getUserToken());
		savebabyRequest.setBaby_name(saveData.getBaby_name());
		savebabyRequest.setBaby_birthday_at(saveData.getBaby_birthday_at());
		savebabyRequest.setMother_birthday_at(saveData.getMother_birthday_at());
		savebabyRequest.setBaby_sex(saveData.getBaby_sex());
		savebabyRequest.setAddress(saveData.getAddress());
		HttpUtil.doPost(MyBabyActivity.this, savebabyRequest.getTextParams(mContext),
				new HttpHandler<BaseResponse>(this, savehandler, savebabyRequest));
	}

	/**
	 * 保存数据到bean
	 */
	private void saveDataToBean() {
		if (saveData == null) {
			saveData = new SaveBabyData();
		}
		saveData.setBaby_name(et_baby_name.getText().toString());
		saveData.setBaby_birthday_at(tv_baby_birthday.getText().toString());
		saveData.setMother_birthday_at(tv_mum_birthday.getText().toString());
		// Sent as "1" when n is selected and "2" otherwise; checkData has already made sure one of
		// them is selected.
		saveData.setBaby_sex(sex_n_flag ? "1" : "2");
		// Prefers the id from the city picker, otherwise the loaded profile's address, turned into
		// a String by the + "".
		saveData.setAddress(!TextUtils.isEmpty(address_id) ? address_id + "" : data
				.getAddress() + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result marked AddressChoose.RESULT_CHOOSE counts: the "address" extra is shown
		// and "address_id" is kept for saving.
		if (GET_CITY_SUCCESS == requestCode && AddressChoose.RESULT_CHOOSE == resultCode) {
			String address = data.getStringExtra("address");
			address_id = data.getStringExtra("address_id");
			tv_baby_city.setText(address);
			showSave();
		}
		// 重新登录后再次获取宝宝信息
		if (10001 == requestCode && RESULT_OK == resultCode) {
			HttpGetData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Adapter for a flash-sale list. The constructor flattens the per-time-slot product lists into
 * `products`, in time_list order. getView then binds, in order, the begin-time header, the image
 * and title, the struck-through old price, and a status button driven by a CountDownTimer. The
 * setList* helpers read the shared `holder` field that getView sets just before calling them. A
 * Timer's onFinish points `holder` back at its own row, moves the product from status 3 to 1 or
 * from 1 to 2, and rebinds the button.
 */
package com.solrotia.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.SecKillProductBean;
import com.solrotia.market.response.data.SeckillResponseData;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeckillAdapter extends BaseAdapter {
	private static final String TAG = "SeckillAdapter";
	/**
	 * Indexed by clock hour 1–12 minus one in setListHead.
	 */
	public static final int[] IMAGE_ID_BY_BTIME = new int[]{
		R.drawable.btime1,
		R.drawable.btime2,
		R.drawable.btime3,
		R.drawable.btime4,
		R.drawable.btime5,
		R.drawable.btime6,
		R.drawable.btime7,
		R.drawable.btime8,
		R.drawable.btime9,
		R.drawable.btime10,
		R.drawable.btime11,
		R.drawable.btime12,
	};
	private Context mContext;
	private LayoutInflater mInflater;

	private int productCount;
	/**
	 * Product lists keyed by the decimal string of each time_list value.
	 */
	private HashMap<String, ArrayList<SecKillProductBean>> hashMap;
	private List<Integer> time_list;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	/**
	 * Row currently being bound; every setList* helper and each new Timer read it.
	 */
	private ViewHolder holder;
	private ToastUtil toast;
	private SeckillResponseData data;
	private ArrayList<SecKillProductBean> products;
	// 列表创建的时刻，用来把服务器时间推到现在
	private long createTime = SystemClock.elapsedRealtime();

	public SeckillAdapter(Context context,SeckillResponseData data){
		mContext = context;
		this.hashMap = data.getProduct_list();
		// getCount reports this server value, and getView indexes `products` by position, so it
		// must not exceed products.size().
		this.productCount = data.getList_count();
		this.time_list = data.getTime_list();
		this.data = data;
		if(products == null){
			products = new ArrayList<SecKillProductBean>();
		}else{
			products.clear();
		}
		for (Integer integer : time_list) {
			int timeInt = integer;
			// A time value with no entry gives null here, and the inner loop then throws
			// NullPointerException.
			ArrayList<SecKillProductBean> arrayList = hashMap.get(timeInt + "");
			for (SecKillProductBean secKillProductBean : arrayList) {
				products.add(secKillProductBean);
			}
		}
		Log.e(TAG,"products.size=" + products.size());
		toast = new ToastUtil(mContext);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return productCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		final	SecKillProductBean secKillProductBean = products.get(position);
		// Each bind stamps the response's server time on the bean; setListRight counts from it.
		secKillProductBean.setServer_time(data.getServer_time());

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.seckil_body, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}




		// These helpers rely on `holder` having been set just above.
		setListHead(secKillProductBean);

		setListBody(secKillProductBean);

		setListLeft(secKillProductBean);

		setListRight(secKillProductBean);

		return convertView;
	}

	private void setListRight(final SecKillProductBean secKillProductBean) {
		String  str = "";
		int color = 0;
		int bg = 0;
		// The server time must be an integer string, or this throws NumberFormatException. The
		// seconds since the list was made are added, so the countdown runs to the real begin/end.
		int serverTimer = Integer.parseInt(secKillProductBean.getServer_time()) + (int) ((SystemClock.elapsedRealtime() - createTime) / 1000);

		int millisInFuture = 0;
		switch(secKillProductBean.getStatus()){
		case 1:
			str="\u7acb\u5373\u62a2\u8d2d";
			color=R.color.seckill_list_right_bg_yellow;
			bg=R.drawable.seckill_right_bg_red;
			// Seconds left until the end: end_at 1000, server time 900 and 30 s since creation
			// give 1000 - 930 = 70 s.
			millisInFuture = (secKillProductBean.getEnd_at() - serverTimer);
			break;
		case 2:str="\u5df2\u7ed3\u675f";
		color=R.color.black_half;
		bg=R.drawable.seckill_right_bg_gray;
		break;
		case 3:str="\u5373\u5c06\u5f00\u59cb";
		color=R.color.seckill_list_right_bg_yellow;
		bg=R.drawable.seckill_right_bg_green;
		// For an upcoming sale the countdown runs to begin_at instead.
		millisInFuture = (secKillProductBean.getBegin_at() - serverTimer);
		break;
		case 4:str="\u5df2\u552e\u5b8c";
		color=R.color.black_half;
		bg=R.drawable.seckill_right_bg_gray;
		break;
		default: 

		}

		// For statuses 2 and 4, millisInFuture stays 0, so the timer ends at once and onFinish
		// ignores those statuses.
		// 行被复用时先停掉这一行上次的倒计时
		if (holder.timer != null) {
			holder.timer.cancel();
		}
		// The value is in seconds, hence the *1000; the int product overflows past about 2,147,483
		// s. A zero or negative span makes the timer finish almost at once. The Timer captures the
		// current holder when it is built.
		holder.timer = new Timer(millisInFuture * 1000, 1000).setSecKillProductBean(secKillProductBean);
		holder.timer.start();
		holder.iv_pic_status_right.setText(str);

		holder.iv_pic_status_right.setBackgroundResource(bg);
		holder.iv_pic_status_right.setTextColor(mContext.getResources().getColor(color));
		holder.iv_pic_status_right.getPaint().setFakeBoldText(true);

		holder.iv_pic_status_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkProductStatusAndTurnActivity(secKillProductBean);


			}
		});

	}
	private void gotoSeckillProductDetailActivity(SecKillProductBean secKillProductBean) {
		// Passes the product id, a fixed branch type and the whole bean as Gson JSON.
		Intent intent = new Intent(mContext, BranchActivity.class);
		intent.putExtra("productId", secKillProductBean.getProduct_id());
		intent.putExtra("branchType", 104);
		intent.putExtra("gsonData", new Gson().toJson(secKillProductBean));
		mContext.startActivity(intent);
	}

	private void setListLeft(SecKillProductBean secKillProductBean) {
		holder.tv_old_price.setText(secKillProductBean.getProduct_price() + "");
		holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

	}

	private void setListBody(final SecKillProductBean secKillProductBean) {
		ImageLoader.getInstance().displayImage(secKillProductBean.getProduct_image(),
				holder.iv_seckill_pic, displayListener);
		holder.iv_seckill_pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkProductStatusAndTurnActivity(secKillProductBean);
			}


		});
		holder.tv_seckill_title.setText(secKillProductBean.getProduct_name());


	}

	private void checkProductStatusAndTurnActivity(final SecKillProductBean secKillProductBean)
	{
		// Statuses 2–4 only show a toast; the detail screen opens for every status.
		switch(secKillProductBean.getStatus()){


		case  2:toast.shortToast("\u8be5\u6d3b\u52a8\u5df2\u7ecf\u7ed3\u675f");break;
		case  3:toast.shortToast("\u8be5\u6d3b\u52a8\u8fd8\u672a\u5f00\u59cb");break;
		case  4: toast.shortToast("\u8be5\u5546\u54c1\u5df2\u552e\u5b8c");break;
		}

		gotoSeckillProductDetailActivity(secKillProductBean);
	}

	public void cleanAnimImageList() {
		// Delegates to the shared display listener.
		displayListener.cleanAnimImageList();
	}



	private void setListHead(SecKillProductBean secKillProductBean) {
		// Example: an hour of 15 maps to 3 and icon index 2; an hour of 0 maps to 12 and index 11;
		// hours 1–12 are used as they are.
		int beginTime = secKillProductBean.getBegin_at();

		String timeStr = StringUtil.getTimeStringWithMin(beginTime);
		int hours = StringUtil.getHour(timeStr);
		String minutes = StringUtil.getMinStr(timeStr);

		holder.tv_btime_hour.setText(hours + "");
		holder.tv_btime_minute.setText(minutes);
		if (hours > 12) {
			hours = hours - 12;
		} else if (hours == 0) {
			// 零点对应12点的图标
			hours = 12;
		}

		holder.iv_btime_icon.setBackgroundResource(IMAGE_ID_BY_BTIME[hours - 1]);

	}
	private class Timer extends CountDownTimer {

		private SecKillProductBean secKillProductBean;
		// 创建时的那一行，倒计时结束时更新它
		private ViewHolder timerHolder = holder;

		public Timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/*倒计时执行的方法*/
		@Override
		public void onTick(long millisUntilFinished) {
		}

		/*倒计时结束时调用的方法*/
		@Override
		public void onFinish() {
			// Restores the shared holder so setListRight redraws this timer's row and starts the
			// next countdown there. A product moved to status 2 gets a zero-length timer whose
			// finish does nothing.
			holder = timerHolder;

			switch(secKillProductBean.getStatus()){
			case 1: secKillProductBean.setStatus(2);
			setListRight(secKillProductBean); 
			break;
			case 3: secKillProductBean.setStatus(1); 
			setListRight(secKillProductBean); 
			break;
			}

		}

		public Timer setSecKillProductBean(SecKillProductBean secKillProductBean){
			this.secKillProductBean = secKillProductBean;
			return this;
		}
	}

	/**
	 * Looks up each row's views once. `timer` keeps the row's active countdown so it can be
	 * cancelled when the row is rebound.
	 */
	class ViewHolder {
		ImageView	 iv_seckill_pic;
		TextView	 iv_pic_status_right;
		ImageView	 iv_money_icon;
		TextView	 iv_old_icon;
		ImageView	 iv_btime_icon ;
		TextView	 tv_seckill_title;
		TextView	 tv_new_price ;
		TextView	 tv_old_price ;
		TextView	 tv_btime_hour;
		TextView	 tv_btime_minute ;
		Timer timer;

		public ViewHolder(View convertView) {

			iv_seckill_pic = (ImageView) convertView.findViewById(R.id.iv_seckill_pic);
			iv_pic_status_right = (TextView) convertView.findViewById(R.id.iv_pic_status_right);
			iv_money_icon = (ImageView)convertView.findViewById(R.id.iv_money_icon);
			iv_old_icon = (TextView)convertView.findViewById(R.id.iv_old_icon);
			iv_btime_icon = (ImageView)convertView.findViewById(R.id.iv_btime_icon);
			tv_seckill_title = (TextView)convertView.findViewById(R.id.tv_seckill_title);
			tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			tv_old_price = (TextView)convertView.findViewById(R.id.tv_old_price);
			tv_btime_hour = (TextView)convertView.findViewById(R.id.tv_btime_hour);
			tv_btime_minute = (TextView)convertView.findViewById(R.id.tv_btime_minute);


		}
	}
}

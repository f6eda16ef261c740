/*
 * Counts down a number of seconds and shows it as hours, minutes and seconds in three TextViews
 * inflated from second_kill_layout. setEndTime must be called before startClick, because the
 * background ticker thread takes one second off endTime each second. While the value stays
 * non-negative, the ticker posts it to mHandler, which formats it and updates the views on the
 * handler's thread. stopClick, or a second startClick, interrupts the running ticker, and the
 * isQuick flag tells that interrupt apart from others.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 秒杀 时间控件
 */
public class SecondKillView extends LinearLayout {

	public static final int MESSAGE_UPDATE_TIME = 100;
	private boolean mTickerStopped = false;
	private TextView tv_hour;
	private TextView tv_minute;
	private TextView tv_second;
	private Thread mTicker;
	private Context mContext;
	/**
	 * Remaining seconds. The ticker thread writes it, and setEndTime and getEndTime read or
	 * replace it directly.
	 */
	private long endTime;
	/**
	 * Set just before a deliberate interrupt so the ticker's catch block ends the loop, then
	 * cleared there.
	 */
	private boolean isQuick = false;

	public SecondKillView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public SecondKillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public SecondKillView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		View.inflate(mContext, R.layout.second_kill_layout, this);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);
	}

	public void startClick() {
		mTickerStopped = false;
		// Any running ticker is interrupted and dropped before a new one starts, so only one
		// counts down endTime.
		if (mTicker != null) {
			isQuick = true;
			mTicker.interrupt();
			mTicker = null;
		}
		mTicker = new Thread() {
			public void run() {
				while (!mTickerStopped) {
					try {
						sleep(1000);
						 endTime = endTime - 1;
						 // A value of 0 is still posted, so the display reaches 00:00:00. The next
						 // tick drives it to -1 and ends the loop.
						 if (endTime >= 0) {
							 Message message = new Message();
								message.what = MESSAGE_UPDATE_TIME;
								message.obj = endTime;
								mHandler.sendMessage(message);
						 } else {
							 mTickerStopped = true;
							 mTicker = null;
						 }
					} catch (InterruptedException e) {
						// Only an interrupt from stopClick or a later startClick ends the loop. Any
						// other interrupt just continues the countdown.
						if (isQuick) {
							isQuick = false;
							break;
						}
					}
				}
			}
		};
		// The thread gets the highest Java priority.
		mTicker.setPriority(Thread.MAX_PRIORITY);
		mTicker.start();
	}
	
	public void stopClick() {
		mTickerStopped = true;
		if (mTicker != null) {
			isQuick = true;
			mTicker.interrupt();
			mTicker = null;
		}
	}

	/**
	 * A Handler made with no Looper argument uses the Looper of the thread creating the view.
	 * TextView updates happen there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_UPDATE_TIME:
				long l = (Long) (msg.obj);
				String hour = "00";
				String minute = "00";
				String second = "00";
				if (l > 0) {
					// Hours wrap at 24. For example, 3725 seconds shows 01:02:05, and 90000
					// seconds shows 01:00:00.
					long s = l % 86400;
					s=(s/3600);
					hour = timeStrFormat(String.valueOf(s));
					String fen = show_fen(l);
					minute = timeStrFormat(fen);
					String miao = show_miao(l);
					second = timeStrFormat(miao);
				}
				tv_hour.setText(hour);
				tv_minute.setText(minute);
				tv_second.setText(second);
				break;
			default:
				break;
			}
		}
	};

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	/**
	 * 每天记时器 24 小时的单位换算
	 * <ul>
	 * <li>1天=24小时</li>
	 * <li>1小时=60分钟</li>
	 * <li>1分钟=60秒</li>
	 * </ul>
	 */
	private String show_shi(long l) {
		// For example, 7322 seconds gives 2 and then "02".
		l = l % 86400 /3600;
		String s = timeStrFormat(String.valueOf(l));

		return s;
	}

	private String show_fen(long l) {
		l = l % 86400 % 3600 / 60;
		String s = String.valueOf(l);
		s = timeStrFormat(s);
		return s;
	}

	private String show_miao(long l) {
		l = l % 86400 % 3600 % 60;
		String s = String.valueOf(l);
		s = timeStrFormat(s);
		return s;
	}

	/**
	 * Pads a single digit with a leading zero, so "5" becomes "05". Longer strings are returned
	 * unchanged.
	 */
	private String timeStrFormat(String str) {
		switch (str.length()) {
		case 1:
			str = "0" + str;
			break;
		default:
			break;
		}
		return str;
	}
}

/*
 * Drives three WheelView instances as a date picker. The constructor fixes the year range,
 * initDateTimePicker sets ranges and today's date, and a shared listener recomputes the day range
 * whenever year or month changes.
 */
package com.solrotia.market.wheelview;

import android.view.View;

import com.solrotia.market.R;
import com.solrotia.market.widget.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 宝宝生日的年、月、日三个滚轮，默认今天；年月变化时日的范围跟着变
 */
public class WheelMainBaby {
	private WheelView wv_year, wv_month, wv_day;
	private int startYear, endYear;

	public WheelMainBaby(View view) {
		// Years span from 15 before to 1 after the current year.
		this(view, R.id.wv_baby_year, R.id.wv_baby_month, R.id.wv_baby_day, -15, 1);
	}

	/** 年份范围为今年加上 fromYears 到 toYears */
	protected WheelMainBaby(View view, int yearId, int monthId, int dayId, int fromYears, int toYears) {
		wv_year = (WheelView) view.findViewById(yearId);
		wv_month = (WheelView) view.findViewById(monthId);
		wv_day = (WheelView) view.findViewById(dayId);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		startYear = year + fromYears;
		endYear = year + toYears;
	}

	public void initDateTimePicker() {
		Calendar today = Calendar.getInstance();
		wv_year.setLabel("年");
		wv_year.setRange(startYear, endYear);
		// Ranges come before items because setCurrentItem clamps to the current range.
		wv_year.setCurrentItem(today.get(Calendar.YEAR) - startYear);
		wv_month.setLabel("月");
		wv_month.setRange(1, 12);
		// Calendar.MONTH is 0-based, which matches the item index of a 1..12 wheel.
		wv_month.setCurrentItem(today.get(Calendar.MONTH));
		wv_day.setLabel("日");
		updateDays();
		wv_day.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	/** 按所选年月设置当月天数 */
	private void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(wv_year.getCurrentValue(), wv_month.getCurrentValue() - 1, 1);
		// If the selected day exceeds the new maximum, setRange moves it to the last day, so 31
		// becomes 30 for April.
		wv_day.setRange(1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** 所选日期，如 2015-06-01 */
	public String getTime() {
		return String.format(Locale.CHINA, "%d-%02d-%02d", wv_year.getCurrentValue(), wv_month.getCurrentValue(),
				wv_day.getCurrentValue());
	}
}

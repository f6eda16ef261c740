package com.solrotia.market.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import java.util.TimerTask;

/********************************
 * 定时让 ListView 平滑滚动的任务，使用方法如下：
 * 
 * <pre>
 * private void start() {
 * 	timer = new Timer();
 * 	TimeTaskScroll task = new TimeTaskScroll(lv);
 * 	timer.schedule(task, 10, 30);
 * }
 * </pre>
 *******************************/
public class TimeTaskScroll extends TimerTask {

	private ListView listView;

	public TimeTaskScroll(ListView listView) {
		super();
		this.listView = listView;
	}

	/**
	 * Timer calls run on its own thread. The handler moves each scroll onto the thread that built
	 * this task, which needs a Looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Moves 1 px per tick, about 33 px/s at a 30 ms period.
			listView.smoothScrollBy(1, 0);
		};
	};

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		handler.sendMessage(msg);
	}
}

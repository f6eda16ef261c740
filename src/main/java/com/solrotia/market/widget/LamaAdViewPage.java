/*
 * A header widget that shows an auto-rotating advert carousel with indicator dots above a row of
 * category tabs. Callers pass adverts to setViewData, call setActivity before any tap, and call
 * startCarousel and onFree to start and stop rotation. A Timer thread bumps pageIndex every four
 * seconds and posts to mHandler, which moves the ViewPager on the UI thread through
 * setCurrentIndex. Every page selection restarts that timer and refreshes the dots. The adapter
 * reports 100 times the advert count so that paging looks endless, and maps each position back
 * onto the shared imageList.
 */
package com.solrotia.market.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.AdActivity;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.CouponActivity;
import com.solrotia.market.activity.IntegraActivity;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.model.MenuBean;
import com.umeng.socialize.utils.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LamaAdViewPage extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private TextView tv_main_header_title1,tv_main_header_title2,tv_main_header_title3,tv_main_header_title4;// 头部分类
	private LinearLayout ll_huodong_item;// 头部活动项
	SawtoothView sawtooh;

	private ViewPager viewPager;
	private LinearLayout pointGroup;

	private MyPagerAdapter adapter;
	private ArrayList<ImageView> imageList = new ArrayList<>();
	private int width;
	TimerTask mTask;
	Timer mTimer;
	

	/**
	 * Used as the source for every Intent started here; it must be set through setActivity before
	 * an advert or tab is tapped.
	 */
	BaseActivity activity;
	List<ActivityBean> listAdvert = new ArrayList<ActivityBean>();
	/**
	 * Written by both the timer thread and the page listener; it holds the adapter position, not
	 * the advert index.
	 */
	int pageIndex = 1;//viewpager的下标
	boolean isTaskRun;//是否正在轮播
	
	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that builds this view; that lets the timer thread move the pager only through this
	 * handler.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			setCurrentIndex();
		}
	};

	public LamaAdViewPage(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LamaAdViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LamaAdViewPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		View layoutHeader = View.inflate(getContext(), R.layout.activity_ad_top, this);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// This height is replaced a few lines later by setViewPageHeight.
		findViewById(R.id.view_pager).getLayoutParams().height = (int) (wm
				.getDefaultDisplay().getWidth() * 0.31f);
		// Screen width in pixels, kept so that setViewPageHeight can derive the pager height.
		width = wm.getDefaultDisplay().getWidth();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		setViewPageHeight();
		pointGroup = (LinearLayout) findViewById(R.id.point_group);
		tv_main_header_title1 = (TextView) layoutHeader.findViewById(R.id.tv_main_header_title1);
		tv_main_header_title2 = (TextView) layoutHeader.findViewById(R.id.tv_main_header_title2);
		sawtooh = (SawtoothView) layoutHeader.findViewById(R.id.sawtooh);
		tv_main_header_title3 = (TextView) layoutHeader.findViewById(R.id.tv_main_header_title3);
		ll_huodong_item = (LinearLayout) layoutHeader.findViewById(R.id.ll_huodong_item);
		tv_main_header_title4 = (TextView) layoutHeader.findViewById(R.id.tv_main_header_title4);
		tv_main_header_title1.setOnClickListener(this);
		tv_main_header_title2.setOnClickListener(this);
		tv_main_header_title3.setOnClickListener(this);
		tv_main_header_title4.setOnClickListener(this);

	}

	/**
	 * 隐藏广告
	 */
	public void hideAdView() {
		viewPager.setVisibility(View.GONE);
	}

	/**
	 * 显示锯齿视图
	 * */
	public void setSawtooh() {
		sawtooh.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏头部活动图片
	 */
	public void hideHDItem() {
		ll_huodong_item.setVisibility(View.GONE);
	}

	/**
	 * 控制ViewPager滚动速度
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 保存用于启动页面的activity
	 * 
	 * @param activity
	 *            当前activity
	 */
	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}
	
	public void setViewPageHeight(){
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();  
		// Keeps a 720:290 aspect ratio; for example, a 1080 px wide screen gives 1080 × 290 / 720
		// = 435 px.
		params.height = width * 290 / 720;  
		viewPager.setLayoutParams(params); 
	}

	/**
	 * 配置图片、点
	 */
	private void initAdapter() {
		
		// Drawables are released before the old dots are removed, so repeated setViewData calls do
		// not pile up dots.
		if (pointGroup != null && pointGroup.getChildCount() > 0) {
			for (int i = 0; i < pointGroup.getChildCount(); i++) {
				((ImageView) pointGroup.getChildAt(i)).setImageDrawable(null);
			}
		
			pointGroup.removeAllViews();
		
		}
	
		// With exactly two adverts, each of the two loop passes adds both images, so imageList
		// ends with four views (ads 0, 1, 0, 1) but only two dots.
		if (listAdvert.size() == 2) {	
			// 配置图片
			for (int i = 0; i < listAdvert.size(); i++) {
				ImageView imageView = new ImageView(getContext());
				initView(imageView, 0);
				ImageLoader.getInstance().displayImage(listAdvert.get(0).getPic(),imageView,new AnimateFirstDisplayListener());
				imageList.add(imageView);
				ImageView imageView1 = new ImageView(getContext());
				initView(imageView1, 1);
				ImageLoader.getInstance().displayImage(listAdvert.get(1).getPic(),imageView1,new AnimateFirstDisplayListener());
				imageList.add(imageView1);
				// 配置点
				ImageView point = new ImageView(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param.leftMargin = 15;
				param.rightMargin = 15;
				point.setLayoutParams(param);
				if (i == 0) {
					point.setBackgroundResource(R.drawable.img_point_focused);
				} else {
					point.setBackgroundResource(R.drawable.img_point_nomal);
				}
				pointGroup.addView(point);
			}
		}else{
			for (int i = 0; i < listAdvert.size(); i++) {	
			   ImageView imageView = new ImageView(getContext());
				initView(imageView, i);
			
				ImageLoader.getInstance().displayImage(listAdvert.get(i).getPic(),imageView,new AnimateFirstDisplayListener());
				imageList.add(imageView);
			
				// 配置点
				ImageView point = new ImageView(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param.leftMargin = 15;
				param.rightMargin = 15;
				point.setLayoutParams(param);
				if (i == 0) {
					point.setBackgroundResource(R.drawable.img_point_focused);
				} else {
					point.setBackgroundResource(R.drawable.img_point_nomal);
				}
				pointGroup.addView(point);
			}
		}
		// A new adapter is built on every data change; the listener is attached before setAdapter.
		adapter = new MyPagerAdapter();
		setViewPagerListen();
		viewPager.setAdapter(adapter);
		// Starts in the middle of the virtual range so the user can swipe either way; for example,
		// three adverts give 300 pages and a start at 150. An empty list gives 0.
		int itemid = (listAdvert.size() * 100) / 2;
		if(listAdvert.size()==1){
			viewPager.setCurrentItem(0);
		}else{
			viewPager.setCurrentItem(itemid);
		}
	}

	List<ActivityBean> listAdvert2 = new ArrayList<ActivityBean>();

	/**
	 * The index is fixed per view at creation and looks up listAdvert2, which setViewData fills
	 * with the same adverts as listAdvert.
	 */
	private void initView(ImageView view,final int index) {
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("print", "当前index= " +index + "\n Aname= "+listAdvert2.get(index).getAname()
						+"\n type= "+listAdvert2.get(index).getType()
								+"\n title= "+ listAdvert2.get(index).getTitle() );
				Intent intent = new Intent(activity, AdActivity.class);
				// The chosen advert is passed to AdActivity as a JSON string under the "data"
				// extra.
				intent.putExtra("data", new Gson().toJson(listAdvert2.get(index)));
				activity.startActivity(intent);
		}
		});
	}

	/**
	 * 图片（view）适配器
	 * 
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 为实现无限轮播将数量设为广告数的100倍，只有一张广告时不循环
			return listAdvert.size() == 1 ? listAdvert.size() : listAdvert
					.size() * 100;

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// container 为viewpager 然后将子view 添加到viewpager中 最后返回子view
			position = position % imageList.size();
			if (position < 0) {
				position = position + imageList.size();
			}
			ImageView view = imageList.get(position);
			ViewParent vp = view.getParent();

			// The same ImageView serves many virtual positions and a View can have only one
			// parent, so it is detached from wherever it sits before being added again.
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}

			container.addView(view);

			return view;

		}

		// 视图在instantiateItem中复用，这里不移除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}
	}

	// viewpager添加数据监听事件
	private void setViewPagerListen() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				// Manual swipes also update pageIndex, so the next automatic step continues from
				// the page the user chose.
				pageIndex = index;
				// Restarting here resets the four-second delay after every page change, including
				// the ones the timer causes.
				startTask();
				// Converts the virtual position to an advert index; for example, position 150 with
				// three adverts gives dot 0.
				if (index > listAdvert.size() - 1) {
					index %= listAdvert.size();
				}
				// All dots are reset before one is highlighted, so exactly one stays focused.
				for (int i = 0; i < pointGroup.getChildCount(); i++) {
					pointGroup.getChildAt(i).setBackgroundResource(
							R.drawable.img_point_nomal);
				}

		
				if (listAdvert.size() == 2) {

					if (index == 2) {
						index = 0;
					}

					if (index == 3) {
						index = 1;
					}
					pointGroup.getChildAt(index).setBackgroundResource(
							R.drawable.img_point_focused);
				} else {
					pointGroup.getChildAt(index).setBackgroundResource(
							R.drawable.img_point_focused);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 开启轮播
	 * 
	 */
	private void startTask() {
		// With one advert (or none) there is nothing to rotate, so no timer is created.
		if (listAdvert.size() > 1) {
			// A cancelled Timer or TimerTask cannot be scheduled again, so both are discarded and
			// rebuilt below.
			stopTask();
			isTaskRun = true;
			if (mTimer == null)
				mTimer = new Timer();
			if (mTask == null) {
				mTask = new TimerTask() {

					@Override
					public void run() {
						// Runs on the timer thread; only the handler message touches the pager.
						pageIndex++;
						mHandler.sendEmptyMessage(0);
					}
				};
			}

			mTimer.schedule(mTask, 4 * 1000, 4 * 1000);
		}

	}

	/**
	 * 切换viewpager当前广告
	 */
	public void setCurrentIndex() {
		// Jumps back to the middle before the pager reaches either end of the virtual range; for
		// example, with three adverts, page 299 resets to 150.
		if (pageIndex == 0 || pageIndex >= listAdvert.size() * 100 - 1) {
			// 设置广告下标为可循环的中间页
			pageIndex = (listAdvert.size() * 100) / 2;
		}
		// Moves without animation; the resulting onPageSelected call restarts the timer.
		viewPager.setCurrentItem(pageIndex, false);
	}

	/**
	 * 停止轮播任务
	 * 
	 */
	private void stopTask() {
		isTaskRun = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	/**
	 * 页面关闭时清除待处理的轮播消息
	 */
	public void onFree() {
		// The timer is stopped first so no new message can be queued after the pending ones are
		// removed.
		stopTask();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 开启轮播任务
	 * */
	public void startCarousel() {
		startTask();
	}

	/**
	 * 设置广告数据
	 * */
	public void setViewData(List<ActivityBean> listAdverts) {
		// Rotation is stopped before the lists change, so a timer tick cannot read the old data;
		// it restarts only through startCarousel or a page selection.
		stopTask();
		listAdvert2.clear();
		listAdvert.clear();
		if (imageList != null &&  imageList.size() > 0) {
			for (ImageView view : imageList) {
				view.setImageDrawable(null);
			}
			
			imageList.clear();
		}

		// A null or empty list leaves the pager without pages and does not change visibility.
		if (listAdverts != null && listAdverts.size() > 0) {
			listAdvert2.addAll(listAdverts);
			listAdvert.addAll(listAdverts);
			setVisibility(View.VISIBLE);
		}
		initAdapter();

	}



	@Override
	public void onClick(View v) {
		// Only the second and fourth tabs open a page; taps on the first and third tabs reach the
		// default case and do nothing.
		switch (v.getId()) {
		case R.id.tv_main_header_title2:
			openIntegraActivity();
			break;
		case R.id.tv_main_header_title4:
			openCouponActivity();
			break;

		default:
			break;
		}
	}

	private void openIntegraActivity() {
		
		//IntegraActivity积分兑换
		
		Intent startCouponActvity = new Intent(activity, IntegraActivity.class);
		activity.startActivity(startCouponActvity);
	}
	private void openCouponActivity() {
		//CouponActivity 优惠券
		
		Intent startCouponActvity = new Intent(activity, CouponActivity.class);
		activity.startActivity(startCouponActvity);
		// Only the coupon page uses a custom enter animation.
		activity.overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_normat);
		
	}

	List<MenuBean> menu;
	
	public void setMenu(List<MenuBean> menu) {

		this.menu = menu;
	}
	
}

/*
 * Builds a horizontal popup menu from a string array: each entry becomes a clickable white
 * TextView, with 1-pixel white dividers between entries. A tap reports the menu index given at
 * construction and the item's 0-based position to the listener, then closes the popup. The
 * constructor inflates the layout and calls initMenuItems, which adds the items and records the
 * menu's pixel width and height. showMyself later uses those sizes, along with the screen height,
 * to place the menu over its anchor. When items is null or empty the constructor returns early, so
 * no content view, listener or screen height is set.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.util.DensityUtil;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.SettingUtil;

public class CustomPopupMenu extends PopupWindow {
	private Context mContext;
	private LinearLayout mMenuView;
	private String[] items;
	/**
	 * Returned unchanged in every click callback, so a single listener can tell several menus
	 * apart.
	 */
	private int menuIndex;
	
	private final static int ITEM_HEIGHT=30;
	private final static int ITEM_MARGIN_LEFTANDRIGHT = 10;
	private final static int ITEM_font_size = 11;

	/**
	 * myWidth and myHeight are pixel sizes computed by initMenuItems and read by the show methods;
	 * both stay 0 when items is empty.
	 */
	private int myWidth = 0;
	private int myHeight = 0;
	
	/**
	 * Read at the end of the constructor and used only to clamp the vertical offset; it stays 0
	 * after the early return.
	 */
	private int sreenHeight = 0;

	// 实现一个OnClickListener监听器
	private View.OnClickListener onClickLister = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed after every tap, even when no listener is set.
			if (menuListener != null) {
				int itemIndex = 0;
				Object tag = v.getTag();
				// Each item's tag holds its loop index from initMenuItems; a view without a tag is
				// reported as item 0.
				if(tag != null){
					itemIndex = ((Integer)tag).intValue();
				}
				menuListener.onClick(v,menuIndex, itemIndex);
			}
			dismiss();
		}
	};

	public int getMyWidht() {
		return myWidth;
	}

	public int getMyHeight() {
		return myHeight;
	}

	public CustomPopupMenu(Context context, String[] items, int menuIndex, CustomPopupMenuListener listener) {
		super(context);
		this.items= items;
		this.menuIndex=menuIndex;
		mContext = context;
		
		// Returning here skips inflation, so the popup has no content view and menuListener stays
		// null.
		if(items==null || items.length==0){
			return;
		}
		menuListener = listener;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.custom_popup_menu, null);

		mMenuView = (LinearLayout) view.findViewById(R.id.ll_items);

		// Must run after mMenuView is found, because it adds the item views to that layout.
		initMenuItems();

		// 设置组件的View
		this.setContentView(view);
		// 设置组件的宽度
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置组件的高度
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置组件可以点击成功
		this.setFocusable(true);
		// 实例化一个背景
		Drawable dw = mContext.getResources().getDrawable(R.drawable.bg_custom_menu_all);
		// 设置组件的背景资源
		this.setBackgroundDrawable(dw);

		// 当点击屏幕的时候，组件消失
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		
		sreenHeight = SettingUtil.getDisplayheightPixels();
	}

	public void showMyselfInCenter(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	public void showMyselfDown(View parent){
		
		// yoff is half the combined height, so lifting the popup by it lines up the two vertical
		// centres. Example: parent 40 px, menu 60 px gives yoff 50. The popup top sits 50 px above
		// the parent's bottom, and its centre matches the parent's centre.
		int totalHeight = myHeight + parent.getMeasuredHeight();
		int yoff = totalHeight/2;
		
		int parentWidth = parent.getMeasuredWidth();
		// Centres the menu horizontally over the parent. Example: parent 300 px wide, menu 200 px
		// wide gives xoff 50.
		int xoff = (parentWidth-myWidth)/2;
		
		int[] location=new int[2];
		parent.getLocationInWindow(location);
		int bottom = location[1] + parent.getMeasuredHeight();//控件底端所在View中的位置
		int position = bottom-yoff;
		if( position>sreenHeight ){//会超出屏幕的底端
			yoff = bottom - sreenHeight*2/3;
		}else if(position<0){//会超出屏幕的顶端
			yoff = bottom - sreenHeight*1/3;
		}
		
		HLog.d("w-1",SettingUtil.dip2px(200)+"----"+getWidth());
		// Shows the popup with an x offset of the display width minus 200 dp from the parent's
		// left edge, and a y offset of the negated value that getHeight() returns.
		showAsDropDown(parent, SettingUtil.getDisplaywidthPixels()-SettingUtil.dip2px(200), -getHeight());
	}
	
	public void showMyself(View parent) {
		// Same centring as showMyselfDown: half the combined height vertically and a centred x
		// offset.
		int totalHeight = myHeight + parent.getMeasuredHeight();
		int yoff = totalHeight/2;
		
		int parentWidth = parent.getMeasuredWidth();
		int xoff = (parentWidth-myWidth)/2;
		
		int[] location=new int[2];
		parent.getLocationInWindow(location);
		int bottom = location[1] + parent.getMeasuredHeight();//控件底端所在View中的位置
		// position is where the popup's top would land in window coordinates.
		int position = bottom-yoff;
		// Out-of-range tops are moved to two thirds or one third of the screen height. Example:
		// screen 1200, bottom 100, yoff 150 gives position -50. yoff becomes 100 - 400 = -300, so
		// the popup top lands at 400.
		if( position>sreenHeight ){//会超出屏幕的底端
			yoff = bottom - sreenHeight*2/3;
		}else if(position<0){//会超出屏幕的顶端
			yoff = bottom - sreenHeight*1/3;
		}
		
		showAsDropDown(parent,xoff,-yoff);
	}

	/**
	 * 初始化menu items
	 */
	private void initMenuItems() {
		myWidth=0;
		// The height is a fixed 30 dp, whatever the item count, because all items sit in one row.
		myHeight =DensityUtil.dip2px(mContext, ITEM_HEIGHT); 
		float text_size = DensityUtil.sp2px(mContext, ITEM_font_size);
		int margin_leteandright = DensityUtil.dip2px(mContext, ITEM_MARGIN_LEFTANDRIGHT);
		for (int i = 0; i < items.length; i++) {
			LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			String name = items[i];
			// 创建一个TextView
			TextView item = new TextView(mContext);
			// 给TextView赋text属性值
			item.setText(name);
			// 给TextView赋颜色
			item.setTextColor(Color.WHITE);
			// 给TextView赋字体大小
			item.setTextSize(ITEM_font_size);
			// Left and right margins are 10 dp converted to pixels; the top margin of 5 is raw
			// pixels.
			item_params.setMargins(margin_leteandright, 5, margin_leteandright, 0);//代表margin为10;
			item.setPadding(0, 0, 0, 5);
			item.setLayoutParams(item_params);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(onClickLister);
			
			item.setTag(i);

			// The width counts the measured text plus both side margins. Example: two items with
			// 60 px text and 20 px margins give (60+40) + 1 + (60+40) = 201.
			myWidth += getMenuItemTextWidth(item)+margin_leteandright*2;
			// 将TextView添加到具体的items视图之中
			mMenuView.addView(item);

			// Dividers go only between items, so n items get n-1 dividers, each adding 1 px to
			// myWidth.
			if (i != items.length-1) {
				View line = new View(mContext);
				LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				line.setLayoutParams(line_params);
				line.setBackgroundColor(Color.WHITE);
				mMenuView.addView(line);
				myWidth += 1;
			}
		}
	}
	
	/**
	 * Measures the text with a new Paint set to the TextView's pixel text size. Any exception,
	 * such as the String cast failing for a non-String CharSequence, returns 0.
	 */
	private int getMenuItemTextWidth(TextView textView){
		int width = 0;
		try {
			Paint paint=new Paint();
			paint.setTextSize(textView.getTextSize());
			width = (int) paint.measureText((String)textView.getText());
		} catch (Exception e) {
		}
		return width;
	}
	

	/**
	 * Assigned only when the constructor gets a non-empty items array.
	 */
	private CustomPopupMenuListener menuListener;

	// 自定义一个监听器用来实现PopupWindow里面按钮的响应事件
	public interface CustomPopupMenuListener {
		/**
		 * menuIndex is the menuIndex passed to the constructor; itemIndex is the 0-based item
		 * position.
		 */
		void onClick(View clickView,int menuIndex, int itemIndex);
	}
}

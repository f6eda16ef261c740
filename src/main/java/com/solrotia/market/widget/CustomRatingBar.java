/*
 * A compound view that shows a title and a row of tappable star images from
 * widget_custom_rating_bar. setStarsNum rebuilds the row with gray stars, and each star passes its
 * 0-based index to the registered listener. setStarYellow colours the first n stars yellow, turns
 * the rest gray through setStarDefault, and stores n as the rating. setStarGray flips one star
 * using a single flag shared by all stars. The listener must be set before any star is tapped,
 * because the click handler calls it without a null check.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;

public class CustomRatingBar extends LinearLayout{

	/**
	 * One flag for the whole bar, not one per star. Example: setStarGray(2) then setStarGray(4)
	 * turns star 2 yellow, then turns star 4 gray.
	 */
	boolean isShow= true;
	private Context mContext;
	private LinearLayout ll_start;
	private TextView  tv_evatuation_title;
	private OnStarClickListener listener;
	/**
	 * Set only by setStarYellow; setStarGray leaves it unchanged.
	 */
	private int rating;
	private int numStars;

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CustomRatingBar(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		View.inflate(mContext, R.layout.widget_custom_rating_bar, this);
		tv_evatuation_title = (TextView) findViewById(R.id.tv_evatuation_title);
		ll_start = (LinearLayout) findViewById(R.id.ll_start);

	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		tv_evatuation_title.setText(title);
	}
	/**
	 * 设置星级个数
	 * @param num
	 */
	public void setStarsNum(int num){
		numStars = num;
		// Clearing first means repeated calls replace the stars instead of adding more. The new
		// stars are all gray, whatever the current rating.
		ll_start.removeAllViews();//清空
		for ( int position = 0; position < num; position++) {
			// A final copy of the loop index, captured by the click handler.
			final int index = position;
			ImageView iv = new ImageView(mContext);
			LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The 12-unit margins on every side are raw pixels, not dp.
			params.bottomMargin = 12;
			params.topMargin = 12;

			params.rightMargin = 12;
			params.leftMargin =  12;
			iv.setLayoutParams(params);
			iv.setBackgroundResource(R.drawable.icon_star_gary);

			ll_start.addView(iv);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onStarClick(index);
				}
			});
		}
	}

	/**
	 * 获取指定位置的子输
	 * @param position
	 * @return
	 */
	public ImageView getChildImageView(int position){
		// ViewGroup.getChildAt returns null for an out-of-range position, so this returns null
		// there.
		return (ImageView) ll_start.getChildAt(position);
	}

	/**
	 * 设置星级点击监听
	 * @param listener
	 */
	public void setOnStarClickListener(OnStarClickListener listener){
		this.listener= listener;
	}

	/**
	 * 根据位置显示星级
	 * @param position
	 */
	public void setStarGray(int position){
		ImageView iv = (ImageView) ll_start.getChildAt(position);

		// Which image is set depends on the shared flag, not on the star's current image.
		if(isShow ){
			isShow  =false;
			iv.setBackgroundResource(R.drawable.icon_star_yellow);
		}else{
			isShow = true;
			iv.setBackgroundResource(R.drawable.icon_star_gary);
		}
		// Grays every star after position; stars before it are untouched.
		setStarDefault(position + 1);
	}

	public int getRating(){
		return rating;
	}
	/**
	 * 设置星级选中态
	 * @param position
	 */
	public void setStarYellow(int position){
		// position is a count, not an index. Example: 3 turns stars 0 to 2 yellow, stars 3 onward
		// gray, and sets rating to 3. It must not exceed the number of stars, or getChildAt
		// returns null.
		rating= position;
		for(int i=0;i<position;i++){
			ImageView iv = (ImageView) ll_start.getChildAt(i);
			iv.setBackgroundResource(R.drawable.icon_star_yellow);
		}
		setStarDefault(position);
	}
	/**
	 * 设置剩下的星级为灰态
	 * @param position
	 */
	public void setStarDefault(int position){
		// Starts at position itself, so passing a count grays everything after the yellow stars.
		for(int i = position;i<ll_start.getChildCount();i++){
			ImageView iv = (ImageView) ll_start.getChildAt(i);
			iv.setBackgroundResource(R.drawable.icon_star_gary);
		}
	}

	public interface OnStarClickListener{
		void onStarClick(int position);
	}

}

/*
 * Static helpers for views and stored strings. They attach a drawable resource to the left or
 * bottom slot of a TextView or RadioButton, open TaoBaoWebviewActivity with a url and platform
 * extra, and read or write string preferences through Util. commentDeal uses the preference
 * helpers to update a stored comment count and show it in a label.
 */
package com.solrotia.market.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrotia.market.activity.TaoBaoWebviewActivity;

public class CommentUtils {

	/**
	 * Places the drawable on the left at its minimum size; the view must be a TextView or the cast
	 * throws.
	 */
	public static void setImage(Context mContext,View view,int imgId) {
		Drawable top = mContext.getResources().getDrawable(imgId); 
	        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());  
		((TextView) view).setCompoundDrawables(top,null,null,null);  
	}
	  public static void setImageNew(Context mContext,View view,int imgId,int width) {
			Drawable top = mContext.getResources().getDrawable(imgId);
		  // A width of 0 means "use the minimum height", giving a square: an icon 40 high is drawn
		  // 40 by 40 at the bottom.
		  if(width == 0) {
			  width = top.getMinimumHeight();
		  }
		  top.setBounds(0, 0, width, top.getMinimumHeight());
			((RadioButton) view).setCompoundDrawablePadding(6);
		  ((RadioButton) view).setCompoundDrawables(null, null, null, top);
		  
		}
	
  public static void setTextViewIcon(Context mContext,View textView,int resId){
	  Drawable brandIcon = mContext.getResources().getDrawable(resId);
	    brandIcon.setBounds(0, 0, brandIcon.getMinimumWidth(), brandIcon.getMinimumHeight()); 
	    ((TextView) textView).setCompoundDrawables(null,null,null,brandIcon);
  }
	

	  public static void IntentActivity(Context c,String url,String platform){
			Intent i = new Intent(c, TaoBaoWebviewActivity.class);
			i.putExtra("url", url);
			i.putExtra("platform", platform);
			c.startActivity(i);
	  }
	  
	  public static void putData(Context context,String key, String value){
		  Util.putPreferenceString(context, key, value);
	  }
	  
	  public static String getData(Context context,String key){
		  return Util.getPreferenceString(context, key);
	  }
	  
	  /**
	   * Adds add_count to the stored count, saves the sum and shows it. For example, a stored "5"
	   * with add_count 1 saves "6" and shows 全部评论(6). When nothing is stored, the method returns
	   * and leaves the text unchanged. When the stored text isn't an integer, the exception is
	   * caught and the label shows 0.
	   */
	  public static void commentDeal(Context context,String KEY,TextView textView,int add_count){
		  String preValue = getData(context, KEY);
		  if(TextUtils.isEmpty(preValue)) {
			  return;
		  }
		  int count = 0;
		  try {
			count = Integer.valueOf(preValue) + add_count;
			putData(context, KEY ,count + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView.setText("全部评论(" +count+ ")"); 
	  }

	
}

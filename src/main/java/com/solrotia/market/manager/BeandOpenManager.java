/*
 * Turns a tapped ActivityBean into a screen launch by switching on its integer type. Type 1 opens
 * a product detail, 2 opens a web page with the key as URL, 3 and 4 open a top-products list that
 * differs only in the method extra, and 5 opens the browse record or login depending on a stored
 * user id. The intents pass the bean's key and title as extras, while any other type, or a null
 * bean, does nothing.
 */
package com.solrotia.market.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.MyBrowseRecordActivity;
import com.solrotia.market.activity.ProductDetailActivity;
import com.solrotia.market.activity.TaoBaoWebviewActivity;
import com.solrotia.market.activity.TopProductsActivity;
import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.model.AdvertBean;
import com.solrotia.market.model.BrandHomeBean;
import com.solrotia.market.util.Util;
import com.umeng.socialize.utils.Log;

public class BeandOpenManager {
	private static Handler handler = new Handler() {

	};

	/**
	 * Explicit intents built here add FLAG_ACTIVITY_NEW_TASK, which Android requires when mContext
	 * is not an Activity.
	 */
	public static void openBeandPage(Context mContext, ActivityBean advert) {
		if (advert != null) {
			Log.i("print", "BeandOpenManager      advert	=	 "+advert.getType());
			switch (advert.getType()) {
			case 1:
				// The key must be a decimal integer string: "42" becomes 42, while a null or
				// non-numeric key makes Integer.valueOf throw. The type goes along as a string,
				// which here is always "1".
				ProductDetailActivity.launch(mContext,
						Integer.valueOf(advert.getKey()), advert.getType() + "");
				break;
			case 2:
				// A null or empty key opens nothing; equalsIgnoreCase against "" matches only the
				// empty string.
				if (advert.getKey() != null
						&& !advert.getKey().equalsIgnoreCase("")) {
					Intent startWeb1 = new Intent(mContext,
							TaoBaoWebviewActivity.class);
					startWeb1.putExtra("url", advert.getKey());
					startWeb1.putExtra("title", advert.getTitle());
					startWeb1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(startWeb1);
				}
				break;
			case 3: {
				Intent intentCollect = new Intent(mContext, TopProductsActivity.class);
				intentCollect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentCollect.putExtra("cate_id", advert.getKey());
				intentCollect.putExtra("titleName", advert.getTitle());
				// Cases 3 and 4 build the same intent apart from this method value, which
				// TopProductsActivity receives along with the key as cate_id.
				intentCollect.putExtra("method", "get_top_goods");
				mContext.startActivity(intentCollect);
			}
			
				break;
				
			case 4: {
				Intent intent_active = new Intent(mContext,
						TopProductsActivity.class);
				intent_active.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent_active.putExtra("cate_id", advert.getKey());
				intent_active.putExtra("titleName", advert.getTitle());
				intent_active.putExtra("method", "get_active_goods");
				mContext.startActivity(intent_active);
			}
				break;
			// The braces enclose the break, so this case still ends here instead of falling into
			// default.
			case 5:{
				// 已登录则打开浏览记录，否则先去登录
				if(Util.getPreferenceLong(mContext, "user_id", 0)>0){
					MyBrowseRecordActivity.launch(mContext);
				}else{
					Intent intent=new Intent(mContext,LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				break;
				
			}
				
			default:
				break;
			}
		}
	}

	/**
	 * @Description:打开品牌活动列表页面
	 * @param mContext
	 * @param advert
	 */
	private static void openProductEventList(Context mContext,
			AdvertBean advert) {
		if (advert != null) {
			// Each overload builds the same BranchActivity intent from its bean's key and title; a
			// key that is not an integer string makes Integer.parseInt throw before anything
			// starts.
			Intent intentCollect = new Intent(mContext, BranchActivity.class);
			intentCollect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentCollect.putExtra("brandId", Integer.parseInt(advert
					.getKey()));
			intentCollect.putExtra("brandName", advert.getTitle());
			intentCollect.putExtra("branchType",
					108);
			mContext.startActivity(intentCollect);
		}
	}

	/**
	 * @Description:打开品牌活动列表页面
	 * @param mContext
	 * @param advert
	 */
	private static void openProductEventList(Context mContext,
			BrandHomeBean advert) {
		if (advert != null) {
			Intent intentCollect = new Intent(mContext, BranchActivity.class);
			intentCollect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentCollect.putExtra("brandId", Integer.parseInt(advert
					.getKey()));
			intentCollect.putExtra("brandName", advert.getTitle());
			intentCollect.putExtra("branchType",
					108);
			mContext.startActivity(intentCollect);
		}
	}

	/**
	 * @Description:打开品牌活动列表页面
	 * @param mContext
	 * @param advert
	 */
	private static void openProductEventList(Context mContext,
			ActivityBean advert) {
		if (advert != null) {
			Intent intentCollect = new Intent(mContext, BranchActivity.class);
			intentCollect.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentCollect.putExtra("brandId", Integer.parseInt(advert
					.getKey()));
			intentCollect.putExtra("brandName", advert.getTitle());
			intentCollect.putExtra("branchType",
					108);
			mContext.startActivity(intentCollect);
		}
	}

	private static void onback() {
	}

}

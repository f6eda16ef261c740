/*
 * Opens a product page from one of three bean types. Special-item and product beans go through a
 * private gotoClickUrl, which loads the bean's click URL in CommodityWebviewActivity and
 * substitutes a fixed URL when it is null or empty. Brand-home beans choose between a native
 * detail screen and a web view by their is_check flag. None of these intents add
 * FLAG_ACTIVITY_NEW_TASK, so mContext should be an Activity.
 */
package com.solrotia.market.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrotia.market.activity.CommodityWebviewActivity;
import com.solrotia.market.activity.DaogouProductDetailActivity;
import com.solrotia.market.model.BrandHomeBean;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.model.SpecialItemProductBean;

public class ProductJumpStyleManager {

	/**
	 * 逛街打开具体相应页面
	 */
	public static void gotoDaogouActivity(Context mContext,
			SpecialItemProductBean bean) {
		gotoClickUrl(mContext, bean);
	}

	/**
	 * 逛街打开具体相应页面
	 */

	public static void gotoDaogouActivity(Context mContext, ProductBean bean) {
		gotoClickUrl(mContext, bean);
	}

	private static void gotoClickUrl(Context mContext,
			SpecialItemProductBean bean) {

		if (bean != null) {
			String taobaoUrl = bean.getClick_url();
			// TextUtils.isEmpty is already true for null, so a null or "" click URL both fall back
			// to the fixed one.
			if (taobaoUrl == null || TextUtils.isEmpty(taobaoUrl)) {
				taobaoUrl = "http://h5.m.taobao.com/awp/core/detail.htm?spm=a311d.7365585.waterfall.2&id=42766995011&scm=2003.16.611.110200300000000 ";
			}
			Intent startWeb = new Intent(mContext,
					CommodityWebviewActivity.class);
			startWeb.putExtra("url", taobaoUrl);
			startWeb.putExtra("platform", "taobao");
			String from = "";
			// Calling equals on the literal keeps a null source platform from throwing; any value
			// other than the two checked leaves the title empty.
			if ("taobao".equals(bean.getSource_platform())) {
				from = "淘宝网";
			} else if ("tmall".equals(bean.getSource_platform())) {
				from = "天猫";
			}
			startWeb.putExtra("title", from);
			mContext.startActivity(startWeb);
		}

	}

	private static void gotoClickUrl(Context mContext, ProductBean bean) {

		if (bean != null) {
			String taobaoUrl = bean.getClick_url();
			if (taobaoUrl == null || TextUtils.isEmpty(taobaoUrl)) {
				taobaoUrl = "http://h5.m.taobao.com/awp/core/detail.htm?spm=a311d.7365585.waterfall.2&id=42766995011&scm=2003.16.611.110200300000000 ";
			}
			Intent startWeb = new Intent(mContext,
					CommodityWebviewActivity.class);
			startWeb.putExtra("url", taobaoUrl);
			startWeb.putExtra("platform", "taobao");
			// Unlike the special-item path, this path always sends an empty title.
			String from = "";
			startWeb.putExtra("title", from);
			mContext.startActivity(startWeb);
		}

	}

	/**
	 * 逛街打开具体相应页面
	 */
	public static void gotoDaogouActivity(Context mContext, BrandHomeBean bean) {
		if(bean!=null){
			// Only is_check 1 takes the native route; any other value, not just 0, uses the web
			// view.
			if(bean.getIs_check()==1){//本地商品   0 第三方
				Intent intent=new Intent(mContext,DaogouProductDetailActivity.class);
				// Here the key is a product id and must parse as an integer, so "123" becomes 123;
				// in the other branch the same key is used as a URL.
				intent.putExtra("product_id", Integer.valueOf(bean.getKey()));
				intent.putExtra("source_platform", bean.getSource_platform());
				mContext.startActivity(intent);
			}else{//如果是第三方的走淘宝webview
				
				String taobaoUrl = bean.getKey();
				if (taobaoUrl == null || TextUtils.isEmpty(taobaoUrl)) {
					taobaoUrl = "http://h5.m.taobao.com/awp/core/detail.htm?spm=a311d.7365585.waterfall.2&id=42766995011&scm=2003.16.611.110200300000000 ";
				}
				// This is an implicit intent built from an action string. It resolves only if an
				// activity declares that action in its intent filter; the package keeps it to this
				// app, whose activity is not exported.
				Intent startWeb = new Intent("com.solrotia.market.activity.TaoBaoWebviewActivity");
				startWeb.setPackage(mContext.getPackageName());
				startWeb.putExtra("url", taobaoUrl);
				startWeb.putExtra("platform", "taobao");
				String from = "";
				if ("taobao".equals(bean.getSource_platform())) {
					from = "淘宝网";
				} else if ("tmall".equals(bean.getSource_platform())) {
					from = "天猫";
				}
				startWeb.putExtra("title", from);
				mContext.startActivity(startWeb);
			}
		}
	}

}

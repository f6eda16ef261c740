/*
 * Header of a product detail list. httpGetData reads goods_id from the hosting activity's intent
 * and posts a goods-detail request for the first page of 20, adding login credentials when logged
 * in. The handler keeps the returned product info, and setNetWorkData writes its title, price and
 * image into the current view. setView lets the header move to a new view, which can then be
 * redrawn from the stored product without another request.
 */
package com.solrotia.market.adapter.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.fragment.BaseFragment;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.ProductInfoModel;
import com.solrotia.market.request.GoodsDetailRequest;
import com.solrotia.market.response.GoodsDetailResponse;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;

/**
 * 商品图文列表的头部：请求宿主页 goods_id 的商品详情，显示商品图、标题和价格。
 */
public class ProductDataMoreItemHead {
	private View view;
	private BaseFragment fragment;
	private ProductInfoModel product;

	/**
	 * Keeps the header view and the fragment whose activity supplies the intent and the context.
	 */
	public ProductDataMoreItemHead(View view, BaseFragment fragment, RelativeLayout topView, View dia_alert_view) {
		this.view = view;
		this.fragment = fragment;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void httpGetData() {
		// The fragment must be attached at this point, since its activity provides both the
		// goods_id extra and the request context.
		Activity activity = fragment.getActivity();
		YingmeiApplication app = YingmeiApplication.getInstance();
		GoodsDetailRequest request = new GoodsDetailRequest();
		request.setPage_no(1);
		request.setPage_size(20);
		// A missing goods_id extra becomes 0, and that value is still sent.
		request.setGoods_id(activity.getIntent().getIntExtra("goods_id", 0));
		if (app.isLogin()) {
			request.setUser_id(app.getLoginUserId());
			request.setUser_token(app.getUserToken());
		}
		HttpUtil.doPost(activity, request.getTextParams(activity), new HttpHandler(activity, handler, request));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 1 is a parsed reply. A non-zero code or missing data reports the server message
			// as error type 4 and leaves any earlier product in place.
			case 1:
				GoodsDetailResponse response = (GoodsDetailResponse) msg.obj;
				if (response.getCode() != 0 || response.getData() == null) {
					HttpHandler.throwError(fragment.getActivity(), new CustomHttpException(4, response.getMsg()));
					return;
				}
				product = response.getData().getProduct_info();
				setNetWorkData();
				break;
			// -1 is a failed request, reported as error type 1 with no message.
			case -1:
				HttpHandler.throwError(fragment.getActivity(), new CustomHttpException(1, null));
				break;
			}
		}
	};

	/** 把已取到的商品显示到当前头部 */
	public void setNetWorkData() {
		// Before the first successful reply the view keeps whatever its layout shows.
		if (product == null) {
			return;
		}
		((TextView) view.findViewById(R.id.tv_product_title)).setText(product.getTitle());
		((TextView) view.findViewById(R.id.tv_product_price)).setText("￥" + product.getEvent_price());
		ImageLoader.getInstance().displayImage(product.getImage(), (ImageView) view.findViewById(R.id.iv_product_pic));
	}
}

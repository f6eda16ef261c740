/*
 * Feeds a home-screen product list in which each row shows a product's name, price, three images,
 * comment count, up to two comment previews and a like toggle. The list comes from setAdapterdata,
 * which keeps the caller's list reference, and appears after setData or any notifyDataSetChanged.
 * Taps on the row or either preview open the product detail screen, and the campaign count opens
 * SpecialActivity. The like button posts a favourite request through HttpFavSupport; handlerLike
 * then writes the returned collect state onto the product that request carried and redraws.
 * Without a login, a like tap clears the session and starts LoginActivity for a result.
 */
package com.solrotia.market.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.ProductDetailActivity;
import com.solrotia.market.activity.SpecialActivity;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.AnimateFirstDisplayListener;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.request.SpecialLikeRequest;
import com.solrotia.market.response.SpecialLikeResponse;
import com.solrotia.market.response.data.SpecialLikeResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;

import java.util.List;

public class NewMainItemAdapter extends BaseAdapter {

	/**
	 * Null until setAdapterdata is called; getCount treats null as empty, but getView and the
	 * click handlers index it directly.
	 */
	List<ProductBean> productArray;
	/**
	 * A single field reassigned on every getView call; it holds the current row's holder only
	 * during that call.
	 */
	private ViewHoler holder;
	private MainItemProductAdapter mainitemadpter;
	private BaseActivity mActivity;
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	/**
	 * Passed unchanged to the detail and special screens.
	 */
	private String receiver_type;

	public NewMainItemAdapter(BaseActivity mcontext) {
		mActivity = mcontext;
	}

	public void setReciverType(final String retype) {
		receiver_type = retype;
	}

	public void setAdapterdata(List<ProductBean> productlists) {
		this.productArray = productlists;
	}

	public void setCallBack(MainCallBack callback) {
		this.callback = callback;
	}

	/**
	 * Has no methods; the stored callback is not read anywhere in this class.
	 */
	public interface MainCallBack {

	}

	public MainCallBack callback;

	public void setData() {
		notifyDataSetChanged();
	}

	public List<ProductBean> getAdaterData() {
		return this.productArray;
	}

	@Override
	public int getCount() {
		// Both a null list and an empty list give 0.
		return (productArray != null && productArray.size() != 0) ? productArray.size() : 0;
	}

	@Override
	public ProductBean getItem(int position) {
		return productArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_home_adapter_view, parent, false);
			holder = new ViewHoler();
			holder.ll_item_view = (LinearLayout) convertView.findViewById(R.id.ll_item_view);
			holder.ll_view_evaluate = (LinearLayout) convertView.findViewById(R.id.ll_view_evaluate);
			holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.img_brand_logo = (ImageView) convertView.findViewById(R.id.img_brand_logo);
			holder.img_country_logo = (ImageView) convertView.findViewById(R.id.img_country_logo);
			holder.img_top_logo = (ImageView) convertView.findViewById(R.id.img_top_logo);
			holder.adapter_product_price_label = (TextView) convertView.findViewById(R.id.adapter_product_price_label);

			holder.ll_evaluate1 = (LinearLayout) convertView.findViewById(R.id.ll_evaluate1);
			holder.ll_evaluate2 = (LinearLayout) convertView.findViewById(R.id.ll_evaluate2);

			holder.txt_like_count = (TextView) convertView.findViewById(R.id.txt_like_count);
			holder.txt_comment_count = (TextView) convertView.findViewById(R.id.txt_comment_count);
			holder.txt_campaign_goods_count = (TextView) convertView.findViewById(R.id.txt_campaign_goods_count);

			holder.txt_evaluate_name1 = (TextView) convertView.findViewById(R.id.txt_evaluate_name1);
			holder.txt_evaluate_content1 = (TextView) convertView.findViewById(R.id.txt_evaluate_content1);
			holder.txt_evaluate_name2 = (TextView) convertView.findViewById(R.id.txt_evaluate_name2);
			holder.txt_evaluate_content2 = (TextView) convertView.findViewById(R.id.txt_evaluate_content2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoler) convertView.getTag();
		}
		//评论
		holder.ll_view_evaluate.setVisibility(View.GONE);
		// The block is hidden first and shown only when the product has at least one comment, so a
		// recycled row never keeps the block from a previous product.
		if(productArray.get(position).getEvaluate_list().size()>0){
			holder.ll_view_evaluate.setVisibility(View.VISIBLE);
		}
		
		// Two or more comments fill both previews from entries 0 and 1. For example, five comments
		// show only the first two, one comment fills the first preview and hides the second, and
		// zero comments hide both.
		if(productArray.get(position).getEvaluate_list().size()>=2){
			holder.ll_evaluate1.setVisibility(View.VISIBLE);
			holder.ll_evaluate2.setVisibility(View.VISIBLE);
			holder.txt_evaluate_name1.setText(productArray.get(position).getEvaluate_list().get(0).getNickname());
			holder.txt_evaluate_content1.setText(productArray.get(position).getEvaluate_list().get(0).getContent());
			holder.txt_evaluate_name2.setText(productArray.get(position).getEvaluate_list().get(1).getNickname());
			holder.txt_evaluate_content2.setText(productArray.get(position).getEvaluate_list().get(1).getContent());
		}else if(productArray.get(position).getEvaluate_list().size()==1){
			holder.ll_evaluate1.setVisibility(View.VISIBLE);
			holder.ll_evaluate2.setVisibility(View.GONE);
			holder.txt_evaluate_name1.setText(productArray.get(position).getEvaluate_list().get(0).getNickname());
			holder.txt_evaluate_content1.setText(productArray.get(position).getEvaluate_list().get(0).getContent());
		}else{
			holder.ll_evaluate1.setVisibility(View.GONE);
			holder.ll_evaluate2.setVisibility(View.GONE);
		}
		
		
		
		holder.txt_title.setText(productArray.get(position).getProduct_name());
		holder.adapter_product_price_label.setText(productArray.get(position).getEvent_price());
		ImageLoader.getInstance().displayImage(productArray.get(position).getPic(), holder.img_brand_logo, displayListener);
		ImageLoader.getInstance().displayImage(productArray.get(position).getCountry_img(), holder.img_country_logo, displayListener);
		ImageLoader.getInstance().displayImage(productArray.get(position).getTop_img(), holder.img_top_logo, displayListener);
		// Any exception while building the count text is swallowed, and the row keeps its previous
		// count text.
		try{
		holder.txt_comment_count.setText("全部评论（"+productArray.get(position).getEvaluate_count()+"）");
		}catch(Exception e){}
		// An is_collect of 1 marks the like button selected; any other value clears the selection.
		if (productArray.get(position).getIs_collect() == 1) {
			holder.txt_like_count.setSelected(true);
		} else {
			holder.txt_like_count.setSelected(false);
		}

		holder.ll_item_view.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The detail screen receives the goods id, the row position, receiver_type and the
				// fixed value 1.
				ProductDetailActivity.launch(mActivity, productArray.get(position).getGoods_id(), position, receiver_type, 1);
			}
		});
		
		//第一个评论
		holder.ll_evaluate1.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProductDetailActivity.launch(mActivity, productArray.get(position).getGoods_id(), "1");
			}
		});
		
		
		//第二个评论
		holder.ll_evaluate2.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProductDetailActivity.launch(mActivity, productArray.get(position).getGoods_id(), "1");
			}
		});
		
		// A new listener is made on every bind, carrying this row's position.
		holder.txt_campaign_goods_count.setOnClickListener(new ClickSpecialListener(position));
		holder.txt_like_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked row's product travels with its request, so each reply updates the
				// product it was sent for.
				adapter_position = position;
				HttpFavSupport(productArray.get(position).getGoods_id());
			}
		});
		return convertView;
	}

	/**
	 * Delegates to the shared displayListener.
	 */
	public void cleanAnimImageList() {
		displayListener.cleanAnimImageList();
	}

	/**
	 * Set by a like tap just before HttpFavSupport runs, which reads it to choose the product
	 * attached to the request.
	 */
	private int adapter_position;
	/**
	 * "单品收藏接口"
	 * */
	private void HttpFavSupport(int good_id) {
		// Logged-in users get their id and token added and the request is sent. Otherwise nothing
		// is sent; the session is cleared and LoginActivity opens with request code 10001.
		SpecialLikeRequest specialLikeRequest = new SpecialLikeRequest();
		specialLikeRequest.setGoods_id(good_id);
		if (mActivity.mApplication.isLogin()) {
			specialLikeRequest.setUser_id(mActivity.mApplication.getLoginUserId());
			specialLikeRequest.setUser_token(mActivity.mApplication.getUserToken());
			HttpUtil.doPost(mActivity, specialLikeRequest.getTextParams(mActivity), new HttpHandler(mActivity, handlerLike, specialLikeRequest, productArray.get(adapter_position)));
		}else{
			mActivity.mApplication.loginOut();
			mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 10001);
		}
	}

	/**
	 * Handles the favourite reply. Code 0 with data applies the new is_collect to the ProductBean
	 * carried as the response's obj and redraws. Code 0 without data reports error kind 1, and any
	 * nonzero code reports error kind 4, both through HttpHandler.throwError.
	 */
	private Handler handlerLike = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null response is ignored with no message.
			SpecialLikeResponse response = (SpecialLikeResponse) msg.obj;
			if (response != null) {
				SpecialLikeResponseData data = response.getData();

				if (data == null && response.getCode() == 0) {
					HttpHandler.throwError(mActivity, new CustomHttpException(1, response.getMsg()));
				} else if (response.getCode() != 0) {
					HttpHandler.throwError(mActivity, new CustomHttpException(4, response.getMsg()));
					// Besides the error report, this code also clears the session and opens
					// LoginActivity with the same request code, 10001, that HttpFavSupport uses.
					if (response.getCode() == -102) {
						// 需要登录的 弹出登录
						YingmeiApplication.getInstance().loginOut();
						mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class), 10001);
					}
				} else {
					Toast.makeText(mActivity, response.getMsg(), Toast.LENGTH_SHORT).show();
					// The cast expects the object that HttpFavSupport handed to HttpHandler, which
					// was an element of productArray.
					ProductBean speciaBean = (ProductBean) response.getObj();
					speciaBean.setIs_collect(data.getIs_collect());
					NewMainItemAdapter.this.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Row views cached as the row's tag so recycled rows skip the lookups.
	 */
	static class ViewHoler {
		LinearLayout ll_view_evaluate;
		LinearLayout ll_evaluate1;
		LinearLayout ll_evaluate2;
		LinearLayout ll_item_view;
		TextView txt_title;
		ImageView img_brand_logo;// 品牌图标
		ImageView img_country_logo;// 国家图标
		ImageView img_top_logo;// top图标
		TextView adapter_product_price_label;
		RelativeLayout index_re;
		TextView txt_like_count; // 喜欢
		TextView txt_comment_count;//评论
		TextView txt_evaluate_name1;//评论1昵称
		TextView txt_evaluate_content1;//评论1
		TextView txt_evaluate_name2;//评论2昵称
		TextView txt_evaluate_content2;//评论2
		TextView txt_campaign_goods_count;
	}

	/**
	 * Keeps the row position fixed at bind time. It opens SpecialActivity with that product's
	 * goods id as campaignId, position_index -1, the position and receiver_type.
	 */
	public class ClickSpecialListener implements View.OnClickListener {
		int position = 0;

		public ClickSpecialListener(int index) {
			this.position = index;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, SpecialActivity.class);
			intent.putExtra("campaignId", productArray.get(position).getGoods_id());
			intent.putExtra("position_index", -1);
			intent.putExtra("position", position);
			intent.putExtra("receiver_type", receiver_type);
			mActivity.startActivity(intent);
		}
	}
}

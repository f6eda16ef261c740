/*
 * Shows a paged, pull-to-refresh list of products for one category key, with a tab strip whose
 * categories come from the server reply. getHttpData posts a SubjectRequest for the current cateid
 * and pageIndex. httpHander receives the reply on the main thread, closes the dialog and list
 * spinners, and hands the data to homeResponeInit. That method rebuilds the tabs and either
 * replaces the product list (first page) or appends to it. Tab reselection, pull-to-refresh and
 * load-more all go back through getHttpData and share pageIndex, and a broadcast receiver live
 * between onCreate and onDestroy patches one product's evaluate count in place.
 */
package com.solrotia.market.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.request.SubjectRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.SubjectResponse;
import com.solrotia.market.response.data.HomeListData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.CategoryIndicator;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import java.util.ArrayList;
import java.util.List;

public class SpecialProductFragment extends BaseFragment {

	/**
	 * Overwritten by every newInstance call, so it holds only the most recently created instance
	 * and is shared by all of them.
	 */
	private static Fragment fragment = null;
	private com.solrotia.market.widget.grid.pulllistview.LaMaListView hostProcict;
	private SubjectResponse homeRespone;
	private int index_postion=0;
	private int Total_count=0;
	/**
	 * Set true when a first page arrives with products and false when any page comes back empty;
	 * onLoadMore only sends a request while it is true.
	 */
	boolean isMoreData=true;
	boolean isLoadData=false;

	/**
	 * Next page number to request; getHttpData sends it and then increments it, so while a reply
	 * is being handled it is one above the page that reply carries.
	 */
	int pageIndex = 1;
	NewMainItemAdapter new_main_adapter;

	HorizontalScrollView hs_special;
	LinearLayout ll_special;

	private BaseActivity mActivity;

	private ImageButton top_botton;

	//productArray 是 listdata的productlist
	private HomeListData listData;
	/**
	 * The list handed to the adapter: cleared when a first page arrives, appended to for later
	 * pages, and indexed by position in the broadcast receiver.
	 */
	private List<ProductBean> productArray;
	/**
	 * Starts from the fragment arguments, is replaced by a tab's key on reselection, and is
	 * compared against tab keys to choose which tab to highlight.
	 */
	private String cateid;
	
	private CategoryIndicator mTabIndicator;
	private int index;
	
	/**
	 * The receiver only hears broadcasts sent with exactly this action string.
	 */
	private final String SPECIAL_ACTION = "action_special_update_special";
    private ReceiveBroadCast receiveBroadCast;
	
	/**
	 * The title argument is not stored; only cateid goes into the arguments bundle, which
	 * onCreateView reads back.
	 */
	public static Fragment newInstance(String cateid, String title) {
		fragment = new SpecialProductFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cateid", cateid);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
     * 接收广播
     *
     */
    public class ReceiveBroadCast extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
        	// A missing position extra defaults to 0, so such a broadcast updates the first
        	// product; out-of-range positions are dropped by the check below, and only the
        	// evaluate count is applied.
        	int position = intent.getIntExtra("position", 0);
        	intent.getIntExtra("fav_count", 0);
        	int evaluate = intent.getIntExtra("evaluate", 0);
        	
        	if (new_main_adapter != null && productArray != null
        			&& position >= 0 && position < productArray.size()) {
        		
        		productArray.get(position).setEvaluate_count(evaluate);
				new_main_adapter.setAdapterdata(productArray);
	    		new_main_adapter.notifyDataSetChanged();
			}
        }
    }
	
	/**
	 * mActivity is already set here because the framework calls onAttach before onCreate; this
	 * registration is paired with the unregister in onDestroy on the same activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SPECIAL_ACTION);
        // 注册接收信息
        mActivity.registerReceiver(receiveBroadCast, filter);

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_special_fragment, null);
		cateid = getArguments().getString("cateid");
		mTabIndicator = (CategoryIndicator) mView.findViewById(R.id.subject_indicator);
		mTabIndicator.setCurrentCategory(0);//初始化时为0
		mTabIndicator
				.setOnCategoryReselectedListener(new CategoryIndicator.OnCategoryReselectedListener() {
					@Override
					public void onCategoryReselected(int category) {
							// Reads listData from the last successful reply, so the index must lie
							// within its category list. Resetting pageIndex to 1 makes the next
							// reply count as a first page and replace the list instead of
							// appending.
							mTabIndicator.setCurrentCategory(category);
							((BranchActivity) mActivity).titleManager
									.setTitleName(listData.getCategory_list().get(category).getTitle());
							cateid = listData.getCategory_list().get(category).getKey();
							pageIndex=1;
							getHttpData (false);
							hostProcict.setSelection(0);
					}
				});

		top_botton = (ImageButton) mView.findViewById(R.id.top_botton);
		top_botton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Jumps to the first row and hides the button; onShowTopView shows it again once
				// the list is scrolled far enough.
				hostProcict.setSelection(0);
				top_botton.setVisibility(View.GONE);
			}
		});

		hostProcict = (LaMaListView) mView.findViewById(R.id.hostProcict_list);
		hostProcict.setVerticalScrollBarEnabled(false);
		
		// Pauses image loading while the list scrolls and while it flings.
		hostProcict.setOnScrollListener(new PauseOnScrollListener(mActivity.imageLoader,true, true));
		hostProcict.setXListViewListener(new LaMaListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				getHttpData(false);
			}

			@Override
			public void onLoadMore() {
				if (isMoreData){
					getHttpData (false);
				}else{
					// No request is sent, but the footer's loading state still has to be stopped
					// so it does not stay spinning.
					onLoad();
				}
			}

			@Override
			public void onShowTopView(int firstVisibleItem) {
				// 显示顶部罩子
				if (firstVisibleItem > 10) {
					top_botton.setVisibility(View.VISIBLE);
				} else {
					top_botton.setVisibility(View.GONE);
				}
			}
		});
		
		 // 底部查看更多的  监听。
		hostProcict.setOnLookMoreOnClickListener(new LaMaViewFooter.ILookMoreOnClickListener() {
			
			@Override
			public void onClick() {
				// Sets result code 2 on the host activity and closes it.
				getActivity().setResult(2);
				getActivity().finish();
			}
		});

		return mView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaseActivity) activity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only this first load shows the dialog; refresh, load-more and tab changes pass false.
		getHttpData (true);
		
	}
	
	
	
	
	/**
	 * Ends both the header refresh and the footer load-more state; called for every reply and when
	 * there is nothing more to load.
	 */
	private void onLoad() {
		hostProcict.stopRefresh();
		hostProcict.stopLoadMore();
	}

	/**
	 * The dialog is shown only when asked for and not already showing. No request is sent while
	 * the activity is null or finishing.
	 */
	public void getHttpData (boolean isShowDialog) {

		// 弹出对话框
		if (isShowDialog
				&& mActivity != null
				&& mActivity.dialog != null
				&& !mActivity.isFinishing()
				&& !mActivity.dialog.isShowing())
			mActivity.dialog.show();
		
		if (mActivity == null || mActivity.isFinishing())
			return;

		SubjectRequest request = new SubjectRequest();
		request.setUser_id(Util.getPreferenceLong(getActivity(),
				"user_id", 0L));
		request.setUser_token(Util.getPreferenceString(getActivity(),
				"user_token"));
		// 加入分页
		request.setPage_no(pageIndex++);
		
		request.setCateId(cateid);

		String urlAll = "http://api.shop.example/app";
		HttpUtil.doPost(getActivity(), request.getTextParams(getActivity()), new HttpHandler(
				getActivity(), httpHander, request), urlAll);

	}

	/**
	 * Runs once per reply. The dialog and spinners are closed whatever the outcome, then what -1
	 * means a failed call and what 1 means msg.obj holds a response.
	 */
	public Handler httpHander = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			BaseResponse respone = null;

			// 关闭对话框
			if (mActivity != null && !mActivity.isFinishing()
					&& mActivity.dialog != null
					&& mActivity.dialog.isShowing()) {
				mActivity.dialog.cancel();
			}
			onLoad();
			isLoadData = false;
			switch (msg.what) {
			case -1:// 异常
				if (httpView != null)
					httpView.setStatus(2);
				// Undoes the increment from getHttpData so the same page is requested again; a
				// failed request for page 3 leaves pageIndex at 4, and this brings it back to 3.
				pageIndex--;// 失败的那一页下次重新请求
				break;
			case 1: // 成功
				if (httpView != null)
					httpView.setStatus(0);

				respone = (BaseResponse) msg.obj;
				// 请求失败的处理
				if (respone != null && respone.getCode() != 0) {
					if (respone.getCode() == 311) {
						ToastUtil.shortToast(mActivity,
								R.string.cart_no_goods);
					} else {
						HttpHandler.throwError(mActivity,
								new CustomHttpException(
										4, respone
												.getMsg()));
					}
					if (respone != null && respone.getCode() == -102
							&& mActivity != null
							&& mActivity.mApplication != null) {// 登录信息被修改时返回，退出登录
						mActivity.mApplication.loginOut();
					}
				} else if (respone != null && respone.getCode() != 0) {
					HttpHandler
							.throwError(
									mActivity,
									new CustomHttpException(
											4,
											respone.getMsg()));
					onHttpErroe();
				} else {
					// Reached for code 0 and also for a null reply, which onHttpSuccess answers
					// with a busy toast; the host intent's isShowLookMore extra turns on the
					// footer's look-more entry.
					onHttpSuccess(respone);
					// 是否显示查看更多按钮
					if (mActivity.getIntent().getBooleanExtra(
							"isShowLookMore", false)) {
						hostProcict.setIsAllowShowLoadMore(true);
						hostProcict.hideNoMoreTip();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	private void onHttpSuccess(BaseResponse respone) {
		if (respone == null) {
			ToastUtil.shortToast(mActivity, "服务器忙");
		} else {
			homeResponeInit(respone);
		}
	}

	private void onHttpErroe() {

	}

	/**
	 * Leaves the list and tabs unchanged and shows a busy toast when the cast reply is null, has a
	 * nonzero code or carries no data. In the tab loop, the tab whose key equals cateid is
	 * highlighted; if several match, the last wins, and a tab with a null key sets the highlight
	 * back to 0.
	 */
	private void homeResponeInit(BaseResponse respone) {
		this.homeRespone = (SubjectResponse) respone;
		if (this.homeRespone == null || this.homeRespone.getCode() != 0
				|| this.homeRespone.getData() == null) {

			ToastUtil.shortToast(mActivity, "服务器忙");
			return;
		}

		listData = homeRespone.getData();
		if (listData!=null) {
			Total_count = listData.getTotal_count();
		}
		
		 // 顶部 栏目标题
			if (listData != null
					&& listData.getCategory_list() != null
					&& listData.getCategory_list().size() > 0) {
				mTabIndicator.setCategories(listData.getCategory_list());
				for (int i = 0; i < listData.getCategory_list().size(); i++) {
					if (listData.getCategory_list().get(i).getKey()!=null) {
						if (listData.getCategory_list().get(i).getKey().equals(cateid)) {
							mTabIndicator.setCurrentCategory(i);
						}
					}else {
						mTabIndicator.setCurrentCategory(0);
					}
					
				}
			}
		 
		// 商品 数据源
		 if (listData != null
				&& listData.getProductlist() != null
				&& listData.getProductlist().size() > 0) {
			 
			// pageIndex of 2 or less means this reply is for page 1 (see getHttpData), so old
			// products are dropped and more pages are allowed again before appending.
			if (pageIndex<=2) {
				if (productArray!=null) {
					productArray.clear();
				}
				isMoreData = true;
			}
			
			if (productArray == null) {
				productArray =  new ArrayList<ProductBean>();
			}
			
			productArray.addAll(listData.getProductlist());
			
			// The adapter is created only when the first non-empty page arrives; later pages reuse
			// it.
			if (new_main_adapter == null) {
				new_main_adapter = new NewMainItemAdapter(mActivity);
				new_main_adapter.setReciverType("special_type");
				hostProcict.setAdapter(new_main_adapter);
			}
			new_main_adapter.setAdapterdata(productArray);
			new_main_adapter.notifyDataSetChanged();
			
		}else {
			// An empty first page clears the previous products, for example after switching tabs,
			// so they do not stay on screen; any empty page then stops further loading and shows
			// the footer's look-more entry.
			if (pageIndex<=2 && productArray!=null) {// 第一页没有商品，清空旧列表
				productArray.clear();
				new_main_adapter.notifyDataSetChanged();
			}
			isMoreData = false;
			hostProcict.setIsAllowShowLoadMore(true);
			hostProcict.showLookMore();
		}
	}

	/**
	 * Cancels the dialog, releases the adapter's animated images and unregisters the receiver from
	 * the activity it was registered on, before the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.cancel();
			this.dialog = null;
		}
		
		if (new_main_adapter!=null) {
			new_main_adapter.cleanAnimImageList();
		}
		if (receiveBroadCast!=null) {
        	mActivity.unregisterReceiver(receiveBroadCast);
		}
		super.onDestroy();
	}
}

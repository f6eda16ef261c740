/*
 * Shows one product's details above a pull-to-refresh list of its comments, and lets the user
 * comment on the product, reply to comments, collect, share and buy. getHttpData posts a
 * GoodsDetailRequest and httpHander passes the response to initData. initData fills the product
 * header and replaces the comment list when the response's obj parses as true, and appends to it
 * otherwise. The comment field holds the reply target and is shared by the adapter callback, the
 * keyboard listener, the text watcher and sendComment. Actions that need an account first check
 * the login state and open LoginActivity instead when nobody is logged in.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrotia.market.R;
import com.solrotia.market.adapter.ProductCommentAdapter;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.manager.UmengShareManger;
import com.solrotia.market.model.CommentListModel;
import com.solrotia.market.model.ProductInfoModel;
import com.solrotia.market.request.AddCommentRequest;
import com.solrotia.market.request.CommentUtilRequest;
import com.solrotia.market.request.GoodsDetailRequest;
import com.solrotia.market.response.AddCommentResponse;
import com.solrotia.market.response.CommentUtilResponse;
import com.solrotia.market.response.GoodsDetailResponse;
import com.solrotia.market.response.data.RedPackageResponseData;
import com.solrotia.market.util.CommentUtils;
import com.solrotia.market.util.HLog;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ImageLoadingUtil;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.util.UtilToast;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.InputMethodWatcherLayout;
import com.solrotia.market.widget.KeyboardListenRelativeLayouts;
import com.solrotia.market.widget.NineGridView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;

import java.util.List;

/**
 * 商品详情页
 */
public class ProductDetailActivityTest extends BaseActivity implements View.OnClickListener{
	/**
	 * Prefix for a per-product key; onCreate appends goods_id, so id 42 gives "ssj_pro_key_42".
	 */
	private String key = "ssj_pro_key_";
	/**
	 * Page number for the next goods-detail request. getHttpData sends it and then increments it,
	 * and a failed request decrements it again.
	 */
	private int pageIndex = 1;
	/**
	 * Set once the pages fetched cover the reported comment total. Only a pull-to-refresh or a
	 * successful new comment clears it.
	 */
	boolean isNoMoreData = false;
	private RelativeLayout nodata;
    private RelativeLayout reply_re;
	   private int goods_id = 0;
	    private String type = "";
	    private ProductDetailActivityTest instance;
	    private LinearLayout pro_detail_li;
		private ImageView head_bg_img;
		private ImageView head_bg_imgs;
		private RelativeLayout head_bg; 
		private LaMaListView comment_list;
		private InputMethodWatcherLayout imeLayout;
		public ProductCommentAdapter adapter;
		private boolean imeIsOpen = false;
		private TextView product_name;
		private TextView product_price;
		private TextView comment_img;
		private TextView look_price;
		private TextView share_img;
		private ImageView buy_img;
		private TextView collect_img;
		private ImageView headimg;
		private ImageView send;
		private KeyboardListenRelativeLayouts keyboard;
		private TextView pro_content;
		private TextView comment_tip;
		private TextView product_youhui;
		private NineGridView pro_nine_view;
		private RelativeLayout comment_relative;
		private EditText keywords;
		private EditText keyword;
		private BaseActivity activity;
		private View dia_alert_view;
		private ProgressBar progressbar;
		private RelativeLayout keyboard1;
		public static final int SPECIAL_REQUEST_CODE = 0;
		private boolean isShow = false;
		private boolean isEvaluateListChange = false;
		private View views;
		private LayoutInflater inflater;
		private TextView tianmao_price;
		private ImageView pro_tip_img;
		private ImageView topbar_back;
		private RelativeLayout productdetailPopRL;
		private boolean is_collect;
		private RelativeLayout pro_detail_title;
		/**
		 * Screen width in pixels; the header container and the top image are both sized as w by w
		 * squares.
		 */
		private int w = SettingUtil.getDisplaywidthPixels();
		private Dialog mEvaluteDialog;
		private int count_num = 0;
		private Handler mHandler;
		private ProductInfoModel pro_info;
		private String receiver_type;
		private String good_open_id = "";
		private int position_index = 0;
		private WebView web_content;
		private LinearLayout more_li;
		private String open_url;
		private int shop_type;
	/**
	 * Starts the page for a product id and a type string; receiver_type stays null here, so
	 * broadcast sends nothing.
	 */
	public static void launch(Context activity, int id,String type) {
        Intent intent = new Intent(activity, ProductDetailActivityTest.class);
        intent.putExtra("goods_id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
	
	/**
	 * post_id is read as the goods id and receiver_type as the comment-count broadcast action; no
	 * type extra is set, so onCreate reads type as null.
	 */
	public static void launch(Context activity, int post_id,int position,String receiver_type,int position_index) {
        Intent intent = new Intent(activity, ProductDetailActivityTest.class);
        intent.putExtra("post_id", post_id);
        intent.putExtra("position", position);
        intent.putExtra("receiver_type", receiver_type);
        intent.putExtra("position_index", position_index);
        activity.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prodetailatest);
		instance = this;
		// goods_id wins over post_id, and 0 is used when neither extra is present.
		goods_id = getIntent().getIntExtra("goods_id", getIntent().getIntExtra("post_id", 0));
		receiver_type = getIntent().getStringExtra("receiver_type");
		position_index = getIntent().getIntExtra("position_index", 0);
		key = key + goods_id;
		type = getIntent().getStringExtra("type");
		initView();
	}
	
	
	
	@SuppressLint("NewApi")
	private void initView() {
		pro_detail_title = (RelativeLayout)findViewById(R.id.pro_detail_title);
		// mutate() gives the title bar its own drawable state, so making it fully transparent does
		// not change other views that share the same background resource.
		pro_detail_title.getBackground().mutate().setAlpha(0);
		mHandler = new Handler();
		nodata = (RelativeLayout)findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);
		reply_re = (RelativeLayout)findViewById(R.id.reply_re);
		collect_img = (TextView)findViewById(R.id.collect_img);
		collect_img.setOnClickListener(this);
		share_img = (TextView)findViewById(R.id.share_img);
		share_img.setOnClickListener(this);
		comment_img = (TextView)findViewById(R.id.comment_img);
		comment_img.setOnClickListener(this);
		buy_img = (ImageView)findViewById(R.id.buy_img);
		buy_img.setOnClickListener(this);
		comment_relative = (RelativeLayout)findViewById(R.id.comment_relative);
		comment_relative.setVisibility(View.GONE);
		createEvaluteDialog();
		keyboard = (KeyboardListenRelativeLayouts)findViewById(R.id.keyboard);
		// Tracks the soft keyboard so that hiding it also ends any reply in progress and closes
		// the comment dialog.
		keyboard.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayouts.IOnKeyboardStateChangedListener(){

			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
				case KeyboardListenRelativeLayouts.KEYBOARD_STATE_SHOW:
					isShow = true;
					break;

				// Clearing comment here means the next send posts a top-level comment rather than
				// a reply.
				case KeyboardListenRelativeLayouts.KEYBOARD_STATE_HIDE:
					if(comment != null){
						comment = null;
					}
					
					// The 50 ms delay lets the keyboard finish hiding before the dialog window is
					// dismissed.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissEvaluateDialog();
						}
					}, 50);
					isShow = false;
					break;
				}
			
			}
			
		});
		
		
		// keyword is assigned in createEvaluteDialog, so that call must stay before
		// this listener is attached.
		keyword.addTextChangedListener(new TextWatcher() {
		     
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
			private boolean isEdit = true;

			public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

             @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read on every change, but the code below only acts when the
                // field has become empty.
                selectionStart = keyword.getSelectionStart();
                selectionEnd = keyword.getSelectionEnd();
                
                // An emptied field drops the reply target and restores the default hint, so
                // deleting all the text also cancels a reply.
                if (TextUtils.isEmpty(keyword.getText())) {
                   if(comment != null){
                	   comment = null;
                   }
				if (keyword != null) {
				
						clearText();
						
						
						keyword.setHint("说点什么吧~ ");
				}
                }

               
            }
        });
	
		//-------------------------head------------------------------
		View view =LayoutInflater.from(this).inflate(R.layout.productheadactivity,null);
		head_bg = (RelativeLayout)view.findViewById(R.id.head_bg);
		// The header container is forced to a square of screen width, whatever size the layout
		// gives it.
		head_bg.getLayoutParams().width = w;
		head_bg.getLayoutParams().height = w;
		pro_tip_img = (ImageView)view.findViewById(R.id.pro_tip_img);
		head_bg_imgs = (ImageView)view.findViewById(R.id.head_bg_imgs);
		topbar_back = (ImageView)view.findViewById(R.id.topbar_back);
		topbar_back.setOnClickListener(this);
		head_bg_img = (ImageView)view.findViewById(R.id.head_bg_img);
		product_name = (TextView)view.findViewById(R.id.product_name);
		product_price = (TextView)view.findViewById(R.id.product_price);
		product_youhui = (TextView)view.findViewById(R.id.product_youhui);
		tianmao_price = (TextView)view.findViewById(R.id.tianmao_price);
		look_price = (TextView)view.findViewById(R.id.look_price);
		pro_content = (TextView)view.findViewById(R.id.pro_content);
		comment_tip = (TextView)view.findViewById(R.id.comment_tip);
		pro_nine_view = (NineGridView)view.findViewById(R.id.pro_nine_view);
		pro_nine_view.setWidth(20);
		
		
		web_content = (WebView)view.findViewById(R.id.web_content);
		web_content.setFocusable(false);
		web_content.setVisibility(View.GONE);
		
		web_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		web_content.setVerticalScrollBarEnabled(false);
		web_content.setVerticalScrollbarOverlay(false);
		web_content.setHorizontalScrollBarEnabled(false);
		web_content.setHorizontalScrollbarOverlay(false);
	    
		WebSettings ws = web_content.getSettings();
		// JavaScript is off, so product detail HTML is rendered as static markup only.
		ws.setJavaScriptEnabled(false);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		ws.setLoadWithOverviewMode(true);
		ws.setDomStorageEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setDefaultTextEncodingName("utf-8");
		// Online the WebView follows normal HTTP caching; offline it prefers cached copies so
		// earlier viewed detail pages can still render.
		if (HttpUtil.isNetworkAvailable(mContext)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		pro_detail_li = (LinearLayout)view.findViewById(R.id.pro_detail_li);
		
		
		
		comment_list = (LaMaListView)findViewById(R.id.procomment_list);
		LinearLayout li = new LinearLayout(this);
		li.setOrientation(LinearLayout.VERTICAL);
		headimg = new ImageView(this);
		// FIT_XY stretches the product image to fill the w by w square, so images that are not
		// square are distorted rather than cropped.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,w); 
		headimg.setLayoutParams(params);
		headimg.setScaleType(ImageView.ScaleType.FIT_XY);
		li.addView(headimg);
		// Both headers are added before setAdapter. Older ListView versions throw when
		// a header is added after an adapter is set. The square image header comes first, then the
		// product header.
		try {
			comment_list.addHeaderView(li);
			comment_list.addHeaderView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	        comment_list.setPullLoadEnable(true);
	        comment_list.setPullRefreshEnable(true);
	        comment_list.setOnScrollListener(new MyScrollListener());
	        comment_list.setVerticalScrollBarEnabled(false);
			comment_list.setXListViewListener(new LaMaListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// A refresh starts again from page 1 and passes flag true, so the response
					// replaces the list instead of being appended.
					isNoMoreData = false;
					pageIndex = 1;
					getHttpData(false,true);
				}

				@Override
				public void onLoadMore() {
					// When every page is already loaded, the footer spinner is only stopped and no
					// request is sent.
					if (isNoMoreData == true) {
						onLoad();
					} else {
						getHttpData(false,false);
					}
				}

				@Override
				public void onShowTopView(int firstVisibleItem) {
				
				}
				
			});
	        
	        comment_list.setViewState(pro_detail_title);
	    	// callBack is the hook through which adapter rows start a reply; see replyDeal below.
	    	adapter = new ProductCommentAdapter(instance,callBack);
	    	comment_list.setAdapter(adapter);
			// The first load shows the waiting dialog and uses flag true, like a refresh.
			getHttpData(true,true);
	}
	
	/**
	 * Builds the bottom comment dialog once and assigns keyword and send. Other methods test
	 * keyword against null because of this.
	 */
	private void createEvaluteDialog() {
		View editView = LayoutInflater.from(instance).inflate(R.layout.comment_view, null);
		keyword = (EditText) editView.findViewById(R.id.comment_edit);
		send = (ImageView)editView.findViewById(R.id.img_send);
		send.setOnClickListener(this);
		mEvaluteDialog = new Dialog(instance, R.style.DialogFullscreen);
		mEvaluteDialog.setContentView(editView);
		Window w = mEvaluteDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.width = SettingUtil.getDisplaywidthPixels();
		// Full screen width with bottom gravity makes the dialog sit as an input bar above the
		// keyboard.
		lp.gravity = Gravity.BOTTOM;
		mEvaluteDialog.onWindowAttributesChanged(lp);
		mEvaluteDialog.setCanceledOnTouchOutside(true);
	}
	/**
	 * Users who are not logged in are sent to the login screen and the dialog stays closed.
	 */
	private void showEvaluateDialog() {
		if (!YingmeiApplication.getInstance().isLogin()) {
			Intent intentLogionToAddress = new Intent(mContext, LoginActivity.class);
			intentLogionToAddress.putExtra("requestType", -1);
			mContext.startActivity(intentLogionToAddress);
		} else {
			if (mEvaluteDialog != null && !mEvaluteDialog.isShowing()) {
				mEvaluteDialog.show();
				
				// Focus and the soft keyboard are requested 50 ms later, so the dialog window is
				// showing by the time showSoftInput runs.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						keyword.requestFocus();
						InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(keyword, 0);
					}
					
				}, 50);
			}
		}
	}
	/**
	 * Safe to call when the dialog is already closed; the keyboard listener and commentHander both
	 * call it.
	 */
	private void dismissEvaluateDialog() {
		if (mEvaluteDialog != null && mEvaluteDialog.isShowing())
			mEvaluteDialog.dismiss();
	}
	
	/**
	 * Inserts at the cursor when it lies inside the text, otherwise appends. With "abc" and the
	 * cursor at 1, "x" gives "axbc"; with the cursor at 3 or at -1, it gives "abcx".
	 */
	public void addString(String sequence) {
		int index = getEditSelection();
		if (index >= 0 && index < getEditTextViewString().length()) {
			keyword.getEditableText().insert(index, sequence);
		} else {
			keyword.append(sequence);
		}
	}
	public int getEditSelection() {
		return keyword.getSelectionStart();
	}
	
	public String getEditTextViewString() {
		return keyword.getText().toString();
	}
	public void clearText() {
		if (keyword != null)
			keyword.getText().clear();
	}
	/**
	 * Removes the one character just before index, so index must be at least 1.
	 */
	public void deleteEditValue(int index) {
		keyword.getText().delete(index - 1, index);
	}
	public void setEditSelectionLoc(int index) {
		if (keyword != null)
			keyword.setSelection(index);
	}

	/**
	 * With type 1, flag true hides the keyboard and flag false shows it; any other type always
	 * shows it.
	 */
	private void keybord(boolean flag,int type) {
		if(type==1){
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (flag) {
				
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0); // 强制隐藏键盘
			} else {
				
			    imm.showSoftInput(keyword, 0);
			}
		}else{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.showSoftInput(keyword, 0);
			
		}
		
	}
	/**
	 * isDialog decides whether the blocking waiting dialog appears. flag true also clears the
	 * reply target and the input text, and HttpHandler receives it with the request.
	 */
	private void getHttpData(boolean isDialog,boolean flag) {
        if(isDialog){
        	DialogTools.showWaittingDialog(mContext); 
        }
        // clearText fires the TextWatcher, which drops the reply target and sets the hint too when
        // the field becomes empty.
        if(flag){
        	if(comment != null){
        		comment = null;
        	}
        	clearText();
     		imeIsOpen = true;
     		if (keyword != null){
     		keyword.setHint("说点什么吧~ ");
     		}
     	}
        GoodsDetailRequest request = new GoodsDetailRequest();
        // Post-increment sends the current page and leaves pageIndex one ahead. Page 1 is
        // requested and pageIndex becomes 2.
        request.setPage_no(pageIndex++);
        request.setPage_size(20);
        request.setType(type);
        request.setGoods_id(goods_id);
        if(YingmeiApplication.getInstance().isLogin()){
        	request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
            request.setUser_token(YingmeiApplication.getInstance().getUserToken());
        }
        // The reply arrives on httpHander with what set to 1 and a GoodsDetailResponse in obj, or
        // with what set to -1.
        HttpUtil.doPost(instance, request.getTextParams(instance),
				new HttpHandler(instance, httpHander, request,flag));
	}
	
	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case -1:
				// Undoing the increment from getHttpData makes the next load-more ask for the same
				// page again.
				pageIndex--;
				onLoad();
				break;
			case 1:
				GoodsDetailResponse response = (GoodsDetailResponse) msg.obj;
				initData(response);
				break;
			}
		}
		
	};
	/**
	 * Handles the reply to AddCommentRequest. The dialog and the waiting spinner are closed before
	 * the result is checked, so they close on failure too.
	 */
	private Handler commentHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissEvaluateDialog();
				DialogTools.closeWaittingDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case -1:
				UtilToast.show(instance, "提交失败");			
				break;
			case 1:
				AddCommentResponse response = (AddCommentResponse) msg.obj;
				// Only code 0 counts as success. Otherwise the server message is shown when
				// present, and a generic failure toast when it is not.
				if (response != null && response.getCode() == 0) {
					UtilToast.show(instance, "评论成功");
					if(comment != null){
						comment = null;
		        	}
					clearText();
					if (keyword != null){
						keyword.setHint("评论： ");
						
					}
					// A successful comment reloads from page 1 with flag true, so the new comment
					// shows up in a fresh list.
					isNoMoreData = false;
					pageIndex = 1;
					getHttpData(false,true);
				}else{
					if(response != null && response.getMsg() != null){
						UtilToast.show(instance, response.getMsg());
					}else{
					UtilToast.show(instance, "提交失败");
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Applies a goods-detail response: product fields and a replaced comment list on a full load,
	 * appended comments otherwise, then paging state and the comment count.
	 */
	private void initData(GoodsDetailResponse response){
		// The comment bar becomes visible as soon as any response is handled, even a null one.
		comment_relative.setVisibility(View.VISIBLE);
		if(response != null){
			// getObj() must print as "true" or "false"; "true" selects the full-load branch that
			// rebuilds the header and the list.
			if(Boolean.parseBoolean(response.getObj().toString())){
			if(response != null && response.getCode() == 0 && response.getData() != null){
				if(response.getData().getProduct_info() != null){
					final ProductInfoModel pro = response.getData().getProduct_info();
					pro_info = pro;
					
					good_open_id = pro.getOpen_iid();
					shop_type = pro.getShop_type();
					open_url = pro.getClick_url();
					if(!TextUtils.isEmpty(pro.getImage())){
					ImageLoader.getInstance().displayImage(pro.getImage() , headimg);
					}
					if(!TextUtils.isEmpty(pro.getCountry_image())){
					ImageLoader.getInstance().displayImage(pro.getCountry_image() , pro_tip_img);
					}
				
					
					product_name.setText(pro.getTitle());
					product_price.setText(pro.getEvent_price());
					tianmao_price.setText(pro.getSales_price());
					// A count of 0 shows an empty label instead of "0".
					collect_img.setText(pro.getCollection_count() == 0 ? ""
							: pro.getCollection_count() + "");
					if(pro.getIs_collect()==1){
						CommentUtils.setImage(instance, collect_img, R.drawable.icon_detail_true);
						is_collect = true;
					}else{
						CommentUtils.setImage(instance, collect_img, R.drawable.icon_detail_false);
						is_collect = false;
					}
					
					if(!TextUtils.isEmpty(pro.getDetail())) {
						web_content.loadDataWithBaseURL(null, pro.getDetail(), "text/html", "utf-8", null);
						web_content.setVisibility(View.VISIBLE);
					}else{
						web_content.setVisibility(View.GONE);
					}
					
					look_price.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							CommentUtils.IntentActivity(mContext, pro.getClick_url(), "taobao");
						}

						
					});
					// The nine-image grid is only updated when is_shuffling is 0. For any other
					// value the grid keeps whatever visibility it had.
					if(pro.getIs_shuffling()!=1 && pro.getIs_shuffling()==0){
						if(pro.getImages() != null && pro.getImages().size() > 0){
							pro_nine_view.setImagesData(pro.getImages(),pro.getBig_images());
							pro_nine_view.setVisibility(View.VISIBLE);
						}else{
							pro_nine_view.setVisibility(View.GONE);
						}
					}
				}
				// On a full load the adapter is cleared and refilled, but only when the new page
				// has at least one comment.
				if(response != null && response.getCode() == 0 && response.getData() != null && 
						response.getData().getEvaluate_data() != null && response.getData().getEvaluate_data().getEvaluate_list().size() > 0){
					List<CommentListModel> list = response.getData().getEvaluate_data().getEvaluate_list();
					for(int i = 0; i < list.size(); i++){
						HLog.d("cont1",  list.get(i).getId() + "---" +list.get(i).getContent());
					}
					adapter.clear();
					adapter.addItemLast(response.getData().getEvaluate_data().getEvaluate_list());
	                adapter.notifyDataSetChanged();
				}
				
			}else{
				// A failed or empty full load swaps the list and the reply bar for the no-data
				// view.
				nodata.setVisibility(View.VISIBLE);
				comment_list.setVisibility(View.GONE);
				reply_re.setVisibility(View.GONE);
			}
			// setmTotalItemCount is called only after a full load, not after an appended page.
			onLoad();
			comment_list.setmTotalItemCount();
			}else{
				// A later page appends its comments after the ones already in the adapter.
				if(response != null && response.getCode() == 0 && response.getData() != null &&
						response.getData().getEvaluate_data() != null && response.getData().getEvaluate_data().getEvaluate_list().size() > 0){
				adapter.addItemLast(response.getData().getEvaluate_data().getEvaluate_list());
				adapter.notifyDataSetChanged();
				}
				onLoad();
			}
			// Paging state and the count labels are updated from evaluate_count whenever the
			// response carries evaluation data, for a full load or an appended page alike.
			if(response != null && response.getCode() == 0 && response.getData() != null &&
					response.getData().getEvaluate_data() != null){
				int total = response.getData().getEvaluate_data().getEvaluate_count();
				int curPage;
				// Ceiling of total / 20, matching the page size of 20 in getHttpData. 45 gives 3
				// pages, 40 gives 2, and 0 gives 0.
				if (total % 20 == 0)
					curPage = total / 20;
				else
					curPage = total / 20 + 1;
				// pageIndex - 1 is the page just fetched. With 45 comments, loading page 3 leaves
				// pageIndex at 4, and 3 >= 3 stops further loads. With 0 comments, the first load
				// stops them at once.
				if (pageIndex - 1 >= curPage) {
					Log.d("1-----1", curPage+"");
						isNoMoreData = true;
						
				}
				
				comment_tip.setText("全部评论("+total+")");
				comment_img.setText(total+"");
				count_num = total;
				broadcast();
			}
		}
		
	}
	/**
	 * Ends both the refresh and the load-more spinners; every response path and the no-more-data
	 * path call it.
	 */
	private void onLoad() {
		comment_list.stopRefresh();
		comment_list.stopLoadMore();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_back:
			finish();
			break;
		case R.id.img_send:
			sendComment();
			break;
		case R.id.keywords:
			showEvaluateDialog();
			break;
		case R.id.collect_img:
			Collect("fav_operate");
			break;
		case R.id.share_img:
			sharePackageData();
			break;
		case R.id.comment_img:
			commentDeal();
			break;
		case R.id.buy_img:
			shopJump();	
		default:
			break;
		}
	}
	
	/**
	 * shop_type and open_url come from the last loaded product, so before the first load shop_type
	 * is 0 and the BaiChuan path runs with an empty id.
	 */
	private void shopJump(){
		if (!YingmeiApplication.getInstance().isLogin()){
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		}else{
			// Type 3 opens the click URL in TaoBaoWebviewActivity; any other type passes the open
			// iid to BaiChuanBusiness.
			if(shop_type == 3){
			Intent tabIntent = new Intent(ProductDetailActivityTest.this , TaoBaoWebviewActivity.class);
			
			tabIntent.putExtra("url", open_url);
			tabIntent.putExtra("type", "detail_1");
	        tabIntent.putExtra("title", "详情");
			startActivity(tabIntent);
			}else{
			 BaiChuanBusiness.showGoodsDetail(instance, good_open_id, shop_type, "");
			}
		}
	
	}
	
	
	/**
	 * Does nothing until initData has stored pro_info.
	 */
	private void sharePackageData() {
		if(pro_info != null){
		RedPackageResponseData  redpackdata = new RedPackageResponseData();
		redpackdata.setShare_title(pro_info.getShare_title());
		redpackdata.setShare_content(pro_info.getShare_content());
		redpackdata.setUrl(pro_info.getShare_url());
		redpackdata.setShare_image(pro_info.getShare_img());
		UmengShareManger umengShareManger = new UmengShareManger(this);
		umengShareManger.setWebviewPagageContent(redpackdata,"");
		umengShareManger.startShare();}
	}
	
	/**
	 * Time of the last accepted send tap, used for a three-second throttle. At 0, the first tap
	 * always passes.
	 */
	private long lastClickTime = 0;
	private void sendComment(){
		
		if (!YingmeiApplication.getInstance().isLogin()){
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		}else{
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// Taps less than 3000 ms after the last accepted tap are refused. A tap at 2500 ms is
			// refused, one at 3000 ms goes through.
			if(0 < timeD && timeD < 3000){
				UtilToast.show(instance, "请于三秒后再点击");
			}else{
				lastClickTime = time;
				
				String content = keyword.getText().toString();
				// The reply prefix is added before the emptiness check, so with a reply target set
				// the content is never empty.
				if(comment != null){
					content = "回复@ "+comment.getNickname()+" :"+content;
				}
				
				
				
				// lastClickTime is already updated here, so an empty attempt also starts the
				// three-second wait.
				if (TextUtils.isEmpty(content))
				{
					UtilToast.show(instance, "评论内容不能为空");
				}else{
					// The keyboard is hidden first and the dialog is closed 50 ms later, so hiding
					// the keyboard is not disturbed by removing its window.
					try {
						keybord(true,1);
						new Handler().postDelayed(new Runnable() {
	                           public void run() {
	                             dismissEvaluateDialog();
	                           }
	                       }, 50);
					} catch (Exception e) {
						e.printStackTrace();
					}
				DialogTools.showWaittingDialog(mContext); 
				AddCommentRequest request = new AddCommentRequest();
				if(YingmeiApplication.getInstance().isLogin()){
					request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
					request.setUser_token(YingmeiApplication.getInstance().getUserToken());
		    	}
				request.setId(goods_id);
				request.setContent(content);
				// A reply carries the target comment's id and its reply_user_id. A top-level
				// comment sends 0 for both.
				if(comment != null){
					request.setReply_id(comment.getId());
					request.setReply_user_id(comment.getReply_user_id());
				}else{
					request.setReply_id(0);
					request.setReply_user_id(0);
				}
				
				request.setType(type);
				HttpUtil.doPost(mContext, request.getTextParams(mContext),
						new HttpHandler(mContext, commentHander, request));
				}
				
			}
		}
	}
	/**
	 * Opens the dialog, then 50 ms later shows the reply hint with the target's nickname and
	 * raises the keyboard. comment must be set beforehand or nothing happens.
	 */
	private void replys() {
		try {
			if(comment != null && keyword != null){
				showEvaluateDialog();
				// The delay lets the dialog from showEvaluateDialog appear before the hint, focus
				// and keyboard are applied to it.
				new Handler().postDelayed(new Runnable() {
	                public void run() {
	                   keyword.setHint("回复@ "+comment.getNickname());
	    				keyword.requestFocus();
	    				send.setEnabled(true);
	    				InputMethodManager imm = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
	    				imm.showSoftInput(keyword, 0);
	                   }
	                }, 50);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The comment being replied to. When it is null, sendComment posts a top-level comment.
	 */
	private CommentListModel comment;
	/**
	 * Behaves like replys but keeps whatever reply target is set, so the comment button opens the
	 * input without a new target.
	 */
	private void commentDeal() {
		if (!YingmeiApplication.getInstance().isLogin()){
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		}else{
			try {
				if(keyword != null){
 					showEvaluateDialog();
 				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
	}
	
	/**
	 * methodname goes out in the request and is handed to HttpHandler; comHander matches getObj()
	 * against the same name.
	 */
	private void Collect(String methodname) {
		if (!YingmeiApplication.getInstance().isLogin()){
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		}else{
		CommentUtilRequest request = new CommentUtilRequest();
		request.setGoods_id(goods_id+"");
		request.setMethodname(methodname);
		if(YingmeiApplication.getInstance().isLogin()){
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance().getUserToken());
    	}
		HttpUtil.doPost(instance, request.getTextParams(instance),
		        new HttpHandler(instance, comHander, request,methodname));
		}
	}
	
	
	
	@SuppressLint("HandlerLeak")
	public Handler comHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				onLoad();
				break;
			case 1:
				CommentUtilResponse response = (CommentUtilResponse) msg.obj;
				// Only a reply whose obj prints as "fav_operate" updates the collect state; other
				// successful replies are ignored.
				if (response != null && response.getObj().toString().equals("fav_operate")) {
					UtilToast.show(instance, response.getMsg() != null?response.getMsg():"操作成功");
					collect_img.setText(response.getData().getCollect_count()+"");
					if(response.getData().getIs_collect() == 1){
						CommentUtils.setImage(instance, collect_img, R.drawable.icon_detail_true);
						is_collect = true;
					}else{
						CommentUtils.setImage(instance, collect_img, R.drawable.icon_detail_false);
						is_collect = false;
					}
					
					
				}
				
				break;
			}
		}
	};
	
	/**
	 * Inside a LinearLayout the image starts as a square of screen width minus 20 dp with a 5 dp
	 * top margin. Errors while sizing are swallowed so the image still loads.
	 */
	private void setViewImage(final ImageView v, String uri, final Boolean autoWidth) {
		try {
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent instanceof LinearLayout) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = Util.dp2px(5);
				v.setLayoutParams(params);
				// Both sides use the same value, so the view stays square until a loaded bitmap
				// resizes it.
				v.getLayoutParams().height = SettingUtil.getDisplaywidthPixels()-SettingUtil.dip2px(20);
				v.getLayoutParams().width = SettingUtil.getDisplaywidthPixels()- SettingUtil.dip2px(20);
				
			}
		} catch (Exception e) {}
		ImageLoadingUtil.loadingImg(v, uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// With autoWidth true, a loaded bitmap resizes the view to its own aspect ratio at
				// the same width.
				if (loadedImage != null && autoWidth ) {
					float w = loadedImage.getWidth();
					float h = loadedImage.getHeight();
					int nw = SettingUtil.getDisplaywidthPixels()-SettingUtil.dip2px(20);
					// Height follows the image's aspect ratio. With nw 1020 and an 800 by 600
					// bitmap, nh is 1020 * 600 / 800 = 765.
					int nh = (int) (nw * h / w);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nw,nh);
					params.topMargin = Util.dp2px(5);
					v.setLayoutParams(params);
				}
			}
		});
	
	}
	
	
	
	/**
	 * Adds only a firstVisibleItem field to PauseOnScrollListener, whose arguments choose whether
	 * image loading pauses during scrolls and flings.
	 */
	public  class MyScrollListeners extends PauseOnScrollListener{

		public MyScrollListeners(ImageLoader imageLoader, boolean pauseOnScroll,
				boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
			super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
			
		}
		
		int firstVisibleItem;

	}



	

	/**
	 * The list's scroll listener; it only records the first visible row on each scroll.
	 */
	public  class MyScrollListener implements AbsListView.OnScrollListener{
       @Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {
    	  
		}

		int firstVisibleItem;
		
		@Override
		public void onScroll(AbsListView view, int firstvisibleItem,
				int visibleItemCount, int totalItemCount) {
			 this.firstVisibleItem = firstvisibleItem;
	}
	}
	/**
	 * Reports the comment count to whichever receiver listens for the receiver_type action, with
	 * the count in comment_num.
	 */
	private void broadcast(){
		try {
			// Pages opened by the goods_id overload of launch have no receiver_type, so no
			// broadcast goes out.
			if (!TextUtils.isEmpty(receiver_type)) {
				Intent intent = new Intent(receiver_type);
				intent.putExtra("comment_num", count_num);
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Called by the adapter when the user picks a comment to reply to.
	 */
	ProductCommentAdapter.CommentCallBacks callBack = new ProductCommentAdapter.CommentCallBacks() {
		
			@Override
			public void replyDeal(CommentListModel comments) {
				// Clearing comes first because emptying the field runs the TextWatcher, which sets
				// comment to null. Assigning the target afterwards keeps it.
				clearText();
				comment = comments;
					replys();
			}

	};
   
}

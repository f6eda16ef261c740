/*
 * Shows one product's details above a paged comment list, and lets a logged-in user comment,
 * reply, collect, share and go to buy. onCreate reads the goods id, type and broadcast action from
 * the Intent, then initView builds the header and list and starts the first load through
 * getHttpData. Each page result reaches httpHander and is applied by initData, which fills the
 * header on a full result, replaces or extends the adapter's comments, and recomputes paging from
 * the total comment count. Sending, collecting and reloading share the reply target in comment,
 * the input field keyword and the page counter pageIndex, and each request posts its result to its
 * own Handler.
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
import android.widget.ImageButton;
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
import com.solrotia.market.dataanalysis.DataAnalysisUtil;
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
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.ImageLoadingUtil;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.util.UtilToast;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.InputMethodWatcherLayout;
import com.solrotia.market.widget.KeyboardListenRelativeLayouts;
import com.solrotia.market.widget.NineGridView;
import com.solrotia.market.widget.PullToZoomListView;

import java.util.List;

/**
 * 商品详情页面
 * 
 */
public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener {
	
	private BaseActivity activity;
	private TextView car_title_text;
	private ImageButton topbar_back;// 返回
	private ProgressBar progressbar;
	private PullToZoomListView comment_list;
	public ProductCommentAdapter adapter;
	// 下边布局
	private RelativeLayout reply_re, tianmao_re;
	private ImageView buy_img;

	private TextView comment_img, share_img, collect_img;

	// 商品详情共同的
	private ImageView send;
	private RelativeLayout head_bg;
	
	/**
	 * Bottom-anchored input dialog holding keyword and send; built once by createEvaluteDialog and
	 * shown again for every comment or reply.
	 */
	private Dialog mEvaluteDialog;
	private Handler mHandler;

	/**
	 * Prefix to which onCreate appends the goods id, so id 42 gives "ssj_pro_key_42".
	 */
	private String key = "ssj_pro_key_";
	/**
	 * One-based number of the next comment page to request; getHttpData post-increments it, so
	 * after a request it is one past the page asked for.
	 */
	private int pageIndex = 1;
	/**
	 * Set by initData once the last page has been fetched; onLoadMore then only stops the loading
	 * views instead of requesting more.
	 */
	boolean isNoMoreData = false;

	private int goods_id = 0;
	private String type = "goods";
	public static final int SPECIAL_REQUEST_CODE = 0;
	
	private boolean imeIsOpen = false;
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK so callers may pass a non-Activity Context, which Android
	 * requires for startActivity outside an Activity.
	 */
	public static void launch(Context activity, int id, String type) {
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		intent.putExtra("goods_id", id);
		intent.putExtra("type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * post_id is read as the goods id and receiver_type is the action of the comment-count broadcast;
	 * no type is sent, so it is null in onCreate. It adds no NEW_TASK flag, so the caller must be an
	 * Activity.
	 */
	public static void launch(Context activity,int post_id,int position,String receiver_type,int position_index) {
		Intent intent = new Intent(activity,ProductDetailActivity.class);
		intent.putExtra("post_id", post_id);
		intent.putExtra("position", position);
		intent.putExtra("receiver_type", receiver_type);
		intent.putExtra("position_index", position_index);
		activity.startActivity(intent);
	}
	
	private ProductDetailActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetailactivity);
		instance = this;
		
		
		// The goods_id extra wins, then post_id from the other launch overload, then 0 when
		// neither is present.
		goods_id = getIntent().getIntExtra("goods_id", getIntent().getIntExtra("post_id", 0));
		receiver_type = getIntent().getStringExtra("receiver_type");
		position_index = getIntent().getIntExtra("position_index", 1);
		key += goods_id;
		type = getIntent().getStringExtra("type");
		
		// initView starts the first network load, so the scroll scheduled next runs on its own
		// timer whether or not that load has finished.
		initView();
		scrollByPositionIndex();
		
		// Records a "view" analytics event with the goods id as text.
		DataAnalysisUtil.getInstance().setAnalysisData("view", this, 0, String.valueOf(goods_id));
	}

	private InputMethodWatcherLayout imeLayout;
	private LayoutInflater inflater;

	private TextView product_name, product_price, tianmao_price, comment_tip,
			product_youhui, pro_content, look_price;
	private ImageView head_bg_img, pro_tip_img, head_bg_imgs;
	private EditText keywords, keyword;
	private RelativeLayout productdetailPopRL, comment_relative,
			product_detail_title, nodata;
	private LinearLayout more_li, pro_detail_li;
	private RelativeLayout keyboard1;

	private boolean is_collect;
	private KeyboardListenRelativeLayouts keyboard;

	private View views,dia_alert_view;
	/**
	 * Order matters here: createEvaluteDialog must run before the text watcher is attached,
	 * because it is what creates keyword.
	 */
	private void initView() {

		car_title_text=(TextView)findViewById(R.id.car_title_text);
		car_title_text.setTextColor(getResources().getColor(R.color.transparent));
		topbar_back=(ImageButton)findViewById(R.id.topbar_back);
		topbar_back.setOnClickListener(this);
		product_detail_title=(RelativeLayout)findViewById(R.id.product_detail_title);
		// The title bar starts fully transparent; mutate() keeps that alpha change from reaching
		// other views that share the same background drawable.
		product_detail_title.getBackground().mutate().setAlpha(0);
		nodata= (RelativeLayout) findViewById(R.id.nodata);
		nodata.setVisibility(View.GONE);

		reply_re=(RelativeLayout)findViewById(R.id.reply_re);
		
		collect_img = (TextView) findViewById(R.id.collect_img);
		collect_img.setOnClickListener(this);
		share_img = (TextView) findViewById(R.id.share_img);
		share_img.setOnClickListener(this);
		comment_img = (TextView) findViewById(R.id.comment_img);
		comment_img.setOnClickListener(this);
		buy_img = (ImageView) findViewById(R.id.buy_img);
		buy_img.setOnClickListener(this);

		
		comment_relative= (RelativeLayout) findViewById(R.id.comment_relative);
		comment_relative.setVisibility(View.GONE);

		
		 // Builds the dialog and assigns keyword and send, which the rest of initView and the
		 // click handling depend on.
		 createEvaluteDialog();/**极速回复dialog*/

		keyboard = (KeyboardListenRelativeLayouts) findViewById(R.id.keyboard);
		// When the keyboard hides, the reply target is dropped and the dialog is closed 50 ms
		// later; isShow tracks the last reported state.
		keyboard.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayouts.IOnKeyboardStateChangedListener() {

			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
				case KeyboardListenRelativeLayouts.KEYBOARD_STATE_HIDE://隐藏键盘
					if (comment != null) {
						comment = null;
					}
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							dismissEvaluateDialog();
						}
					}, 50);
					isShow = false;
					break;
				case KeyboardListenRelativeLayouts.KEYBOARD_STATE_SHOW://显示键盘
				isShow=true;
					break;
				}
			}
		});

		// Only afterTextChanged acts: once the field is emptied, any reply target is dropped and
		// the hint goes back to the default prompt, so deleting all text turns a reply back into a
		// plain comment.
		keyword.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			private int selectionStart;
			private int selectionEnd;
			private boolean isEdit = true;
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				selectionStart = keyword.getSelectionStart();
				selectionEnd = keyword.getSelectionEnd();
				if (TextUtils.isEmpty(keyword.getText())) {
					if (comment != null) {
						comment = null;
					}
					if (keyword != null) {
						clearText();
						keyword.setHint("说点什么吧~ ");
					}
				}
			}
		});

		View view = LayoutInflater.from(this).inflate(
				R.layout.productheadactivity, null);
		
		head_bg = (RelativeLayout) view.findViewById(R.id.head_bg);
		tianmao_re = (RelativeLayout) view.findViewById(R.id.tianmao_re);
		// w is the display width read when the activity object was created, so the header image
		// area is a square as wide as the screen.
		head_bg.getLayoutParams().width = w;
		head_bg.getLayoutParams().height = w;

		pro_tip_img = (ImageView) view.findViewById(R.id.pro_tip_img);
		head_bg_imgs = (ImageView) view.findViewById(R.id.head_bg_imgs);
		head_bg_img = (ImageView) view.findViewById(R.id.head_bg_img);

		product_name = (TextView) view.findViewById(R.id.product_name);
		product_price = (TextView) view.findViewById(R.id.product_price);
		product_youhui = (TextView) view.findViewById(R.id.product_youhui);
		tianmao_price = (TextView) view.findViewById(R.id.tianmao_price);
		look_price = (TextView) view.findViewById(R.id.look_price);
		pro_content = (TextView) view.findViewById(R.id.pro_content);
		comment_tip = (TextView) view.findViewById(R.id.comment_tip);

		pro_nine_view = (NineGridView) view.findViewById(R.id.pro_nine_view);
		pro_nine_view.setWidth(20);

		web_content = (WebView) view.findViewById(R.id.web_content);
		web_content.setFocusable(false);
		web_content.setVisibility(View.GONE);
		web_content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		web_content.setVerticalScrollBarEnabled(false);
		web_content.setVerticalScrollbarOverlay(false);
		web_content.setHorizontalScrollBarEnabled(false);
		web_content.setHorizontalScrollbarOverlay(false);
		WebSettings ws = web_content.getSettings();
		ws.setDefaultFontSize(14);
		ws.setJavaScriptEnabled(false);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		ws.setLoadWithOverviewMode(true);
		ws.setDomStorageEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setDefaultTextEncodingName("utf-8");
		// Offline, the WebView serves cached content first and only falls back to the network;
		// online it uses the normal cache rules.
		if (HttpUtil.isNetworkAvailable(mContext)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		pro_detail_li = (LinearLayout) view
				.findViewById(R.id.pro_detail_li);

		comment_list = (PullToZoomListView) findViewById(R.id.procomment_list);
		try {
			// The inflated product header becomes the list's header view, so product details and
			// comments scroll together.
			comment_list.addHeaderView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}

		comment_list.setPullLoadEnable(true);// 开启上拉
		comment_list.setPullRefreshEnable(true); // 开启下啦
		comment_list.setOnScrollListener(new MyScrollListener());
		comment_list.setVerticalScrollBarEnabled(false);// 隐藏滚动条
		comment_list
				.setXListViewListener(new PullToZoomListView.IXListViewListener() {

					// Pull-down resets paging to page 1 and reloads with the waiting dialog, also
					// clearing any half-typed reply.
					@Override
					public void onRefresh() {
						isNoMoreData = false;
						pageIndex = 1;
						getHttpData(true,true);
					}
					// Pull-up asks for the next page without the dialog and without clearing
					// input, unless the last page has already been loaded.
					@Override
					public void onLoadMore() {
						if (isNoMoreData) {
							onLoad();
						} else {
							getHttpData(false,false);
						}
					}

					@Override
					public void onShowTopView(int firstVisibleItem) {
					}

				});
		// Hands the hidden title bar, a 48 dp height and the title text to the list view.
		comment_list.setViewSate(product_detail_title,
				Util.dp2px(48), car_title_text);
		adapter = new ProductCommentAdapter(instance,callBack);
		comment_list.setAdapter(adapter);

		// First load: shows the waiting dialog and passes flag true, which also resets the input
		// field and reply state.
		getHttpData(true,true);
	}
	
	private void createEvaluteDialog() {
		
		View editView = LayoutInflater.from(instance).inflate(
				R.layout.comment_view, null);
		keyword = (EditText) editView.findViewById(R.id.comment_edit);
		
		send= (ImageView) editView.findViewById(R.id.img_send);
		send.setOnClickListener(this);
		
		// Spans the full display width and sits at the bottom of the screen; a touch outside the
		// dialog cancels it.
		mEvaluteDialog = new Dialog(instance, R.style.DialogFullscreen);
		mEvaluteDialog.setContentView(editView);
		Window w = mEvaluteDialog.getWindow();
		WindowManager.LayoutParams layoutLp = w.getAttributes();
		layoutLp.x = 0;
		layoutLp.width = SettingUtil.getDisplaywidthPixels();
		layoutLp.gravity = Gravity.BOTTOM;
		mEvaluteDialog.onWindowAttributesChanged(layoutLp);
		mEvaluteDialog.setCanceledOnTouchOutside(true);
		
		
		
	}

	/**
	 * Logged-out users are sent to LoginActivity with requestType -1 instead of seeing the dialog.
	 */
	private void showEvaluateDialog(){
			if (!YingmeiApplication.getInstance().isLogin()) {// 判断用户是否登录
				Intent intentLogionToAddress = new Intent(
						mContext, LoginActivity.class);
				intentLogionToAddress.putExtra("requestType", -1);
				mContext.startActivity(intentLogionToAddress);
			} else {
				if(mEvaluteDialog!=null&&!mEvaluteDialog.isShowing()){
					mEvaluteDialog.show();
					
					// Focus and the soft keyboard are requested 50 ms after show so the dialog's
					// window is already up when they are applied.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							keyword.requestFocus();
							InputMethodManager mInputManager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
							mInputManager.showSoftInput(keyword, 0);
						}
					}, 50);
					
					
				}				
			}		
	}
	
	private void dismissEvaluateDialog(){
		if(mEvaluteDialog!=null&&mEvaluteDialog.isShowing()){
			mEvaluteDialog.dismiss();
		}
	}
	
	/**
	 * 在光标位置插入字符串
	 * 
	 * @param str
	 */
	public void addString(String str) {
		// Inserts at the cursor only when it lies strictly inside the text; a cursor at the end
		// (index equal to length) or a missing selection (-1) falls back to append, with the same
		// visible result at the end.
		int index = getEditSelection();
		if (index >= 0 && index < getEditTextViewString().length()) {
			keyword.getEditableText().insert(index, str);
		} else {
			keyword.append(str);
		}
	}

	/**
	 * 编辑文本的光标位置
	 */
	public int getEditSelection() {
		return keyword.getSelectionStart();
	}

	/**
	 * 获取编辑框的字符串
	 */
	public String getEditTextViewString() {
		return keyword.getText().toString();
	}

	/**
	 * 清空消息内容
	 */
	public void clearText() {
		if (keyword != null)
			keyword.getText().clear();
	}

	/**
	 * 删除光标前一个字符
	 * 
	 * @param index
	 */
	public void deleteEditValue(int index) {
		// Removes the single character before index, so index must be at least 1; 0 would give a
		// negative start and the delete would throw.
		keyword.getText().delete(index - 1, index);
	}
	/**
	 * 设置光标位置
	 * 
	 *
	 */
	public void setEditSelectionLoc(int index) {
		if (keyword != null) {
			keyword.setSelection(index);
		}
	}

	/**
	 * Only type 1 with flag true hides the keyboard; type 1 with flag false, and every other type,
	 * shows it for keyword.
	 */
	private void keybord(boolean flag, int type) {
		if (type == 1) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (flag) {

				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);

			} else {
				imm.showSoftInput(keyword, 0);
			}
		} else {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(keyword, 0);
		}

	}

	/**
	 * Only remembers the latest first visible item; scroll state changes are ignored.
	 */
	public class MyScrollListener implements AbsListView.OnScrollListener {
		int firstVisibleItem;

		@Override
		public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			this.firstVisibleItem = firstVisibleItem;

		}
	}

	/**
	 * Passes its flags and wrapped listener straight to PauseOnScrollListener, which pauses the
	 * image loader while the list scrolls or flings as those flags choose.
	 */
	public class MyScrollListeners extends PauseOnScrollListener {
		int firstVisibleItem;

		public MyScrollListeners(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling,
				AbsListView.OnScrollListener customListener) {
			super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
		}

	}

	private int w = SettingUtil.getDisplaywidthPixels();

	private NineGridView pro_nine_view;

	private WebView web_content;
	/**
	 * isDialog controls only the waiting dialog; flag clears the reply target and input and is
	 * handed to HttpHandler with the request, alongside the page number, page size 20, type, goods
	 * id and, when logged in, user id and token.
	 */
	private void getHttpData(boolean isDialog,boolean flag) {
		if(isDialog){
			DialogTools.showWaittingDialog(mContext);
		}
		if(flag){
				if (comment != null) {
					comment = null;
				}
				clearText();
				imeIsOpen = true;
				if (keyword != null) {
					keyword.setHint("说点什么吧~ ");
				}
		}
		
		GoodsDetailRequest request = new GoodsDetailRequest();
		request.setPage_no(pageIndex++);
		request.setPage_size(20);
		request.setType(type);
		request.setGoods_id(goods_id);
		if (YingmeiApplication.getInstance().isLogin()) {
			request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
			request.setUser_token(YingmeiApplication.getInstance()
					.getUserToken());
		}
		HttpUtil.doPost(instance, request.getTextParams(instance),
				new HttpHandler(instance, httpHander, request,flag));
	}

	/**
	 * The comment being replied to; null means the next send is a top-level comment on the
	 * product.
	 */
	private CommentListModel comment;

	@SuppressLint("HandlerLeak")
	public Handler httpHander = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The waiting dialog is closed for every result, including failures. A failure stops
			// the pull views, and the page it asked for is asked for again next time.
			DialogTools.closeWaittingDialog();
			switch (msg.what) {
			case 1:
				GoodsDetailResponse response = (GoodsDetailResponse) msg.obj;
				initData(response);
				break;
			case -1:
				pageIndex--;
				onLoad();
				break;
			default:
				break;
			}

		}
	};

	private int shop_type;
	private String open_url, pid;
	private ProductInfoModel pro_info;

	/**
	 * comment_relative is made visible before the null check, so even a null response shows that
	 * area.
	 */
	private void initData(GoodsDetailResponse response) {
		comment_relative.setVisibility(View.VISIBLE);
		if (response == null) {
			return;
		}
		
		// The response's obj is read as a boolean: true takes the full path that rebuilds the
		// header and replaces the comment list; false only appends the page's comments.
		if(Boolean.parseBoolean(response.getObj().toString())){
			if (response != null && response.getCode() == 0 && response.getData() != null) {
				if (response.getData().getProduct_info() != null) {
					final ProductInfoModel pro = response.getData().getProduct_info();
					// These values are kept for later clicks: shopJump uses the open iid, shop
					// type, click url and pid, and sharePackageData needs pro_info to be non-null.
					pro_info=pro;
					good_open_id = pro.getOpen_iid();
					shop_type = pro.getShop_type();
					open_url = pro.getClick_url();
					pid = pro.getPid();
					
					if (!TextUtils.isEmpty(pro.getImage())) {
						comment_list.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getInstance().displayImage(pro.getImage(), comment_list.getHeaderView());
					}
					if (!TextUtils.isEmpty(pro.getCountry_image())) {
						ImageLoader.getInstance().displayImage(pro.getCountry_image(),pro_tip_img);
					}
					product_name.setText(pro.getTitle());
					product_price.setText(pro.getEvent_price());
					tianmao_price.setText(pro.getSales_price());

					// A collection count of 0 shows as empty text rather than "0"; the icon and
					// is_collect follow is_collect == 1.
					collect_img.setText(pro.getCollection_count() == 0 ? "": pro.getCollection_count() + "");
					if (pro.getIs_collect() == 1) {
						CommentUtils.setImage(instance, collect_img,R.drawable.icon_detail_true);
						is_collect = true;
					} else {
						CommentUtils.setImage(instance, collect_img,R.drawable.icon_detail_false);
						is_collect = false;
					}

					if (!TextUtils.isEmpty(pro.getDetail())) {
						web_content.loadDataWithBaseURL(null,pro.getDetail(), "text/html", "utf-8",null);
						web_content.setVisibility(View.VISIBLE);
					} else {
						web_content.setVisibility(View.GONE);
					}

					 
					// The price link area appears only when a click url exists; tapping it passes
					// that url with a fixed type string to CommentUtils.IntentActivity.
					if (!TextUtils.isEmpty(pro.getClick_url())) {
						look_price.setVisibility(View.VISIBLE);
						tianmao_re.setVisibility(View.VISIBLE);
						tianmao_re.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								CommentUtils.IntentActivity(mContext,pro.getClick_url(), "taobao");// 要跳到的商品的淘宝地址	
							}
						});
					} else {
						look_price.setVisibility(View.GONE);
						tianmao_re.setVisibility(View.GONE);
					}

					// The image grid is touched only when is_shuffling is 0; otherwise it keeps
					// its previous visibility and data.
					if (pro.getIs_shuffling() == 0) {
						if (pro.getImages() != null
								&& pro.getImages().size() > 0) {
							pro_nine_view.setImagesData(pro.getImages(),pro.getBig_images());
							pro_nine_view.setVisibility(View.VISIBLE);
						} else {
							pro_nine_view.setVisibility(View.GONE);
						}
					}
				}
				// ---------------------------商品信息 end

				// 评论
				if (response.getData().getEvaluate_data() != null && response.getData().getEvaluate_data().getEvaluate_list().size() > 0) {
					List<CommentListModel> list = response.getData().getEvaluate_data().getEvaluate_list();
					for (int i = 0; i < list.size(); i++) {
					}
					// On the full path a non-empty page replaces all adapter items; an empty page
					// leaves the adapter as it was.
					adapter.clear();
					adapter.addItemLast(response.getData().getEvaluate_data().getEvaluate_list());
					adapter.notifyDataSetChanged();
				}
				onLoad();
				comment_list.setmTotalItemCount();
			} else {

				// A failed or empty first-page result hides the list and reply bar and shows the
				// no-data view.
				nodata.setVisibility(View.VISIBLE);
				comment_list.setVisibility(View.GONE);
				reply_re.setVisibility(View.GONE);
				onLoad();
				comment_list.setmTotalItemCount();
			}
		}else{
			if (response != null && response.getCode() == 0 && response.getData() != null && response.getData().getEvaluate_data() != null && response.getData().getEvaluate_data().getEvaluate_list().size() > 0) {
				adapter.addItemLast(response.getData().getEvaluate_data().getEvaluate_list());
				adapter.notifyDataSetChanged();
			}
			onLoad();
		}
		if (response != null && response.getCode() == 0 && response.getData() != null&& response.getData().getEvaluate_data() != null) {

			// Pages are ceil(total / 20): a total of 45 gives 45 % 20 = 5, so 2 + 1 = 3 pages.
			// After page 3 is requested pageIndex is 4, and 4 - 1 >= 3 marks no more data. A total
			// of 0 gives 0 pages, so the first page already ends paging.
			int total = response.getData().getEvaluate_data().getEvaluate_count();
			int curPage = 0;
			if (total % 20 == 0) {
				curPage = total / 20;
			} else {
				curPage = total / 20 + 1;
			}
			if (pageIndex - 1 >= curPage) {
				Log.d("1-----1", curPage + "");
				isNoMoreData = true;

			}
			comment_tip.setText("全部评论(" + total + ")");
			comment_img.setText(total == 0 ? "" : total + "");
			// The new total is stored and broadcast so the caller given by receiver_type can
			// update its own count.
			count_num = total;
			broadcast();
		}
	}

	private void onLoad() {
		comment_list.stopRefresh();
		comment_list.stopLoadMore();
	}

	private String good_open_id = "";

	@Override
	public void onClick(View v) {
		// Back, send, dialog, collect, share, comment and buy all route through this one listener;
		// the login-gated actions send logged-out users to LoginActivity.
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
			break;
		}
	}

	private int position_index = 0;

	private int count_num = 0;

	private String receiver_type;

	/** 计算控件相对列表的Y坐标 */
	@SuppressLint("NewApi")
	private float getViewY(View view) {
		float y = 0;
		if (view != null) {
			y = view.getY();
			View parent = (View) view.getParent();
			while (parent != null && parent.getId() != comment_list.getId()) {
				y += parent.getY();
				parent = (View) parent.getParent();
			}
		}
		return y;
	}

	private void scrollByPositionIndex() {
		// Only when type is "1": 1500 ms after creation, smoothly scrolls the list to position 1.
		if (!TextUtils.isEmpty(type) && type.equals("1")) {
			YingmeiApplication.handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					comment_list.smoothScrollToPosition(1);
				}
			}, 1500);
		}
	}

	private void shopJump() {
		if (!YingmeiApplication.getInstance().isLogin()) {
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		} else {
			// Shop type 3 opens the stored click url in TaoBaoWebviewActivity; every other type
			// hands the open iid, shop type and pid to BaiChuanBusiness.showGoodsDetail. Before
			// any product data arrives shop_type is 0 and good_open_id is empty.
			if (shop_type == 3) {
				Intent tabIntent = new Intent(this,TaoBaoWebviewActivity.class);
				tabIntent.putExtra("url", open_url);
				tabIntent.putExtra("type", "detail_1");
				tabIntent.putExtra("title", "详情");
				startActivity(tabIntent);
			} else {
				BaiChuanBusiness.showGoodsDetail(instance, good_open_id,shop_type, pid);
			}
		}
	}

	/**
	 * 键盘是否显示
	 */
	private boolean isShow = false;

	/**
	 * 点击分享按钮，分享该礼包
	 */
	private void sharePackageData() {
		// Does nothing until initData has stored pro_info; the share title, content, url and image
		// all come from it.
		if (pro_info!=null) {
			RedPackageResponseData redpackdata = new RedPackageResponseData();
			redpackdata.setShare_title(pro_info.getShare_title());
			redpackdata.setShare_content(pro_info.getShare_content());
			redpackdata.setUrl(pro_info.getShare_url());
			redpackdata.setShare_image(pro_info.getShare_img());
			UmengShareManger umengShareManger = new UmengShareManger(this);
			umengShareManger.setWebviewPagageContent(redpackdata, "");
			umengShareManger.startShare();
		}
	}

	/** 上次发送评论的时间 */
	private long lastClickTime = 0;

	private void sendComment() {
		if (!YingmeiApplication.getInstance().isLogin()) {
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		} else {
			// Sends within 3000 ms of the last accepted one are refused. The first send compares
			// against 0, so it always passes, and the time is stored before the empty check, so a
			// refused empty send also starts the wait.
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < 3000) {
				UtilToast.show(instance, "请于三秒后再点击");
				return;
			}
			lastClickTime = time;

			String content = keyword.getText().toString();
			if (comment != null) {
				// A reply is prefixed with the target's nickname, so a reply is never empty and
				// the empty check only stops plain comments with no text.
				content = "回复 " + comment.getNickname() + " :" + content;
			}
			if (TextUtils.isEmpty(content)) {
				UtilToast.show(instance, "评论内容不能为空");
				return;
			}
			try {
				keybord(true, 1);//隐藏键盘
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dismissEvaluateDialog();//关闭对话框
					}
				}, 50);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			DialogTools.showWaittingDialog(mContext);
			
			AddCommentRequest request = new AddCommentRequest();
			if (YingmeiApplication.getInstance().isLogin()) {
				request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
				request.setUser_token(YingmeiApplication.getInstance().getUserToken());
			}
			request.setId(goods_id);
			request.setContent(content);
			if (comment != null) {
				request.setReply_id(comment.getId());
				request.setReply_user_id(comment.getReply_user_id());
			} else {
				// Zero reply and reply-user ids mark a top-level comment on the product.
				request.setReply_id(0);// 回复评论
				request.setReply_user_id(0); // 回复用户
			}
			request.setType(type);
			HttpUtil.doPost(mContext,request.getTextParams(mContext),new HttpHandler(mContext,commentHander,request));
		}
	}

	/**
	 * The adapter calls replyDeal with the comment to answer; the old text is cleared before the
	 * new target is stored so the watcher's empty-text reset cannot drop the new target.
	 */
	ProductCommentAdapter.CommentCallBacks callBack = new ProductCommentAdapter.CommentCallBacks() {
		@Override
		public void replyDeal(CommentListModel comments) {
			clearText();
			comment = comments;
			replys();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler commentHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissEvaluateDialog();
				DialogTools.closeWaittingDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case 1:
				AddCommentResponse response = (AddCommentResponse) msg.obj;
				if (response != null && response.getCode() == 0) {
					UtilToast.show(instance, "评论成功");
					if (comment != null) {
						comment = null;
					}
					clearText();
					if (keyword != null) {
						keyword.setHint("评论： ");
					}
					// On success, paging restarts at page 1 with flag true, so the reloaded first
					// page replaces the list and the header with the new comment count.
					isNoMoreData = false;
					pageIndex = 1;
					getHttpData(false,true);
					
				} else {
					// Shows the server's message when present, otherwise a generic failure text.
					if (response != null && response.getMsg()!=null) {
						UtilToast.show(instance, response.getMsg());
					} else {
						UtilToast.show(instance, "提交失败");
					}
				}

				break;
			case -1:
				UtilToast.show(instance, "提交失败");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Opens the dialog, then 50 ms later sets a reply hint with the target's nickname, focuses the
	 * field, enables send and shows the keyboard; this runs after showEvaluateDialog's own 50 ms
	 * task because that one was posted first.
	 */
	private void replys() {
		try {
			if (comment != null) {
				
				if(keyword!=null){
					showEvaluateDialog();

					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							keyword.setHint("回复@ " + comment.getNickname());
							keyword.requestFocus();
							send.setEnabled(true);
							
							
							InputMethodManager mInputManager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
							mInputManager.showSoftInput(keyword, 0);
						}
					}, 50);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void commentDeal() {
		if (!YingmeiApplication.getInstance().isLogin()) {
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		} else {
			try {
				if(keyword!=null){
					showEvaluateDialog();
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The server decides the result; comHander then shows the returned count and state.
	 */
	private void Collect(String method) {
		if (!YingmeiApplication.getInstance().isLogin()) {
			Intent intentcomment = new Intent(instance, LoginActivity.class);
			intentcomment.putExtra("requestType", -1);
			instance.startActivity(intentcomment);
		} else {

			CommentUtilRequest request = new CommentUtilRequest();
			request.setGoods_id(String.valueOf(goods_id));
			request.setMethodname(method);
			if (YingmeiApplication.getInstance().isLogin()) {
				request.setUser_id(YingmeiApplication.getInstance().getLoginUserId());
				request.setUser_token(YingmeiApplication.getInstance()
						.getUserToken());
			}
			HttpUtil.doPost(instance, request.getTextParams(instance),new HttpHandler(instance, comHander, request, method));
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler comHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				CommentUtilResponse response = (CommentUtilResponse) msg.obj;
				// Accepts only results whose obj is "fav_operate", the same string Collect hands
				// to HttpHandler with the request.
				if (response != null
						&& response.getObj().toString().equals("fav_operate")) {
					UtilToast.show(instance,
							response.getMsg() != null ? response.getMsg()
									: "操作成功");
					// The count and icon come from the server's reply, not from flipping
					// is_collect locally; a count of 0 shows as empty text.
					collect_img.setText(response.getData().getCollect_count() > 0 ? response.getData().getCollect_count()+ "" : "");

					if (response.getData().getIs_collect() == 1) {
						CommentUtils.setImage(instance, collect_img,R.drawable.icon_detail_true);
						is_collect = true;
					} else {
						CommentUtils.setImage(instance, collect_img,R.drawable.icon_detail_false);
						is_collect = false;
					}

				}
				break;

			case -1:
				onLoad();
				break;
			}
		}
	};

	/**
	 * In a LinearLayout the view first gets a square size of display width minus 20 dp. With
	 * autoWidth set, once the bitmap loads the height is rescaled to keep its ratio: if that width
	 * is 1020 px, an 800 x 600 image gives 1020 * 600 / 800 = 765 px.
	 */
	private void setViewImage(final ImageView v, String uri,
			final Boolean autoWidth) {
		try {
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent instanceof LinearLayout) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = Util.dp2px(5);
				v.setLayoutParams(params);
				v.getLayoutParams().height = SettingUtil
						.getDisplaywidthPixels()
						- SettingUtil.dip2px(20);
				v.getLayoutParams().width = SettingUtil
						.getDisplaywidthPixels()
						- SettingUtil.dip2px(20);
			}
		} catch (Exception e1) {

		}
		ImageLoadingUtil.loadingImg(v, uri, new SimpleImageLoadingListener() {
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadedImage == null)
					return;
				if (autoWidth) {
					float w = loadedImage.getWidth();
					float h = loadedImage.getHeight();
					int nw = SettingUtil.getDisplaywidthPixels() - SettingUtil
							.dip2px(20);
					int nh = (int) (nw * h / w);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							nw,
							nh);
					params.topMargin = Util.dp2px(5);
					v.setLayoutParams(params);
				}

			}
		});
	}

	/**
	 * 广播评论数量
	 */
	private void broadcast() {
		try {
			// Only the second launch overload sets receiver_type, so only those launches
			// broadcast; the action is receiver_type and the extra comment_num carries the total.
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
	 * 是否评论列表改变
	 */
	private boolean isEvaluateListChange = false;

	
}

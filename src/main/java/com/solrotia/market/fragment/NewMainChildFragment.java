/*
 * Shows the home screen's header blocks and paged product list inside a pull-to-refresh list.
 * onCreate builds the whole view tree once, then getHttpData first draws the response cached in
 * preferences and posts a request for the next page. The reply comes back on httpHander, passes
 * through cacheDeal, which can merge new products into the cached header when the server's cache
 * secret matches, and then through handerSuccess to homeResponeInit, which rebuilds the headers
 * and fills the adapter. pageIndex is advanced when a request is sent, so a reply to page 1 is
 * handled with pageIndex equal to 2, and every page-one check accepts both 1 and 2.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;
import com.solrotia.market.activity.CreditActivity;
import com.solrotia.market.activity.LoginActivity;
import com.solrotia.market.activity.NewMainActivity;
import com.solrotia.market.activity.RedFissionActivity;
import com.solrotia.market.activity.RegistrationActivity;
import com.solrotia.market.activity.TopProductsActivity;
import com.solrotia.market.adapter.NewMainItemAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.manager.BeandOpenManager;
import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.model.BrandHomeBean;
import com.solrotia.market.model.ProductBean;
import com.solrotia.market.request.HomeListRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.CommonResponse;
import com.solrotia.market.response.HomeListRespone;
import com.solrotia.market.response.data.HomeListData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.DensityUtil;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.DialogTools;
import com.solrotia.market.widget.DynamicHeightImageView;
import com.solrotia.market.widget.LamaAdViewPage;
import com.solrotia.market.widget.LoadingDialog;
import com.solrotia.market.widget.WidgetHttpLoadView;
import com.solrotia.market.widget.grid.pulllistview.LaMaListView;
import com.solrotia.market.widget.grid.pulllistview.LaMaViewFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品列表
 */
@SuppressLint("ValidFragment")
public class NewMainChildFragment extends Fragment {


    /**
     * Host set in onAttach; every loader, inflater and preference call goes through it, so it must
     * be set before onCreate runs.
     */
    private BaseActivity activity;
    /**
     * Replaced in initView by an inflater built on the application context; all header rows after
     * the main layout are inflated through that one.
     */
    private LayoutInflater inflater;
    /**
     * Loading dialog shown for the first network request; onDestroy nulls it only when it was
     * still showing.
     */
    private LoadingDialog dialog;
    /**
     * Banner carousel header, created on the first banner list and reused afterwards; refresh and
     * onDestroy stop it with onFree.
     */
    private LamaAdViewPage adPage;
    /**
     * Status view for load results (0 on success, 2 on failure); nothing here assigns it, so every
     * use is null-checked.
     */
    protected WidgetHttpLoadView httpView;
    /**
     * Root view inflated once in initView and handed back by every onCreateView call.
     */
    private View mMainView;
    /**
     * True only until the first getHttpData call, so the preference cache is drawn just once per
     * fragment instance.
     */
    private boolean isstart = true;
    /**
     * 自定义的activity事件集合ListView
     */
    private LaMaListView hostProcict_list;
    /**
     * Data part of the latest reply; the header builders and click handlers read it after
     * homeResponeInit stores it.
     */
    private HomeListData listData;
    /**
     * Outer header for the three-activity block: a gray spacer line on top of the miaosha2 row.
     */
    private LinearLayout miaosha;
    private HomeListRespone homeRespone;
    /**
     * 首页商品数据
     */
    private List<ProductBean> productArray;
    /**
     * Plain handler used only to turn list touch back on three seconds after setup.
     */
    private Handler mHandler;
    /**
     * Floating button that scrolls back to the top; onShowTopView toggles it.
     */
    ImageButton top_botton;
    /**
     * Screen width in pixels, read in initView and used by activityViewCreate to size images.
     */
    int width;

    /**
     * Banner list last given to adPage, compared item by item with each new list to decide whether
     * the carousel needs new data.
     */
    ArrayList<ActivityBean> arr=new ArrayList<ActivityBean>();

    /**
     * Set false once a cached response has been drawn and after the first request, so the dialog
     * can appear at most on the first network load.
     */
    private boolean isShowLoading = true;//是否显示加载动画
    /**
     * Category grid header; rows of five icons are added to it.
     */
    private LinearLayout bandLinout;
    private LinearLayout miaosha2;
    private LinearLayout grayline;
    private LinearLayout pinpaizhekou;
    private LinearLayout pinpaiLinout;
    /**
     * The two columns of the three-activity row; createAllItemView rebuilds it each time.
     */
    private LinearLayout[] layout_sale_array;
    /**
     * Category rows; only the first ceil(n/5) slots are filled.
     */
    private LinearLayout[] layout_array;
    private LinearLayout ad_llayout;
    /**
     * Two-image rows of the more-activity header, rebuilt on each header pass.
     */
    private LinearLayout[] ad_llayout_array;
    /**
     * Header holding the product list title; added only when the reply has a non-empty title.
     */
    private LinearLayout productlists_line;
    /**
     * Inflated more-activity header; its ll_main_content child is kept in ad_llayout.
     */
    private View more_layout;
    /**
     * Tells createBandZ to show the title strip; set before the brand loop and cleared by the
     * first item, so only that item keeps its title.
     */
    private boolean isShowTitleName;
    //头部内容是否与本地缓存相同
    private boolean isheadContentSame = false;

    /**
     * Loads the next page. On the first call it draws the cached index_data JSON through
     * handerSuccess, then it posts a request for page pageIndex and advances pageIndex. The cached
     * secret index_md_data goes with the request so the server can report whether the header
     * changed. With no network it shows a toast and stops the refresh indicators.
     */
    public void getHttpData(){

        // With a readable cached response, the page is drawn at once while pageIndex is still 1,
        // so homeResponeInit builds the full header from the cache.
        if(isstart){
            //初始化内存缓存数据
            isheadContentSame = false;
            String indexData = Util.getPreferenceString(activity, "index_data");
            if (!TextUtils.isEmpty(indexData)) {
                HomeListRespone respone = new Gson().fromJson(indexData, HomeListRespone.class);
                if (respone != null && respone.getData() != null) {
                    isShowLoading = false;
                    handerSuccess(respone);
                }
            }
        }

        // Cleared before the request, so refreshes and load-more calls never redraw the cache.
        isstart = false;
        if(HttpUtil.isNetworkAvailable(activity)){
            if (dialog != null) {
                // The dialog appears only for the first load with no cache; a pending runnable on
                // httpHander hides it after three seconds if the reply has not come yet.
                if (!dialog.isShowing() && isShowLoading) {
                    dialog.show();
                    httpHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the dismiss once the host is finishing, since dismissing a
                            // dialog whose window is gone can throw.
                            if (!activity.isFinishing()) {
                                if (dialog != null && dialog.isShowing()) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, 3000);
                }
            }
            String ret = Util.getPreferenceString(activity, "index_md_data");
            HomeListRequest request = new HomeListRequest();
            request.setApp_cache_secret(ret);//服务器验证码
            // Post-increment sends the current page number and leaves pageIndex one ahead, e.g.
            // page 1 is sent and pageIndex becomes 2.
            request.setPage_no(pageIndex++);
            request.setPage_size(pageNum);// 每页条数
            // User id 0 and an empty token are sent when the preferences hold no login.
            request.setUser_id(Util.getPreferenceLong(activity, "user_id",0));
            request.setUser_token(Util.getPreferenceString(activity,"user_token"));
            HttpUtil.doPost(activity,request.getTextParams(activity),
                    new HttpHandler(activity, httpHander, request));
        }else{
            // pageIndex is not advanced here, so the same page is requested next time.
            Toast.makeText(activity,activity.getResources().getString(R.string.httperror_no_network),Toast.LENGTH_LONG).show();
            onLoad();
        }
        // Cleared after every call, so later refreshes and load-more requests never show the
        // dialog.
        isShowLoading = false;
    }

    /**网络获取数据回调 */
    @SuppressLint("HandlerLeak")
    public Handler httpHander = new Handler() {

        // Hides the loading dialog first, whatever the outcome, then handles code 1 (reply object
        // in msg.obj) or -1 (failure).
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null && dialog.isShowing()) {
                dialog.hide();
            }
            switch (msg.what) {
                case 1:
                    if (httpView != null) {
                        httpView.setStatus(0);
                    }
                    // The reply goes through cacheDeal before rendering, so a matching cache
                    // secret keeps the cached header.
                    HomeListRespone response = (HomeListRespone) msg.obj;
                    response = cacheDeal(response);
                    handerSuccess(response);
                    break;
                case -1:
                    if (httpView != null) {
                        // On failure pageIndex stays advanced, so the next load-more asks for the
                        // page after the one that failed.
                        httpView.setStatus(2);
                    }
                    onLoad();
                    break;

                default:
                    break;
            }
        };
    };

    /**兑吧地址获取回调 */
    @SuppressLint("HandlerLeak")
    public Handler httpHanderduiba = new Handler() {

        // Receives the reply for the points-mall address and always closes the wait dialog first.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogTools.closeWaittingDialog();
            switch (msg.what) {
                case 1:
                    CommonResponse response = (CommonResponse) msg.obj;
                    // Opens the page only when the code is 0 and data holds a non-empty URL; any
                    // other reply is dropped silently.
                    if (response != null && response.getCode() == 0 && !TextUtils.isEmpty(response.getData())) {
                        Intent duiba = new Intent(activity, CreditActivity.class);
                        duiba.putExtra("url", response.getData());
                        duiba.putExtra("title", "兑吧");
                        duiba.putExtra("navColor", "#ffffff");
                        duiba.putExtra("titleColor", "#454545");
                        duiba.putExtra("isshowparam", 1);
                        activity.startActivity(duiba);
                        // Sets the static listener on CreditActivity; each callback only shows a
                        // dialog or toast with what it received and does not act on it.
                        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
                            @Override
                            public void onShareClick(WebView webView, String shareUrl, String shareThumbnail,
                                                     String shareTitle, String shareSubtitle) {
                                new AlertDialog.Builder(webView.getContext()).setTitle("分享信息")
                                        .setItems(new String[]{"标题：" + shareTitle,
                                                "副标题：" + shareSubtitle,
                                                "缩略图地址：" + shareThumbnail,
                                                "链接：" + shareUrl}, null)
                                        .setNegativeButton("确定", null).show();
                            }

                            @Override
                            public void onLoginClick(WebView webView, String currentUrl) {
                                new AlertDialog.Builder(webView.getContext()).setTitle("跳转登录")
                                        .setMessage("跳转到登录页面？")
                                        .setPositiveButton("是", null).setNegativeButton("否", null).show();
                            }

                            @Override
                            public void onCopyCode(WebView webView, String code) {
                                new AlertDialog.Builder(webView.getContext()).setTitle("复制券码")
                                        .setMessage("已复制，券码为：" + code)
                                        .setPositiveButton("是", null).setNegativeButton("否", null).show();
                            }

                            @Override
                            public void onLocalRefresh(WebView mWebView, String credits) {
                                Toast.makeText(activity, "触发本地刷新积分：" + credits, Toast.LENGTH_SHORT).show();
                            }
                        };
                    }
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 缓存处理：前两页时，若服务器验证码与本地相同，则沿用本地缓存的头部数据并替换商品列表和秒杀时间；
     * 最后把数据和验证码保存到本地。
     */
    private HomeListRespone cacheDeal(HomeListRespone respone) {
        // Holds the JSON written back to the index_data preference.
        String ret;
        // Keeps the server reply so its products and sell time can be copied onto the cached
        // header, and so it can be returned if anything throws.
        HomeListRespone received = respone;
        try {
            isheadContentSame = false;
            // Only the reply to the first page (pageIndex is 2 by then, or 1) is compared with and
            // saved to the cache; later pages pass through unchanged.
            if(pageIndex==2||pageIndex==1){
                String mdapp = Util.getPreferenceString(activity, "index_md_data");
                if (respone.getData() != null && respone.getData().getApp_cache_secret() != null) {
                    String rs = respone.getData().getApp_cache_secret();
                    // Same secret means the header is unchanged: the cached response is used, with
                    // the new product list and sell_time_to copied in. Example: cached secret "a",
                    // reply secret "a", so the cached banners stay and only the products are
                    // replaced.
                    if (!TextUtils.isEmpty(mdapp) && mdapp.equals(rs)) {
                        isheadContentSame = true;
                        String data = Util.getPreferenceString(activity, "index_data");
                        respone = new Gson().fromJson(data, HomeListRespone.class);
                        if (received != null && received.getData() != null) {
                            if (received.getData().getProductlist() != null) {
                                respone.getData().setProductlist(received.getData().getProductlist());
                            }
                            respone.getData().setSell_time_to(received.getData().getSell_time_to());
                        }
                    }
                    // Saves whichever response won, merged or new, with its secret, so the next
                    // start draws this page before the network answers.
                    ret = new Gson().toJson(respone);
                    Util.putPreferenceString(activity, "index_data", ret);
                    Util.putPreferenceString(activity, "index_md_data", respone.getData().getApp_cache_secret());
                }
            }

        } catch (Exception e) {
            // Any failure, such as unreadable cached JSON, falls back to the response as received.
            respone = received;
        }
        return respone;
    }

    /**
     * Routes a reply by code. 311 shows the no-goods toast, -102 also logs the user out, and any
     * other non-zero code shows the server message; all of these stop the refresh indicators. Code
     * 0 goes on to onHttpSuccess.
     */
    private void handerSuccess(HomeListRespone response) {
        if (response != null && response.getCode() != 0) {
            if (response.getCode() == 311) {
                ToastUtil.shortToast(activity, R.string.cart_no_goods);
            } else {
                HttpHandler.throwError(activity, new CustomHttpException(4, response.getMsg()));
            }
            if (response.getCode() == -102) {
                activity.mApplication.loginOut();
            }
            onLoad();
        } else {
            if (response.getCode() == 0) {
                onHttpSuccess(response);
            } else {
                HttpHandler.throwError(activity, new CustomHttpException(4, response.getMsg()));
                onHttpErroe();
                onLoad();
            }
        }
    }

    private void onHttpErroe() {

    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        this.activity = (BaseActivity) activity;
        super.onAttach(activity);
    }


    /**
     * A null reply shows a busy toast and stops the refresh; otherwise the page is rendered.
     */
    private void onHttpSuccess(BaseResponse base) {
        if (base == null) {
            ToastUtil.shortToast(activity, "服务器忙");
            onLoad();// 停止刷新方法
            return;
        }
        homeResponeInit(base);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results for REQUEST_CODE (1) that carry data; result code 0 adds the returned
        // count to the review count of the product at the returned position.
        if (requestCode == REQUEST_CODE && data != null) {
            int position = data.getIntExtra("position", 0);
            int count = data.getIntExtra("count", 0);
            switch (resultCode) {
                case 0:

                    if (new_main_adapter != null) {
                        // The position extra defaults to 0, so a result without it changes the
                        // first product.
                        int evaluate_count = productArray.get(position).getEvaluate_count();
                        evaluate_count += count;
                        productArray.get(position).setEvaluate_count(evaluate_count);
                    }

                    break;

                default:
                    break;
            }
            // arrayList 需要更新后的数据
            new_main_adapter.setAdapterdata(productArray);
            // 更新了内容
            new_main_adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Product list adapter, created with the first non-empty product page and fed productArray
     * after each change.
     */
    NewMainItemAdapter new_main_adapter;


    /**
     * 处理首页数据，构建列表头部和商品列表
     */
    private void homeResponeInit(BaseResponse respone) {
        try {

            // The cast assumes the home list reply type; a ClassCastException lands in the catch
            // below, which just stops the refresh.
            homeRespone = (HomeListRespone) respone;
            if (homeRespone.getCode() == 0 && homeRespone.getData() != null) {

                if(httpHander!=null){
                    // Drops any pending message or runnable on httpHander, including the
                    // three-second dialog dismiss queued by getHttpData.
                    httpHander.removeCallbacksAndMessages(null);
                }

                listData = homeRespone.getData();

                // Headers are rebuilt when drawing the cache (pageIndex 1) or for a first-page
                // reply whose header differs from the cache (pageIndex 2 and no match). A matching
                // cache or a later page leaves them as they are.
                if(pageIndex==1||(pageIndex==2&&!isheadContentSame)){

                    //活动

                    if(more_layout!=null){
                        // Every header except the banner is removed and nulled first so the blocks
                        // are added again in a fixed order; the banner stays, since it was added
                        // first.
                        hostProcict_list.removeHeaderView(more_layout);
                        more_layout = null;
                        ad_llayout = null;
                    }

                    //分类管理
                    if(bandLinout!=null){
                        hostProcict_list.removeHeaderView(bandLinout);
                        bandLinout = null;
                    }

                    //手机秒杀
                    if(miaosha!=null){
                        miaosha.removeAllViews();
                        hostProcict_list.removeHeaderView(miaosha);
                        miaosha = null;
                    }

                    //品牌折扣
                    if(pinpaizhekou != null){
                        pinpaizhekou.removeAllViews();
                        hostProcict_list.removeHeaderView(pinpaizhekou);
                        pinpaizhekou = null;
                    }

                    // pinpaiLinout is removed here too, so after the rebuild it is re-added below
                    // all the other headers.
                    if(pinpaiLinout!=null){
                        hostProcict_list.removeHeaderView(pinpaiLinout);
                        pinpaiLinout = null;
                    }

                    if(productlists_line!=null){
                        hostProcict_list.removeHeaderView(productlists_line);
                        productlists_line = null;
                    }
                    /*********************************广告***********************************************/
                    if (listData != null && listData.getBanner() != null && listData.getBanner().size() > 0) {
                        // First banner list: the carousel is created, added as a header, and the
                        // list is copied into arr for later comparison.
                        if (adPage == null) {
                            adPage = new LamaAdViewPage(activity);
                            adPage.setActivity(activity);
                            adPage.hideHDItem();
                            hostProcict_list.addHeaderView(adPage);
                            arr.addAll(listData.getBanner());
                            adPage.setViewData(listData.getBanner());
                            adPage.startCarousel();
                        } else {
                            boolean flag =true;
                            // Same size: items are compared in order; the first difference resets
                            // the carousel data and arr, and if none differ the carousel just
                            // resumes.
                            if(arr.size()==listData.getBanner().size()){
                                for(int i=0;i<arr.size();i++){
                                    if(!arr.get(i).equals(listData.getBanner().get(i))){ //广告有变化，需要重新设置
                                        adPage.setViewData(listData.getBanner());
                                        adPage.startCarousel();
                                        arr.clear();
                                        arr.addAll(listData.getBanner());
                                        flag =false;
                                        break;
                                    }
                                }
                                //如果图片都和上一次一样，不用重置
                                if(flag){
                                    adPage.startCarousel();
                                }
                            }else{
                                // A different size always means new data: the carousel is reset
                                // and arr replaced.
                                adPage.setViewData(listData.getBanner());
                                adPage.startCarousel();
                                adPage.startCarousel();
                                arr.clear();
                                arr.addAll(listData.getBanner());
                            }
                        }
                    }
                    /**  分类管理 */
                    int layoutSize=0;
                    // Each category is placed in a row of five. Example: 12 categories start rows
                    // at i = 0, 5 and 10, giving 3 rows of 5, 5 and 2 icons.
                    if (listData != null && listData.getCategory_list() != null && listData.getCategory_list().size() > 0) {
                        layoutSize = listData.getCategory_list().size();
                        if (bandLinout == null) {
                            bandLinout = new LinearLayout(activity);
                            bandLinout.setBackgroundColor(Color.WHITE);
                            bandLinout.setOrientation(LinearLayout.VERTICAL);
                            hostProcict_list.addHeaderView(bandLinout);
                        }else{
                            //清空数据，否则保留数据
                            bandLinout.removeAllViews();
                        }
                        // Clears references to the previous rows before a new array sized to the
                        // category count is made; its rows were removed with
                        // bandLinout.removeAllViews.
                        if(layout_array!=null){
                            if(layout_array.length>0){
                                for( int i=0;i<layout_array.length;i++){
                                    layout_array[i] = null;
                                }
                                layout_array=null;
                            }
                        }

                        // Sized to the full category count, though only ceil(n/5) entries are
                        // filled; length is the index of the row being filled.
                        layout_array = new LinearLayout[layoutSize];
                        int yushu=5;
                        int length = -1;
                        for (int i = 0; i < layoutSize; i++) {
                            if (i % yushu == 0) {
                                length++;
                                layout_array[length] = new LinearLayout(activity);
                                // Each row is 720 by 160 on the 720x1280 design, scaled to the
                                // screen through getDengBiWidth and getDengBiHeight.
                                layout_array[length].setLayoutParams(new LinearLayout.LayoutParams(
                                        getDengBiWidth(720), getDengBiHeight(160)));
                                bandLinout.addView(layout_array[length]);
                            }
                            addBandItem(layout_array[length], listData.getCategory_list().get(i));
                        }
                    } else {
                        if (bandLinout != null) {
                            hostProcict_list.removeHeaderView(bandLinout);
                            bandLinout = null;
                        }
                    }

                    /**手机秒杀 */
                    if (listData != null && listData.getIndex_three_activity() != null && listData.getIndex_three_activity().size() > 0) {
                        if (miaosha == null) {
                            miaosha = new LinearLayout(activity);

                            if(grayline==null){
                                grayline = new LinearLayout(activity);
                            }
                            grayline.setBackgroundColor(getResources().getColor(R.color.view_bg_color));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDengBiWidth(720), DensityUtil.dip2px(activity, 10));
                            grayline.setLayoutParams(params);
                            miaosha.addView(grayline,0);
                            //创建容器为手机秒杀和品牌特色
                            if (miaosha2 == null) {
                                miaosha2 = new LinearLayout(activity);
                            }
                            miaosha2.setBackgroundColor(Color.WHITE);
                            // The row's height follows the screen width, not the scaled height, so
                            // the two columns keep their proportions on any aspect ratio.
                            int _w = SettingUtil.getDisplaywidthPixels();
                            int _h = (_w * 361) / 720;
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(_w, _h);
                            miaosha2.setLayoutParams(params2);
                            miaosha2.setOrientation(LinearLayout.HORIZONTAL);
                            miaosha.setOrientation(LinearLayout.VERTICAL);
                            miaosha.addView(miaosha2,1);
                            hostProcict_list.addHeaderView(miaosha);
                        }
                        createAllItemView(miaosha2);
                    } else {
                        if (miaosha != null) {
                            hostProcict_list.removeHeaderView(miaosha);
                            miaosha = null;
                        }
                    }
                    // 活动
                    if (listData != null && listData.getIndex_more_activity() != null && listData.getIndex_more_activity().size() > 0) {
                        // The activity header is inflated only when both the view and its content
                        // container are missing; otherwise it is reused and emptied.
                        if (more_layout == null && ad_llayout == null) {
                            more_layout = inflater.inflate(R.layout.main_item_activity,null);
                            ad_llayout = (LinearLayout) more_layout.findViewById(R.id.ll_main_content);
                            hostProcict_list.addHeaderView(more_layout);
                        }
                        ad_llayout.removeAllViews();

                        /**  活动管理 */
                        if(ad_llayout_array!=null){
                            if(ad_llayout_array.length>0){
                                for( int i=0;i<ad_llayout_array.length;i++){
                                    ad_llayout_array[i] = null;
                                }
                                ad_llayout_array = null;
                            }
                        }
                        // Sized to the activity count, though only ceil(n/2) rows are used: an
                        // even index starts a new row of two images. Example: 5 activities give 3
                        // rows.
                        ad_llayout_array = new LinearLayout[listData.getIndex_more_activity().size()];

                        int tarLength = -1;
                        for(int i=0;i<listData.getIndex_more_activity().size();i++){
                            if(i%2==0){
                                tarLength++;
                                ad_llayout_array[tarLength] = new LinearLayout(activity);
                                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDengBiHeight(148));
                                ad_llayout_array[tarLength].setLayoutParams(layParams);
                                ad_llayout.addView(ad_llayout_array[tarLength]);
                            }

                            //创建imageview
                            ImageView img_ad_url = new ImageView(activity);
                            img_ad_url.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Each image is 360 by 148 on the design grid, half the width, with a
                            // 2-unit gap at the top and right.
                            LinearLayout.LayoutParams logo_params = new LinearLayout.LayoutParams(
                                    getDengBiWidth(360),
                                    getDengBiHeight(148));

                            logo_params.setMargins(0, getDengBiHeight(2), getDengBiWidth(2), 0);
                            img_ad_url.setLayoutParams(logo_params);
                            // The tag holds the ActivityBean that AdClickListener reads when the
                            // image is tapped.
                            img_ad_url.setTag(listData.getIndex_more_activity().get(i));
                            activity.imageLoader.displayImage(listData.getIndex_more_activity().get(i).getPic(), img_ad_url);
                            img_ad_url.setOnClickListener(new AdClickListener());

                            ad_llayout_array[tarLength].addView(img_ad_url);

                        }
                    } else {
                        // With no activities the header is removed from the list, but the fields
                        // keep their views.
                        if (ad_llayout != null) {
                            hostProcict_list.removeHeaderView(more_layout);
                        }
                    }

				/* 品牌折扣 */
                    if (listData != null && listData.getIndex_wap_ver_img() != null && listData.getIndex_wap_ver_img().size() > 0) {

                        if (pinpaizhekou == null) {
                            pinpaizhekou = new LinearLayout(activity);
                            pinpaizhekou.setOrientation(LinearLayout.VERTICAL);
                            pinpaizhekou.setBackgroundColor(Color.WHITE);
                            hostProcict_list.addHeaderView(pinpaizhekou);
                        }
                        pinpaizhekou.removeAllViews();

                        isShowTitleName = true;
                        // Walks the brand images in order and stops at the first null entry. The
                        // first view gets the title strip through isShowTitleName and the last
                        // gets the bottom spacer.
                        for (int i = 0; i < listData.getIndex_wap_ver_img().size() &&
                                listData.getIndex_wap_ver_img().get(i) != null; i++) {
                            boolean islast=false;
                            if(i==listData.getIndex_wap_ver_img().size()-1){
                                islast=true;
                            }
                            pinpaizhekou.addView(createBandZ(islast,pinpaizhekou, listData.getIndex_wap_ver_img()
                                    .get(i), ""));

                        }
                    } else {
                        if (pinpaizhekou != null) {
                            hostProcict_list.removeHeaderView(pinpaizhekou);
                            pinpaizhekou = null;
                        }
                    }

                    // The product list title header is added once and has its text replaced on
                    // each header pass.
                    if(listData!=null&&listData.getProductlist_name()!=null&&!listData.getProductlist_name().equals("")){
                        if(productlists_line==null){
                            productlists_line = new LinearLayout(activity);
                            productlists_line.setOrientation(LinearLayout.VERTICAL);
                            productlists_line.setBackgroundColor(Color.WHITE);
                            hostProcict_list.addHeaderView(productlists_line);
                        }
                        addLineView(productlists_line,listData.getProductlist_name());
                    }
                }



                // A white block holding a 10dp gray spacer, created when missing, so it is added
                // after every other header and sits right above the products.
                if(pinpaiLinout==null){
                    pinpaiLinout = new LinearLayout(activity);
                    pinpaiLinout.setBackgroundColor(Color.WHITE);
                    pinpaiLinout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout tempLayout = new LinearLayout(activity);
                    tempLayout.setBackgroundColor(Color.rgb(242, 242, 242));
                    LinearLayout.LayoutParams Pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(activity, 10));
                    tempLayout.setLayoutParams(Pp);
                    pinpaiLinout.addView(tempLayout);
                    hostProcict_list.addHeaderView(pinpaiLinout);
                }

                /**首页商品列表 */
                if (listData!=null&&listData.getProductlist() != null && listData.getProductlist().size() > 0) {
                    // pageIndex 1 or 2 means page one: the old products are dropped and load-more
                    // is enabled again; later pages are appended.
                    if (pageIndex <= 2) {//第一页时重置列表
                        if (productArray != null) {
                            productArray.clear();
                        }
                        isMoreData = true;
                    }
                    if (productArray == null) {
                        productArray = new ArrayList<ProductBean>();
                    }
                    productArray.addAll(listData.getProductlist());
                    if (new_main_adapter == null) {
                        new_main_adapter = new NewMainItemAdapter(activity);
                        new_main_adapter.setReciverType("main_type");
                        hostProcict_list.setAdapter(new_main_adapter);
                    }
                    new_main_adapter.setAdapterdata(productArray);
                    new_main_adapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging and shows the footer that leads to another tab.
                    isMoreData = false;
                    // 没有更多了
                    hostProcict_list.setIsAllowShowLoadMore(true);
                    hostProcict_list.showLookMore();
                }
                // 如果没数据了，
                if (listData != null) {
                    // 如果没数据了
                    int total = listData.getTotal_count();// 总数
                    // Rounds up total/pageNum to get the page count. Example: total 45 with
                    // pageNum 20 gives 3 pages; after the reply to page 3 pageIndex is 4, and 4 -
                    // 1 >= 3 ends paging. Total 40 gives 2 pages.
                    int totalPage = 1;
                    if (total % pageNum == 0) {
                        totalPage = total / pageNum;
                    } else {
                        totalPage = (total / pageNum) + 1;
                    }
                    if ((pageIndex - 1) >= totalPage) {
                        isMoreData = false;
                        hostProcict_list.setIsAllowShowLoadMore(true);
                        hostProcict_list.showLookMore();
                    }
                }
                onLoad();

                // For page one the list's item count is reset and the carousel restarted, since a
                // refresh stops it in onFree before the request is sent.
                if (pageIndex == 1 || pageIndex == 2) {
                    hostProcict_list.setmTotalItemCount();
                    if (adPage != null) {
                        adPage.startCarousel();// 下拉刷新时 onFree 停了轮播，头部没变时在这里接着轮播
                    }
                }

            } else {
                ToastUtil.shortToast(activity, "服务器忙");
                onLoad();// 停止刷新方法
            }
        } catch (Exception e) {
            onLoad();// 停止刷新方法
            e.printStackTrace();
        }

    }

    /** 停止刷新方法 */
    private void onLoad() {
        // Ends both the pull-down and the load-more animation; called on every exit path, whatever
        // the result.
        hostProcict_list.stopRefresh();
        hostProcict_list.stopLoadMore();

    }

    /**
     * Empties the title header and inflates one row with the given text, so repeated calls never
     * stack titles.
     */
    private void addLineView(LinearLayout paren,String text){
        if(paren!=null){
            paren.removeAllViews();
            View view = inflater.inflate(R.layout.activity_productlist_name, paren, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_productlist_name);
            textView.setText(text);
            paren.addView(view);
        }
    }

    /**
     * 广告分类项
     */
    private void addBandItem(LinearLayout layuout, ActivityBean ad) {
        // Adds one category icon one fifth of the scaled 720-unit width wide and 160 units high;
        // tapping opens the ActivityBean kept in the icon's tag.
        layuout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout itemLayout = new LinearLayout(activity);//存放自己的layout

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getDengBiWidth(720) / 5, getDengBiHeight(160));
        activity.getLayoutInflater();
        View bandItemView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.main_band_item, itemLayout, false);
        ImageView iv_icon = (ImageView) bandItemView.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityBean adBean = (ActivityBean) v.getTag();
                BeandOpenManager.openBeandPage(activity, adBean);
            }
        });
        iv_icon.setTag(ad);
        iv_icon.setBackgroundColor(Color.WHITE);
        activity.imageLoader.displayImage(ad.getPic(), iv_icon);
        itemLayout.setLayoutParams(param);
        itemLayout.addView(bandItemView);
        layuout.addView(itemLayout);
    }

    /**
     * Inflates one full-width brand image with 4dp above and 3dp below. The title strip stays only
     * while isShowTitleName is set, and the spacer shows only when islast is true. Image height is
     * set by DisplayListener once the bitmap loads.
     */
    private View createBandZ(boolean islast,ViewGroup paren,ActivityBean activityBean, String string) {
        View brandview = inflater.inflate(R.layout.main_brand_discount,null);


        //设置上下边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, DensityUtil.dip2px(activity,4), 0,DensityUtil.dip2px(activity, 3));
        brandview.setLayoutParams(params);
        LinearLayout ll_lll = (LinearLayout) brandview.findViewById(R.id.ll_lll);
        View v_height = brandview.findViewById(R.id.v_height);
        // The spacer under the last brand image separates the block from the next header.
        if(islast){
            v_height.setVisibility(View.VISIBLE);
        }else{
            v_height.setVisibility(View.GONE);
        }
        DynamicHeightImageView iv_image = (DynamicHeightImageView) brandview.findViewById(R.id.iv_image);
        // The first call reads the flag and clears it, so every later brand view hides its title
        // strip.
        if(isShowTitleName){
            isShowTitleName = false;
        }else{
            ll_lll.setVisibility(View.GONE);
        }

        activity.imageLoader.displayImage(activityBean.getPic(), iv_image, new DisplayListener());
        iv_image.setTag(activityBean);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag() != null) {
                    ActivityBean adBean = (ActivityBean) v.getTag();
                    BeandOpenManager.openBeandPage(activity, adBean);
                }
            }
        });

        return brandview;
    }

    /**
     * After an image loads, sets its height so it fills the screen width at the bitmap's aspect
     * ratio, and fades it in.
     */
    private class DisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                DynamicHeightImageView imageView = (DynamicHeightImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FadeInBitmapDisplayer.animate(imageView, 500);
                int imgHeight = loadedImage.getHeight();
                int imgWidth = loadedImage.getWidth();
                int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                // Scales the bitmap height to the screen width. Example: a 750x300 bitmap on a
                // 1080 px screen gives 300 * 1080 / 750 = 432, which is passed to setHeightRatio.
                int h = (imgHeight * screenWidth) / imgWidth;
                imageView.setHeightRatio(h);
            }
        }
    }

    /**
     * Opens the top products screen for a brand key; type 4 asks for get_active_goods, any other
     * type for get_top_goods.
     */
    private void openBranchActivity(BrandHomeBean bean) {
        Log.i("print", "NewMainChildFragment            bean.getType()=" + bean.getType());

        Intent intent = new Intent(activity, TopProductsActivity.class);
        intent.putExtra("cate_id", bean.getKey());
        intent.putExtra("titleName", bean.getTitle());
        intent.putExtra("method", bean.getType() == 4 ? "get_active_goods" : "get_top_goods");
        activity.startActivity(intent);
    }

    /**
     * 创建定时效的view
     */
    View time_spike = null;
    /**
     * Both views are inflated once and moved into new columns on each rebuild; createAllItemView
     * detaches them first, since a view that still has a parent cannot be added to another.
     */
    View sale_spike = null;

    /**
     * 添加活动
     */
    private View activityViewCreate(ViewGroup parent) {
        // Local view that shadows the time_spike field; this method builds and returns its own row
        // each call.
        View time_spike = inflater.inflate(R.layout.main_item_activity, parent, false);
        LinearLayout linerLayout = (LinearLayout) time_spike.findViewById(R.id.ll_main_content);
        linerLayout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < listData.getIndex_more_activity().size(); i++) {
            ImageView iv = new ImageView(activity);
            // Before each odd-indexed image a 1px light gray divider with small margins is added
            // between it and the image before it.
            if (i % 2 != 0) {
                View lineView = new View(activity);
                lineView.setBackgroundColor(Color.rgb(229, 229, 229));
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParam.setMargins(1,10,1,10);
                lineView.setLayoutParams(layoutParam);
                linerLayout.addView(lineView);
            }

            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // Each image takes an equal share of the screen width, split by the number of
            // three-activity items. Example: 1080 px and 3 items give 360 px each.
            iv.setLayoutParams(new LinearLayout.LayoutParams(this.width / listData.getIndex_three_activity().size(), LinearLayout.LayoutParams.MATCH_PARENT));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The tag holds the item's key as a URL string; the second listener below replaces the
            // empty first one.
            iv.setTag(listData.getIndex_three_activity().get(i).getKey());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // URLs of at least 8 characters without "qiandao" need a login: a logged-out
                    // user is sent to the login screen with request code 10001. Logged in, a URL
                    // containing "hongbao" past index 1 opens the red-packet screen and others
                    // open a browser. All other keys open registration.
                    if(url!=null&&!url.contains("qiandao")&&url.length()>=8){
                        if (!activity.mApplication.isLogin()) {
                            startActivityForResult(new Intent(activity,
                                    LoginActivity.class), 10001);
                        }else{
                            if(url.indexOf("hongbao")>1){
                                Intent startRedActivity = new Intent(activity,RedFissionActivity.class);
                                startRedActivity.putExtra("url", url);
                                activity.startActivity(startRedActivity);
                            }else{
                                openWeb(url);
                            }
                        }

                    }else{
                        Intent startRegistration = new Intent(activity,RegistrationActivity.class);
                        startActivity(startRegistration);
                    }
                }
            });
            activity.imageLoader.displayImage(listData.getIndex_three_activity().get(i).getPic(), iv);
            linerLayout.addView(iv);
        }
        return time_spike;
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW; null is ignored.
     */
    private void openWeb(String url){
        if(url!=null){
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * 秒杀商品模块
     */
    private void createAllItemView(LinearLayout paren) {
        // Builds two columns on a 720-unit design: left 337 wide, right 382 wide, both about 361
        // high. Example: 1080 px gives left 505, right 573, height 505 * 361 / 337 = 540.
        paren.removeAllViews();
        try {
            int _w = SettingUtil.getDisplaywidthPixels();
            int _h = (_w * 337) / 720;
            // removeAllViews on each old column detaches the shared sale_spike and time_spike
            // views so they can be added to the new columns without IllegalStateException.
            if(layout_sale_array!=null){
                if(layout_sale_array.length>0){
                    for(int i=0;i<layout_sale_array.length;i++){
                        layout_sale_array[i].removeAllViews();
                        layout_sale_array[i] = null;
                    }
                    layout_sale_array = null;
                }
            }
            layout_sale_array = new LinearLayout[2];
            for (int i = 0; i < 2; i++) {
                layout_sale_array[i] = new LinearLayout(activity);
                layout_sale_array[i].setBackgroundColor(android.graphics.Color.WHITE);
                int itmeWidth = 0;
                if (i == 0) {
                    itmeWidth = (_w * 337) / 720;
                } else {
                    itmeWidth = (_w * 382) / 720;
                }
                layout_sale_array[i].setLayoutParams(new LinearLayout.LayoutParams(itmeWidth, (_h * 361) / 337));

                // Only the right column starts with a 1px #DDDDDD divider, which sits between the
                // two columns.
                if (i != 0) {
                    View lineView = new View(activity);
                    lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParam.setMargins(1,0,1,0);
                    lineView.setLayoutParams(layoutParam);
                    layout_sale_array[i].addView(lineView);
                }

                if (i == 0) {
                    initMiaoSha(paren, layout_sale_array[i]);
                } else {
                    initRightLayout(paren, layout_sale_array[i]);
                }

                paren.addView(layout_sale_array[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 秒杀右侧 item
     *
     * @param paren
     * @param layout
     */
    private void initRightLayout(LinearLayout paren, LinearLayout layout) {
        // Fills the right column with items 1 and 2 of the three-activity list, each in half the
        // column height; item 0 goes to the left column, and items past index 2 are not shown.
        try {
            if (time_spike == null) {
                time_spike = inflater.inflate(R.layout.activity_view_item, paren, false);
            }
            int _w = SettingUtil.getDisplaywidthPixels();
            int itmeWidth = (_w * 337) / 720;
            // One pixel is taken off for the centered divider before halving. Example: 1080 px
            // gives width 505, height 540 - 1 = 539, and halves of 269.
            int _h = ((itmeWidth * 361) / 337) - 1;//由于分割线线条居中，所有这里减1，方便设置错位的背景图片
            time_spike.findViewById(R.id.ll_item2).getLayoutParams().height = _h / 2;
            time_spike.findViewById(R.id.ll_item1).getLayoutParams().height = _h / 2;
            int count = listData.getIndex_three_activity().size();
            for (int i = 1; i < count; i++) {
                ActivityBean bean = listData.getIndex_three_activity().get(i);
                Log.d("掌上秒杀四个item", bean.getType() + "");
                switch (i) {
                    case 1:
                        time_spike.findViewById(R.id.ll_item1);
                        ImageView iv_img = (ImageView) time_spike.findViewById(R.id.iv_img1);
                        // Each image gets its own listener holding the bean, so the tap opens that
                        // item's page.
                        iv_img.setOnClickListener(new openbandListener(bean));
                        activity.imageLoader.displayImage(bean.getPic(), iv_img);
                        break;
                    case 2:
                        time_spike.findViewById(R.id.ll_item2);
                        ImageView iv_img2 = (ImageView) time_spike.findViewById(R.id.iv_img2);
                        iv_img2.setOnClickListener(new openbandListener(bean));
                        activity.imageLoader.displayImage(bean.getPic(), iv_img2);
                        break;
                }
            }
            layout.addView(time_spike);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 掌上秒杀（开始位置）
     *
     * @param paren
     * @param layout
     */
    private void initMiaoSha(LinearLayout paren, LinearLayout layout) {
        // Shows item 0 of the three-activity list in the left column at 337 by 361 of the 720-unit
        // width; the view stays invisible while that list is empty.
        if (sale_spike == null) {
            sale_spike = inflater.inflate(R.layout.main_new_spike_time_item, paren, false);
        }
        sale_spike.setVisibility(View.INVISIBLE);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView iv_miaosha = (ImageView) sale_spike.findViewById(R.id.iv_miaosha);
        int _w = SettingUtil.getDisplaywidthPixels();
        int imgH = (_w * 361) / 720;
        int imgW = (_w * 337) / 720;
        iv_miaosha.getLayoutParams().height = imgH;
        iv_miaosha.getLayoutParams().width = imgW;

        if (listData != null && listData.getIndex_three_activity() != null && listData.getIndex_three_activity().size() > 0) {
            sale_spike.setVisibility(View.VISIBLE);
            activity.imageLoader.displayImage(listData.getIndex_three_activity().get(0).getPic(), iv_miaosha);
            iv_miaosha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads listData when tapped, so it opens item 0 of the latest
                    // reply, not of the one that built the view.
                    BeandOpenManager.openBeandPage(activity, listData.getIndex_three_activity().get(0));
                }
            });
        }
        layout.addView(sale_spike);
    }

    /**
     * Expects a BrandHomeBean in the view tag and opens its brand product screen through
     * openBranchActivity.
     */
    public class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            BrandHomeBean adBean = (BrandHomeBean) arg0.getTag();
            openBranchActivity(adBean);
        }

    }

    /**
     * Keeps the bean given at creation so each tapped image opens its own page without reading a
     * view tag.
     */
    public class openbandListener implements View.OnClickListener {

        ActivityBean advbean;

        public openbandListener(ActivityBean bean) {
            advbean = bean;
        }

        @Override
        public void onClick(View arg0) {
            BeandOpenManager.openBeandPage(activity, advbean);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Depends on onAttach having set activity: the window format, dialog, view setup and first
        // load all use it before the null check below.
        super.onCreate(savedInstanceState);
        activity.getWindow().setFormat(PixelFormat.RGB_565);
        dialog = new LoadingDialog(activity);
        // The view tree is built here, not in onCreateView, so the first request and the cached
        // draw can fill the list before the fragment's view is asked for.
        initView();
        if(activity == null){
            activity = (BaseActivity) getActivity();
        }
        getHttpData();
    }

    private void initView() {
        mHandler = new Handler();

        inflater = activity.getLayoutInflater();
        // Inflated against the viewpager as a layout parent without attaching, so layout
        // parameters resolve; onCreateView returns this same view.
        mMainView = inflater.inflate(R.layout.activity_new_main,(ViewGroup)activity.findViewById(R.id.viewpager),false);


        /**
         * 获取屏幕宽 高度
         */
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;


        activity.getLayoutInflater();
        inflater = LayoutInflater.from(activity.getApplicationContext());

        top_botton = (ImageButton) mMainView.findViewById(R.id.top_botton);
        // Jumps to the first row and hides itself; onShowTopView shows it again once the first
        // visible item is past 10.
        top_botton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hostProcict_list.setSelection(0);
                top_botton.setVisibility(View.GONE);
            }
        });

        initPullToRefreshListView();
    }


    private void initPullToRefreshListView() {
        hostProcict_list = (LaMaListView) mMainView.findViewById(R.id.hostProcict_list);
        // Load-more and pull-to-refresh are both on; image loading pauses while scrolling and
        // flinging.
        hostProcict_list.setPullLoadEnable(true);//为true 只能 加载跟多，false 不能加载更多
        hostProcict_list.setPullRefreshEnable(true);
        hostProcict_list.setOnScrollListener(new PauseOnScrollListener(activity.imageLoader,true,true));
        hostProcict_list.setVerticalScrollBarEnabled(false);
        hostProcict_list.setXListViewListener(new LaMaListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.i("print","下拉刷新");
                // Stops the carousel before the refresh; homeResponeInit starts it again after the
                // first-page reply.
                if(adPage!=null){
                    adPage.onFree();
                }
                // Resets paging so the refresh asks for page 1; the reply arrives with pageIndex 2
                // and replaces the product list.
                pageIndex=1;
                getHttpData();
            }

            @Override
            public void onLoadMore() {//上拉加载
                // With no pages left, a load-more gesture only ends the indicator and sends no
                // request.
                if (isMoreData) {
                    getHttpData();
                } else {
                    onLoad();
                }
            }

            @Override
            public void onShowTopView(int firstVisibleItem) {
                if (firstVisibleItem > 10) {
                    top_botton.setVisibility(View.VISIBLE);
                } else {
                    top_botton.setVisibility(View.GONE);
                }
            }
        });

        hostProcict_list.setOnLookMoreOnClickListener(new LaMaViewFooter.ILookMoreOnClickListener() {
            @Override
            public void onClick() {
                // Tapping the end-of-list footer moves the main tab pager to the tab at index 2.
                NewMainActivity activity = (NewMainActivity) NewMainChildFragment.this.activity;
                NewMainActivity.mTabPager.setCurrentItem(2);
            }
        });

        // The list ignores touch for the first three seconds after setup and is re-enabled by
        // mHandler.
        hostProcict_list.setCanTouch(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hostProcict_list.setCanTouch(true);
            }
        },3000);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mMainView outlives view recreation, so it is removed from any old parent before being
        // returned; a view that still has a parent cannot be attached again.
        ViewGroup parent = null;
        if (mMainView != null) {
            parent = (ViewGroup) mMainView.getParent();
        }
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Paging state: pageIndex is the next page to request, isMoreData gates load-more, pageNum is
     * the page size, and REQUEST_CODE marks results handled in onActivityResult.
     */
    private final String MAIN_ACTION = "action_main_update_special";
    int pageIndex = 1;
    boolean isLoadData = false;
    boolean isMoreData = true;
    final int REQUEST_CODE = 1;
    private int pageNum = 20;

    /**
     * Each time the fragment becomes visible, fills activity from getActivity if it is still null
     * and redraws the product adapter.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
                if(activity == null){
                    activity = (BaseActivity) getActivity();
                }
                if (new_main_adapter != null) {
                    new_main_adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the dialog if it is still showing, then releases adapter animations and stops
        // the carousel before the fragment is destroyed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        }
        if (new_main_adapter != null) {
            new_main_adapter.cleanAnimImageList();
        }
        if (adPage != null) {
            adPage.onFree();
        }
        super.onDestroy();
    }

    /**
     * 计算等比后的宽度,以720为基准
     */
    public int getDengBiWidth(int viewWidth) {
        // Scales a width on the 720-wide design to the host's width field. Example: width 1080 and
        // 360 units give 540 px.
        return (activity.width * viewWidth) / 720;
    }

    /**
     * 计算等比后的高度,是以1280计算
     */
    public int getDengBiHeight(int viewHeight) {
        // Scales a height on the 1280-high design to the host's hight field. Example: hight 1920
        // and 148 units give 222 px.
        return (activity.hight * viewHeight) / 1280;
    }





    /**
     * 首页广告点击
     */
    public class AdClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // Expects the ActivityBean that the more-activity loop set as the tag and opens its
            // page through BeandOpenManager.
            ActivityBean adIndexBean = (ActivityBean) arg0.getTag();
            BeandOpenManager.openBeandPage(activity, adIndexBean);
        }
    }



}

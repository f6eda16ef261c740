/*
 * Holds one product list entry whose snake_case fields repeat the keys listed in the field
 * comment, so field names must stay as they are for that key match to keep working. Every getter
 * returns the stored field unchanged and every setter overwrites it, with no checks or derived
 * values. The class also declares string and int constants for status and source values that other
 * code can compare with.
 */
package com.solrotia.market.model;

import java.util.List;

public class ProductBean {
    /**
     * "goods_id":1154,//商品ID
     * "product_name":"",//产品名称
     * "pic":"",//商品主图url
     * "event_price":12.00,//商品价格
     * "country_img":"",//国家角标图
     * "is_collect":1,//是否已经收藏的
     * "click_url":""//淘宝联盟URL
     * "evaluate_count":0
     */
    private String open_iid;
    private int goods_id;
    private String product_name;
    private String click_url;
    private String country_img;
    private String top_img;
    private String pic;
    /**
     * The price is kept as text, such as 12.00 in the field comment, so callers must parse it
     * before any arithmetic or comparison, and it is null when never set.
     */
    private String event_price;
    /**
     * Int flag rather than boolean; it defaults to 0, the same value as PRODUCT_STATUS_FALSE, so
     * an unset flag reads the same as an explicit 0.
     */
    private int is_collect;
    /**
     * This count is stored apart from evaluate_list, and nothing here keeps it equal to that
     * list's size.
     */
    private int evaluate_count;

    public static final String PRODUCT_STATUS_NEW = "new";//新品
    public static final String PRODUCT_STATUS_HOT = "hot";//热卖
    /**
     * These constants are 1 and 0, the same two values the field comment gives for the is_collect
     * flag.
     */
    public static final int PRODUCT_STATUS_TRUE = 1;
    public static final int PRODUCT_STATUS_FALSE = 0;

    public static final String PRODUCT_STATUS_LAMAHUI = "lamahui";
    public static final String PRODUCT_STATUS_TAOBAO = "taobao";//淘宝
    public static final String PRODUCT_STATUS_TMALL = "tmall";//天猫
    /**
     * Null until set, and the getter hands back this same list object, so changes made through it
     * show up in the bean.
     */
    private List<EvaluateBean> evaluate_list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getCountry_img() {
        return country_img;
    }

    public void setCountry_img(String country_img) {
        this.country_img = country_img;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOpen_iid() {
        return open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    public int getEvaluate_count() {
        return evaluate_count;
    }

    public void setEvaluate_count(int evaluate_count) {
        this.evaluate_count = evaluate_count;
    }

    public List<EvaluateBean> getEvaluate_list() {
        return evaluate_list;
    }

    public void setEvaluate_list(List<EvaluateBean> evaluate_list) {
        this.evaluate_list = evaluate_list;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public String getEvent_price() {
        return event_price;
    }

    public void setEvent_price(String event_price) {
        this.event_price = event_price;
    }
}

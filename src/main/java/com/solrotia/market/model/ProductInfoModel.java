/*
 * Carries the full record for one product: ids, titles, three prices, a begin and end value,
 * sharing text, several image fields, store data and a list of detail entries. Every field is set
 * and read through a plain accessor pair that stores or returns it unchanged. Nothing links one
 * field to another, so related values such as the counters and image fields must be kept
 * consistent by whoever fills the object.
 */
package com.solrotia.market.model;

import java.util.List;

public class ProductInfoModel {
    /**
     * product_id : 1154
     * cate1 : 1
     * type : general
     * title : new native product tmall
     * detail :
     * sales_price : 12.00
     * market_price : 0.00
     * end_at : 0
     * begin_at : 0
     * country :
     * share_title :
     * collection_count : 0
     */
    private List<ProDetailModel> details;
    /**
     * A String id kept next to the int product_id; no code here relates the two, so they can
     * disagree.
     */
    private String pid;
    private int product_id;
    private int cate1;
    private String type;
    private String title;
    private String detail;
    /**
     * Prices are Strings such as 12.00 and 0.00 in the field comment, so comparing them as text
     * gives wrong orderings, for example "9.00" sorts after "12.00"; parse them before comparing.
     */
    private String sales_price;
    private String market_price;
    private String event_price;
    private String click_url;
    private String share_url;
    /**
     * Both are ints that default to 0, the value shown in the field comment, so an unset time
     * cannot be told apart from an explicit 0.
     */
    private int end_at;
    private int begin_at;
    /**
     * fav_num and collection_count are two separate counters; nothing here keeps them equal, and
     * each stays 0 until set.
     */
    private int fav_num;
    /**
     * Int flag that defaults to 0 when the source omits it.
     */
    private int is_collect;
    private String country;
    private String country_image;
    private String share_title;
    private int collection_count;
    private String share_content;
    private int brand_id;
    private String share_img;
    /**
     * There are three image fields: big_images and images are lists and image is a single string.
     * No method chooses between them, and each list getter returns the stored object itself.
     */
    private List<String> big_images;
    /**
     * taobao_id and open_iid are separate String ids, and no code here derives one from the other.
     */
    private String taobao_id;
    private String image;
    private String open_iid;
    /**
     * Both are plain ints, so any value is accepted; what each value means is not defined in this
     * class.
     */
    private int shop_type;
    private int is_shuffling;
    private List<String> images;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<String> getBig_images() {
        return big_images;
    }

    public void setBig_images(List<String> big_images) {
        this.big_images = big_images;
    }

    public List<ProDetailModel> getDetails() {
        return details;
    }

    public void setDetails(List<ProDetailModel> details) {
        this.details = details;
    }

    public String getEvent_price() {
        return event_price;
    }

    public void setEvent_price(String event_price) {
        this.event_price = event_price;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getEnd_at() {
        return end_at;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public int getBegin_at() {
        return begin_at;
    }

    public void setBegin_at(int begin_at) {
        this.begin_at = begin_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCate1() {
        return cate1;
    }

    public void setCate1(int cate1) {
        this.cate1 = cate1;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getFav_num() {
        return fav_num;
    }

    public void setFav_num(int fav_num) {
        this.fav_num = fav_num;
    }

    public String getTaobao_id() {
        return taobao_id;
    }

    public void setTaobao_id(String taobao_id) {
        this.taobao_id = taobao_id;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpen_iid() {
        return open_iid;
    }

    public void setOpen_iid(String open_iid) {
        this.open_iid = open_iid;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCountry_image() {
        return country_image;
    }

    public void setCountry_image(String country_image) {
        this.country_image = country_image;
    }

    public int getIs_shuffling() {
        return is_shuffling;
    }

    public void setIs_shuffling(int is_shuffling) {
        this.is_shuffling = is_shuffling;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}

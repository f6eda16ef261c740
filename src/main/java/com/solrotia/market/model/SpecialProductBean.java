/*
 * Serializable model of one themed campaign: its id and title, a rich-text title list, a brand
 * logo, buyer name, image and link fields, a text and icon pair, three counters, a goods count and
 * the list of goods. Every field has a plain accessor pair with no checks. Serializing an instance
 * also writes both lists and every element in them.
 */
package com.solrotia.market.model;

import java.io.Serializable;
import java.util.List;

public class SpecialProductBean implements Serializable {

    /*campaign_id	ID专用产品。
    title	专题标题。
    topic_title	标题文本类型（不是纯文本）。
    brand_logo	滚动显示的品牌标志。
    buyer	买手的名字。
    buyer_img	买手的照片。
    buyer_url	买手的微信连接。
    weixin	微信图标。
    weixin_text	微信文本。
    fav	喜欢这个专题数量。
    campaign_goods_count	推荐产品数量。
    campaign_goods_list	推荐产品列表。
*/
    private int campaign_id;
    /**
     * fav, like_count and comment_count are independent int counters that default to 0; nothing
     * here adds them up or keeps them in step.
     */
    private int fav;
    private String title;
    private String buyer_img;
    private String brand_logo;
    private String buyer;
    private String buyer_url;
    private String weixin;
    private String weixin_text;
    /**
     * A String count held apart from campaign_goods_list, so it can differ from that list's size,
     * and it must be parsed before it is used as a number.
     */
    private String campaign_goods_count;
    /**
     * The title is a list of RichTextBean entries rather than one string, so the visible text is
     * spread across the entries in list order.
     */
    private List<RichTextBean> topic_title;
    /**
     * When this bean is serialized, each element of this list and of topic_title is written too,
     * so writing fails with NotSerializableException if an element's type is not Serializable.
     */
    private List<SpecialItemProductBean> campaign_goods_list;
    private int like_count;
    private int comment_count;

    public int getCampaign_id() {
        return campaign_id;
    }

    public void setCampaign_id(int campaign_id) {
        this.campaign_id = campaign_id;
    }

    public String getBuyer_img() {
        return buyer_img;
    }

    public void setBuyer_img(String buyer_img) {
        this.buyer_img = buyer_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeixin_text() {
        return weixin_text;
    }

    public void setWeixin_text(String weixin_text) {
        this.weixin_text = weixin_text;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getBuyer_url() {
        return buyer_url;
    }

    public void setBuyer_url(String buyer_url) {
        this.buyer_url = buyer_url;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public List<RichTextBean> getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(List<RichTextBean> topic_title) {
        this.topic_title = topic_title;
    }

    public String getCampaign_goods_count() {
        return campaign_goods_count;
    }


    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Setter for campaign_goods_count; it pairs with the getter declared further up and stores the
     * string unchanged.
     */
    public void setCampaign_goods_count(String campaign_goods_count) {
        this.campaign_goods_count = campaign_goods_count;
    }

    public List<SpecialItemProductBean> getCampaign_goods_list() {
        return campaign_goods_list;
    }

    public void setCampaign_goods_list(List<SpecialItemProductBean> campaign_goods_list) {
        this.campaign_goods_list = campaign_goods_list;
    }
}

/*
 * Serializable holder for one recommended item: activity type, VIP flag, item id, title, sale and
 * cost prices, buy count and image URL. All eight fields are Strings, even the numeric values and
 * the true/false flag, so callers must convert them before comparing or doing arithmetic.
 */
package com.solrotia.market.model;

import java.io.Serializable;

public class RecommEntity implements Serializable{

    /**
     * 优惠类型 ：特价乐淘类型 ( 1 特价，2乐淘 )
     */
    private String ActivityType;
    /**
     * 是否属于VIP活动 (true 是，false 不是)
     */
    private String IsVipProm;
    /**
     * 虚拟数字标识
     */
    private String ItemId;
    /**
     * 商品标题
     */
    private String Title;
    /**
     * 优惠价格
     */
    private String SalePrice;
    /**
     * 商品原价
     */
    private String CostPrice;
    /**
     * 购买数量
     */
    private String Buys;
    /**
     * 商品图片
     */
    private String ImgUrl;

    public String getActivityType() {
        return ActivityType;
    }

    public void setActivityType(String activityType) {
        ActivityType = activityType;
    }

    public String getIsVipProm() {
        return IsVipProm;
    }

    public void setIsVipProm(String isVipProm) {
        IsVipProm = isVipProm;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(String salePrice) {
        SalePrice = salePrice;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getBuys() {
        return Buys;
    }

    public void setBuys(String buys) {
        Buys = buys;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}

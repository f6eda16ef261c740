/*
 * Holds one cart line as a mutable bean: ids, name, quantity, two float prices, SKU, brand, an
 * option list and a selection flag. Each value is reached through a plain getter and setter, and
 * none of them checks its input.
 */
package com.solrotia.market.model;

import java.util.List;

/**
 * 购物车里的一件商品（还没有代码读它的字段）。
 * Cart line item. select starts false for every new instance.
 */
public class ProductCarBean {
    /**
     * Both ids are plain ints that stay 0 until set, so 0 cannot tell an unset id from a real id
     * of zero.
     */
    private int product_id;//产品id
    private String product_name;//产品Name
    private int qty;//产品的数量
    /**
     * A float cannot hold most two-decimal prices exactly (0.1f is about 0.100000001). Round
     * totals such as qty × sell_price before showing them.
     */
    private float sell_price;//产品现价
    private float original_price;//产品原价

    private String sku; //SKU编码

    /**
     * Stays null until set, so check it before iterating.
     */
    private List<CarExtraKeyValueBean> options;
    private String brand_name;//品牌名
    /**
     * A separate field from product_id. Neither is filled from the other.
     */
    private int item_id;//项目ID
    /**
     * Starts unselected, and setSelect is the only method in the class that changes it.
     */
    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Accepts any int, including zero or negative values, because no bound is enforced here.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public float getSell_price() {
        return sell_price;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    public List<CarExtraKeyValueBean> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getOptions.
     */
    public void setOptions(List<CarExtraKeyValueBean> options) {
        this.options = options;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
}

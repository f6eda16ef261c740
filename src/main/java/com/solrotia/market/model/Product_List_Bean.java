/*
 * Groups one timed event: a name, begin and end time strings, two long offsets and the product
 * payload. Each field has a plain accessor pair with no parsing or checks.
 */
package com.solrotia.market.model;

public class Product_List_Bean {
    private String event_name;
    /**
     * Times are kept as raw strings, so their format is whatever the source sends and no parsing
     * happens here.
     */
    private String begin_time;//开始时间
    private String end_time;//结束时间
    /**
     * Neither diff_time nor diff_begin_time is computed from begin_time or end_time here, so they
     * can disagree with those strings; both default to 0.
     */
    private long diff_time;//目前进度位置
    /**
     * Holds a single LimitTimeBean object, not a java.util.List.
     */
    private LimitTimeBean product_list;//商品信息
    private long diff_begin_time;

    public long getDiff_begin_time() {
        return diff_begin_time;
    }

    public void setDiff_begin_time(long diff_begin_time) {
        this.diff_begin_time = diff_begin_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getDiff_time() {
        return diff_time;
    }

    public void setDiff_time(long diff_time) {
        this.diff_time = diff_time;
    }

    public LimitTimeBean getProduct_list() {
        return product_list;
    }

    public void setProduct_list(LimitTimeBean product_list) {
        this.product_list = product_list;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}

/*
 * Records one account transaction entry: a long id, a type name, a remaining balance, a time value
 * and an amount, each with a plain accessor pair.
 */
package com.solrotia.market.model;

public class TradeBean {
    /**
     "id": 1,//ID
     "type_name": "参加抽奖活动",//活动名称
     "remain": 12,//余额
     "time": 1439127607,//活动时间
     "values": 12//数量
     */
    private long id;
    private String type_name;
    /**
     * remain and values are floats, which keep about seven significant digits and cannot hold most
     * decimal fractions exactly; 0.1, for example, is stored as an approximation.
     */
    private float remain;
    /**
     * Stored as a raw long with no unit conversion or formatting here.
     */
    private long time;
    private float values;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public float getRemain() {
        return remain;
    }

    public void setRemain(float remain) {
        this.remain = remain;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValues() {
        return values;
    }

    public void setValues(float values) {
        this.values = values;
    }
}

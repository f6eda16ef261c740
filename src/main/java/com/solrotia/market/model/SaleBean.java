/*
 * Serializable pair of int values for one product: a click count and a sale status. Both default
 * to 0, which the field comment gives as the not-listed status.
 */
package com.solrotia.market.model;

import java.io.Serializable;

public class SaleBean implements Serializable{
    /**
     "clickcount": 0,//点击量
     "salestatus": 0//商品销售状态，0:未上架;1:正常销售
     */
    private int clickcount;
    /**
     * Plain int with no range check, so values other than the 0 and 1 in the field comment are
     * stored as given.
     */
    private int salestatus;

    public int getClickcount() {
        return clickcount;
    }

    public void setClickcount(int clickcount) {
        this.clickcount = clickcount;
    }

    public int getSalestatus() {
        return salestatus;
    }

    public void setSalestatus(int salestatus) {
        this.salestatus = salestatus;
    }
}

/*
 * Requests one page of brands for a menu through "brandlist_data_get". Callers set menu_id,
 * page_no and page_size before the params are built.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.BrandListResponse;

import java.util.HashMap;
import java.util.Map;

public class BrandListRequest extends BaseRequest<BrandListResponse> {
    private int menu_id;
    private int page_no;
    private int page_size;

    @Override
    protected String setParams() {
        // All three ints are always serialized, as 0 when never set, because primitives cannot be
        // null and so are never dropped from the JSON.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("menu_id", menu_id);
        params.put("page_no", page_no);
        params.put("page_size", page_size);
        return new Gson().toJson(params);
    }

    @Override
    public String getApiMethodName() {
        return "brandlist_data_get";
    }

    @Override
    public Class<BrandListResponse> getResponseClass() {
        return BrandListResponse.class;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}

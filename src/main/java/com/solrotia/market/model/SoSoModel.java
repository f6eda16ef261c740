/*
 * Bundles two lists from one response, category entries and search entries; both are null until
 * set, and the getters return the stored lists themselves.
 */
package com.solrotia.market.model;

import java.util.List;

public class SoSoModel {
    private List<AllCateListModel> cate_list;
    private List<AllSearchModel> all_search;

    public List<AllSearchModel> getAll_search() {
        return all_search;
    }

    public void setAll_search(List<AllSearchModel> all_search) {
        this.all_search = all_search;
    }

    public List<AllCateListModel> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<AllCateListModel> cate_list) {
        this.cate_list = cate_list;
    }
}

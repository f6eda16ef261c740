/*
 * Joins a GoodsCommentModel and a ProductInfoModel in one ResponseDataBase, so one payload carries
 * both the comment data and the product info.
 */
package com.solrotia.market.response.data;

import com.solrotia.market.model.GoodsCommentModel;
import com.solrotia.market.model.ProductInfoModel;

/**
 * @Description 产品详情
 */
public class GoodsDetailData extends ResponseDataBase {
	/**
	 * Named evaluate_data but typed GoodsCommentModel, unlike the field of the same name in
	 * EvaluateData.
	 */
	private GoodsCommentModel evaluate_data;
	private ProductInfoModel product_info;
	public GoodsCommentModel getEvaluate_data() {
		return evaluate_data;
	}
	public void setEvaluate_data(GoodsCommentModel evaluate_data) {
		this.evaluate_data = evaluate_data;
	}
	public ProductInfoModel getProduct_info() {
		return product_info;
	}
	public void setProduct_info(ProductInfoModel product_info) {
		this.product_info = product_info;
	}
	
}

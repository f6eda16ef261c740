/*
 * Files a refund application for one order part under "user_apply_refund". Callers supply identity
 * and contact details, a quantity, an express status, a main reason code with a finer code in
 * refund_reason2, and an optional list of image strings. setParams copies all eleven fields into a
 * map that Gson turns into one JSON object, and the reply is parsed as UserApplyRefundResponse.
 * The integer codes pass through unchecked, so this class does not enforce their meaning.
 */
package com.solrotia.market.request;

import com.google.gson.Gson;
import com.solrotia.market.response.UserApplyRefundResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserApplyRefundRequest extends BaseRequest<UserApplyRefundResponse> {

    private long user_id;
    private String user_token;
    private String order_part_id;
    private String user_realname;
    private String user_mobile;
    private String refund_comment;
    private int refund_quantity;
    private int refund_express_status;
    private int refund_reason;
    private int refund_reason2; // 小原因 38:发错货，39:品牌方货品缺件，
    /**
     * Serialized as a JSON array of strings: ["a","b"] becomes "images":["a","b"], an empty list
     * becomes "images":[], and a null list leaves the key out.
     */
    private ArrayList<String> images;
    
    @Override
    protected String setParams() {
        // The four int fields are always written; a refund_quantity that is never set goes out as
        // 0. The map's key order has no effect, because the result is a JSON object.
        Map<String,Object> mapParam=new HashMap<String, Object>();
        mapParam.put("user_id", user_id);
        mapParam.put("user_token", user_token);
        mapParam.put("user_realname", user_realname);
        mapParam.put("user_mobile", user_mobile);
        mapParam.put("refund_comment", refund_comment);
        mapParam.put("refund_quantity", refund_quantity);
        mapParam.put("refund_express_status", refund_express_status);
        mapParam.put("order_part_id", order_part_id);
        mapParam.put("refund_reason", refund_reason); 
        mapParam.put("refund_reason2", refund_reason2);
        mapParam.put("images", images);
        return new Gson().toJson(mapParam);
    }

    @Override
    public String getApiMethodName() {
        return "user_apply_refund";
    }

    @Override
    public Class<UserApplyRefundResponse> getResponseClass() {
        return UserApplyRefundResponse.class;
    }

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public String getOrder_part_id() {
		return order_part_id;
	}

	public void setOrder_part_id(String order_part_id) {
		this.order_part_id = order_part_id;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getRefund_comment() {
		return refund_comment;
	}

	public void setRefund_comment(String refund_comment) {
		this.refund_comment = refund_comment;
	}

	public int getRefund_quantity() {
		return refund_quantity;
	}

	public void setRefund_quantity(int refund_quantity) {
		this.refund_quantity = refund_quantity;
	}

	public int getRefund_express_status() {
		return refund_express_status;
	}

	public void setRefund_express_status(int refund_express_status) {
		this.refund_express_status = refund_express_status;
	}

	public int getRefund_reason() {
		return refund_reason;
	}

	public void setRefund_reason(int refund_reason) {
		this.refund_reason = refund_reason;
	}

	public int getRefund_reason2() {
		return refund_reason2;
	}

	public void setRefund_reason2(int refund_reason2) {
		this.refund_reason2 = refund_reason2;
	}

	/**
	 * The getter returns the stored list itself, and setImages keeps the caller's reference. Items
	 * added to that list afterwards therefore appear in the next setParams output.
	 */
	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

}

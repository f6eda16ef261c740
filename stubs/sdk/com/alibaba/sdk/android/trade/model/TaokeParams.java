// Stand-in for the Alibaba Baichuan SDK's TaokeParams: the Taobao affiliate pid of an item page.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {

	public String pid;
}

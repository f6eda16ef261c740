// Stand-in for the Alibaba Baichuan SDK's TradeResult: a payment's result (never handed out: nothing is paid).
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}

package com.solrotia.market.activity;

/**
 * 商品的淘宝/天猫网页（extras url、platform、title），与 TaoBaoWebviewActivity 相同
 */
public class CommodityWebviewActivity extends TaoBaoWebviewActivity {
}

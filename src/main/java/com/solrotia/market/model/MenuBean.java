package com.solrotia.market.model;

/**
 * 首页头部的菜单项。
 */
public class MenuBean {
}

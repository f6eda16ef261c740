package com.solrotia.market.widget;

import com.solrotia.market.wheelview.WheelView;

/**
 * Notified when a wheel's selected item index changes.
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮改变的时候,回调该方法
     * 
     * @param wheel
     *            发生改变的滚轮
     * @param oldValue
     *            改变前项目的索引位置
     * @param newValue
     *            滚动最终停止时，项目的索引位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

/*
 * A plain GridView whose only addition, setColumnCount, forwards to setNumColumns, so items sit in
 * uniform rows.
 */
package com.solrotia.market.widget.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按列数排列图片的网格。
 */
public class StaggeredGridView extends GridView {

	public StaggeredGridView(Context context) {
		super(context);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumnCount(int count) {
		setNumColumns(count);
	}
}

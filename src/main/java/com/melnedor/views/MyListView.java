/*
 * Adds nothing to WalkCloudsRefreshListView but the two-argument constructor that layout inflation
 * uses.
 */
package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;

import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 直播间的下拉刷新列表
 */
public class MyListView extends WalkCloudsRefreshListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

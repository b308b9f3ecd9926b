/*
 * Implemented by POQDListViewSetOnRefreshListener, which registers through
 * WalkCloudsRefreshListView.setOnRersh.
 */
package com.melnedor.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * 下拉刷新和滑到底部加载更多的回调
 */
public interface OnRersh {
	void OnHeaderRershListen(AdapterView<?> adapterView, View view);

	void OnFooterRershListen(AdapterView<?> adapterView, View view);
}

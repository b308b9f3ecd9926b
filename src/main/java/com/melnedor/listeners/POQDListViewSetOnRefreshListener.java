/*
 * Handles pull-to-refresh and load-more for one list key, keeping the current page in the shared
 * PageHashMap, so POQDListFragment and this listener see the same counter.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.OnRersh;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 列表的下拉刷新(重新加载第1页)和加载更多(下一页追加在后面), 页码记在POQDConstant.PageHashMap
 */
public class POQDListViewSetOnRefreshListener implements OnRersh {

	private Activity activity;
	private WalkCloudsRefreshListView listView;
	private String key;
	private POQDHttpUtils httpUtils = new POQDHttpUtils(null, null);

	public POQDListViewSetOnRefreshListener(Activity activity, WalkCloudsRefreshListView listView, String key) {
		this.activity = activity;
		this.listView = listView;
		this.key = key;
		listView.setOnRersh(this);
	}

	@Override
	public void OnHeaderRershListen(AdapterView<?> adapterView, View view) {
		POQDConstant.PageHashMap.put(key, 1);
		httpUtils.asynGet(activity, POQDHttpUtils.getListUrl(key, 1), listView, key);
	}

	@Override
	public void OnFooterRershListen(AdapterView<?> adapterView, View view) {
		Integer page = POQDConstant.PageHashMap.get(key);
		// A missing entry counts as page 1, so the first load-more asks for page 2.
		int next = (page == null ? 1 : page) + 1;
		String url = POQDHttpUtils.getListUrl(key, next);
		// 不分页的列表没有下一页
		if (url.equals(POQDHttpUtils.getListUrl(key, next - 1))) {
			listView.endFooterRefresh();
			return;
		}
		POQDConstant.PageHashMap.put(key, next);
		httpUtils.asynGet(activity, url, listView, key);
	}
}

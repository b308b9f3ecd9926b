/*
 * Builds one refreshable list page for a key: newInstance stores the key in the arguments, and
 * onCreateView inflates the layout, resets that key's page counter to 1, requests page 1, then
 * attaches the refresh and item-click listeners, which read the same key.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.solteza.activity.R;

/**
 * 列表页: 新闻频道、订阅和推广的一页, key决定数据地址和适配器
 */
public class POQDListFragment extends Fragment {

	/**
	 * The key travels in the arguments rather than a field, so it survives when the system
	 * recreates the fragment.
	 */
	public static POQDListFragment newInstance(String key) {
		POQDListFragment fragment = new POQDListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String key = getArguments().getString("key");
		View view = inflater.inflate(R.layout.fragment_local_layout, container, false);
		WalkCloudsRefreshListView listView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.activity_live_layout_refresh_list);
		POQDHttpUtils httpUtils = new POQDHttpUtils(
				(RelativeLayout) view.findViewById(R.id.activity_title_layout_default_process),
				(Button) view.findViewById(R.id.activity_live_layout_default_Button));
		// Written before the first request, so a later load-more reads 1 and asks for page 2.
		POQDConstant.PageHashMap.put(key, 1);
		httpUtils.asynGet(getActivity(), POQDHttpUtils.getListUrl(key, 1), listView, key);
		new POQDListViewSetOnRefreshListener(getActivity(), listView, key);
		new POQDListViewSetOnItemClickListener(getActivity(), listView, key);
		return view;
	}
}

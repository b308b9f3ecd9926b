/*
 * Opens the tapped row by the row object's type: news rows open POQDDetailsUrl plus the post id in
 * POQDSubscribeWebViewActivity, except in the list keyed POQDLiveName, where LiveActivity gets the
 * post id as urlValue; collected rows use their id and title the same way, and any other non-null
 * object is appended to POQDAuthorChannelListUrl with the key as title.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.NewsBean;
import com.melnedor.models.POQDLocalNewsModel;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.solteza.activity.LiveActivity;
import com.solteza.activity.POQDSubscribeWebViewActivity;

/**
 * 列表的点击: 直播列表打开直播间, 其余列表打开条目的页面
 */
public class POQDListViewSetOnItemClickListener implements AdapterView.OnItemClickListener {

	private Activity activity;
	private String key;

	public POQDListViewSetOnItemClickListener(Activity activity, WalkCloudsRefreshListView listView, String key) {
		this.activity = activity;
		this.key = key;
		// Registers itself in the constructor, so creating the object is enough.
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item matches no branch, so the tap opens nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof POQDLocalNewsModel) {
			POQDLocalNewsModel news = (POQDLocalNewsModel) item;
			if (key.equals(POQDConstant.POQDLiveName)) {
				Intent intent = new Intent(activity, LiveActivity.class);
				intent.putExtra("urlValue", news.getPost_id());
				activity.startActivity(intent);
			} else {
				open(POQDConstant.POQDDetailsUrl + news.getPost_id(), news.getPost_title());
			}
		} else if (item instanceof NewsBean) {
			open(POQDConstant.POQDDetailsUrl + ((NewsBean) item).getId(), ((NewsBean) item).getDescTitle());
		} else if (item != null) {
			// 订阅号列表的条目是订阅号的id
			open(POQDConstant.POQDAuthorChannelListUrl + item, key);
		}
	}

	private void open(String url, String title) {
		POQDActivityMethod.startActivityIntent(activity, POQDSubscribeWebViewActivity.class, url, title, "false", "0");
	}
}

/*
 * Adds nothing to CollectAdapter; the NewsBean list and item_width go straight to its constructor.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.NewsBean;

import java.util.List;

/**
 * 我的收藏列表, 同CollectAdapter
 */
public class POQDMyCollectAdapter extends CollectAdapter {

	public POQDMyCollectAdapter(Context context, List<NewsBean> collectList, int item_width) {
		super(context, collectList, item_width);
	}
}

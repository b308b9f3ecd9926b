/*
 * Adds nothing to POQDLocalListAdapter; rows come from its getView over the same
 * POQDLocalNewsModel list.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 娱乐列表, 同POQDLocalListAdapter
 */
public class POQDEntertainListAdapter extends POQDLocalListAdapter {

	public POQDEntertainListAdapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}

/*
 * Adds nothing to POQDLocalListAdapter; live rows use the same image, title and time layout.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 直播列表, 同POQDLocalListAdapter
 */
public class POQDLiveListAdapter extends POQDLocalListAdapter {

	public POQDLiveListAdapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}

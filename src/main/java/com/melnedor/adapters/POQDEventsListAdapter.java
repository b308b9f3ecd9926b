/*
 * Adds nothing to POQDLocalListAdapter; the event list is bound by its getView exactly like news
 * rows.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 活动列表, 同POQDLocalListAdapter
 */
public class POQDEventsListAdapter extends POQDLocalListAdapter {

	public POQDEventsListAdapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}

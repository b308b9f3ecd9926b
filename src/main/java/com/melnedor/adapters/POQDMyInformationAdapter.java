/*
 * Adds nothing to POQDLocalListAdapter; message rows share its image, title and time layout.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDLocalNewsModel;

import java.util.List;

/**
 * 我的消息列表, 同POQDLocalListAdapter
 */
public class POQDMyInformationAdapter extends POQDLocalListAdapter {

	public POQDMyInformationAdapter(Context context, List<POQDLocalNewsModel> list) {
		super(context, list);
	}
}

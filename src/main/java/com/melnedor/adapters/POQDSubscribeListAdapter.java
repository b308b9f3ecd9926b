/*
 * Adds nothing to POQDAddSubscribeListAdapter; the subscription model goes straight to its
 * constructor.
 */
package com.melnedor.adapters;

import android.content.Context;

import com.melnedor.models.POQDAddSubscribeOneLayerModel;

/**
 * 订阅号列表, 同POQDAddSubscribeListAdapter
 */
public class POQDSubscribeListAdapter extends POQDAddSubscribeListAdapter {

	public POQDSubscribeListAdapter(Context context, POQDAddSubscribeOneLayerModel list) {
		super(context, list);
	}
}

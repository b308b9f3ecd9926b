/*
 * Reuses POQDSubscribeAdapter with the RecommendedMessage titles, one POQDListFragment page keyed
 * by each title.
 */
package com.melnedor.adapters;

import android.support.v4.app.FragmentManager;

import com.melnedor.constant.POQDConstant;

/**
 * 推广页: POQDConstant.RecommendedMessage每个标题一个列表页
 */
public class POQDRecommendedAdapter extends POQDSubscribeAdapter {

	public POQDRecommendedAdapter(FragmentManager fm) {
		super(fm, POQDConstant.RecommendedMessage);
	}
}

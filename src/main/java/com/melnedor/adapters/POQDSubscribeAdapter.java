/*
 * Makes one POQDListFragment per title, keyed by that title; FragmentPagerAdapter keeps created
 * pages in the FragmentManager, so getItem runs only for positions that have none yet.
 */
package com.melnedor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDListFragment;

/**
 * 订阅页: POQDConstant.SubscribeListMessage每个标题一个列表页
 */
public class POQDSubscribeAdapter extends FragmentPagerAdapter {

	private String[] titles;

	public POQDSubscribeAdapter(FragmentManager fm) {
		this(fm, POQDConstant.SubscribeListMessage);
	}

	/**
	 * Protected so subclasses such as POQDRecommendedAdapter can pass their own titles.
	 */
	protected POQDSubscribeAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return POQDListFragment.newInstance(titles[position]);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

/*
 * Builds one POQDListFragment per channel title on demand; FragmentStatePagerAdapter may destroy
 * pages out of view and restore them from saved state.
 */
package com.melnedor.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDListFragment;

/**
 * 新闻页: POQDConstant.POQHorizontalScrollViewTitle每个频道一个列表页;
 * 更换频道后换新的adapter, 旧的页面随之移除
 */
public class POQDNewsPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Read once at construction; reassigning the constant array later does not reach this adapter.
	 */
	private String[] titles = POQDConstant.POQHorizontalScrollViewTitle;

	public POQDNewsPagerAdapter(FragmentManager fm) {
		super(fm);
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

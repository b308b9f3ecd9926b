/*
 * Groups the views of one carousel, the pager, two TextViews and a LinearLayout, so they can be
 * passed as one object; each has a plain getter and setter with no checks.
 */
package com.melnedor.models;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

/**
 * 轮播图的控件
 */
public class POQDScrollViewPagerModel {
	/**
	 * Holds view references, so keeping this object alive also keeps those views and their context
	 * alive.
	 */
	private WalkCloudsViewPager mPosterPager;
	private TextView listview_viewpager_count;
	private LinearLayout listview_viewpager_points;
	private TextView listview_viewpager_title;

	public WalkCloudsViewPager getmPosterPager() {
		return mPosterPager;
	}

	public LinearLayout getListview_viewpager_points() {
		return listview_viewpager_points;
	}

	public TextView getListview_viewpager_title() {
		return listview_viewpager_title;
	}

	public TextView getListview_viewpager_count() {
		return listview_viewpager_count;
	}

	public void setmPosterPager(WalkCloudsViewPager mPosterPager) {
		this.mPosterPager = mPosterPager;
	}

	public void setListview_viewpager_count(TextView listview_viewpager_count) {
		this.listview_viewpager_count = listview_viewpager_count;
	}

	public void setListview_viewpager_points(LinearLayout listview_viewpager_points) {
		this.listview_viewpager_points = listview_viewpager_points;
	}

	public void setListview_viewpager_title(TextView listview_viewpager_title) {
		this.listview_viewpager_title = listview_viewpager_title;
	}
}

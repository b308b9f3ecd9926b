/*
 * Builds the news channel bar: one TextView per title in POQDConstant.POQHorizontalScrollViewTitle
 * inside itemLinearLayout, plus a new POQDNewsPagerAdapter on the ViewPager. Tapping a title sets
 * the pager page. The pager's page-change listener then calls select, which recolours the titles
 * and centres the chosen one in the scroll view. The last instance built is kept in a static
 * field. setHorizontalScrollViewInitView uses it to rebuild the bar and pages from the current
 * array, so it needs an instance to have been constructed first.
 */
package com.melnedor.views;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.adapters.POQDNewsPagerAdapter;
import com.melnedor.constant.POQDConstant;
import com.qdxwView.horizontalScrollView.WalkCloudsHorizontalScrollView;

/**
 * 新闻频道栏: POQDConstant.POQHorizontalScrollViewTitle每个频道一个标题, 每个频道一页;
 * 点击标题翻到那一页, 翻页时标出当前频道
 */
public class POQDHorizontalScrollView {

	/** 当前频道的标题颜色 */
	private static final int SELECTED_COLOR = 0xFFFFFFFF;
	private static final int NORMAL_COLOR = 0xFFB8D4FA;

	private static POQDHorizontalScrollView instance;

	private Activity activity;
	private WalkCloudsHorizontalScrollView horizontalScrollView;
	private LinearLayout itemLinearLayout;
	private int selectIndex;
	private ViewPager viewPager;
	private FragmentManager fragmentManager;

	/**
	 * selectIndex is the page shown first; initView resets an out-of-range value to 0.
	 */
	public POQDHorizontalScrollView(Activity activity, WalkCloudsHorizontalScrollView horizontalScrollView,
			LinearLayout itemLinearLayout, ImageView shadeLeft, ImageView shadeRight,
			LinearLayout moreLinearLayout, RelativeLayout relativeLayout, int selectIndex,
			TextView itemTextView, ViewPager viewPager, FragmentManager fragmentManager) {
		this.activity = activity;
		this.horizontalScrollView = horizontalScrollView;
		this.itemLinearLayout = itemLinearLayout;
		this.selectIndex = selectIndex;
		this.viewPager = viewPager;
		this.fragmentManager = fragmentManager;
		instance = this;
		initView();
	}

	/**
	 * 按当前的频道重新生成频道栏和页面
	 */
	public static void setHorizontalScrollViewInitView() {
		instance.initView();
	}

	private void initView() {
		String[] titles = POQDConstant.POQHorizontalScrollViewTitle;
		// Old titles are removed so a rebuild does not duplicate them.
		itemLinearLayout.removeAllViews();
		// 12 dp in pixels; e.g. density 2.0 gives 24 px of padding on each side.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.length; i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int position = i;
			TextView textView = new TextView(activity);
			textView.setText(titles[i]);
			textView.setTextSize(16);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(padding, 0, padding, 0);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			itemLinearLayout.addView(textView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// A new adapter on each rebuild makes the pager recreate its pages for the current titles;
		// it is also published in POQDConstant.mAdapetr.
		POQDConstant.mAdapetr = new POQDNewsPagerAdapter(fragmentManager);
		viewPager.setAdapter(POQDConstant.mAdapetr);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Covers a title list that has shrunk since the index was chosen; e.g. index 7 with 5
		// titles falls back to 0.
		if (selectIndex >= titles.length) {
			selectIndex = 0;
		}
		// setCurrentItem does not report a page that is already current, such as 0 after a new
		// adapter, so select is also called directly.
		viewPager.setCurrentItem(selectIndex);
		select(selectIndex);
	}

	private void select(int position) {
		// Remembered so a later rebuild reopens the same channel.
		selectIndex = position;
		for (int i = 0; i < itemLinearLayout.getChildCount(); i++) {
			((TextView) itemLinearLayout.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
		if (position < itemLinearLayout.getChildCount()) {
			View item = itemLinearLayout.getChildAt(position);
			// Centres the item by subtracting half the spare width from its left edge; e.g. left
			// 400, width 100 and bar width 500 give 400 - (500-100)/2 = 200. smoothScrollTo clamps
			// to the scrollable range, so items near either end stop at the edge.
			horizontalScrollView.smoothScrollTo(item.getLeft() - (horizontalScrollView.getWidth() - item.getWidth()) / 2, 0);
		}
	}
}

/*
 * A ViewPager with a Runnable that reschedules itself on the view's own message queue:
 * startAutoScroll starts or restarts it, and detaching from the window removes it.
 */
package com.qdxwView.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager
 */
public class WalkCloudsViewPager extends ViewPager {

	private long interval;

	private Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				// E.g. with 3 pages: 0, 1, 2, then 0 again. With one page or none nothing moves,
				// but the timer keeps running.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			postDelayed(this, interval);
		}
	};

	public WalkCloudsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 每隔interval毫秒翻到下一页, 最后一页之后回到第一页
	 */
	public void startAutoScroll(long interval) {
		this.interval = interval;
		// Removed first, so repeated calls leave only one pending callback.
		removeCallbacks(turnPage);
		postDelayed(turnPage, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}
}

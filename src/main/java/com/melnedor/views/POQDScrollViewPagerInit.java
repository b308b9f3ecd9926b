/*
 * Sets up the banner carousel. The constructor creates one dot per page in points. It gives the
 * pager an adapter whose pages are ImageViews loaded through POQDConstant.finalBitmap. It calls
 * select on every page change to update the title, the "n/count" label and the dot colours. All
 * four arrays are indexed by page position, so each needs at least count entries.
 */
package com.melnedor.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;
import com.solteza.activity.POQDSubscribeWebViewActivity;

/**
 * 轮播图: 前count个条目各一页, 显示标题、"页码/总数"和圆点, 自动翻页, 点击打开链接
 */
public class POQDScrollViewPagerInit {

	/** 自动翻页的间隔 */
	private static final long INTERVAL = 4000;

	private String[] viewPagertitle;
	private int count;
	private LinearLayout points;
	private TextView title;
	private TextView countTextView;

	public POQDScrollViewPagerInit(final Context context, WalkCloudsViewPager mPosterPager,
			final String[] viewPagerImageUrls, final String[] viewPagertitle, final String[] viewPagerLink,
			final int count, LinearLayout points, TextView title, TextView countTextView) {
		this.viewPagertitle = viewPagertitle;
		this.count = count;
		this.points = points;
		this.title = title;
		this.countTextView = countTextView;
		points.removeAllViews();
		// 8 dp in pixels, used as the dot's width and height and, halved, as each side margin;
		// e.g. density 3.0 gives 24 px dots 24 px apart.
		int size = (int) (8 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			points.addView(new View(context), params);
		}
		mPosterPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// count, not the array length, bounds the pages, so extra array entries are never
				// shown.
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is keyed by the ImageView that instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The loading image appears at once and the downloaded picture replaces it later.
				POQDConstant.finalBitmap.display(imageView, viewPagerImageUrls[position]);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The page's link is opened together with its title.
						POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewActivity.class,
								viewPagerLink[position], viewPagertitle[position], "false", "0");
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view that instantiateItem added, so the pager can drop pages far
				// from the current one.
				container.removeView((View) object);
			}
		});
		mPosterPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// With count 0 there is no page 0 to mark and nothing to scroll.
		if (count > 0) {
			select(0);
			// A page turns every 4 seconds; after the last page the pager wraps to the first.
			mPosterPager.startAutoScroll(INTERVAL);
		}
	}

	private void select(int position) {
		title.setText(viewPagertitle[position]);
		// E.g. position 0 of 5 reads "1/5".
		countTextView.setText((position + 1) + "/" + count);
		for (int i = 0; i < count; i++) {
			// Only the dot of the current page gets the highlight colour.
			points.getChildAt(i).setBackgroundColor(i == position ? 0xFF1078F7 : 0xFFCCCCCC);
		}
	}
}

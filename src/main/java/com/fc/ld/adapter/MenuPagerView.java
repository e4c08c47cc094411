/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view itself serves as its page
 * key.
 */
package com.fc.ld.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页主菜单 ViewPager 适配器，每页是一个菜单页面的视图
 */
public class MenuPagerView extends PagerAdapter {

	private ArrayList<View> pageViews;

	public MenuPagerView(ArrayList<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the same view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view on destroy lets it be added again when the pager revisits that page.
		container.removeView((View) object);
	}
}

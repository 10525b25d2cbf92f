/*
 * Feeds the main screen's ViewPager with the given fragments, one page each in list order, and
 * adds nothing to AdvertisementAdapter.
 */
package com.garvomex.inantersafety.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garvomex.library_v1.adapter.AdvertisementAdapter;

import java.util.List;

/**
 * 主界面四个页面的适配器，与广告窗口的适配器相同：一个 Fragment 一页
 */
public class MainPagerAdapter extends AdvertisementAdapter {

	public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}

}

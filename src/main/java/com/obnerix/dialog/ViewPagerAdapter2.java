/*
 * Supplies a ViewPager with one ImageView page per entry of imageUrlList. Each page loads its
 * picture through an ImageLoader and, when tapped, views the storeLinkList entry at the same
 * position, so the two lists must line up index by index. Pages are the views themselves, so
 * isViewFromObject compares identity and destroyItem removes the view it is handed.
 */
package com.obnerix.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.ArrayList;

/**
 * Pages the banner pictures of the more apps dialog; a tap opens that banner's store link
 */
public class ViewPagerAdapter2 extends PagerAdapter {
	Context context;
	ArrayList<String> pkgList, imageUrlList, storeLinkList;
	ImageLoader imageLoader;

	public ViewPagerAdapter2(Context context, ArrayList<String> pkgList,
			ArrayList<String> imageUrlList, ArrayList<String> storeLinkList) {
		this.context = context;
		this.pkgList = pkgList;
		this.imageUrlList = imageUrlList;
		this.storeLinkList = storeLinkList;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null picture list counts as zero pages rather than throwing.
		return imageUrlList == null ? 0 : imageUrlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView banner = new ImageView(context);
		banner.setScaleType(ScaleType.FIT_XY);
		imageLoader.DisplayImage(imageUrlList.get(position), banner);
		banner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// position is captured per page, so tapping page 1 opens storeLinkList.get(1).
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(storeLinkList.get(position))));
			}
		});
		((ViewPager) container).addView(banner);
		return banner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

/*
 * Supplies ViewPager pages from the bitmaps in the static AISNewDialog2.imageList, one new
 * ImageView per page, and tapping any page calls AISNewDialog2.showMoreAd(). The page view itself
 * is returned as the page key, so isViewFromObject compares by identity and destroyItem removes
 * that same view from the container.
 */
package com.obnerix.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.LayoutParams;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.arthisoftlib.AISCommon;

public class MorePagerAdapter2 extends PagerAdapter {
	// Context to interact with Activity
	Context context;

	public MorePagerAdapter2(Context context) {
		// intilizing this objects.
		this.context = context;
	}

	@Override
	public int getCount() {
		return AISNewDialog2.imageList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imgDisplay = new ImageView(context);
		int height = new AISCommon(context).getScreenSizeInPixels()[1];
		// Landscape reads element 0 of the screen size and other orientations read element 1; the
		// value assigned just above is always overwritten.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			height = new AISCommon(context).getScreenSizeInPixels()[0];
		else
			height = new AISCommon(context).getScreenSizeInPixels()[1];
		// Above 1280 pixels, e.g. 1920, the image is stretched to fill the page; at 1280 or less,
		// e.g. 800, it keeps its aspect ratio and is centred inside the page.
		if (height > 1280) {
			LayoutParams params = new LayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
			imgDisplay.setLayoutParams(params);
			imgDisplay.setScaleType(ScaleType.FIT_XY);
		} else {
			imgDisplay.setAdjustViewBounds(true);
			imgDisplay.setScaleType(ScaleType.CENTER_INSIDE);
		}
		imgDisplay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AISNewDialog2.showMoreAd();
			}
		});
		imgDisplay.setImageBitmap(AISNewDialog2.imageList.get(position));
		container.addView(imgDisplay);
		return imgDisplay;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

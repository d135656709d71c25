package com.obnerix.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView of the web dialog, held in the layout that the dialog shows
 */
public class HTML5WebView extends WebView {
	private FrameLayout mLayout;

	public HTML5WebView(Context context) {
		super(context);
		// A view can have only one parent, so callers add getLayout() to their hierarchy and never
		// this WebView itself.
		mLayout = new FrameLayout(context);
		mLayout.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public FrameLayout getLayout() {
		return mLayout;
	}
}

/*
 * Backs a grid of promoted games in which each cell shows a logo, a name and a button, and tapping
 * either the button or the whole cell opens that game's store link with an ACTION_VIEW intent. The
 * name, logo and link lists are read in parallel by position, and the cell count comes from the
 * name list alone.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

public class GridAdapter2 extends BaseAdapter {
	private Activity activity;
	/**
	 * Indexed by the same position as nameList; logoList and gameStoreLink must hold at least
	 * nameList.size() entries or getView throws IndexOutOfBoundsException.
	 */
	private ArrayList<String> logoList, nameList, pkgList;
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	ArrayList<String> gameStoreLink;

	public GridAdapter2(Activity a, ArrayList<String> nameList,
			ArrayList<String> logoList, ArrayList<String> pkgList,
			ArrayList<String> gameStoreLink) {
		activity = a;
		this.logoList = logoList;
		this.nameList = nameList;
		this.pkgList = pkgList;
		this.gameStoreLink = gameStoreLink;
		// The inflater is static, so each new adapter replaces the one that earlier adapters use.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return nameList.size();
	}

	/**
	 * Returns the position itself as a boxed Integer, not the list entry.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A new cell is inflated and its child views cached in a ViewHolder tag; a recycled cell
		// reuses that tag instead of looking the views up again.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.nameView = (TextView) vi.findViewById(R.id.nameView);
			holder.freeButton = (ImageButton) vi.findViewById(R.id.free);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
	
		// Views are rebound and listeners reattached on every call, because a recycled cell can
		// arrive still carrying another position's data and click targets.
		imageLoader.DisplayImage(logoList.get(position), holder.image);
		holder.nameView.setText(nameList.get(position));
		holder.freeButton.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(gameStoreLink.get(position))));
			}
		});
		vi.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(gameStoreLink.get(position))));
			}
		});
		return vi;
	}

	private static class ViewHolder {
		ImageButton freeButton;
		ImageView image;
		TextView nameView;
	}
}

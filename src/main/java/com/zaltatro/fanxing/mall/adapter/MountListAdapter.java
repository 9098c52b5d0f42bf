/*
 * Feeds a list view with mounts for sale: each row shows the monthly price, name, shop image and
 * rich-level limit of one Mount. Rows reuse convertView. Images load through one lazily created
 * CacheImageLoader, which the owner pauses, resumes or clears through the three image methods.
 */
package com.zaltatro.fanxing.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.utils.Checks;
import com.zaltatro.fanxing.util.ImageUrlUtil;
import com.zaltatro.fanxing.utils.RichLevelNames;
import com.zaltatro.fanxing.utils.ViewFinder;
import com.zaltatro.proto.show.Fgift.Mount;

import java.util.List;

public class MountListAdapter extends BaseAdapter {

	private Context context;

	private List<Mount> mounts;

	private CacheImageLoader imageLoader;

	public MountListAdapter(Context context, List<Mount> mounts) {
		Checks.requireNonNull(mounts);
		// The adapter keeps the caller's list itself, so changes to that list show after
		// notifyDataSetChanged.
		this.mounts = mounts;
		this.context = context;
	}
	@Override
	public int getCount() {
		return mounts.size();
	}

	public Mount getMount(int pos) {
		// An index outside the list throws IndexOutOfBoundsException, as List.get does.
		return mounts.get(pos);
	}

	@Override
	public Object getItem(int position) {
		return getMount(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_mall_riding_item_layout, parent, false);
		}
		TextView priceText = (TextView) ViewFinder.findView(convertView, R.id.fx_mall_rinding_item_price);
		TextView nameText = (TextView) ViewFinder.findView(convertView, R.id.fx_mall_rinding_item_txt);
		TextView levelLimitText = (TextView) ViewFinder.findView(convertView, R.id.fx_mall_rinding_item_level_limit);
		ImageView mountImage = (ImageView) ViewFinder.findView(convertView, R.id.fx_mall_rinding_item_img);
		Mount mount = getMount(position);
		if (mount != null) {
			// For example, a price of 300 shows as "300星币/月".
			priceText.setText(mount.getPricePerMonth() + "星币/月");
			nameText.setText(mount.getMountName());
			getImageLoader().displayImage(ImageUrlUtil.buildUrl(mount.getShopImage()), mountImage);
			int levelLimitInt = mount.getRichLevelLimit();
			// Limits outside the name table leave the label untouched. Limit 0 reads as no limit
			// on a green background, while a limit of 5 shows NAMES[5] followed by "以上" on red.
			if (levelLimitInt >= 0 && levelLimitInt < RichLevelNames.NAMES.length) {
				if (levelLimitInt == 0) {
					levelLimitText.setText("不限等级");
					levelLimitText.setBackgroundResource(R.drawable.fx_mall_mount_item_limit_green);
				} else {
					levelLimitText.setText(RichLevelNames.NAMES[mount.getRichLevelLimit()] + "以上");
					levelLimitText.setBackgroundResource(R.drawable.fx_mall_mount_item_limit_red);
				}
			}
		}
		return convertView;
	}

	// Lazily creates the image loader with the "fx_mount" cache and a default image
	private CacheImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new CacheImageLoader(context, "fx_mount");
			imageLoader.setDefaultImage(R.drawable.fx_mall_mont_default_img);
		}
		return imageLoader;
	}

	public void pauseImages() {
		getImageLoader().pause();
	}

	public void resumeImages() {
		getImageLoader().resume();
	}

	/**
	 * Pending loads are cancelled before the loader is released.
	 */
	public void clearImages() {
		getImageLoader().cancelAll();
		getImageLoader().release();
	}
}

/*
 * Fetches the gift list, splits it into pages of eight gifts, shows each page as a grid inside a
 * view pager with a page indicator, and keeps track of the selected gift. onViewCreated first
 * calls initViews to build the pager, adapter and indicator, then calls loadGifts to start the
 * request. On success the stored gift id may be restored; setGifts rebuilds every page and writes
 * the matching page and slot into the fragment's prevPagerItem and prevGridPos fields;
 * notifyPrevSelected then moves the pager there. A click on a grid cell or a single touch on the
 * pager updates the selection marks and posts a GiftSelectedEvent on the default EventBus.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.skin.SkinColors;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.BaseListAdapter;
import com.zaltatro.fanxing.util.ImageUrlUtil;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.liveroom.listener.GiftDataManager;
import com.zaltatro.fanxing.liveroom.entity.GiftSelectedEvent;
import com.zaltatro.fanxing.liveroom.widget.GiftViewPager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.gift.GiftListProtocol;
import com.zaltatro.fanxing.widget.CirclePageIndicator;
import com.zaltatro.proto.show.Fgift;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftStoreFragment extends BaseFragment {
	private GiftViewPager viewPager;
	private CirclePageIndicator indicator;
	private CacheImageLoader imageLoader;
	private View noDataView;
	private View loadingView;

	private static final String TAG = GiftStoreFragment.class.getName();

	/**
	 * Builds every page view up front in setGifts and keeps it in pageViews, so instantiateItem
	 * only attaches an existing view. pageViews, gridViews and gridAdapters are parallel lists
	 * indexed by page number.
	 */
	class GiftPagerAdapter extends PagerAdapter {
		public List<Fgift.AppGift> gifts;

		private Context context;

		private ArrayList<View> pageViews;

		private ArrayList<GridView> gridViews;

		public ArrayList<GiftItemAdapter> gridAdapters;
		
		private CacheImageLoader imageLoader;

		public GiftPagerAdapter(Context context,CacheImageLoader imageLoader) {
			this.context = context;
			pageViews = new ArrayList<View>();
			gridViews = new ArrayList<GridView>();
			gridAdapters = new ArrayList<GiftItemAdapter>();
			this.imageLoader = imageLoader;
		}

		/**
		 * All three lists are cleared together before rebuilding, which keeps their indices
		 * aligned. A prevId of -1 means nothing is preselected.
		 */
		public void setGifts(List<Fgift.AppGift> giftList, int prevId) {
			this.gifts = giftList;
			pageViews.clear();
			gridViews.clear();
			gridAdapters.clear();
			createPages(prevId);
		}

		private void createPages(int prevId) {
			// getCount is derived from gifts, so gifts must be assigned before this loop runs.
			for (int i = 0; i < this.getCount(); i++) {
				View page = LayoutInflater.from(context).inflate(R.layout.fx_liveroom_gift_gridview, null);
				GridView gridView = (GridView) page.findViewById(R.id.liveroom_gift_gridview);
				ArrayList<Fgift.AppGift> pageGifts = new ArrayList<Fgift.AppGift>();
				Fgift.AppGift selected = null;
				// each page holds up to 8 gifts
				for (int j = 0; j < 8; j++) {
					// The index in the flat list for page i and slot j; for example, page 2, slot
					// 3 maps to 2*8+3 = 19.
					int index = (i * 8) + j;
					if (index >= gifts.size()) {
						break;
					}
					Fgift.AppGift gift = gifts.get(index);
					// Writes the outer fragment's prevPagerItem and prevGridPos. The prevId check
					// stops a gift whose id is -1 from matching when there is no stored selection.
					if (gift.getId() == prevId && prevId != -1) {
						prevPagerItem = i;
						prevGridPos = j;
						selected = gift;
					}
					pageGifts.add(gift);
				}
				GiftItemAdapter adapter = new GiftItemAdapter(context, this.imageLoader, pageGifts);
				if (selected != null) {
					adapter.setSelectedGift(selected);
				}
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Hides the mark on every child view that is currently laid out in every
						// grid. getChildAt covers only existing children, so null results are
						// skipped.
						for (GridView grid : gridViews) {
							int count = grid.getCount();
							for (int i = 0; i < count; i++) {
								View v = grid.getChildAt(i);
								if (v != null) {
									GiftItemHolder holder = (GiftItemHolder) v.getTag();
									if (holder != null) {
										holder.selectedMark.setVisibility(View.GONE);
									}
								}
							}
						}
						GiftItemHolder holder = (GiftItemHolder) view.getTag();
						if (holder != null) {
							holder.selectedMark.setVisibility(View.VISIBLE);
						}

						// Every adapter's selection is cleared before the clicked grid's adapter
						// gets the item. Without this, a later rebind could bring back an old mark
						// on another page.
						for (GiftItemAdapter adp : gridAdapters) {
							adp.setSelectedGift(null);
						}

						GridView grid = (GridView) parent;
						Fgift.AppGift item = (Fgift.AppGift) grid.getAdapter().getItem(position);
						((GiftItemAdapter) grid.getAdapter()).setSelectedGift(item);
						EventBus.getDefault().post(new GiftSelectedEvent(item));
						Logger.debug(TAG, "grid view OnItemClickListener = " + position);
					}
				});
				this.gridViews.add(gridView);
				this.pageViews.add(page);
				this.gridAdapters.add(adapter);
			}
		}

		/**
		 * Callers must make sure prevPagerItem and prevGridPos are not -1, because the bound check
		 * below does not reject negative values. It moves the pager to the page and reposts the
		 * selected gift.
		 */
		public void notifyPrevSelected() {
			Logger.debug(TAG, "notifyPrevSelected prevPagerItem = " + prevPagerItem);
			Logger.debug(TAG, "notifyPrevSelected prevGridPos = " + prevGridPos);
			if (prevPagerItem < gridViews.size()) {
				viewPager.setCurrentItem(prevPagerItem);

				GridView gridView = gridViews.get(prevPagerItem);
				gridView.setSelection(prevGridPos);

				GiftItemAdapter gridAdapter = gridAdapters.get(prevPagerItem);
				Fgift.AppGift selected = gridAdapter.getItem(prevGridPos);
				EventBus.getDefault().post(new GiftSelectedEvent(selected));
			}
		}

		@Override
		public int getCount() {
			int size = gifts == null ? 0 : gifts.size();
			// The page count is rounded up. For example, 17 gifts gives 17/8 = 2, and the
			// remainder of 1 adds a third page.
			int pagecount = size / 8;
			if (size % 8 != 0) {
				pagecount++;
			}
			return pagecount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the view that was already built. destroyItem only detaches it, so the same
			// view is attached again later.
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}

	/**
	 * Stored as the tag of each item view and reused when a view is recycled. The grid click
	 * handler also reads it to toggle selectedMark.
	 */
	static class GiftItemHolder {
		View itemLayout;
		ImageView selectedMark;
		NetworkImageView image;
		TextView nameText;
		TextView priceText;
		ImageView weekStarImage;
		View divider;
	}

	class GiftItemAdapter extends BaseListAdapter<Fgift.AppGift> {
		private LayoutInflater inflater = null;
		private Context context;

		private Fgift.AppGift selectedGift;
		
		private CacheImageLoader imageLoader;


		public GiftItemAdapter(Context context,CacheImageLoader imageLoader, ArrayList<Fgift.AppGift> datas) {
			super(datas);
			this.context = context;
			this.imageLoader = imageLoader;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GiftItemHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fx_liveroom_gift_item, null);
				holder = new GiftItemHolder();
				holder.itemLayout = convertView.findViewById(R.id.gift_item_layout);
				holder.selectedMark = (ImageView) convertView.findViewById(R.id.gift_item_selected);
				holder.image = (NetworkImageView) convertView.findViewById(R.id.gift_item_image);
				holder.nameText = (TextView) convertView.findViewById(R.id.gift_item_text);
				holder.priceText = (TextView) convertView.findViewById(R.id.gift_item_price);
				holder.weekStarImage = (ImageView) convertView.findViewById(R.id.gift_week_star_img);
				holder.divider = convertView.findViewById(R.id.divider_vertical_image);
				convertView.setTag(holder);
			} else {
				holder = (GiftItemHolder) convertView.getTag();
			}
			// Assumes a four-column grid, so the last column hides its divider. For example,
			// positions 3 and 7 have no divider.
			if (position % 4 == 3) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			if(position == (getCount() - 1) && (getCount() % 4 != 0)) {
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			Fgift.AppGift entity = getItem(position);
			// Items with an id of zero or less are made invisible, but they still take up their
			// grid cell.
			if (entity.getId() <= 0) {
				holder.itemLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.itemLayout.setVisibility(View.VISIBLE);
				String strPrice = String.valueOf(entity.getPrice());
				holder.nameText.setText(entity.getName());
				holder.priceText.setText(strPrice);
				
				if(imageLoader != null) {
					holder.image.setImageUrl(ImageUrlUtil.getFullUrl(entity.getImgTran()), imageLoader);
				}

				// Selection is matched by id rather than by reference, so a gift object from
				// another list still shows as selected.
				if (selectedGift != null && entity.getId() == selectedGift.getId()) {
					holder.itemLayout.setSelected(true);
					holder.selectedMark.setVisibility(View.VISIBLE);
				} else {
					holder.itemLayout.setSelected(false);
					holder.selectedMark.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		public void setSelectedGift(Fgift.AppGift selected) {
			this.selectedGift = selected;
		}
	}

	/**
	 * Written by createPages during setGifts and reset in onSuccess before each rebuild.
	 */
	private int prevPagerItem = -1;
	private int prevGridPos = -1;
	private int selectedGiftId = -1;

	/**
	 * itemPosition is used as an index into the full gifts list, not into a page. Any exception,
	 * such as an index out of range, is caught and ignored. Unlike the grid click handler, this
	 * sets the same gift on every adapter and redraws each one.
	 */
	private GiftViewPager.OnSingleTouchListener touchListener = new GiftViewPager.OnSingleTouchListener() {
		@Override
		public void onItemClicked(int itemPosition) {
			try{
			Logger.debug(TAG, "view page singleTouchListener = " + itemPosition);
			EventBus.getDefault().post(new GiftSelectedEvent(pagerAdapter.gifts.get(itemPosition)));
			for (GiftItemAdapter adp : pagerAdapter.gridAdapters) {
				adp.setSelectedGift(pagerAdapter.gifts.get(itemPosition));
				adp.notifyDataSetChanged();
			}
			}catch(Exception e){
			}
		}
	};

	private GiftPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fx_liveroom_gift_pageview_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
		loadGifts();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(imageLoader != null) {
			imageLoader.cancelAll();
			imageLoader.release();
		}
	}

	private void initViews(View v) {
		viewPager = (GiftViewPager) v.findViewById(R.id.emoticon_viewpager);
		viewPager.setOnSingleTouchListener(touchListener);

		// The adapter receives this loader, and every GiftItemAdapter shares it for gift images.
		imageLoader = new CacheImageLoader(activity, "fanxing");
		pagerAdapter = new GiftPagerAdapter(activity, imageLoader);
		viewPager.setAdapter(pagerAdapter);

		indicator = (CirclePageIndicator) v.findViewById(R.id.emoticon_indicator);
		indicator.setFillColor(SkinColors.getThemeColor());
		// The indicator is bound after the adapter is set, so it can read the page count from the
		// pager.
		indicator.setViewPager(viewPager);

		noDataView = v.findViewById(R.id.gift_nodata_text);
		loadingView = v.findViewById(R.id.gift_loading_text);
	}

	/**
	 * Shows the loading view, then starts the request. The catch handles only exceptions thrown
	 * while creating or issuing the request.
	 */
	private void loadGifts() {
		try {
			loadingView.setVisibility(View.VISIBLE);

			GiftListProtocol protocol = new GiftListProtocol(activity);
			protocol.request(new GiftListProtocol.GiftListCallback() {

				@Override
				public void onSuccess(Fgift.SAppGiftList object) {
					loadingView.setVisibility(View.GONE);

					List<Fgift.AppGift> gifts = object.getAppGiftList();
					// An empty or null list shows the no-data view and returns early, leaving the
					// earlier pages untouched.
					if (gifts == null || gifts.size() == 0) {
						noDataView.setVisibility(View.VISIBLE);
						return;
					}

					// Reset before setGifts so that positions from an earlier load cannot trigger
					// notifyPrevSelected.
					selectedGiftId = -1;
					prevPagerItem = -1;
					prevGridPos = -1;
					
					// The stored gift id is restored only when the species preference is 0.
					// Otherwise selectedGiftId stays -1, and no gift is preselected.
					int species = AppPreferences.getInstance().getInt("fx_liveroom_giftstore_species", 0);
					if (species == 0) {
						selectedGiftId = AppPreferences.getInstance().getInt("fx_liveroom_giftstore_selectgift_id", -1);
					}

					GiftDataManager.getInstance(activity).updateGifts(gifts);
					// notifyDataSetChanged makes the pager ask for the new page count and the
					// rebuilt views.
					pagerAdapter.setGifts(gifts, selectedGiftId);
					pagerAdapter.notifyDataSetChanged();

					// The position fields are set only when a gift id matched during createPages,
					// so this check skips ids that are no longer in the list.
					if (selectedGiftId != -1 && prevPagerItem != -1 && prevGridPos != -1) {
						pagerAdapter.notifyPrevSelected();
					}

					noDataView.setVisibility(View.GONE);
				}

				@Override
				public void onFailure(int code, String msg, ProtocolError type) {
					// On failure only the loading view is hidden. The no-data view is not shown.
					loadingView.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			loadingView.setVisibility(View.GONE);
			Logger.error(e.getMessage());
		}
	}
}

/*
 * Shows the logged-in user's stored gifts for the current room as pages of a view pager, with
 * eight gifts per page and a grid on each page. onViewCreated and refresh call loadStorageGifts,
 * which requests the gifts by room id. setGifts then rebuilds every page at once, and the previous
 * selection is restored when the saved preferences point at a gift that is still in the list.
 * Selection lives in several places that must agree: the fragment's three selected* fields, each
 * grid adapter's selectedGift, and the StorageGiftSelectedEvent posted on the EventBus whenever
 * the selection changes or is cleared. updateEmptyState swaps the page indicator for the no-data
 * view when there are no pages.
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
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.AppPreferences;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.BaseListAdapter;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.entity.LiveRoomConfig;
import com.zaltatro.fanxing.liveroom.entity.StorageGiftSelectedEvent;
import com.zaltatro.fanxing.liveroom.widget.GiftViewPager;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.gift.StorageGiftProtocol;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.util.ImageUrlUtil;
import com.zaltatro.fanxing.utils.StringUtils;
import com.zaltatro.fanxing.widget.CirclePageIndicator;
import com.zaltatro.proto.show.Fgift.SStorageGift;
import com.zaltatro.proto.show.Fgift.StorageGiftItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WareHouseeFragment extends BaseFragment
{
    private static final String TAG = GiftStoreFragment.class.getName();

    private GiftViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    private View emptyView;

    private CacheImageLoader imageLoader;

    private GiftPagerAdapter pagerAdapter;

    /**
     * -1 means none. selectedGiftId comes from preferences, and buildPages fills the page index
     * and grid position only when it finds that id in the list.
     */
    private int selectedPagerIndex = -1;
    private int selectedGridPosition = -1;
    private int selectedGiftId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fx_liveroom_gift_pageview_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // Before any load the adapter has no gifts and a count of 0, so the no-data view shows
        // until a response arrives.
        updateEmptyState();

        if (GlobalUser.isLogin()) {
            loadStorageGifts();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The loader built in initViews is shared by the pager and every grid adapter; it is
        // cancelled and released together with the view.
        if (imageLoader != null) {
            imageLoader.cancelAll();
            imageLoader.release();
        }
    }

    private void initViews(View view)
    {
        viewPager = (GiftViewPager) view.findViewById(R.id.emoticon_viewpager);
        // touchListener is a field initializer, so it is already set when the views are built.
        viewPager.setOnSingleTouchListener(touchListener);

        imageLoader = new CacheImageLoader(activity, "fanxing");

        // The pager adapter gets the same loader, and passes it on to each GiftStorageAdapter.
        pagerAdapter = new GiftPagerAdapter(activity, imageLoader);

        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.emoticon_indicator);

        pageIndicator.setFillColor(SkinColors.getThemeColor());

        pageIndicator.setViewPager(viewPager);

        emptyView = view.findViewById(R.id.gift_nodata_text);
    }

    public void refresh()
    {
        if (GlobalUser.isLogin()) {
            loadStorageGifts();
        }
    }

    private void loadStorageGifts()
    {
        try {
            StorageGiftProtocol protocol = new StorageGiftProtocol(getActivity());

            // The room id string is converted with StringUtils.toInt for the request.
            protocol.request(StringUtils.toInt(LiveRoomConfig.roomId), new StorageGiftProtocol.Callback() {
                @Override
                public void onFail(int code, String msg, ProtocolError type) {
                    ToastUtils.show(activity, msg);
                    updateEmptyState();
                }

                @Override
                public void onSuccess(SStorageGift object) {
                    // A null list leaves the existing pages and selection as they are, and the
                    // empty state is not updated.
                    List<StorageGiftItem> gifts = object.getGiftItemsList();
                    if (gifts != null) {

                        // Cleared before buildPages so that indices from an earlier load can't
                        // pass the check below.
                        selectedGiftId = -1;
                        selectedPagerIndex = -1;
                        selectedGridPosition = -1;

                        // The saved gift id is used only when fx_liveroom_giftstore_species is 1;
                        // otherwise selectedGiftId stays -1 and nothing can match it.
                        int storeSpecies = AppPreferences.getInstance().getInt("fx_liveroom_giftstore_species", 0);

                        if (storeSpecies == 1) {
                            selectedGiftId =
                                    AppPreferences.getInstance().getInt("fx_liveroom_giftstore_selectgift_id", -1);
                        }

                        // Old pages are removed from the pager before setGifts builds new ones.
                        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the
                        // pager instantiate the new pages.
                        viewPager.removeAllViews();

                        pagerAdapter.setGifts(gifts);
                        pagerAdapter.notifyDataSetChanged();

                        // The three values are all set only when buildPages found the saved id.
                        // Example: saved id at giftList index 10 gives page 1 and position 2.
                        if (selectedGiftId != -1 && selectedPagerIndex != -1 &&
                                selectedGridPosition != -1) {
                            pagerAdapter.restoreSelection();
                        }

                        updateEmptyState();
                    }
                }
            });
        }
        catch (Exception e) {
            Logger.error(e.getMessage());
            updateEmptyState();
        }
    }

    /**
     * Does nothing before initViews has created the adapter; after that, visibility follows the
     * page count.
     */
    private void updateEmptyState() {
        if (pagerAdapter != null) {
            if (pagerAdapter.getCount() > 0) {
                pageIndicator.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            else {
                pageIndicator.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 适配器
     * 
     */
    class GiftPagerAdapter extends PagerAdapter
    {
        /**
         * pageViews, gridViews and gridAdapters are parallel lists: entry i of each belongs to
         * page i.
         */
        private ArrayList<View> pageViews;

        private ArrayList<GridView> gridViews;

        public ArrayList<GiftStorageAdapter> gridAdapters;

        private Context context;

        private CacheImageLoader imageLoader;

        /**
         * Read directly by touchListener, which indexes it by a position across the whole list
         * rather than within a page.
         */
        public List<StorageGiftItem> giftList;

        public GiftPagerAdapter(Context context, CacheImageLoader imageLoader)
        {
            this.context = context;
            pageViews = new ArrayList<View>();
            gridViews = new ArrayList<GridView>();
            gridAdapters = new ArrayList<GiftStorageAdapter>();
            this.imageLoader = imageLoader;
        }

        /**
         * Keeps the list by reference, empties the three page lists and rebuilds every page at
         * once, so instantiateItem only hands out views that already exist.
         */
        public void setGifts(List<StorageGiftItem> gifts)
        {
            giftList = gifts;
            pageViews.clear();
            gridAdapters.clear();
            gridViews.clear();
            buildPages();
        }

        private void buildPages()
        {
            // getCount is derived from giftList, so giftList must be set before this loop runs.
            for (int pageIndex = 0; pageIndex < getCount(); pageIndex++)
            {
                View page = LayoutInflater
                        .from(context)
                        .inflate(R.layout.fx_liveroom_gift_gridview, null);

                GridView gridView = (GridView) page.findViewById(R.id.liveroom_gift_gridview);

                ArrayList<StorageGiftItem> pageGifts = new ArrayList<StorageGiftItem>();

                StorageGiftItem selected = null;

                for (int indexInPage = 0; indexInPage < 8; indexInPage++)
                {
                    // Example: page 2, cell 3 is gift index 2 * 8 + 3 = 19. The last page stops at
                    // the break when the list runs out.
                    int index = (pageIndex * 8) + indexInPage;
                    if (index >= giftList.size()) {
                        break;
                    }
                    StorageGiftItem gift = giftList.get(index);
                    // The -1 check keeps "no saved selection" from matching a gift.
                    if (gift.getId() == selectedGiftId && selectedGiftId != -1) {
                        selectedPagerIndex = pageIndex;
                        selectedGridPosition = indexInPage;
                        selected = gift;
                    }
                    pageGifts.add(gift);
                }
                GiftStorageAdapter adapter = new GiftStorageAdapter(context,
                        imageLoader, pageGifts);
                if (selected != null) {
                    adapter.setSelectedGift(selected);
                }
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Hides the mark on the visible children of every grid, not just the
                        // clicked one, so only one gift looks selected across pages.
                        for (GridView grid : gridViews) {
                            int count = grid.getChildCount();
                            for (int i = 0; i < count; i++) {
                                 View v = grid.getChildAt(i);
                                 GiftItemHolder holder = (GiftItemHolder) v.getTag();
                                 if (holder != null) {
                                     holder.selectedMark.setVisibility(View.GONE);
                                 }
                            }
                        }
                        GiftItemHolder holder = (GiftItemHolder) view.getTag();
                        if (holder != null) {
                            holder.selectedMark.setVisibility(View.VISIBLE);
                        }
                        // Clears every adapter's selection before setting it on the clicked grid;
                        // otherwise rebinding another page would show its old mark again.
                        for (GiftStorageAdapter gridAdapter : gridAdapters) {
                            gridAdapter.setSelectedGift(null);
                        }
                        GridView grid = (GridView) parent;
                        StorageGiftItem item =
                                (StorageGiftItem) grid.getAdapter().getItem(position);
                        ((GiftStorageAdapter) grid.getAdapter()).setSelectedGift(item);
                        EventBus.getDefault().post(new
                                StorageGiftSelectedEvent(item));
                    }
                });

                pageViews.add(page);

                gridViews.add(gridView);
                gridAdapters.add(adapter);
            }
            // Posted with null after every rebuild, so listeners drop the old selection.
            // restoreSelection, called right after when a match was found, posts the restored
            // gift.
            EventBus.getDefault().post(new StorageGiftSelectedEvent(null));
        }

        public void restoreSelection()
        {
            Logger.debug(TAG, "notifyPrevSelected prevPagerItem = " + selectedPagerIndex);
            Logger.debug(TAG, "notifyPrevSelected prevGridPos = " + selectedGridPosition);
            // The index is checked against the rebuilt grids before they are used.
            if (selectedPagerIndex < gridViews.size()) {
                viewPager.setCurrentItem(selectedPagerIndex);
                GridView gridView =
                        gridViews.get(selectedPagerIndex);
                gridView.setSelection(selectedGridPosition);
                StorageGiftItem selected =
                        (StorageGiftItem) gridView.getAdapter()
                                .getItem(selectedGridPosition);
                if (selected != null) {
                    Logger.debug(TAG, "notifyPrevSelected selected id = " + selected.getId());
                }
                EventBus.getDefault().post(new StorageGiftSelectedEvent(selected));
            }
        }

        /**
         * Pages are rounded up. Example: 17 gifts gives 17 / 8 = 2 pages, plus 1 for the
         * remainder, so 3; no gifts or a null list gives 0.
         */
        @Override
        public int getCount()
        {
            int size = giftList == null ? 0 : giftList.size();

            // 8 gifts per page
            int pagecount = size / 8;

            if ((size % 8) != 0) {
                pagecount += 1;
            }
            return pagecount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Returns the view built in buildPages; it is the same object isViewFromObject
            // compares by identity.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The page is the object instantiateItem returned: after a reload pageViews holds the
            // new pages, perhaps fewer, so position may lie beyond them.
            if (pageViews.size() > 0) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Always POSITION_NONE, so every notifyDataSetChanged destroys all pages and
            // instantiates them again from the rebuilt pageViews.
            return POSITION_NONE;
        }
    }

    /**
     * Cached as the view's tag in getView; the click handler reads it back to toggle selectedMark.
     */
    static class GiftItemHolder
    {
        View container;

        NetworkImageView image;

        TextView nameText;

        TextView priceText;

        ImageView weekStarImage;

        ImageView selectedMark;

        View divider;
    }

    class GiftStorageAdapter extends BaseListAdapter<StorageGiftItem>
    {
        private LayoutInflater inflater = null;

        private CacheImageLoader imageLoader;

        private Context context;

        private StorageGiftItem selectedGift;

        public GiftStorageAdapter(Context context, CacheImageLoader imageLoader,
                ArrayList<StorageGiftItem> datas)
        {
            super(datas);
            this.context = context;
            this.imageLoader = imageLoader;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Reuses convertView and its tagged holder when given, and inflates and tags a new cell
         * otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GiftItemHolder holder = null;

            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.fx_liveroom_gift_item, null);
                holder = new GiftItemHolder();
                holder.container = convertView.findViewById(R.id.gift_item_layout);
                holder.selectedMark = (ImageView) convertView.findViewById(R.id.gift_item_selected);
                holder.image = (NetworkImageView) convertView.findViewById(R.id.gift_item_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.gift_item_text);
                holder.priceText = (TextView) convertView.findViewById(R.id.gift_item_price);
                holder.weekStarImage = (ImageView) convertView.findViewById(R.id.gift_week_star_img);
                holder.divider = convertView.findViewById(R.id.divider_vertical_image);
                convertView.setTag(holder);
            }
            else
            {
                holder = (GiftItemHolder) convertView.getTag();
            }

            // Cells 3 and 7 hide their divider. The last cell of a page whose count isn't a
            // multiple of 4 shows it again. Example: 6 gifts, so cell 5 is last and 6 % 4 = 2,
            // which makes its divider visible.
            if (position % 4 == 3) {
                holder.divider.setVisibility(View.GONE);
            }
            else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            if (position == (getCount() - 1) && (getCount() % 4) != 0) {
                holder.divider.setVisibility(View.VISIBLE);
            }
            StorageGiftItem entity = getItem(position);

            // A gift whose id is not positive keeps its cell, made invisible, so the cells after
            // it don't shift.
            if (entity.getId() <= 0) {
                holder.container.setVisibility(View.INVISIBLE);
            }
            else {
                holder.container.setVisibility(View.VISIBLE);
                // The price text shows the stored count, and its compound drawables are cleared.
                String strNum = String.valueOf(entity.getNum());
                holder.nameText.setText(entity.getName());
                holder.priceText.setText(strNum);

                holder.priceText.setCompoundDrawables(null, null, null, null);

                if (imageLoader != null) {
                    holder.image.setImageUrl(
                            ImageUrlUtil.getFullUrl(entity.getImageTrans()),
                            imageLoader);
                }

                // Matched by id rather than by object, so a gift instance from a new list still
                // shows as selected.
                if (selectedGift != null && entity.getId() == selectedGift.getId()) {
                    holder.container.setSelected(true);
                    holder.selectedMark.setVisibility(View.VISIBLE);
                }
                else {
                    holder.container.setSelected(false);
                    holder.selectedMark.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        public void setSelectedGift(StorageGiftItem selected) {
            selectedGift = selected;
        }
    }

    /**
     * itemPosition indexes the whole giftList. The gift is posted, every adapter's selection is
     * set to it, and all grids redraw. Any exception, such as a position beyond the list, is
     * swallowed before anything is posted.
     */
    private GiftViewPager.OnSingleTouchListener touchListener = new GiftViewPager.OnSingleTouchListener() {
        @Override
        public void onItemClicked(int itemPosition) {
            try {
                EventBus.getDefault().post(new StorageGiftSelectedEvent(
                        pagerAdapter.giftList.get(itemPosition)));
                for (GiftStorageAdapter adapter : pagerAdapter.gridAdapters) {
                    adapter.setSelectedGift(
                            pagerAdapter.giftList.get(itemPosition));
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception e) {}
        }
    };
}

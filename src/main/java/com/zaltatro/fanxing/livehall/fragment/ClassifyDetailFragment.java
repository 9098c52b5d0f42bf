/*
 * Shows one live-hall category: the title and the current label come from the selected category's
 * name. When EXTRA_HAVE_FILTER is set, it also builds a drop-down with one row per entry of
 * EXTRA_LIST_DATA; tapping the label opens or closes it, and tapping a row selects that entry and
 * closes it. Every selection, the first one included, goes through select, which updates the
 * title, the label and the marks of the rows.
 */
package com.zaltatro.fanxing.livehall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.DelegateFragment;
import com.zaltatro.fanxing.livehall.bean.LiveClassifyItem;
import com.zaltatro.fanxing.livehall.bean.view.ClassifyDropItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A live-hall category (opened from a home tile with EXTRA_TYPE_ID, EXTRA_TYPE_NAME,
 * EXTRA_LIST_DATA, EXTRA_HAVE_FILTER, EXTRA_HAVE_JUMP_BTN): its name, and with EXTRA_HAVE_FILTER a
 * drop-down of the categories given, the current one selected; choosing one selects it.
 */
public class ClassifyDetailFragment extends DelegateFragment
{
  /**
   * Filled in the same order as items, so index i in both lists refers to the same category.
   */
  private final List<ClassifyDropItemView> dropItems = new ArrayList<ClassifyDropItemView>();
  private List<LiveClassifyItem.ItemName> items;
  private String typeName;
  private boolean haveFilter;
  private TextView currentText;
  private LinearLayout dropdown;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fx_classify_detail_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments every lookup below falls back to its default, giving an empty list and an
    // empty type name.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    setupTitle();
    getTitleBar().setFromActivity(args.getBoolean("EXTRA_FROM_ACTIVITY", false));
    items = args.<LiveClassifyItem.ItemName>getParcelableArrayList("EXTRA_LIST_DATA");
    // An empty list lets select run with nothing to match, leaving the title as typeName.
    if (items == null)
      items = new ArrayList<LiveClassifyItem.ItemName>();
    // typeName is used as the title whenever the selected id is not in the list.
    typeName = args.getString("EXTRA_TYPE_NAME", "");
    haveFilter = args.getBoolean("EXTRA_HAVE_FILTER", false);
    currentText = (TextView) view.findViewById(R.id.fx_classify_detail_current);
    dropdown = (LinearLayout) view.findViewById(R.id.fx_classify_detail_dropdown);
    // Without the filter no rows are built, so dropItems stays empty and select changes only the
    // title and label.
    if (haveFilter)
    {
      currentText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The label acts as a toggle for the drop-down.
          dropdown.setVisibility(dropdown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
      });
      for (final LiveClassifyItem.ItemName item : items)
      {
        ClassifyDropItemView itemView = new ClassifyDropItemView(activity);
        itemView.setLabel(item.name);
        itemView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // The row's own typeId is passed, so choosing a row selects exactly that entry.
            select(item.typeId);
            dropdown.setVisibility(View.GONE);
          }
        });
        dropdown.addView(itemView);
        dropItems.add(itemView);
      }
    }
    // If EXTRA_TYPE_ID is missing this is 0, which selects nothing unless some entry has typeId 0.
    select(args.getInt("EXTRA_TYPE_ID"));
  }

  /** Makes the category of typeId the current one: title, label and the drop-down's mark. */
  private void select(int typeId)
  {
    // If no entry matches, typeName stays as the title. Duplicate ids are all marked, and the last
    // one's name wins.
    String name = typeName;
    // For example, with items (3,"A") and (5,"B"), select(5) sets name to "B", marks row 1 and
    // clears row 0.
    for (int i = 0; i < items.size(); i++)
    {
      boolean selected = items.get(i).typeId == typeId;
      if (selected)
        name = items.get(i).name;
      // Guards the case where no rows were built because there is no filter.
      if (i < dropItems.size())
      {
        dropItems.get(i).setSelVisibility(selected);
        dropItems.get(i).setTextStatus(selected);
      }
    }
    getTitleBar().setTitle(name);
    // With the filter the name is formatted into the filter string; without it the plain name is
    // shown.
    currentText.setText(haveFilter ? getString(R.string.fx_classify_detail_filter, name) : name);
  }
}

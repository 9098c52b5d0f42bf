/*
 * Rich-list row. setData hides the room-id text and fills the nickname, the avatar and a
 * rich-level icon from one RichVO, leaving the value icon as the layout has it.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.utils.LevelIcons;
import com.zaltatro.fanxing.livehall.adapter.RankDetailPageAdapter;
import com.zaltatro.proto.show.Fchart;

/** 
* 富豪详情Item
*/
public class RankRichDetailItemView extends BaseRankDetailItemView {

	public RankRichDetailItemView(Context context) {
		super(context);
	}
	
	public void setData(Fchart.SRich.RichVO rich) {
		// GONE removes the room-id view from the layout, so it takes no space in the row.
		roomIdView.setVisibility(View.GONE);
		nickNameView.setText(rich.getNickName());
		userLogoView.setDefaultImageResId(defaultBgResId);
		userLogoView.setImageUrl(rich.getUserLogo(),
				RankDetailPageAdapter.getImageLoader());
		iconView.setImageResource(LevelIcons.getRichLevelIconResId(getContext(),
				rich.getLevel()));
	}

}

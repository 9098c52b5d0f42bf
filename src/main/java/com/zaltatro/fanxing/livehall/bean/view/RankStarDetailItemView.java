/*
 * Star-ranking row. setData shows the room label string followed by the room id, plus the
 * nickname, a remote avatar and a star-level icon from one StarVO.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.utils.LevelIcons;
import com.zaltatro.fanxing.livehall.adapter.RankDetailPageAdapter;
import com.zaltatro.proto.show.Fchart;

/**
 * 星光详情ItemView
 */
public class RankStarDetailItemView extends BaseRankDetailItemView {

	public RankStarDetailItemView(Context context) {
		super(context);
	}
	
	public void setData(Fchart.SStar.StarVO star) {
		// The id is appended to the label resource text for display only; the caller stores the
		// numeric room id separately in roomId.
		roomIdView.setText(getResources().getString(R.string.fx_room_text)+ star.getRoomId());
		nickNameView.setText(star.getNickName());
		userLogoView.setDefaultImageResId(defaultBgResId);
		userLogoView.setImageUrl(star.getUserLogo(),
				RankDetailPageAdapter.getImageLoader());
		iconView.setImageResource(LevelIcons.getStarLevelIconResId(getContext(),
				star.getLevel()));
	}

}

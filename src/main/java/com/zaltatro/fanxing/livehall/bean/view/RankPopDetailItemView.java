/*
 * Popularity row. setData fills the base view's fields from one PopVO: a star icon next to the pop
 * value, which goes into the room-id text view, then the nickname, a star-level icon and a
 * remotely loaded avatar. The avatar uses the shared image loader from RankDetailPageAdapter.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.utils.ConnectionChecks;
import com.zaltatro.fanxing.utils.LevelIcons;
import com.zaltatro.fanxing.livehall.adapter.RankDetailPageAdapter;
import com.zaltatro.proto.show.Fchart;

/**
 * 热度详情ItemView
 */
public class RankPopDetailItemView extends BaseRankDetailItemView {

	public RankPopDetailItemView(Context context) {
		super(context);
	}
	
	public void setData(Fchart.SPop.PopVO pop) {
		valueImageView.setVisibility(View.VISIBLE);
		valueImageView.setImageResource(R.drawable.fx_liveroom_icon_star);
		roomIdView.setText(String.valueOf(pop.getPop()));
		nickNameView.setText(pop.getNickName());
		// The default image is set before setImageUrl, so the placeholder shows while the avatar
		// loads.
		userLogoView.setDefaultImageResId(defaultBgResId);
		userLogoView.setImageUrl(pop.getUserLogo(),
				RankDetailPageAdapter.getImageLoader());
		iconView.setImageResource(LevelIcons.getStarLevelIconResId(getContext(),
				pop.getLevel()));
		//为房间号设置一个间距
		RelativeLayout.LayoutParams param = (LayoutParams) roomIdView.getLayoutParams();
		param.topMargin = ConnectionChecks.dipToPx(getContext(), 1.5f);
		roomIdView.setLayoutParams(param);
	}

}

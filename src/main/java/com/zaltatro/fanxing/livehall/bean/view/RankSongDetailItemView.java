/*
 * Song-ranking row. setData shows a coin icon with the song count in the room-id text view, and
 * fills the nickname, a remote avatar and a star-level icon from one SongVO.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.utils.LevelIcons;
import com.zaltatro.fanxing.livehall.adapter.RankDetailPageAdapter;
import com.zaltatro.proto.show.Fchart;

/**
 * 歌力详情ItemView
 */
public class RankSongDetailItemView extends BaseRankDetailItemView {

	public RankSongDetailItemView(Context context) {
		super(context);
	}
	
	public void setData(Fchart.SSong.SongVO song) {
		// The popularity and song rows make the value icon visible themselves. The star and rich
		// rows never touch it, so it stays as the shared layout sets it.
		valueImageView.setVisibility(View.VISIBLE);
		valueImageView.setImageResource(R.drawable.fx_navigation_remainder_coin);
		roomIdView.setText(String.valueOf(song.getNum()));
		nickNameView.setText(song.getNickName());
		userLogoView.setDefaultImageResId(defaultBgResId);
		userLogoView.setImageUrl(song.getUserLogo(),
				RankDetailPageAdapter.getImageLoader());
		iconView.setImageResource(LevelIcons.getStarLevelIconResId(getContext(),
				song.getLevel()));
	}

}

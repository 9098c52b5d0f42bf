/*
 * Row view shared by every rank-detail list. The constructor inflates one common layout into
 * itself and binds its child views to protected fields, which subclasses fill from their own data
 * in a setData method. Callers set the place number with setIndex, may restyle the first three
 * places with setTopRankStyle, and later update the live icon through setLiveStatus. Code in the
 * same package reads roomId and liveStatus directly to decide what a tap opens.
 */
package com.zaltatro.fanxing.livehall.bean.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.fanxing.R;

/**
 * 所有Rank详情item的View
 */
public abstract class BaseRankDetailItemView extends RelativeLayout {
	//名次背景
	protected TextView indexView;
	//房间号
	protected TextView roomIdView;
	//昵称
	protected TextView nickNameView;
	//头像
	protected NetworkImageView userLogoView;
	//icon
	protected ImageView iconView;
	//数值图标
	protected ImageView valueImageView;
	//直播状态
	protected ImageView liveStatusView;
	//0未直播，1直播
	protected int liveStatus = 0;
	//房间号
	protected int roomId = 0;
	//默认头像背景
	protected int defaultBgResId;
	
	public BaseRankDetailItemView(Context context) {
		super(context);
		// Passing this with attach set to true makes the layout's children part of this view, so
		// findViewById in initViews can find them; initViews must therefore run after this call.
		LayoutInflater.from(getContext()).inflate(R.layout.fx_rank_detail_item_base_layout, this, true);
		setBackgroundResource(R.drawable.fx_classify_detail_item_selector);
		setFocusable(false);
		// Subclasses pass this drawable to the avatar as its default image before they start
		// loading the URL.
		defaultBgResId = R.drawable.fx_livehall_item_default_bg;
		initViews();
	}

	private void initViews() {
		indexView    = (TextView) findViewById(R.id.fx_rank_detail_base_index);
		roomIdView   = (TextView) findViewById(R.id.fx_rank_detail_base_roomid);
		nickNameView = (TextView) findViewById(R.id.fx_rank_detail_base_usernick);
		userLogoView = (NetworkImageView) findViewById(R.id.fx_rank_detail_base_userlogo);
		iconView     = (ImageView) findViewById(R.id.fx_rank_detail_base_icon);
		valueImageView   = (ImageView) findViewById(R.id.fx_rank_detail_base_valueimg);
		liveStatusView=(ImageView) findViewById(R.id.fx_live_status);		
	}
	
	//设置top3的样式
	public void setTopRankStyle(int index) {
		int drawableId;
		// Only indexes 0, 1 and 2 get a medal background and white text. Any other index returns
		// early and leaves the current color and background unchanged.
		switch (index) {
			case 0:
				drawableId = R.drawable.fx_rank_detail_top1;
				break;
			case 1:
				drawableId = R.drawable.fx_rank_detail_top2;
				break;
			case 2:
				drawableId = R.drawable.fx_rank_detail_top3;
				break;
			default:
				return;
		}
		indexView.setTextColor(Color.WHITE);
		indexView.setBackgroundResource(drawableId);		
	}
	
	//设置名次
	public void setIndex(int index) {
		indexView.setText(String.valueOf(index));		
	}
	
	//设置直播状态
	public void setLiveStatus(int status) {
		liveStatus = status;
		// Only 0 hides the icon; any other value shows it, so a status of 2 also makes it visible.
		if(liveStatus == 0) {liveStatusView.setVisibility(View.GONE);} else {liveStatusView.setVisibility(View.VISIBLE);}
	}
}

/*
 * Reads both ids from the intent and loads the target's profile into the views. Only when a
 * current user is known and differs from the target does it ask whether they already follow; that
 * answer reveals the follow button. Each tap requests the opposite state, and only the server's
 * success updates the button, shows a toast and sets the result, so a failed request leaves the
 * screen unchanged.
 */
package com.zaltatro.fanxing.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.pro.base.ProtocolError;
import com.zaltatro.fanxing.pro.imp.FollowProtocol;
import com.zaltatro.fanxing.pro.imp.IsFollowProtocol;
import com.zaltatro.fanxing.pro.imp.UserInfoProtocol;
import com.zaltatro.fanxing.pro.protocol.ProtocolListener;
import com.zaltatro.fanxing.slide.DelegateSwipeBackActivity;
import com.zaltatro.proto.show.Fplayer;

/**
 * A user's info (target_user_id) as the user (cur_user_id) sees it: avatar, name and rich level;
 * another user can be followed or unfollowed here. A change of the follow state is the screen's
 * result (RESULT_OK): "StarId" the user's id, "Follow" 1 followed, 0 not.
 */
public class InformationMyInfoActivity extends DelegateSwipeBackActivity
{
  private long curUserId;
  private long targetUserId;
  /**
   * Holds the state the button shows; it is 0 until the follow check answers.
   */
  private int follow;
  private TextView followButton;
  private CacheImageLoader imageLoader;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fx_information_my_info);
    initTitleBarView();
    getTitleBar().setTitle("个人信息");
    // A missing id reads as 0; with cur_user_id 0 the follow check is skipped.
    curUserId = getIntent().getLongExtra("cur_user_id", 0L);
    targetUserId = getIntent().getLongExtra("target_user_id", 0L);
    imageLoader = new CacheImageLoader(this, "fanxing");
    followButton = (TextView) findViewById(R.id.info_follow_btn);
    followButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // follow ^ 1 gives the opposite state, for example 1 gives 0 (unfollow); follow itself
        // changes only in showFollow, after the server accepts.
        setFollow(follow ^ 1);
      }
    });
    loadUser();
    // For one's own profile or with no current user, the follow check is not made, so showFollow
    // never runs.
    if (curUserId > 0 && curUserId != targetUserId)
      loadFollow();
  }

  @Override
  protected void onDestroy()
  {
    // Stops this screen's image loads when it closes.
    imageLoader.cancelAll();
    super.onDestroy();
  }

  private void loadUser()
  {
    new UserInfoProtocol(this).request(targetUserId, new ProtocolListener<Fplayer.SGetUserInfo>(Fplayer.SGetUserInfo.class)
    {
      @Override
      public void onSuccess(Fplayer.SGetUserInfo info)
      {
        ((TextView) findViewById(R.id.info_user_name)).setText(info.getNickName());
        ((TextView) findViewById(R.id.info_user_rich_level)).setText("财富等级 " + info.getRichLevel());
        NetworkImageView logo = (NetworkImageView) findViewById(R.id.info_user_logo);
        logo.setDefaultImageResId(R.drawable.fx_icon_user_default_62);
        logo.setImageRound(true);
        // The default image is set first, so it shows until the URL loads, drawn round.
        logo.setImageUrl(info.getUserLogo(), imageLoader);
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        ToastUtils.show(InformationMyInfoActivity.this, msg);
      }
    });
  }

  private void loadFollow()
  {
    new IsFollowProtocol(this).request(curUserId, targetUserId, new ProtocolListener<Fplayer.SIsFollow>(Fplayer.SIsFollow.class)
    {
      @Override
      public void onSuccess(Fplayer.SIsFollow object)
      {
        showFollow(object.getFollowed() ? 1 : 0);
      }

      // A failed check leaves follow unset and showFollow uncalled.
      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
      }
    });
  }

  private void showFollow(int state)
  {
    follow = state;
    followButton.setText(state == 1 ? "取消关注" : "关注");
    followButton.setVisibility(View.VISIBLE);
  }

  private void setFollow(final int state)
  {
    new FollowProtocol(this).request(curUserId, targetUserId, state, new FollowProtocol.Callback()
    {
      @Override
      public void onSuccess()
      {
        showFollow(state);
        ToastUtils.show(InformationMyInfoActivity.this,
            state == 1 ? R.string.liveroom_follow_success : R.string.liveroom_cancel_follow_success);
        Intent data = new Intent();
        data.putExtra("StarId", targetUserId);
        data.putExtra("Follow", state);
        // Each success overwrites the result, so the caller gets the last state; for example,
        // follow then unfollow returns Follow 0.
        setResult(RESULT_OK, data);
      }

      @Override
      public void onFail(int code, String msg, ProtocolError errType)
      {
        ToastUtils.show(InformationMyInfoActivity.this, msg);
      }
    });
  }
}

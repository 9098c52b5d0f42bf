/*
 * Inflates the card layout into itself, binds a user with setData and handles the eight action
 * buttons itself. A click maps the button id to a method name and state, posts a UserCardEvent
 * with a WebUser built from the bound user on the default EventBus, then calls OnViewClick. Every
 * click refers to the user from the last setData.
 */
package com.zaltatro.fanxing.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.common.volley.toolbox.NetworkImageView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.liveroom.entity.UserCardEvent;
import com.zaltatro.fanxing.liveroom.entity.UserInfoEntity;
import com.zaltatro.fanxing.liveroom.entity.WebUser;
import com.zaltatro.fanxing.utils.StarLevelUtils;

import de.greenrobot.event.EventBus;

/**
 * The card of a user picked in the chat: avatar, name and levels, and what can be done with the
 * user (public or private chat, a gift, follow, mute, kick out, lift the mute, report). A choice
 * is posted as a UserCardEvent for the room, then OnViewClick closes the card.
 */
public class UserCardLayout extends LinearLayout implements View.OnClickListener
{
  public interface OnViewClick
  {
    void onClick();
  }

  private final NetworkImageView logoView;
  private final TextView nameView;
  private final ImageView starLevelView;
  private final TextView richLevelView;
  private final CacheImageLoader imageLoader;
  private UserInfoEntity user;
  private OnViewClick onViewClick;

  public UserCardLayout(Context context)
  {
    super(context);
    setOrientation(VERTICAL);
    setBackgroundColor(Color.WHITE);
    inflate(context, R.layout.fx_liveroom_user_card, this);
    // This card's own loader, used for the avatar URL in setData.
    imageLoader = new CacheImageLoader(context, "fanxing");
    logoView = (NetworkImageView) findViewById(R.id.user_card_logo);
    nameView = (TextView) findViewById(R.id.user_card_name);
    starLevelView = (ImageView) findViewById(R.id.user_card_star_level);
    richLevelView = (TextView) findViewById(R.id.user_card_rich_level);
    // Every id here must exist in the inflated layout, or setOnClickListener is called on null and
    // throws.
    int[] actions = {R.id.user_card_public_chat, R.id.user_card_private_chat, R.id.user_card_send_gift,
        R.id.user_card_follow, R.id.user_card_ban, R.id.user_card_kick, R.id.user_card_unban, R.id.user_card_report};
    for (int id : actions)
      findViewById(id).setOnClickListener(this);
  }

  public void setData(UserInfoEntity user)
  {
    this.user = user;
    nameView.setText(user.getNickName());
    richLevelView.setText("财富等级 " + user.getRichLevel());
    // A star level of 0 or below hides the icon with GONE, so it takes no space.
    if (user.getStarLevel() > 0)
    {
      starLevelView.setImageResource(StarLevelUtils.getStarLevelIcon(getContext(), user.getStarLevel()));
      starLevelView.setVisibility(View.VISIBLE);
    }
    else
      starLevelView.setVisibility(View.GONE);
    // The default image shows while the avatar URL loads.
    logoView.setDefaultImageResId(R.drawable.fx_icon_user_default_62);
    logoView.setImageRound(true);
    logoView.setImageUrl(user.getUserLogo(), imageLoader);
  }

  public void setOnViewClick(OnViewClick onViewClick)
  {
    this.onViewClick = onViewClick;
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    String method;
    // state is 1 only for private chat and follow; every other action sends 0. Any id not matched
    // below, the report button included, falls through to report.
    int state = 0;
    if (id == R.id.user_card_public_chat)
      method = "public";
    else if (id == R.id.user_card_private_chat)
    {
      method = "chatWith";
      state = 1;
    }
    else if (id == R.id.user_card_send_gift)
      method = "sendGift";
    else if (id == R.id.user_card_follow)
    {
      method = "follow";
      state = 1;
    }
    else if (id == R.id.user_card_ban)
      method = "banChat";
    else if (id == R.id.user_card_kick)
      method = "kickOut";
    else if (id == R.id.user_card_unban)
      method = "d_ban_chat";
    else
      method = "report";
    // With no user bound, no event is posted, but the OnViewClick listener still runs.
    if (user != null)
      EventBus.getDefault().post(new UserCardEvent(method,
          new WebUser(user.getFanxingId(), user.getNickName(), user.getRichLevel()), state));
    if (onViewClick != null)
      onViewClick.onClick();
  }
}

/*
 * Wraps a chat user's name as a clickable span. The constructor captures the user's id, nickname,
 * logo and levels, and updateDrawState paints the span in one fixed colour. onClick hands the span
 * itself to the listener, which reads the user back through the getters.
 */
package com.zaltatro.fanxing.liveroom.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A user's name in a chat row: shown in the name colour, a tap reports the user it stands for.
 */
public class UserNameSpan extends ClickableSpan
{
  /**
   * The listener gets the whole span, so one listener can serve every name in a list and tell them
   * apart by the getters.
   */
  public interface OnSpanClickListener
  {
    void onSpanClick(UserNameSpan span);
  }

  private static final int NAME_COLOR = 0xFF2E8BDB;

  private final long fanxingId;
  private final String nickName;
  private final String userLogo;
  private final int richLevel;
  private final int starLevel;
  private final OnSpanClickListener listener;

  public UserNameSpan(long fanxingId, String nickName, String userLogo, int richLevel, int starLevel,
      OnSpanClickListener listener)
  {
    this.fanxingId = fanxingId;
    this.nickName = nickName;
    this.userLogo = userLogo;
    this.richLevel = richLevel;
    this.starLevel = starLevel;
    this.listener = listener;
  }

  @Override
  public void onClick(View widget)
  {
    // A span built without a listener is drawn like any other, but a tap on it does nothing.
    if (listener != null)
      listener.onSpanClick(this);
  }

  @Override
  public void updateDrawState(TextPaint ds)
  {
    ds.setColor(NAME_COLOR);
    // ClickableSpan's default draw state uses the link colour and an underline; both are
    // overridden here, so the name shows as coloured text without a line.
    ds.setUnderlineText(false);
  }

  public long getFanxingId()
  {
    return fanxingId;
  }

  public String getNickName()
  {
    return nickName;
  }

  public String getUserLogo()
  {
    return userLogo;
  }

  public int getRichLevel()
  {
    return richLevel;
  }

  public int getStarLevel()
  {
    return starLevel;
  }
}

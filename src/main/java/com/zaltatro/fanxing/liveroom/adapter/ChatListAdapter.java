/*
 * Builds each chat row as a single spannable text in a recycled TextView. rowText picks the format
 * from the item's class: a ChatMsg gets clickable name spans through appendName, a SystemMsg gets
 * one colour span over its whole text, and anything else becomes an empty row. The listener set by
 * setOnSpanClickListener is attached to each name span when its row is built.
 */
package com.zaltatro.fanxing.liveroom.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.socket.entity.ChatMsg;
import com.zaltatro.fanxing.socket.entity.SystemMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a room's chat list: chat messages ("A：text", "A 对 B 说：text", private "A 悄悄对
 * B 说：text") with the users' names as UserNameSpans, and system notices.
 */
public class ChatListAdapter extends BaseAdapter
{
  /**
   * The ARGB colour applied across the whole text of every system row.
   */
  private static final int SYSTEM_COLOR = 0xFFFF8800;

  private final Context context;
  /**
   * Holds Object so chat messages and system notices can share one list; other types are shown as
   * empty rows.
   */
  private List<Object> data = new ArrayList<Object>();
  private UserNameSpan.OnSpanClickListener spanClickListener;

  /** The rows are text only; the image loader of the list is not needed for them. */
  public ChatListAdapter(Context context, CacheImageLoader imageLoader)
  {
    this.context = context;
  }

  public void setOnSpanClickListener(UserNameSpan.OnSpanClickListener listener)
  {
    this.spanClickListener = listener;
  }

  public void setData(List<Object> messages)
  {
    // A copy is stored, so later changes to the caller's list do not appear. This does not refresh
    // the list view by itself.
    data = new ArrayList<Object>(messages);
  }

  @Override
  public int getCount()
  {
    return data.size();
  }

  @Override
  public Object getItem(int position)
  {
    return data.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The row layout's root must be a TextView, because both new and recycled views are cast to
    // one.
    TextView view = (TextView) (convertView != null ? convertView
        : View.inflate(context, R.layout.fx_liveroom_chat_item, null));
    view.setText(rowText(getItem(position)));
    // Without a link movement method, the name spans would not react to taps.
    view.setMovementMethod(LinkMovementMethod.getInstance());
    return view;
  }

  private CharSequence rowText(Object item)
  {
    SpannableStringBuilder text = new SpannableStringBuilder();
    // A ChatMsg with null content falls through both branches and shows as an empty row.
    if (item instanceof ChatMsg && ((ChatMsg) item).content != null)
    {
      ChatMsg.Content content = ((ChatMsg) item).content;
      appendName(text, content.senderid, content.sendername, content.senderrichlevel);
      // A receiver is named for secret messages and for any message whose receiverid is greater
      // than 0.
      if (content.issecrect == 1 || content.receiverid > 0)
      {
        // For example, sender A, receiver B, issecrect 0, receiverid 7 and text hi give "A 对 B
        // 说：hi".
        text.append(content.issecrect == 1 ? " 悄悄对 " : " 对 ");
        appendName(text, content.receiverid, content.receivername, content.receiverrichlevel);
        text.append(" 说");
      }
      // A null message body is shown as nothing after the colon.
      text.append("：").append(content.chatmsg == null ? "" : content.chatmsg);
    }
    else if (item instanceof SystemMsg)
    {
      text.append(((SystemMsg) item).msg == null ? "" : ((SystemMsg) item).msg);
      // The colour span covers the whole text, from 0 to its length.
      text.setSpan(new ForegroundColorSpan(SYSTEM_COLOR), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return text;
  }

  private void appendName(SpannableStringBuilder text, long userId, String nickName, int richLevel)
  {
    int start = text.length();
    text.append(nickName == null ? "" : nickName);
    // The span covers exactly the appended name; a null name gives a zero-length span. The
    // listener current at build time is captured, so set it before rows are drawn.
    text.setSpan(new UserNameSpan(userId, nickName, "", richLevel, 0, spanClickListener), start, text.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
}

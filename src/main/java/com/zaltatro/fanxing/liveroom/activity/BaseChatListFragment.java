/*
 * Shows chat messages from socket events in a list that keeps at most the 100 newest entries and
 * scrolls to the newest one. Socket events reach onEventBackgroundThread, which passes the command
 * and payload to onSocketCommand for subclasses to parse. Parsed entities go through
 * handleSocketEntity to addMessage, which moves to the UI thread before appendMessage changes the
 * shared messages list and refreshes the adapter. Tapping a user name in a message opens a
 * reusable dialog card for that user at the bottom of the screen, unless span clicks were turned
 * off before the view was created.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zaltatro.common.volley.toolbox.CacheImageLoader;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.liveroom.adapter.UserNameSpan;
import com.zaltatro.fanxing.liveroom.entity.UserInfoEntity;
import com.zaltatro.fanxing.liveroom.widget.UserCardLayout;
import com.zaltatro.fanxing.socket.entity.SocketEntity;
import com.zaltatro.fanxing.socket.entity.SocketMessageEvent;

import java.util.LinkedList;

public class BaseChatListFragment extends BaseFragment {
	protected ListView listView;
	protected com.zaltatro.fanxing.liveroom.adapter.ChatListAdapter adapter;
	protected LinkedList<Object> messages;
	protected Gson gson;
	protected CacheImageLoader cache;
	

	protected UserCardLayout userCardLayout;
	protected AlertDialog userCardDialog;

	/**
	 * Read only once, in onViewCreated, so setSpanClickEnabled takes effect only if it is called
	 * before the view is created.
	 */
	boolean spanClickEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fx_common_listview_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cache = new CacheImageLoader(activity, "fanxing");
		adapter = new com.zaltatro.fanxing.liveroom.adapter.ChatListAdapter(activity, cache);
		if (spanClickEnabled) {
			adapter.setOnSpanClickListener(new UserNameSpan.OnSpanClickListener() {

				@Override
				public void onSpanClick(UserNameSpan span) {
					// Null spans and the current user's own name are skipped, so tapping your own
					// name opens no card.
					if (span!=null&&GlobalUser.getFanxingId() != span.getFanxingId()) {
						showUserCard(span);
					}
				}
			});
		}
		// The list is created after the adapter and before initViews binds it, so appendMessage
		// can only run once onViewCreated has completed.
		messages = new LinkedList<Object>();
		initViews(view);
	}

	public void setSpanClickEnabled(boolean spanClickEnable) {
		this.spanClickEnabled = spanClickEnable;
	}

	/**
	 * Copies the span's display fields into a new UserInfoEntity for the card and ignores ids of
	 * zero or below. The dialog is shown before setContentView, so the card replaces the dialog's
	 * default content and the window is then stretched to full width.
	 */
	private void showUserCard(UserNameSpan span) {
		if(span!=null&&span.getFanxingId()>0){
		UserInfoEntity userInfoEntity = new UserInfoEntity();
		userInfoEntity.setNickName(span.getNickName());
		userInfoEntity.setUserLogo(span.getUserLogo());
		userInfoEntity.setRichLevel(span.getRichLevel());
		userInfoEntity.setFanxingId(span.getFanxingId());
		userInfoEntity.setStarLevel(span.getStarLevel());
		userCardLayout.setData(userInfoEntity);
		userCardLayout.setOnViewClick(new UserCardLayout.OnViewClick() {

			@Override
			public void onClick() {
				if (userCardDialog != null)
					userCardDialog.dismiss();
			}
		});
		userCardDialog.show();
		userCardDialog.setCancelable(true);
		userCardDialog.setCanceledOnTouchOutside(true);
		userCardDialog.setContentView(userCardLayout);
		userCardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Builds the list view and a single user-card dialog for each view. The dialog window is
	 * pinned to the bottom with the popup animation style, and showUserCard only swaps the data
	 * shown on the card.
	 */
	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getChildCount() > 0 && view.getChildAt(0).getTop() == 0) {
					// scrolled back to the top; nothing to do
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		userCardLayout = new UserCardLayout(getActivity());
		userCardDialog = new AlertDialog.Builder(getActivity()).create();
		Window window = userCardDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.fx_popwin_anim_style);
	}

	// 弹幕消息处理
	public void onEventBackgroundThread(SocketMessageEvent event) {
		if (event != null && isAlive()) {
			onSocketCommand(event.cmd, event.msg);
		}
	}

	/**
	 * Hook for subclasses, called on the event-delivery thread. Implementations should not touch
	 * views directly and should pass their results through handleSocketEntity or addMessage.
	 */
	protected void onSocketCommand(int cmd, final String jsMsg) {
		// default not implement
	}

	protected void handleSocketEntity(SocketEntity socketEntity) {
		if (socketEntity != null) {
			addMessage(socketEntity);
		}
	}

	/**
	 * Posts to the UI thread because callers such as onSocketCommand run off it, and appendMessage
	 * changes the list view.
	 */
	protected void addMessage(final Object obj) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				appendMessage(obj);
			}
		});
	}

	/**
	 * Drops the oldest entries until fewer than 100 remain and then appends, so the list never
	 * holds more than 100 items. For example, at 100 messages one is removed and the new message
	 * becomes item 100, at position 99, which is where the list then scrolls.
	 */
	protected synchronized void appendMessage(Object obj) {
		while (messages.size() >= 100) { // 消息列表超过100条，开始删除
			messages.removeFirst();
		}
		messages.addLast(obj);
		adapter.setData(messages);
		adapter.notifyDataSetChanged();
		int toPosition = adapter.getCount() - 1;
		listView.smoothScrollToPosition(toPosition);

	}

	/**
	 * Uses the same fragment lock as appendMessage. Does nothing if the view was never created
	 * (messages is null) or the list is already empty.
	 */
	public synchronized void clearMessages() {
		if (messages != null && messages.size() > 0) {
			messages.clear();
			adapter.setData(messages);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (cache != null) {
			cache.cancelAll();
			cache.release();
		}
	}
}

/*
 * Feeds the private chat list from socket chat commands. For CMD_CHAT, a content object with
 * actionId 1 becomes a type-99 system message built from its chatmsg text. Any other chat is
 * parsed with Gson, and only messages with issecrect equal to 1 are kept. In those, the current
 * user's side is relabelled "我" or "你" before the message is added.
 */
package com.zaltatro.fanxing.liveroom.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.socket.SocketMessageBuilder;
import com.zaltatro.fanxing.socket.entity.ChatMsg;
import com.zaltatro.fanxing.socket.entity.SystemMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊列表，只显示用当前用户和其他人的私聊记录
 * 
 */
public class LiveRoomPrivateChatListViewFragment extends BaseChatListFragment {

    @Override
    protected void onSocketCommand(int cmd, String jsMsg) {
        if (!TextUtils.isEmpty(jsMsg)) {
            DebugLog.debug("Chat", jsMsg);
            // 只显示聊天消息以及系统通告消息
            if (cmd == SocketMessageBuilder.CMD_CHAT) {
                // 如果是系统广播消息，该内容也属于系统消息
                JSONObject msgContent = parseContent(jsMsg);

                // If parseContent returned null, the message falls through to the Gson chat path.
                if (msgContent != null && msgContent.optInt("actionId") == 1) {
                    SystemMsg sysMsg = SystemMsg.parse(99, msgContent.optString("chatmsg"));
                    handleSocketEntity(sysMsg);
                }
                // 聊天消息
                else {
                    // The Gson instance is created lazily on first use and then reused for later
                    // messages.
                    if (gson == null) {
                        gson = new Gson();
                    }
                    ChatMsg chat = gson.fromJson(jsMsg, ChatMsg.class);

                    if (chat != null && chat.content != null && chat.content.issecrect == 1) {
                        // 公屏信息,issecrect==1是表示这条信息是对当前用户的悄悄话(异常数据)
                        // 这条消息是当前用户发送或者接收

                        long uid = GlobalUser.getFanxingId();

                        long senderid = chat.content.senderid;
                        long receiverid = chat.content.receiverid;

                        // The sender is checked first, so a message the user sent to themselves
                        // only renames the sender.
                        if (senderid == uid) {
                            chat.content.sendername = "我";
                        } else if (receiverid == uid) {
                            chat.content.receivername = "你";
                        }

                        addChat(chat);
                    }
                }
            }
        }
    }

    private void addChat(ChatMsg chat) {
        if (chat != null) {
            addMessage(chat);
        }
    }

    private JSONObject parseContent(String jsMsg) {
        JSONObject object = null;
        try {
            JSONObject root = new JSONObject(jsMsg);
            // getJSONObject throws when "content" is absent or not an object, so both cases end up
            // returning null.
            object = root.getJSONObject("content");
        } catch (JSONException e) {

        }
        return object;
    }

}

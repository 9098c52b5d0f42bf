/*
 * Callback pair called when a room opens and when it closes.
 */
package com.zaltatro.fanxing.liveroom.listener;

public interface RoomListener {
	public void onRoomOpen();
	public void onRoomClose();
}

/*
 * Plain holder of the gift recipient's id and display name, both kept as text.
 */
package com.zaltatro.fanxing.liveroom.entity;

/**
 * Who the gift panel sends to: the star or a user of the room (user id as text, and the name the
 * panel shows).
 */
public class GiftReceiver
{
  public String userId;
  public String nickName;
}

/*
 * A plain mutable holder for the signed-in user's profile fields.
 */
package com.zaltatro.common.entity;

/**
 * The signed-in user's info in the app (GlobalUser.getUserInfo()).
 */
public class FxUserInfoEntity
{
  public long userId;
  public String nickName;
  public String userLogo;
  public double coin;
  public int richLevel;
}

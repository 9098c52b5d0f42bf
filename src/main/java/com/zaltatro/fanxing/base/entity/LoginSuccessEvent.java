package com.zaltatro.fanxing.base.entity;

/**
 * Posted when the app's own login (GlobalUser.tryLogin) has succeeded.
 */
public class LoginSuccessEvent
{
}

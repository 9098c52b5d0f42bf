package com.zaltatro.fanxing.base.entity;

/**
 * Posted when the account sign-in (the host's login screen) has succeeded.
 */
public class KGLoginSuccessEvent
{
}

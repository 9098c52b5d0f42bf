package com.zaltatro.fanxing.base.entity;

/**
 * Posted when the server has stopped the service.
 */
public class StopServiceEvent
{
}

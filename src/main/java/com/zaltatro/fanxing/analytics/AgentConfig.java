/*
 * Static settings for the analytics agent; reportInterval is in milliseconds, defaulting to 30
 * seconds.
 */
package com.zaltatro.fanxing.analytics;

public class AgentConfig {
    public static boolean enabled = false;
    public static long reportInterval = 1000 * 30;
}

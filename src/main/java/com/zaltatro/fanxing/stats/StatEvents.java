/*
 * Holds the event-name strings used for statistics as public static fields, together with
 * isTrackedEvent. Most fields are declared without a value and some with "". The static block then
 * gives each field its "fx_..." name. Java runs field initializers and static blocks in source
 * order, so the "" values are overwritten and no field is null or empty once the class is loaded.
 * The fields are not final, so any assignment elsewhere changes what later comparisons against
 * them see.
 */
package com.zaltatro.fanxing.stats;

public class StatEvents
{
  /**
   * Given its value here and assigned the same string again in the static block.
   */
  public static String ACTIVE = "fx_active";
  /**
   * Null only until the static block below runs, which happens before any outside code can read
   * the field.
   */
  public static String CLICK_ALL_SHOW;
  public static String CLICK_ARTSLIVE_FIFTH_ROW;
  public static String CLICK_ARTSLIVE_FIRST_ROW;
  public static String CLICK_ARTSLIVE_FOURTH_ROW;
  public static String CLICK_ARTSLIVE_SECOND_ROW;
  public static String CLICK_ARTSLIVE_SIXTH_ROW;
  public static String CLICK_ARTSLIVE_THIRD_ROW;
  public static String CLICK_ART_LIVE;
  public static String CLICK_BANNER;
  public static String CLICK_CLASSIFY_HUGE_STAR;
  public static String CLICK_CLASSIFY_NEW;
  public static String CLICK_CLASSIFY_NEW_STAR;
  public static String CLICK_CLASSIFY_POP;
  public static String CLICK_CLASSIFY_RECOMMEND;
  public static String CLICK_CLASSIFY_RED_STAR;
  public static String CLICK_CLASSIFY_SHOW;
  public static String CLICK_CLASSIFY_SINGING;
  public static String CLICK_CLASSIFY_SUPER_STAR;
  public static String CLICK_FANXING_SHOW;
  public static String CLICK_FX_HOME;
  public static String CLICK_INTERVIEW;
  public static String CLICK_KTV_MASTER_SHOW;
  public static String CLICK_LIVEROOM_GIFT;
  public static String CLICK_LIVEROOM_MORE;
  public static String CLICK_LIVEROOM_MORE_AUDIOMODEL;
  public static String CLICK_LIVEROOM_MORE_DESKTOPENTER;
  public static String CLICK_LIVEROOM_MORE_GIFTDYNAMIC;
  public static String CLICK_LIVEROOM_MORE_INVITEFRIENDS;
  public static String CLICK_LIVEROOM_MORE_LIVENOTIFY;
  public static String CLICK_LIVEROOM_MORE_PHOTOALBUM;
  public static String CLICK_LIVEROOM_MORE_PORTRAIT;
  public static String CLICK_LIVEROOM_STAR;
  public static String CLICK_LIVEROOM_VOD;
  public static String CLICK_LIVE_ROOM;
  public static String CLICK_MY_FOLLOW;
  public static String CLICK_NEW_CLASSIFY;
  public static String CLICK_NEW_LIVEHALL;
  public static String CLICK_NEW_SHOW;
  public static String CLICK_POP_CLASSIFY;
  public static String CLICK_POP_LIVEHALL;
  public static String CLICK_POP_SHOW;
  public static String CLICK_RANK_LIVE;
  public static String CLICK_RANK_POPULARITY;
  public static String CLICK_RANK_RICH;
  public static String CLICK_RANK_STAR;
  public static String CLICK_RECOMMEND_CLASSIFY;
  public static String CLICK_RECOMMEND_LIVEHALL;
  public static String CLICK_RECOMMEND_SHOW;
  public static String CLICK_SHOW_CLASSIFY;

  /**
   * The empty string here is replaced by the static block, which runs after these initializers.
   */
  public static String CLICK_SHOW_LIVEHALL = "";
  public static String CLICK_SINGING_CLASSIFY =  "";
  public static String CLICK_SINGING_LIVEHALL = "";
  public static String CLICK_STARLIVE_ENTERROOM =  "";
  public static String CLICK_STARLIVE_PLAYPIC =  "";
  public static String CLICK_TAB_CLASSIFY =  "";
  public static String CLICK_TAB_RANK =  "";
  public static String DAU =  "";
  public static String FANXING_MAIN_TIME =  "";
  public static String LIVEROOM_FOLLOW =  "";
  public static String LIVEROOM_INVITEFRIENDS =  "";
  public static String LOGIN_EVENT =  "";
  public static String NAVIGATION_SHOW =  "";
  public static String OPEN_LOGIN =  "";
  public static String ROOM_VIDEO_LOAD_TIME =  "";
  public static String STAR_INTERVIEW_INVITEFRIENDS =  "";
  public static String STAR_INTERVIEW_SUBSCRIBE =  "";
  public static String STAR_INTERVIEW_VIDEO =  "";

  /**
   * Each field declared above is assigned here. A field added without a line in this block stays
   * null or "", depending on its declaration.
   */
  static
  {
    // Values are compared with String.equals, so case and spelling must match exactly.
    CLICK_SHOW_CLASSIFY = "fx_click_show_classify";
    CLICK_SINGING_LIVEHALL = "fx_click_singing_livehall";
    CLICK_SINGING_CLASSIFY = "fx_click_singing_classify";
    CLICK_LIVEROOM_VOD = "fx_click_liveroom_vod";
    CLICK_LIVEROOM_STAR = "fx_click_liveroom_star";
    CLICK_LIVEROOM_GIFT = "fx_click_liveroom_gift";
    CLICK_STARLIVE_ENTERROOM = "fx_click_starlive_enterroom";
    CLICK_STARLIVE_PLAYPIC = "fx_click_starlive_playpic";
    CLICK_CLASSIFY_RECOMMEND = "fx_click_classify_recommend";
    CLICK_CLASSIFY_NEW = "fx_click_classify_new";
    CLICK_CLASSIFY_POP = "fx_click_classify_pop";
    CLICK_CLASSIFY_SHOW = "fx_click_classify_show";
    CLICK_CLASSIFY_SINGING = "fx_click_classify_singing";
    CLICK_CLASSIFY_NEW_STAR = "fx_click_classify_new_star";
    CLICK_CLASSIFY_RED_STAR = "fx_click_classify_red_star";
    CLICK_CLASSIFY_HUGE_STAR = "fx_click_classify_huge_star";
    CLICK_CLASSIFY_SUPER_STAR = "fx_click_classify_super_star";
    CLICK_RANK_STAR = "fx_click_rank_star";
    CLICK_RANK_RICH = "fx_click_rank_rich";
    CLICK_RANK_POPULARITY = "fx_click_rank_popularity";
    CLICK_RANK_LIVE = "fx_click_rank_live";
    // The six artslive row names differ only in the ordinal word.
    CLICK_ARTSLIVE_FIRST_ROW = "fx_click_artslive_first_row";
    CLICK_ARTSLIVE_SECOND_ROW = "fx_click_artslive_second_row";
    CLICK_ARTSLIVE_THIRD_ROW = "fx_click_artslive_third_row";
    CLICK_ARTSLIVE_FOURTH_ROW = "fx_click_artslive_fourth_row";
    CLICK_ARTSLIVE_FIFTH_ROW = "fx_click_artslive_fifth_row";
    CLICK_ARTSLIVE_SIXTH_ROW = "fx_click_artslive_sixth_row";
    // This name and the seven that follow form the liveroom-more group, which isTrackedEvent tests
    // last.
    CLICK_LIVEROOM_MORE = "fx_click_liveroom_more";
    CLICK_LIVEROOM_MORE_PORTRAIT = "fx_click_liveroom_more_portrait";
    CLICK_LIVEROOM_MORE_INVITEFRIENDS = "fx_click_liveroom_more_invitefriends";
    CLICK_LIVEROOM_MORE_PHOTOALBUM = "fx_click_liveroom_more_photoalbum";
    CLICK_LIVEROOM_MORE_GIFTDYNAMIC = "fx_click_liveroom_more_giftdynamic";
    CLICK_LIVEROOM_MORE_DESKTOPENTER = "fx_click_liveroom_more_desktopenter";
    CLICK_LIVEROOM_MORE_LIVENOTIFY = "fx_click_liveroom_more_livenotify";
    CLICK_LIVEROOM_MORE_AUDIOMODEL = "fx_click_liveroom_more_audiomodel";
    LIVEROOM_FOLLOW = "fx_liveroom_follow";
    STAR_INTERVIEW_SUBSCRIBE = "fx_star_interview_subscribe";
    LIVEROOM_INVITEFRIENDS = "fx_liveroom_invitefriends";
    STAR_INTERVIEW_INVITEFRIENDS = "fx_star_interview_invitefriends";
    STAR_INTERVIEW_VIDEO = "fx_star_interview_video";
    // Repeats the value set by the field initializer.
    ACTIVE = "fx_active";
    LOGIN_EVENT = "fx_login";
    DAU = "fx_dau";
    CLICK_FX_HOME = "fx_click_fx_home";
    // Unlike the other values, this one contains an uppercase letter, so "fx_click_artlive" would
    // not equal it.
    CLICK_ART_LIVE = "fx_click_artLive";
    // This value has no underscore between "my" and "follow".
    CLICK_MY_FOLLOW = "fx_click_myfollow";
    CLICK_ALL_SHOW = "fx_click_all_show";
    CLICK_RECOMMEND_SHOW = "fx_click_recommend_show";
    CLICK_NEW_SHOW = "fx_click_new_show";
    CLICK_POP_SHOW = "fx_click_pop_show";
    CLICK_FANXING_SHOW = "fx_click_fanxing_show";
    CLICK_KTV_MASTER_SHOW = "fx_click_ktv_master_show";
    CLICK_LIVE_ROOM = "fx_click_live_room";
    CLICK_BANNER = "fx_click_banner";
    CLICK_INTERVIEW = "fx_click_interview";
    OPEN_LOGIN = "fx_open_login";
    FANXING_MAIN_TIME = "fx_fanxing_main_time";
    ROOM_VIDEO_LOAD_TIME = "fx_room_video_load_time";
    NAVIGATION_SHOW = "fx_navigation_show";
    CLICK_TAB_CLASSIFY = "fx_click_tab_classify";
    CLICK_TAB_RANK = "fx_click_tab_rank";
    CLICK_RECOMMEND_LIVEHALL = "fx_click_recommend_livehall";
    CLICK_RECOMMEND_CLASSIFY = "fx_click_recommend_classify";
    CLICK_NEW_LIVEHALL = "fx_click_new_livehall";
    CLICK_NEW_CLASSIFY = "fx_click_new_classify";
    CLICK_POP_LIVEHALL = "fx_click_pop_livehall";
    CLICK_POP_CLASSIFY = "fx_click_pop_classify";
    CLICK_SHOW_LIVEHALL = "fx_click_show_livehall";
  }

  // Every path returns true; the comparisons decide nothing.
  public static boolean isTrackedEvent(String event)
  {
    boolean tracked = true;
    // event is the receiver of equals, so a null event throws NullPointerException here before
    // anything is returned. The field values are only the argument.
    if (!event.equals(CLICK_CLASSIFY_RECOMMEND))
    {
      // The tests run in turn through the classify names, the four rank names, the six artslive
      // rows and then the liveroom-more group. A match returns tracked, which is never reassigned
      // from true.
      if (event.equals(CLICK_CLASSIFY_NEW))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_POP))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_SHOW))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_SINGING))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_NEW_STAR))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_RED_STAR))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_HUGE_STAR))
        return tracked;
      if (event.equals(CLICK_CLASSIFY_SUPER_STAR))
        return tracked;
      if (event.equals(CLICK_RANK_STAR))
        return tracked;
      if (event.equals(CLICK_RANK_RICH))
        return tracked;
      if (event.equals(CLICK_RANK_POPULARITY))
        return tracked;
      if (event.equals(CLICK_RANK_LIVE))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_FIRST_ROW))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_SECOND_ROW))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_THIRD_ROW))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_FOURTH_ROW))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_FIFTH_ROW))
        return tracked;
      if (event.equals(CLICK_ARTSLIVE_SIXTH_ROW))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_PORTRAIT))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_INVITEFRIENDS))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_PHOTOALBUM))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_GIFTDYNAMIC))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_DESKTOPENTER))
        return tracked;
      if (event.equals(CLICK_LIVEROOM_MORE_LIVENOTIFY))
        return tracked;
      // Names outside these groups, such as DAU's "fx_dau", match none of the tests and leave the
      // if block to reach the final return.
      if (event.equals(CLICK_LIVEROOM_MORE_AUDIOMODEL))
        return tracked;
    }
    else {
      // Reached only when event equals CLICK_CLASSIFY_RECOMMEND.
      return true;
    }
    return true;
  }
}

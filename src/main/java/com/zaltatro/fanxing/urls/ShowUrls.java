/*
 * Declares the UrlKey constants through which other code looks up server URLs, as BaseStatRequest
 * does with UrlManager.getInstance().getUrl(ShowUrls.KTV_REALTIME_STATS). Each constant wraps one
 * dotted key string and is created once when the class loads; the class declares no methods of its
 * own. Most keys follow "show.<group>.url.<action>" and are grouped here by that middle segment,
 * with the exceptions noted where they occur.
 */
package com.zaltatro.fanxing.urls;

import com.zaltatro.common.url.UrlKey;
import com.zaltatro.common.config.UrlProvider;

public class ShowUrls
  implements UrlProvider
{
  public static final UrlKey AREA_LIST = new UrlKey("show.area.url.getarea");
  public static final UrlKey HOT_AREA_LIST = new UrlKey("show.area.url.gethotarea");
  /**
   * Chart keys. CHART_LIST uses "chartlist", while the other four use "get" plus the chart name.
   */
  public static final UrlKey POP_CHART = new UrlKey("show.chart.url.getpop");
  public static final UrlKey RICH_CHART = new UrlKey("show.chart.url.getrich");
  public static final UrlKey SONG_CHART = new UrlKey("show.chart.url.getsong");
  public static final UrlKey STAR_CHART = new UrlKey("show.chart.url.getstar");
  public static final UrlKey CHART_LIST = new UrlKey("show.chart.url.chartlist");
  /**
   * Gift keys run down to GIFT_ZIP, whose action segment is "zip". More gift keys appear further
   * down with the mount and lucky box entries.
   */
  public static final UrlKey APP_GIFT = new UrlKey("show.gift.url.appgift");
  public static final UrlKey BUY_MOUNT = new UrlKey("show.gift.url.buymount");
  public static final UrlKey GIFT_LIST = new UrlKey("show.gift.url.giftlist");
  public static final UrlKey MOUNT = new UrlKey("show.gift.url.mount");
  public static final UrlKey PERSONAL_STORAGE = new UrlKey("show.gift.url.personalstorage");
  public static final UrlKey ROOM_LIVE = new UrlKey("show.gift.url.roomlive");
  public static final UrlKey ROOM_STAR_INFO = new UrlKey("show.gift.url.roomstarinfo");
  public static final UrlKey SEND_GIFT = new UrlKey("show.gift.url.sendgift");
  public static final UrlKey SEND_STORAGE_GIFT = new UrlKey("show.gift.url.sendstoragegift");
  public static final UrlKey GIFT_ZIP = new UrlKey("show.gift.url.zip");
  /**
   * Interview keys. CDN_GET_BANNER, declared much later, also belongs to this group.
   */
  public static final UrlKey INTERVIEW_DETAIL = new UrlKey("show.interview.url.detail");
  public static final UrlKey INTERVIEW_BANNER = new UrlKey("show.interview.url.getbanner");
  public static final UrlKey INTERVIEW_FANS = new UrlKey("show.interview.url.getfans");
  public static final UrlKey INTERVIEW_HISTORY = new UrlKey("show.interview.url.history");
  public static final UrlKey ROB_SEAT = new UrlKey("show.interview.url.robseat");
  public static final UrlKey SEAT_LIST = new UrlKey("show.interview.url.seatlist");
  public static final UrlKey ADD_PHOTO = new UrlKey("show.photo.url.addphoto");
  public static final UrlKey DEL_PHOTO = new UrlKey("show.photo.url.delphoto");
  public static final UrlKey PHOTO_QUESTION = new UrlKey("show.photo.url.question");
  public static final UrlKey PRIVATE_CHAT = new UrlKey("show.private.url.chat");
  /**
   * The room group is the largest and runs to VIEWER_LIST. LIVE_LIST_BY_REGION, LIVE_ROOM_COUNT,
   * ROOM_STATUS and CATEGORY_VIEWER_NUM are added to it near the end.
   */
  public static final UrlKey ROOM_BANNER = new UrlKey("show.room.url.banner");
  public static final UrlKey BAN_PLAYER = new UrlKey("show.room.url.banplayer");
  public static final UrlKey CANCEL_BAN = new UrlKey("show.room.url.cancelban");
  public static final UrlKey GUEST_ENTER_ROOM = new UrlKey("show.room.url.guestenterroom");
  public static final UrlKey ENTER_ROOM = new UrlKey("show.room.url.enterroom");
  public static final UrlKey GET_CLASSIFY = new UrlKey("show.room.url.getclassify");
  public static final UrlKey GET_ROOM_FANS = new UrlKey("show.room.url.getroomfans");
  public static final UrlKey GUEST_INFO = new UrlKey("show.room.url.guestinfo");
  public static final UrlKey LIVE_HALL = new UrlKey("show.room.url.livehall");
  /**
   * The four live-list keys differ only in their last word. LIVE_LIST_BY_REGION is a fifth key of
   * this kind.
   */
  public static final UrlKey LIVE_LIST_BY_AREA = new UrlKey("show.room.url.livelistbyarea");
  public static final UrlKey LIVE_LIST_BY_LEVEL = new UrlKey("show.room.url.livelistbylevel");
  public static final UrlKey LIVE_LIST_BY_STYLE = new UrlKey("show.room.url.livelistbystyle");
  public static final UrlKey LIVE_LIST_BY_TYPE = new UrlKey("show.room.url.livelistbytype");
  public static final UrlKey ROOM_LIST_ABOUT_ME = new UrlKey("show.room.url.roomlistaboutme");
  public static final UrlKey SEARCH_ROOM = new UrlKey("show.room.url.searchroom");
  public static final UrlKey SONG_NAME = new UrlKey("show.room.url.songname");
  public static final UrlKey VIEWER_COUNT = new UrlKey("show.room.url.viewercount");
  public static final UrlKey VIEWER_LIST = new UrlKey("show.room.url.viewerlist");
  /**
   * Song keys. PRESETED_SONG's string ends in "preseted" as written, and lookups use the string
   * exactly.
   */
  public static final UrlKey DEAL_PLAY_REQUEST = new UrlKey("show.song.url.dealplayrequest");
  public static final UrlKey REQUEST_PLAY_SONG = new UrlKey("show.song.url.requestplaysong");
  public static final UrlKey PRESETED_SONG = new UrlKey("show.song.url.preseted");
  public static final UrlKey SINGING_LIST = new UrlKey("show.song.url.singinglist");
  public static final UrlKey UPLOAD_FILE = new UrlKey("show.upload.url.file");
  /**
   * User keys run down to SET_INFO, with GET_USER_COIN added later.
   */
  public static final UrlKey FOLLOW = new UrlKey("show.user.url.follow");
  public static final UrlKey GET_CARD_GIFT = new UrlKey("show.user.url.getcardgift");
  /**
   * The V1 suffix of the field name appears in the key string as "v1".
   */
  public static final UrlKey GET_FANS_V1 = new UrlKey("show.user.url.getfansv1");
  public static final UrlKey GET_FOLLOW_V1 = new UrlKey("show.user.url.getfollowv1");
  public static final UrlKey GET_INFO = new UrlKey("show.user.url.getinfo");
  public static final UrlKey GET_STAR_CARD_INFO = new UrlKey("show.user.url.getstarcardinfo");
  public static final UrlKey GET_USER_PHONE_LIST = new UrlKey("show.user.url.getuserphonelist");
  /**
   * Unlike its neighbours, this key has no ".url." segment: it reads "show.user.getmyphonelist".
   */
  public static final UrlKey GET_MY_PHONE_LIST = new UrlKey("show.user.getmyphonelist");
  public static final UrlKey GET_VIP_INFO = new UrlKey("show.user.url.getvipinfo");
  public static final UrlKey IS_FOLLOW = new UrlKey("show.user.url.isfollow");
  public static final UrlKey IS_SUBSCRIBE = new UrlKey("show.user.url.issubscribe");
  public static final UrlKey LOGIN = new UrlKey("show.user.url.login");
  public static final UrlKey MSG_CENTER = new UrlKey("show.user.url.msgcenter");
  public static final UrlKey NOTICE = new UrlKey("show.user.url.notice");
  public static final UrlKey OPEN_STAR_CARD = new UrlKey("show.user.url.openstarcard");
  public static final UrlKey OPEN_VIP = new UrlKey("show.user.url.openvip");
  public static final UrlKey SET_CLOAKING = new UrlKey("show.user.url.setcloaking");
  public static final UrlKey SET_INFO = new UrlKey("show.user.url.setinfo");
  /**
   * The only key in the "common" group.
   */
  public static final UrlKey COMMON_BASE = new UrlKey("show.common.url.base");
  /**
   * This lucky box key sits in the gift group, while BOX_LIST and EXPLORE_BOX use a separate
   * "luckbox" group.
   */
  public static final UrlKey OPEN_LUCKY_BOX = new UrlKey("show.gift.url.openluckybox");
  public static final UrlKey GET_USER_COIN = new UrlKey("show.user.url.getusercoin");
  public static final UrlKey BOX_LIST = new UrlKey("show.luckbox.url.boxlist");
  public static final UrlKey EXPLORE_BOX = new UrlKey("show.luckbox.url.explorebox");
  /**
   * Four mount keys in the gift group, alongside BUY_MOUNT and MOUNT above.
   */
  public static final UrlKey MY_MOUNT = new UrlKey("show.gift.url.mymount");
  public static final UrlKey USE_MOUNT = new UrlKey("show.gift.url.usemount");
  public static final UrlKey STOP_USE_MOUNT = new UrlKey("show.gift.url.stopusemount");
  public static final UrlKey DELETE_MOUNT = new UrlKey("show.gift.url.deletemount");
  public static final UrlKey LIVE_LIST_BY_REGION = new UrlKey("show.room.url.livelistbyregion");
  /**
   * The keys from here on that start with "ktv." fall outside the "show." prefix.
   */
  public static final UrlKey KTV_SONG_SEARCH = new UrlKey("ktv.song.url.search");
  public static final UrlKey LIVE_ROOM_COUNT = new UrlKey("show.room.url.liveroomcount");
  public static final UrlKey CDN_GET_BANNER = new UrlKey("show.interview.url.cdngetbanner");
  public static final UrlKey ROOM_STATUS = new UrlKey("show.room.url.status");
  public static final UrlKey CATEGORY_VIEWER_NUM = new UrlKey("show.room.url.categoryviewernum");
  /**
   * BaseStatRequest.getUrl resolves this key for the requests built on that class.
   */
  public static final UrlKey KTV_REALTIME_STATS = new UrlKey("ktv.stats.url.realtime");
  public static final UrlKey KTV_START_STATS = new UrlKey("ktv.stats.url.start");
  public static final UrlKey KTV_EVENT_STATS = new UrlKey("ktv.stats.url.event");
  public static final UrlKey KTV_ACTIVITY_STATS = new UrlKey("ktv.stats.url.activity");
  /**
   * The error-stats key does not follow the "ktv.stats.url." pattern of the four keys before it;
   * it reads "ktv.ums.statistics.error".
   */
  public static final UrlKey KTV_ERROR_STATS = new UrlKey("ktv.ums.statistics.error");
}

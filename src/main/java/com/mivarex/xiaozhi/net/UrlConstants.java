/*
 * Base addresses of the outside services the net code calls. Each one already opens its query, so
 * parameters and postJson's access_token are appended with '&'. route() can still redirect them
 * through a configured server.
 */
package com.mivarex.xiaozhi.net;

/** The online services. Each address holds its "?" already, as the callers append "&…". */
public class UrlConstants {
    public static final String olamiUrl = "https://cn.olami.ai/cloudservice/api?";
    public static final String weatherUrl = "https://devapi.qweather.com/v7/weather/3d?lang=zh";
    public static final String cityLookupUrl = "https://geoapi.qweather.com/v2/city/lookup?range=cn";
    public static final String songSearchUrl = "http://songsearch.kugou.com/song_search_v2?callback=jQuery";
    public static final String kugouPlayUrl = "https://wwwapi.kugou.com/yy/index.php?r=play/getdata";
    public static final String chatUrl = "https://aip.baidubce.com/rpc/2.0/unit/service/chat?";
}

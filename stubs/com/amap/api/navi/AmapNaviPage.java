/*
 * Stand-in for the AMap navigation SDK (not served; a maps app is not rebuilt): the route's end is
 * handed to whatever maps app the phone has, as a geo: link.
 */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    /**
     * The listener gets no callbacks here; AMap's route page reports navigation events to it.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, Object listener) {
        Uri uri = Uri.parse("geo:" + params.end.getCoordinate().latitude + "," + params.end.getCoordinate().longitude
                + "?q=" + Uri.encode(params.end.getName()));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

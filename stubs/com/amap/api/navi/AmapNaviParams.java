/* Stand-in for the AMap navigation SDK (not served): a route to navigate. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi end;

    /**
     * Only end is kept; start, ways, type and pageType are ignored, unlike AMap, which plans the
     * route from them.
     */
    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type, AmapPageType pageType) {
        this.end = end;
    }
}

/* Stand-in for the AMap navigation SDK (not served): how to travel. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}

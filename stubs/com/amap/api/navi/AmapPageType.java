/* Stand-in for the AMap navigation SDK (not served): which page to open. */
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}

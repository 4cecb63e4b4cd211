/* Stand-in for the ad SDK (not served; ads are not rebuilt): the asked-for ad size. */
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Width and height are dropped here, while the SDK keeps them as the requested ad size.
     */
    public ADSize(int width, int height) {
    }
}

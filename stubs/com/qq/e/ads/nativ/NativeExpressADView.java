/* Stand-in for the ad SDK (not served): an ad's view; no ad is ever loaded into one. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /**
     * This does nothing, while the SDK's render() ends in onRenderSuccess or onRenderFail.
     */
    public void render() {
    }

    public void destroy() {
    }
}

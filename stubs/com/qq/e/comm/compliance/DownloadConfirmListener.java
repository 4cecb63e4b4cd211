/* Stand-in for the ad SDK (not served): asked before an ad downloads an app. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}

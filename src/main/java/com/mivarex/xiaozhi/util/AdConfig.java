/*
 * Global, writable ad switches: download confirmation starts off and its listener null until other
 * code assigns them.
 */
package com.mivarex.xiaozhi.util;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Ad settings: no confirm step before an ad's download. */
public class AdConfig {
    public static boolean useDownloadConfirm = false;
    public static DownloadConfirmListener downloadConfirmListener = null;
}

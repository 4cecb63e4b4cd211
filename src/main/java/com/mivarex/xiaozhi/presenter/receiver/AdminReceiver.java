/*
 * Empty device-admin receiver that relies only on the behaviour inherited from
 * DeviceAdminReceiver.
 */
package com.mivarex.xiaozhi.presenter.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}

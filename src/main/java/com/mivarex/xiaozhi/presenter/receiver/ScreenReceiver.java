/*
 * Turns system broadcasts into calls on a PlaybackCallback, a MainService restart, or Bluetooth
 * microphone changes. Screen on, screen off, user present and close-system-dialogs each map onto
 * one callback method. Boot, or the service_destory action, restarts MainService. Headset
 * connection changes switch the Bluetooth microphone on or off when the blueMirrorKey preference
 * is set. onReceive stores the delivering Context in a field, and the nested PhoneStateListener
 * uses that Context to send call-state broadcasts under AppConstants.phoneRefreshKey.
 */
package com.mivarex.xiaozhi.presenter.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.listener.PlaybackCallback;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.PrefsManager;

public class ScreenReceiver extends BroadcastReceiver {

  /**
   * Must be set through setScreenListener before a screen, unlock or dialog broadcast arrives,
   * because those branches call it without a check.
   */
  private PlaybackCallback listener;

  public void setScreenListener(PlaybackCallback listener){
    this.listener = listener;
  }

    private Context context;
  @Override
  public void onReceive(Context context, Intent intent) {

      Log.i("xinxi",intent.getAction());
      // Kept so that phoneStateListener, which has no Context of its own, can send broadcasts; it
      // always holds the context of the most recent broadcast.
      this.context=context;

    if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

      listener.onScreenOn();

    }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){

      listener.onScreenOff();

    }else if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){

      listener.onResume();

    }else if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){

      listener.onStandby();
    }else if(intent.getAction().equals(AppConstants.phoneRefreshKey)){//接电话

    }else if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){//去电
        Log.i("xinxi","拨出");
    }else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)||intent.getAction().equals("com.example.service_destory")){//开机

            Log.e("xinxi", "开机");
            Intent intent1 = new Intent(context, MainService.class);
            //需要携带一个 重新启动的标记
            intent1.putExtra(AppConstants.wakeUpServiceName,2);

            // From Android O a background app must use startForegroundService, and the started
            // service then has to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  context.startForegroundService(intent1);
            } else {
                 context.startService(intent1);
            }

    }else if(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())){

        // Any state other than disconnected, including connecting, is treated as connected.
        if(BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)==BluetoothProfile.STATE_DISCONNECTED){
            Log.i("xinxi","蓝牙断开"+intent.getExtras().toString());
            // Acts only for devices that ActivityUtils labels as audio devices, and only when
            // blueMirrorKey is true (default false); it then turns the Bluetooth microphone off.
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if( bluetoothDevice != null){
             if(ActivityUtils.getDeviceType(bluetoothDevice).equals("音频设备")){
                 if(PrefsManager.getInstance().getBoolean(AppConstants.blueMirrorKey,false)){
                     ActivityUtils.setBluetoothMic(context,false);
                 }
             }
            }
        }else{

            Log.i("xinxi","蓝牙连接");
            // Same device-type and preference checks as the disconnect branch, but turns the
            // Bluetooth microphone on.
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if( bluetoothDevice != null){
                if(ActivityUtils.getDeviceType(bluetoothDevice).equals("音频设备")){
                    if(PrefsManager.getInstance().getBoolean(AppConstants.blueMirrorKey,false)){
                        ActivityUtils.setBluetoothMic(context,true);
                    }
                }
            }

        }

    }


  }

    /**
     * Collapses the three telephony call states into one broadcast flag. Idle sends false, while
     * off-hook and ringing both send true, so a listener learns only whether a call is active. It
     * depends on the context field set by onReceive.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {

            Intent intent = new Intent();

            super.onCallStateChanged(state, phoneNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    intent.setAction(AppConstants.phoneRefreshKey);
                    intent.putExtra(AppConstants.phoneRefreshKey, false);
                    context.sendBroadcast(intent);
                    Log.e("xinxi","挂断");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    intent.setAction(AppConstants.phoneRefreshKey);
                    intent.putExtra(AppConstants.phoneRefreshKey, true);
                    context.sendBroadcast(intent);
                    Log.e("xinxi","接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    intent.setAction(AppConstants.phoneRefreshKey);
                    intent.putExtra(AppConstants.phoneRefreshKey, true);
                    context.sendBroadcast(intent);
                    Log.e("xinxi","响铃:来电号码" + phoneNumber);
                    Log.e("xinxi","响铃:======"+Thread.currentThread().getName());

                    break;
            }
        }
    };


}

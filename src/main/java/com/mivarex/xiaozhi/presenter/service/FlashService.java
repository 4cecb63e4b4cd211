/*
 * Foreground service that blinks the camera flash or holds it on. For a blink run, onStartCommand
 * reads on and off durations and a repeat count, sets torchOn and schedules message 2 to end the
 * run. A TimerTask loop sleeps for each duration and switches the torch, through CameraManager on
 * Android M and later or by posting 0x10 and 0x20 to the main handler, which drives the legacy
 * Camera. An isStart value of false instead stops any blinking and lights the torch steadily. The
 * volatile torchOn flag is shared by the timer thread, the handler and the torch methods, and
 * clearing it ends the loop.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;
import com.yhao.floatwindow.FloatWindow;

import java.util.Timer;
import java.util.TimerTask;

public class FlashService extends Service {

  private CameraManager cameraManager;
  private TorchTask timerTask;
  private Timer timer;
  /**
   * Values in milliseconds, passed straight to Thread.sleep and sendMessageDelayed; period holds
   * the larger of onDuration and offDuration.
   */
  private int onDuration = 0, offDuration = 0, repeatCount = 0, period = 0;

  /**
   * Created in a field initializer, so it is bound to the looper of the thread that builds the
   * service, the main thread; the legacy Camera calls it triggers run there. Message 2 ends a
   * blink run: it clears torchOn, which stops the TorchTask loop, and then releases the camera.
   */
  public Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
        case 0x10:
          //Camera来控制开启时
          if (torchOn) turnOnCamera();
          break;
        case 0x20:
          //Camera来控制关闭时
          turnOffCamera();
          break;
          case 0x2:
            //重复指定次数后释放Camera
            torchOn=false;
            releaseCamera();
          break;
      }
    }
  };


  /**
   * Lights the torch steadily. On M and later, an IllegalArgumentException from CameraManager
   * falls back to the legacy Camera, and torchOn is set only around turnOnCamera so the blink loop
   * does not restart. Below M, camera and cameraParameters must already be opened by
   * onStartCommand.
   */
  Runnable torchRunnable = new Runnable() {
    @Override
    public void run() {
       try {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           try {
             cameraManager.setTorchMode(cameraId, true);
           } catch (CameraAccessException e) {
             e.printStackTrace();
           } catch (IllegalArgumentException i) {
             torchOn= true;
             turnOnCamera();
             torchOn = false;
           }
         } else {
           Thread.sleep(100);
           cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
           camera.setParameters(cameraParameters);
           camera.startPreview();
         }
       } catch (Exception e) {
         e.printStackTrace();
       }
     }
   };

  private Camera.Parameters cameraParameters;
  Camera camera;

  /**
   * Volatile because TorchTask reads it on the timer thread while onStartCommand, stopFlash and
   * the handler write it on the main thread.
   */
  volatile boolean torchOn = false;
  int delayCount = 0;
  /**
   * Does anything only on M and later; an IllegalArgumentException hands off to message 0x20 so
   * that the handler turns the legacy camera off.
   */
  private void turnOffTorch() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        cameraManager.setTorchMode(cameraId, false);

      } catch (CameraAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException i) {
        handler.obtainMessage(0x20).sendToTarget();
      }
    }
  }

  private void turnOffCamera() {
    // Acts only on a camera that is already open while a blink run is active, so once message 2
    // clears torchOn the flash is left alone.
    if (camera!=null && torchOn == true) {
      cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(cameraParameters);
    }
  }

  /**
   * Checks torchOn again because the run may have been stopped during the off sleep; without the
   * check, the torch could light once more after the stop.
   */
  private void turnOnTorch() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        if(torchOn) {
          cameraManager.setTorchMode(cameraId, true);
        }
      } catch (CameraAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException i) {

        handler.obtainMessage(0x10).sendToTarget();
      }
    }
  }
  /**
   * Opens the default back camera on first use and keeps it and its parameters in fields for later
   * on/off toggles and for releaseCamera.
   */
  private void turnOnCamera() {
    if(camera == null) {
      camera = Camera.open();
      cameraParameters = camera.getParameters();
    }
    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    camera.setParameters(cameraParameters);
    camera.startPreview();

    if (torchOn) {
      if(camera == null) {
        camera = Camera.open();
          cameraParameters = camera.getParameters();
      }
      cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
      camera.setParameters(cameraParameters);
      camera.startPreview();
    }
  }

  @SuppressLint("NewApi")
  public void stopFlash() {
    // Clearing torchOn first makes the TorchTask loop exit after its current sleep.
    torchOn = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        cameraManager.setTorchMode(cameraId, false);

      } catch (CameraAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException i) {

      }
    }

    // A cancelled Timer cannot be rescheduled, so the next blink command starts a new one.
    if (timer != null) {
      timer.cancel();
      timer.purge();
      timer = null;
    }

    // Releasing the legacy camera lets a later Camera.open succeed, and setting the field to null
    // makes turnOnCamera open it again.
    if(camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  @SuppressLint("NewApi")
  public void releaseCamera() {
    // Runs from message 2 at the end of a blink run. It switches the torch off (on M and later,
    // with the legacy off path as fallback) and then releases any legacy camera.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        cameraManager.setTorchMode(cameraId, false);

      } catch (CameraAccessException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException i) {

        turnOffCamera();
      }
    }

    if(camera == null) {
        return;
    }

    if(camera != null) {
      camera.stopPreview();
      camera.release();
      camera = null;
    }

  }

  /**
   * Posts the foreground notification; startForeground with id 1 replaces any earlier one from
   * this service. The tap action depends on the exact title: two titles open ActivityWakeUp with
   * different actions, and any other title starts MainService with wakeUpServiceName 17.
   */
  public void showNotification(String title,String content) {
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          //  当sdk版本大于26
          String id = "小智同学";
          String name= "小智同学";
          int importance= NotificationManager.IMPORTANCE_HIGH;
          // Creating a channel with an id that already exists does not add a second one, so
          // repeating this on every call is harmless.
          NotificationChannel mChannel = new NotificationChannel(id, name, importance);
          mChannel.enableLights(true);
          mChannel.setLightColor(Color.RED);
          mChannel.enableVibration(false);
          mChannel.setVibrationPattern(new long[]{0});
        manager.createNotificationChannel(mChannel);
      }
    NotificationCompat.Builder builder = buildNotification(title,content);
      Intent intent=null;
    if(title.equals("驾车模式开启中")){
      intent = new Intent(FlashService.this, ActivityWakeUp.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("Notification");
      PendingIntent pendingIntent = PendingIntent.getActivity(FlashService.this, 0, intent, 0);
      builder.setContentIntent(pendingIntent);
    }else if(title.equals("小智功能已关闭，点击开启")){
      intent = new Intent(FlashService.this, ActivityWakeUp.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("startwakeup");
      PendingIntent pendingIntent = PendingIntent.getActivity(FlashService.this, 0, intent, 0);
      builder.setContentIntent(pendingIntent);
    }else{
      intent = new Intent(FlashService.this, MainService.class);
      intent.putExtra(AppConstants.wakeUpServiceName,17);
      PendingIntent pendingIntent = PendingIntent.getService(FlashService.this, 0, intent, 0);
      builder.setContentIntent(pendingIntent);
    }
    Notification notification;
    // 兼容，低版本机调用 当前这个类下面的方法 用于创建Notification
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      notification = builder.build();
    } else {
      notification = builder.getNotification();
    }
    startForeground(1, notification);
  }
  public NotificationCompat.Builder buildNotification(String title,String content) {

    NotificationCompat.Builder builder = null;

    // From O the builder needs the channel id created in showNotification, or the notification is
    // not shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      builder =new NotificationCompat.Builder(getApplicationContext(),"小智同学");
    }else{

      builder = new NotificationCompat.Builder(getApplicationContext());
      builder.setPriority(Notification.PRIORITY_DEFAULT);
    }

    builder.setContentTitle(title);//通知內容
    builder.setContentText(content);//通知二级簡訊內容
    builder.setSmallIcon(R.mipmap.logo_small);//状态栏小图标

    return builder;

  }
  @Override
  public void onCreate() {
    super.onCreate();

    showNotification("小智正在运行中","");
    // The timer runs TorchTask every 100 ms, but run loops while torchOn is set, so each execution
    // holds the timer thread until the run ends; while torchOn is false it returns at once.
    timer = new Timer();

    if (timerTask != null) {
      timerTask.cancel();
      timer.cancel();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
      try {
        // Torch control uses the first listed camera id; cameraId stays null if the list cannot be
        // read.
        cameraId = cameraManager.getCameraIdList()[0];
      } catch (CameraAccessException e) {
        e.printStackTrace();
      }
    }
    timerTask = new TorchTask();
    timer.schedule(timerTask, 0, 100);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopFlash();
  }

  String cameraId;
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // The system delivers a null intent when it restarts the service after killing it; nothing
    // changes in that case.
    if (intent == null) {
      return super.onStartCommand(intent, flags, startId);
    }

    // Only when appTag is 17, both qmpKey and barKey are true, and the bottom float window and its
    // view exist, is that view made visible again.
    if(intent.getIntExtra(AppConstants.appTag,2)==17
            && PrefsManager.getInstance().getBoolean(AppConstants.qmpKey,false)
            && PrefsManager.getInstance().getBoolean(AppConstants.barKey,false)
            && FloatWindow.get(AppConstants.bottomKey)!=null
            && FloatWindow.get(AppConstants.bottomKey).getView()!=null){
      (FloatWindow.get(AppConstants.bottomKey).getView()).setVisibility(View.VISIBLE);

    }


    // isStart false means a steady torch: any blink run and its timer are stopped first, and then
    // torchRunnable lights the flash on the main handler. Below M, the legacy camera is opened
    // again here because stopFlash released it.
    if (!intent.getBooleanExtra("isStart", true)) {
      stopFlash();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      camera = Camera.open();
      cameraParameters = camera.getParameters();
    }

      handler.post(torchRunnable);

      return super.onStartCommand(intent, flags, startId);
    }

    // Starts a blink run only when none is active and the start duration is positive; a command
    // that arrives during a run is ignored. The timer is recreated if stopFlash cancelled it.
    if (!torchOn && intent.getIntExtra("start", -1) > 0 ) {
      if (timer == null) {
        timer = new Timer();
        timerTask = new TorchTask();
        timer.schedule(timerTask, 0, 100);
      }

      onDuration = intent.getIntExtra("start", -1);
      offDuration = intent.getIntExtra("stop", -1);
      repeatCount = intent.getIntExtra("num", -1);

      // isStart defaults to true, so a start command without that extra turns blinking on.
      if (!torchOn) torchOn = intent.getBooleanExtra("isStart", true);
      if (onDuration > offDuration) {
        period = onDuration;
      } else {
        period = offDuration;
      }
      Message message = handler.obtainMessage(2);
      // Stop delay = onDuration + (onDuration + offDuration) × repeatCount + period; for example
      // start 200, stop 300 and num 3 give 200 + 500 × 3 + 300 = 2000 ms, after which message 2
      // ends the run.
      handler.sendMessageDelayed(message,onDuration+((onDuration+offDuration)*repeatCount)+period);
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
      return null;
  }


  /**
   * Each cycle sleeps onDuration with the flash on, turns it off, sleeps offDuration and turns it
   * on again. torchOn is tested only at the top of the cycle, so a stop can take up to one full
   * cycle to end the loop. The torchOn checks in turnOnTorch and in the 0x10 handler keep the
   * flash from lighting once more in the meantime.
   */
  class TorchTask extends TimerTask {
    @Override
    @SuppressLint("NewApi")
    public void run() {
      while (torchOn) {
        try {
          Thread.sleep(onDuration);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            turnOffTorch();
          } else {
            handler.obtainMessage(0x20).sendToTarget();
          }

        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        try {
          Thread.sleep(offDuration);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            turnOnTorch();
          } else {
            handler.obtainMessage(0x10).sendToTarget();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

}

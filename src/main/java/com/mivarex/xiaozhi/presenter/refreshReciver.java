/*
 * Rebuilds the cached music list when the media scanner finishes, showing a progress dialog from
 * scan start until then. The dialog lives in an instance field, so it is cancelled only if the
 * same receiver instance got both the start and the finish broadcasts.
 */
package com.mivarex.xiaozhi.presenter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.Music;
import com.mivarex.xiaozhi.model.Musicdata;

import java.util.ArrayList;

public class refreshReciver extends BroadcastReceiver {

  ProgressDialog progressDialog = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收扫描完程序的广播
        Log.i("xinxi", "onReceive");
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {

            // Reloads the tracks through Musicdata and replaces the list held by AppContext.
            ArrayList<Music> dataList = Musicdata.getMultiDatas(context);
            AppContext.getInstance().setMusicList(dataList);

            if(progressDialog!=null){

                progressDialog.cancel();
            }
        }else   if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(intent.getAction())) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("列表正在刷新中,请等待......");
            progressDialog.show();

        }


    }
}

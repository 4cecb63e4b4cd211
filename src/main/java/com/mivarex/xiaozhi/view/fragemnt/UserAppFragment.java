/*
 * Lists the user-installed, non-system apps in a RecyclerView and marks those already checked in
 * the saved app list. onCreateView sets up the adapter and reads the saved list. A background
 * thread then builds AppInfo entries from AppContext's installed apps and calls loadCallback,
 * whose dispatchSuccess gives the finished appList to the adapter.
 */
package com.mivarex.xiaozhi.view.fragemnt;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.adapter.ApplistAdapter;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.AppInfo;
import com.mivarex.xiaozhi.net.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class UserAppFragment extends Fragment {
    ApplistAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PackageManager packageManager;
    /**
     * Saved app list read once in onCreateView and then scanned from the background thread.
     */
    private List<AppInfo> checkedApps;
    public List<AppInfo> appList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistAdapter(getContext(), false);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        checkedApps = AppContext.getInstance().getAppInfoList();
        packageManager = getActivity().getPackageManager();

        appList = new ArrayList<>();
        final List<AppInfo> apps = appList;
        new Thread() {
            @Override
            public void run() {
                for (ApplicationInfo appInfo : AppContext.getInstance().getInstalledApps()) {
                    // A zero result means the app is not a system app, so only these are included,
                    // the reverse of SysAppFragment's test.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppInfo app = new AppInfo();
                        // Copies num and the checked state from a saved entry with the same
                        // package name that is checked; if several match, the last one wins.
                        for (int i = 0; i < checkedApps.size(); i++) {
                            if (checkedApps.get(i).getPkgName().equals(appInfo.packageName) && checkedApps.get(i).isCheck()) {
                                app.setNum(checkedApps.get(i).getNum());
                                app.setCheck(true);
                            }
                        }
                        app.setAppName(packageManager.getApplicationLabel(appInfo).toString());//名称
                        app.setPkgName(appInfo.packageName);//包名
                        app.setIcon(appInfo.loadIcon(packageManager));
                        apps.add(app);

                    }
                }
                // Signals the end of the scan, so the adapter gets the list only once every entry
                // has been added.
                loadCallback.sendSuccess(null);
            }
        }.start();
        return view;
    }

    HttpCallback loadCallback = new HttpCallback() {
        @Override
        protected void dispatchSuccess(Object response) {
            super.dispatchSuccess(response);
            adapter.setApps(appList);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

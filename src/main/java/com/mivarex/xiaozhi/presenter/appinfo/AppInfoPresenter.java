/*
 * Gives process-wide, lazily created access to the stored AppInfo records. Each getAppInfos call
 * runs a fresh LitePal DataSupport query. The constructor also captures the application context
 * and its PackageManager.
 */
package com.mivarex.xiaozhi.presenter.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.AppInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AppInfoPresenter {

	private PackageManager packageManager;
	private Context context;
	static AppInfoPresenter instance;

	/**
	 * Assigning instance here means a direct new call also replaces the instance that getInstance
	 * returns.
	 */
	public AppInfoPresenter() {
		context = AppContext.getInstance();
		packageManager = context.getPackageManager();
		instance = this;
	}

	public static synchronized AppInfoPresenter getInstance() {
		if (null == instance) {
			instance = new AppInfoPresenter();
		}
		return instance;
	}

	public synchronized List<AppInfo> getAppInfos() {
		return  DataSupport.findAll(AppInfo.class) ;
	}
}

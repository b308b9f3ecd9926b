/*
 * Downloads the package at the path extra into the app's files directory as update.apk, then opens
 * the system installer on it; the service stops itself after either outcome.
 */
package com.melnedor.receiver;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;

import java.io.File;

/**
 * 下载新版本安装包(path), 下载完成后打开安装界面
 */
public class UpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String path = intent.getStringExtra("path");
		File target = new File(getFilesDir(), "update.apk");
		new FinalHttp().download(path, target.getPath(), new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File file) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Required because the installer is started from a Service, which has no activity
				// task.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				stopSelf();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
				stopSelf();
			}
		});
		// The service is not restarted if its process is killed mid-download.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

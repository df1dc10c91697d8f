/*
 * Downloads a file from the "url" extra of its start intent into the root of external storage, and
 * broadcasts BROADCAST_ACTION once the copy ends without error. onStartCommand hands the address
 * to startDownload, which checks that storage is mounted and then copies the stream on a new
 * thread, so the service's main thread is not blocked. Binding is not offered, since onBind
 * returns null. The static start and stop helpers just forward the given intent.
 */
package com.rs.dhb.me.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.orhanobut.logger.d;
import com.rsung.dhbplugin.message.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadService extends Service {
	/**
	 * Set to the storage root path each time a download starts, even when storage turns out to be
	 * unmounted.
	 */
	public static String downloadPath;
	/**
	 * Receivers listen for this action to learn that a downloaded file is complete.
	 */
	public  static final String BROADCAST_ACTION = "dhb.broadcast.action";

	public DownloadService(){

	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed brings no intent, so nothing to fetch.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		String url = intent.getStringExtra("url");
		startDownload(url);
		d.c("service", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}


	private void startDownload(String path) {
		System.out.println(Environment.getExternalStorageState()+"------mounted");
		// Assigned before the mounted check, so the path is recorded even when the download is
		// refused below.
		downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = Environment.getExternalStorageDirectory();
			downloadToDir(path, dir);
		} else {
			// Without mounted storage nothing is fetched and no broadcast is sent; the user only
			// sees the toast.
			MessageUtils.showToast(getApplicationContext(), "SD卡错误");
		}
	}

	private void downloadToDir(final String path, final File dir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The file keeps the last part of its address as its name; the broadcast tells that it is there.
				File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
				try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					// Runs until read returns -1 at end of stream, writing only the n bytes each
					// read filled.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Returning here skips the broadcast, so receivers hear only of copies that
					// finished without an exception.
					return;
				}
				// Sent from the worker thread after both streams are closed by try-with-resources,
				// so the file is fully written when receivers react.
				sendBroadcast(new Intent(BROADCAST_ACTION));
			}
		}).start();
	}

	public static void startDownloadService(Context context, Intent intent) {
		context.startService(intent);
	}

	public static void stopDownloadService(Context context, Intent intent) {
		context.stopService(intent);

	}
}

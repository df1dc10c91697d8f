/*
 * Downloads a hot-fix patch in the background, hands it to Tinker, and reopens the home screen
 * once a patch has been received. Each start launches an asynchronous download into the app's
 * files directory. When the download finishes, the file's MD5 is compared with the one stored in
 * preferences, so the same patch is installed only once. Installing sets the "patched" preference.
 * The next onStartCommand reads and clears that flag before opening HomeActivity in a new task.
 */
package com.rs.dhb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.pay.wechat.FileHasher;
import com.rsung.dhbplugin.util.PrefUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class TinkerService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadPatch(this);
        // This flag comes from an earlier download, not the one just started, because that one
        // completes asynchronously; clearing it first means the home screen opens once per
        // installed patch.
        if (PrefUtils.getBoolean(this, "patched")) {
            PrefUtils.putBoolean(this, "patched", false);
            Intent intent1 = new Intent(this, HomeActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void downloadPatch(final Context context) {
        String url = "https://mobcdn.example/hotfix/" + C.getPatchName();
        // The callback saves the file as "patch" in this directory, and installPatch passes that
        // same path to Tinker, so the two must stay in step.
        final String patchDir = this.getFilesDir().getPath();
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(patchDir, "patch")//
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        installPatch(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                    }

                    public void installPatch(File file, int id) {
                        String md5 = FileHasher.getMd5(file);
                        // A null hash, or one equal to the stored hash, skips installation, so
                        // downloading an unchanged patch again does nothing.
                        if (md5 != null && !md5.equals(PrefUtils.getString(context, "patchMd5"))) {
                            PrefUtils.putString(context, "patchMd5", md5);
                            PrefUtils.putBoolean(TinkerService.this, "patched", true);
                            TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchDir + "/patch");
                        }
                    }
                });
    }


}

/*
 * Performs an app update in the background from an UpdateInfo passed in the intent. It downloads a
 * binary patch, applies it to the installed APK, and accepts the result only if it has this app's
 * package name and signing certificates. When that check fails it downloads the full APK and
 * checks it the same way. Progress and the final install prompt share notification id 0, so each
 * replaces the last.
 */
package cn.dravato.fang.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.dravato.fang.App;
import cn.dravato.fang.R;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.util.AppUtils;
import cn.dravato.fang.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DownloadService extends IntentService {

    /**
     * Set anew at the start of each onHandleIntent and shared with showProgress and
     * showInstallPrompt.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so blocking network and file
     * work is allowed here.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        String applicationName = getString(getApplicationInfo().labelRes); //get application name from AndroidManifest.xml
        int applicationIcon = getApplicationInfo().icon;
        // Callers must supply UpdateInfo under the key "DownloadService"; without it the field
        // reads below throw NullPointerException.
        UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra("DownloadService");
        
        notificationBuilder.setContentTitle(applicationName).setSmallIcon(applicationIcon);

        File dir = StorageUtils.getDownloadDir(this);
        //download patch
        String patchFileName = String.format("%d_%d.patch", App.instance.getVersionCode(), updateInfo.versionCode);
        // The patch name joins the old and new version codes, e.g. 12 and 15 give 12_15.patch;
        // downloadFile logs errors instead of throwing them.
        downloadFile(dir, patchFileName, updateInfo.curVerPatchUrl);
        //patched apk file
        String newApk = String.format("fang_%d.apk", updateInfo.versionCode);

        File newApkFile = new File(dir, newApk);
        // Clears a stale APK of this name so that only a file built by this run can pass the check
        // below.
        newApkFile.delete();

        String patchFile = dir + "/" + patchFileName;
        if (new File(patchFile).exists()) {
            try {
                // Builds the new APK from the installed APK at sourceDir plus the patch; a failure
                // is only printed and is caught by the validation below.
                AppUtils.patcher(App.instance.getApplicationInfo().sourceDir, newApkFile.getAbsolutePath(), patchFile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        new File(patchFile).delete();

        if (isApkValid(newApkFile.getAbsolutePath())) {
            showInstallPrompt(new File(dir, newApk));
        } else {
            Log.e("DownloadService", "patch is invalid");
            // The full download uses a separate name, e.g. fang_f_15.apk, so it does not overwrite
            // the patched file.
            newApk = String.format("fang_f_%d.apk", updateInfo.versionCode);
            downloadFile(dir, newApk, updateInfo.curVerUrl);
            File file = new File(dir, newApk);
            // If this APK is invalid too, no prompt is shown and the last progress notification
            // stays.
            if (isApkValid(file.getAbsolutePath())) {
                showInstallPrompt(new File(dir, newApk));
            }
        }
    }

    /**
     * Turns notification 0 into a success prompt that opens the package installer for apk when
     * tapped, then also hands apk to AppUtils.installApk.
     */
    private void showInstallPrompt(File apk) {
        //show install prompt
        notificationBuilder.setContentText(getString(R.string.download_success)).setProgress(0, 0, false);
        Intent installIntent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        Notification notification = notificationBuilder.build();
        // This assignment replaces any flags the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
        AppUtils.installApk(getApplicationContext(), apk);
    }
    
    private void showProgress(int progress) {
        notificationBuilder.setContentText(getString(R.string.download_progress, progress)).setProgress(100, progress, false);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);     
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Streams fileUrl into dir/filename in 10 KB chunks; errors are logged and swallowed, so
     * callers judge success by checking the file afterwards.
     */
    private void downloadFile(File dir, String filename, String fileUrl) {
        InputStream in = null;
        FileOutputStream fout = null;

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");

            connection.connect();

            // Returns -1 when the length is unknown; then no progress is shown.
            long contentLength = connection.getContentLength();
            in = connection.getInputStream();

            File file = new File(dir, filename);
            // The file exists as soon as the stream opens, so a failed transfer can leave a
            // partial file behind.
            file.delete();
            fout = new FileOutputStream(file);

            byte[] buffer = new byte[10240];
            int readLength;
            long totalRead = 0;
            int lastProgress = 0;
            while ((readLength = in.read(buffer)) != -1) {
                totalRead += readLength;
                fout.write(buffer, 0, readLength);
                // E.g. 2,510,240 of 5,000,000 bytes gives 50; long arithmetic keeps totalRead *
                // 100 from overflowing int.
                int progress = contentLength > 0 ? (int) (totalRead * 100 / contentLength) : 0;
                // The percent only grows, so the notification is posted at most once for each
                // value from 1 to 100, not once per chunk.
                if (progress != lastProgress) {
                    showProgress(progress);
                }
                lastProgress = progress;
            }
        } catch (Exception ex) {
            Log.e("DownloadService", "download apk file error", ex);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Valid means the archive parses, names this app's package and carries exactly the installed
     * app's certificates; null info or any exception, such as a missing file, means invalid.
     */
    private boolean isApkValid(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info == null || !getPackageName().equals(info.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return hasSameSignatures(installed.signatures, info.signatures);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rejects null, empty or unequal-length arrays, then compares them as sets so order is
     * ignored: installed {A,B} matches {B,A} but not {A,A}.
     */
    private static boolean hasSameSignatures(Signature[] expected, Signature[] actual) {
        if (expected == null || actual == null || expected.length == 0 || expected.length != actual.length) {
            return false;
        }
        Set<Signature> expectedSet = new HashSet<Signature>(Arrays.asList(expected));
        Set<Signature> actualSet = new HashSet<Signature>(Arrays.asList(actual));
        return expectedSet.equals(actualSet);
    }
}

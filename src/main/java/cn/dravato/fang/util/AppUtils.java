package cn.dravato.fang.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.sigpipe.jbsdiff.Patch;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Applies an update patch and starts the system installer.
 */
public class AppUtils {
	/**
	 * Writes newApkPath by applying the bsdiff patch at patchPath to oldApkPath.
	 */
	public static void patcher(String oldApkPath, String newApkPath, String patchPath) throws Exception {
		byte[] oldBytes = readFile(oldApkPath);
		byte[] patchBytes = readFile(patchPath);
		OutputStream out = new FileOutputStream(newApkPath);
		// The output is closed even if the patch throws. A failed patch can leave a partial file
		// at newApkPath.
		try {
			Patch.patch(oldBytes, patchBytes, out);
		} finally {
			out.close();
		}
	}

	private static byte[] readFile(String path) throws IOException {
		File file = new File(path);
		// The whole file is held in memory at once.
		byte[] bytes = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// readFully throws EOFException if the file yields fewer bytes than its length.
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return bytes;
	}

	/**
	 * Opens the system installer for the given APK.
	 */
	public static void installApk(Context context, File apk) {
		// NEW_TASK lets a non-activity context start the installer.
		Intent intent = new Intent(Intent.ACTION_VIEW)
				.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

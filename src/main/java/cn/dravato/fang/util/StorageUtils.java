package cn.dravato.fang.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded updates are kept.
 */
public class StorageUtils {
	/**
	 * The app's download dir on external storage, created if needed; the app's files dir when
	 * external storage is not mounted.
	 */
	public static File getDownloadDir(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		}
		// Falls back to internal storage when the external dir is missing or cannot be created.
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			dir = context.getFilesDir();
		}
		return dir;
	}
}

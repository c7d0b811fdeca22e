/*
 * Builds one shared Fresco image pipeline config the first time getConfig is called. Its bitmap
 * memory cache is capped at a third of the max heap, and its disk cache at 300 MB. getDiskCacheDir
 * uses the external app cache dir, or on old platforms builds the external cache path by hand and
 * creates it if needed.
 */
package cn.dravato.fang.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class ImageConfig {
	
	/**
	 * Read once at class load and cast to int; e.g. a 256 MB heap gives 268435456, so
	 * memoryCacheBytes becomes 89478485.
	 */
	private static final int maxHeapBytes = (int) Runtime.getRuntime().maxMemory();
    public static final int memoryCacheBytes = maxHeapBytes / 3;
	
	private static ImagePipelineConfig pipelineConfig;
	
	/**
	 * Later calls return the first config and ignore their context argument.
	 */
	public static ImagePipelineConfig getConfig(Context context) {
		if(pipelineConfig == null){
			ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
			configure(builder, context);
			
			pipelineConfig = builder.build();
		}
		return pipelineConfig;
	}
	
	private static void configure(ImagePipelineConfig.Builder builder, Context context) {
		MemoryParamsSupplier memoryParamsSupplier = new MemoryParamsSupplier(
				new MemoryCacheParams(
						memoryCacheBytes,				//内存缓存中总图片的最大大小,以字节为单位。
						Integer.MAX_VALUE,              //内存缓存中图片的最大数量。
						memoryCacheBytes,				//内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
						Integer.MAX_VALUE,              //内存缓存中准备清除的总图片的最大数量。 
						Integer.MAX_VALUE               //内存缓存中单个图片的最大大小。
				)
			);
		// The supplier fixes the memory limits at the values above; the disk cache lives in a
		// fang_cache folder under getDiskCacheDir.
		builder.setBitmapMemoryCacheParamsSupplier(memoryParamsSupplier)
			.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
			.setBaseDirectoryPath(getDiskCacheDir(context))
			.setBaseDirectoryName("fang_cache")
			.setMaxCacheSize(314572800L) // 300 MB
			.build());
	}
	
	/**
	 * On the first branch the result can be null when external storage is unavailable.
	 */
	public static File getDiskCacheDir(Context context) {
        File cacheDirSD = null;
        if (isExternalCacheDirSupported()) {
            cacheDirSD = context.getExternalCacheDir();
        } else {
            // Builds the path /Android/data/<package>/cache/ under the external storage root; the
            // empty file name makes the returned File name that directory itself.
            String cacheDirPathSD = "/Android/data/" + context.getPackageName() + "/cache/";
            cacheDirSD = getOrCreateDir(Environment.getExternalStorageDirectory().getPath()
                    + cacheDirPathSD, "");
        }
        return cacheDirSD;
    }
	
	public static boolean isExternalCacheDirSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	/**
	 * mkdirs also creates missing parents; the File is returned whether or not creation succeeded.
	 */
	public static File getOrCreateDir(String pathDir, String fileName) {
        File file = new File(pathDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(pathDir, fileName);
    }
	
}

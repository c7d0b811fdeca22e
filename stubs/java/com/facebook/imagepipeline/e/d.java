// Stand-in for Fresco's ImagePipelineConfig under its shrunk name (imagepipeline.e.d), as
// cache/ImageConfig builds it: see Fresco. The builder a_2 keeps its values in the config.
package com.facebook.imagepipeline.e;

import android.content.Context;

import com.facebook.b.b.c_2;
import com.facebook.c.e.l;

public class d {
    public final Context context;
    /** Supplier of the bitmap memory cache params (setBitmapMemoryCacheParamsSupplier). */
    public final l bitmapMemoryCacheParamsSupplier;
    /** The main disk cache config (setMainDiskCacheConfig). */
    public final c_2 mainDiskCacheConfig;

    private d(a_2 builder) {
        context = builder.context;
        bitmapMemoryCacheParamsSupplier = builder.supplier;
        mainDiskCacheConfig = builder.diskCacheConfig;
    }

    /** newBuilder(Context). */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static class a_2 {
        private final Context context;
        private l supplier;
        private c_2 diskCacheConfig;

        private a_2(Context context) {
            this.context = context;
        }

        /** setBitmapMemoryCacheParamsSupplier. */
        public a_2 a(l supplier) {
            this.supplier = supplier;
            return this;
        }

        /** setMainDiskCacheConfig. */
        public a_2 a(c_2 diskCacheConfig) {
            this.diskCacheConfig = diskCacheConfig;
            return this;
        }

        /** build(). */
        public d a() {
            return new d(this);
        }
    }
}

// Stand-in for Fresco's DiskCacheConfig (com.facebook.cache.disk), as cache/ImageConfig builds it:
// see Fresco. The builder keeps its values in the config.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {
    public final File baseDirectoryPath;
    public final String baseDirectoryName;
    public final long maxCacheSize;

    private DiskCacheConfig(Builder builder) {
        baseDirectoryPath = builder.baseDirectoryPath;
        baseDirectoryName = builder.baseDirectoryName;
        maxCacheSize = builder.maxCacheSize;
    }

    /**
     * The context is ignored here and unset values stay null or zero, whereas Fresco's builder
     * takes a default cache directory from the context and has default name and size.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private File baseDirectoryPath;
        private String baseDirectoryName;
        private long maxCacheSize;

        public Builder setBaseDirectoryPath(File baseDirectoryPath) {
            this.baseDirectoryPath = baseDirectoryPath;
            return this;
        }

        public Builder setBaseDirectoryName(String baseDirectoryName) {
            this.baseDirectoryName = baseDirectoryName;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}

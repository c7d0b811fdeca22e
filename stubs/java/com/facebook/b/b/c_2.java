// Stand-in for Fresco's DiskCacheConfig under its shrunk name (com.facebook.b.b.c_2), as
// cache/ImageConfig builds it: see Fresco. The builder keeps its values in the config.
package com.facebook.b.b;

import java.io.File;

public class c_2 {
    public final File baseDirectoryPath;
    public final String baseDirectoryName;
    public final long maxCacheSize;

    private c_2(Builder builder) {
        baseDirectoryPath = builder.baseDirectoryPath;
        baseDirectoryName = builder.baseDirectoryName;
        maxCacheSize = builder.maxCacheSize;
    }

    /** newBuilder(). */
    public static Builder j() {
        return new Builder();
    }

    public static class Builder {
        private File baseDirectoryPath;
        private String baseDirectoryName;
        private long maxCacheSize;

        /** setBaseDirectoryPath. */
        public Builder a(File baseDirectoryPath) {
            this.baseDirectoryPath = baseDirectoryPath;
            return this;
        }

        /** setBaseDirectoryName. */
        public Builder a(String baseDirectoryName) {
            this.baseDirectoryName = baseDirectoryName;
            return this;
        }

        /** setMaxCacheSize. */
        public Builder a(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /** build(). */
        public c_2 a() {
            return new c_2(this);
        }
    }
}

// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco): image loading is a renderer,
// and the app's calls are written against shrunk names no served build has. It keeps the config it
// was started with; images are not fetched.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.e.d;

public class Fresco {
    private static d config;

    public static void initialize(Context context, d imagePipelineConfig) {
        config = imagePipelineConfig;
    }

    public static boolean hasBeenInitialized() {
        return config != null;
    }

    public static void shutDown() {
        config = null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}

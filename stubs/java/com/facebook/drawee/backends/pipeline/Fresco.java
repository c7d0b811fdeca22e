// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco): image loading is a renderer,
// and the served builds do not start in this host (up to 1.9 they need a platform class that SDK 35
// lacks; later ones need the app's native library directory and native decoders). It keeps the
// config it was started with; images are not fetched.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig config;

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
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

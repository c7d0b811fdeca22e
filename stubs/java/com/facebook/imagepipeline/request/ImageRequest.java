// Stand-in for Fresco's ImageRequest: see Fresco. It keeps the source URI.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    /** Null for a null or empty string, as in Fresco. */
    public static ImageRequest fromUri(String uriString) {
        if (uriString == null || uriString.length() == 0) {
            return null;
        }
        return new ImageRequest(Uri.parse(uriString));
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}

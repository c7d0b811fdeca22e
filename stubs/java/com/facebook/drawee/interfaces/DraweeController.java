// Stand-in for Fresco's DraweeController: see Fresco. It only keeps the image request it was built
// for, so a view (and a test) can tell which image it was asked to show.
package com.facebook.drawee.interfaces;

import com.facebook.imagepipeline.request.ImageRequest;

public class DraweeController {
    private final ImageRequest imageRequest;

    public DraweeController(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return imageRequest;
    }
}

// Stand-in for Fresco's SimpleDraweeView: see Fresco. An ImageView that keeps the controller (and so
// the URI) it was given and draws nothing from the network.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As in Fresco, a URI becomes a controller for that image. */
    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(uri == null ? null : uri.toString()))
                .setOldController(controller)
                .build());
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
    }

    public DraweeController getController() {
        return controller;
    }

    public Drawable getTopLevelDrawable() {
        // Only the ImageView's own drawable here; Fresco returns the drawee hierarchy's top-level
        // drawable.
        return getDrawable();
    }

    /** The URI of the image this view was last asked to show, or null. */
    public Uri getImageUri() {
        if (controller == null || controller.getImageRequest() == null) {
            return null;
        }
        return controller.getImageRequest().getSourceUri();
    }
}

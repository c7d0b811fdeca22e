// Stand-in for Fresco under its shrunk name (com.facebook.drawee.a.a = drawee.backends.pipeline,
// a_2 = Fresco), as ui/MainActivity calls it: d() is Fresco.shutDown().
package com.facebook.drawee.a.a;

import com.facebook.drawee.backends.pipeline.Fresco;

public class a_2 {
    public static void d() {
        Fresco.shutDown();
    }
}

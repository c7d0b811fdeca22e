package cn.dravato.fang.cache;

import com.facebook.c.e.l;
import com.facebook.imagepipeline.c.z;

// Supplies fixed memory cache params to the image pipeline.
final class MemoryParamsSupplier implements l {

    /**
     * Fresco calls b() each time it needs limits, so the same params are always returned.
     */
    final z params;

    MemoryParamsSupplier(final z mParams) {
        params = mParams;
    }

    @Override
    public Object b() {
        return getParams();
    }

    public z getParams() {
        return params;
    }

}

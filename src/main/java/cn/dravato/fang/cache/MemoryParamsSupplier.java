package cn.dravato.fang.cache;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

// Supplies fixed memory cache params to the image pipeline.
final class MemoryParamsSupplier implements Supplier<MemoryCacheParams> {

    /**
     * Fresco calls get() each time it needs limits, so the same params are always returned.
     */
    final MemoryCacheParams params;

    MemoryParamsSupplier(final MemoryCacheParams params) {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return params;
    }

}

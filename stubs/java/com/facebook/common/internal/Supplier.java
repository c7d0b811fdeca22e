// Stand-in for Fresco's Supplier (com.facebook.common.internal), as cache/MemoryParamsSupplier
// implements it: see Fresco.
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}

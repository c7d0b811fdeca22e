// Stand-in for Fresco's Supplier under its shrunk name (com.facebook.c.e.l = common.internal.Supplier,
// b() = get()), as cache/MemoryParamsSupplier implements it: see Fresco.
package com.facebook.c.e;

public interface l<T> {
    T b();
}

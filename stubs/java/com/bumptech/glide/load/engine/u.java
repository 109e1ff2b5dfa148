// Stand-in for the obfuscated resource interface of Glide that b_2 implements; the served Glide 3.7.0
// jar has no type under this name.
package com.bumptech.glide.load.engine;

public interface u<Z> {

    /**
     * The class of the wrapped resource.
     */
    Class<Z> c();

    /**
     * The wrapped resource.
     */
    Z d();

    /**
     * The size of the resource in bytes.
     */
    int e();

    /**
     * Releases the resource.
     */
    void f();
}

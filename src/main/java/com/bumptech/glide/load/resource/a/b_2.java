package com.bumptech.glide.load.resource.a;

import com.bumptech.glide.g.h;
import com.bumptech.glide.load.engine.u;

/**
 * A resource that wraps a {@code byte[]}.
 */
public class b_2 implements u<byte[]> {

    /**
     * The array handed to the constructor is held here and returned as is by a() and d().
     */
    private final byte[] a;

    public b_2(byte[] bytes) {
        this.a = h.a(bytes);
    }

    public byte[] a() {
        return a;
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public byte[] d() {
        return a();
    }

    @Override
    public int e() {
        // Reported size is the array length in bytes.
        return a.length;
    }

    @Override
    public void f() {
        // Do nothing.
    }
}

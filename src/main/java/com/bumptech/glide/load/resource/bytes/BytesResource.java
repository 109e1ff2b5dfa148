/*
 * Wraps a byte array as a Glide Resource. get and getBytes return the same array, getSize reports
 * its length, and recycle releases nothing.
 */
package com.bumptech.glide.load.resource.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A resource that wraps a {@code byte[]}.
 */
public class BytesResource implements Resource<byte[]> {

    /**
     * The array handed to the constructor is held here and returned as is by getBytes() and get().
     */
    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        // A null array fails here, so bytes is never null and getSize can always read its length.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return getBytes();
    }

    @Override
    public int getSize() {
        // Reported size is the array length in bytes.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

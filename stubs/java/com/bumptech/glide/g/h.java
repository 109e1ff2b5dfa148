// Stand-in for the obfuscated precondition helper of Glide that b_2 calls; the served Glide 3.7.0 jar
// has no class under this name.
package com.bumptech.glide.g;

public final class h {

    private h() {
    }

    /**
     * Returns the argument, or throws NullPointerException when it is null.
     */
    public static <T> T a(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}

// Stand-in for the desugar runtime helper of the Android build tools, which no registry serves.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /**
     * Prints the throwable and its stack trace to standard error.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

// Stand-in for the desugar runtime (com.google.devtools.build.android.desugar.runtime
// .ThrowableExtension): on this JVM Throwable has everything, so calls go straight to it.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

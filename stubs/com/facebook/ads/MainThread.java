/*
 * Part of the stand-in for Facebook Audience Network (com.facebook.ads, not served by the registry):
 * delivers the stand-in ads' callbacks on the main thread, as the real SDK does.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    static synchronized void post(Runnable callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(callback);
    }
}

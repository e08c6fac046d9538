/*
 * Stand-in for com.notifications.firebase.services.MessagingService, the app's push messaging helper
 * module (built on firebase-messaging, neither of which a registry serves). The manifest declares it
 * as a <service>; here it receives no messages and binds to nothing. Companion.initialize, which the
 * splash screen calls, only logs that push messaging is not available.
 */
package com.notifications.firebase.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MessagingService extends Service {
    public static final Companion Companion = new Companion();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public void initialize(Context context) {
            Log.i("MessagingService", "Push messaging is not available in this build; nothing to initialize for " + context.getPackageName());
        }
    }
}

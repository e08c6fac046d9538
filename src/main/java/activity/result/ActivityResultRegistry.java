/*
 * Assigns each string key a random request code and hands out launchers that start work under that
 * code. Results arriving through dispatchResult are routed back to the callback registered for the
 * key. When no callback is present, the raw result is kept in savedResults and delivered by the
 * next register call for that key. A launch adds the key to registeredKeys and dispatch removes
 * it; while it is listed, unregister keeps the request code mapping so a late result can still be
 * matched.
 */
package activity.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class ActivityResultRegistry {
    /**
     * Starts the activity for a launch; its result is expected back through dispatchResult with the
     * same request code.
     */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options);

    public Random random = new Random();
    /**
     * keyByRequestCode and requestCodeByKey are inverse maps, written together in register and
     * cleared together in unregister.
     */
    public final Map<Integer, String> keyByRequestCode = new HashMap();
    public final Map<String, Integer> requestCodeByKey = new HashMap();
    public final Map<String, ResultLauncherHolder> holdersByKey = new HashMap();
    /**
     * Keys with a launch still awaiting its result. Launching twice adds the key twice, and each
     * dispatch removes one entry.
     */
    public ArrayList<String> registeredKeys = new ArrayList();
    /**
     * Callbacks live only in memory; the transient marker keeps them out of Java serialization.
     */
    public final transient Map<String, CallbackRecord<?>> callbacksByKey = new HashMap();
    public final Map<String, Object> pendingResults = new HashMap();
    public final Bundle savedResults = new Bundle();

    /**
     * Pairs a callback with the contract that turns a raw result code and Intent into the
     * callback's output type.
     */
    public static class CallbackRecord<O> {
        public final ActivityResultCallback<O> callback;
        public final ActivityResultContract<?, O> contract;

        public CallbackRecord(ActivityResultCallback<O> callback, ActivityResultContract<?, O> contract) {
            this.callback = callback;
            this.contract = contract;
        }
    }

    public static class ResultLauncherHolder {
    }

    /**
     * Returns false for a request code never registered here. Otherwise the result is consumed,
     * either delivered at once or parked in savedResults, and the method returns true.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent intent) {
        String key = this.keyByRequestCode.get(requestCode);
        if (key == null) {
            return false;
        }
        this.registeredKeys.remove(key);
        CallbackRecord callbackRecord = this.callbacksByKey.get(key);
        if (callbackRecord != null) {
            ActivityResultCallback callback = callbackRecord.callback;
            if (callback != null) {
                callback.onActivityResult(callbackRecord.contract.parseResult(resultCode, intent));
                return true;
            }
        }
        // With no live callback, any older pending value for the key is discarded and the raw
        // result is saved, to be parsed later by register.
        this.pendingResults.remove(key);
        this.savedResults.putParcelable(key, new ActivityResult(resultCode, intent));
        return true;
    }

    public final <I, O> ActivityResultLauncher<I> register(final String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        Integer requestCode = this.requestCodeByKey.get(key);
        if (requestCode == null) {
            // Pick a random request code of at least 65536 that is not in use yet.
            int nextInt = this.random.nextInt(2147418112);
            while (true) {
                int candidate = nextInt + 65536;
                if (!this.keyByRequestCode.containsKey(Integer.valueOf(candidate))) {
                    requestCode = Integer.valueOf(candidate);
                    this.keyByRequestCode.put(requestCode, key);
                    this.requestCodeByKey.put(key, requestCode);
                    break;
                } else {
                    nextInt = this.random.nextInt(2147418112);
                }
            }
        }
        // Registering the same key again replaces the earlier callback but keeps its request code.
        this.callbacksByKey.put(key, new CallbackRecord(callback, contract));
        // Results that arrived before this registration are delivered immediately: pending values
        // as they are, saved ones after parsing with the new contract.
        if (this.pendingResults.containsKey(key)) {
            O pendingResult = (O) this.pendingResults.get(key);
            this.pendingResults.remove(key);
            callback.onActivityResult(pendingResult);
        }
        ActivityResult activityResult = (ActivityResult) this.savedResults.getParcelable(key);
        if (activityResult != null) {
            this.savedResults.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.resultCode, activityResult.data));
        }
        final int launchRequestCode = requestCode;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, ActivityOptionsCompat options) {
                // The key stays in registeredKeys until its result is dispatched.
                ActivityResultRegistry.this.registeredKeys.add(key);
                onLaunch(launchRequestCode, contract, input, options);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    public final void unregister(String key) {
        Integer removedCode;
        // The code mapping is freed only when no launch is outstanding; otherwise a result that
        // arrives later still finds the key and lands in savedResults.
        if (!this.registeredKeys.contains(key) && (removedCode = this.requestCodeByKey.remove(key)) != null) {
            this.keyByRequestCode.remove(removedCode);
        }
        this.callbacksByKey.remove(key);
        if (this.pendingResults.containsKey(key)) {
            StringBuilder builder = new StringBuilder("Dropping pending result for request ");
            builder.append(key);
            builder.append(": ");
            builder.append(this.pendingResults.get(key));
            Log.w("ActivityResultRegistry", builder.toString());
            this.pendingResults.remove(key);
        }
        if (this.savedResults.containsKey(key)) {
            StringBuilder builder = new StringBuilder("Dropping pending result for request ");
            builder.append(key);
            builder.append(": ");
            builder.append((Object) this.savedResults.getParcelable(key));
            Log.w("ActivityResultRegistry", builder.toString());
            this.savedResults.remove(key);
        }
        if (this.holdersByKey.get(key) != null) {
            throw null;
        }
    }
}

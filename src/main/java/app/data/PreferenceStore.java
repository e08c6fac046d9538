/*
 * Wraps the app's default SharedPreferences so callers can read and write string values by key.
 * The constructor fills preferences once from the given Context. The field is public and mutable,
 * so load and save read it again on each call and throw if it has become null.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the stored string for key, or defaultString when the key has no entry. defaultString
     * must itself be non-null.
     */
    public final String load(String key, String defaultString) {
        Intrinsics.checkNotNullParameter(defaultString, "defaultString");
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences.getString(key, defaultString);
    }

    public final void save(String key, String value) {
        // A null value throws here, before an editor is opened, so nothing is written.
        Objects.requireNonNull(value);
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNull(sharedPreferences);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread before save returns.
        edit.commit();
    }
}

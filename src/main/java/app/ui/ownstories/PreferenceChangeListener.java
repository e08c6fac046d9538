/*
 * Reacts to any shared-preference change by rereading the free video count and refreshing the
 * PostDownloadFragment's remaining-downloads text.
 */
package app.ui.ownstories;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PostDownloadFragment fragment;

    public PreferenceChangeListener(PostDownloadFragment f) {
        this.fragment = f;
    }

    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        PostDownloadFragment f = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        Intrinsics.checkNotNullParameter(f, "this$0");

        try {
            // Skipped while the fragment is not added, since requireContext would throw then, and
            // any other exception is only printed. The key is ignored, so every change triggers
            // the reread, and a missing "freevideoscount" reads as 6.
            if (f.isAdded()) {
                SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(f.requireContext());
                Intrinsics.checkNotNull(preferences2);
                f.freeDownloadsCount = preferences2.getInt("freevideoscount", 6);
                f.updateRemainingText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

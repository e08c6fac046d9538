/*
 * Keeps the story fragment's free video counter in step with the default shared preferences. On
 * any key change it rereads "freevideoscount", using 6 when the key is unset, and redraws the
 * counters.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final StoryFragment fragment;

    public PreferenceChangeListener(StoryFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        StoryFragment fragment2 = this.fragment;
        int i = StoryFragment.DEFAULT_INDEX;
        // requireContext throws if the fragment is no longer attached, and this catch keeps a late
        // preference change from crashing the app.
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment2.requireContext());
            fragment2.freeVideosCount = prefs.getInt("freevideoscount", 6);
            fragment2.updateCounters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Preference listener that copies the stored free-videos count into the PostsFragment it holds and
 * then redraws the counters with updateCounters.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

public final class FreeVideosCountListener implements SharedPreferences.OnSharedPreferenceChangeListener{

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        PostsFragment postsFragment = this.fragment;
        int default_index = PostsFragment.DEFAULT_INDEX;
        try {
            // Reads from getDefaultSharedPreferences, not the preferences argument, and
            // does so on a change to any key.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(postsFragment.requireContext());
            // Falls back to 6 when the key has never been written.
            postsFragment.freeVideosCount = prefs.getInt("freevideoscount",6);
            postsFragment.updateCounters();
        }catch (Exception exception){
            // If requireContext throws because the fragment is detached, the exception is printed
            // and freeVideosCount keeps its old value.
            exception.printStackTrace();
        }
    }

    public final PostsFragment fragment;

    public FreeVideosCountListener(PostsFragment postsFragment) {
        this.fragment = postsFragment;
    }
}

/*
 * Wraps a fragment that hosts a ViewPager2; its inner adapter serves pages from a list of fragment
 * instances.
 */
package app.ui.tabs.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class PagerHost {
    public final Fragment fragment;

    public PagerHost(final Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final class FragmentPagesAdapter extends FragmentStateAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public FragmentPagesAdapter(final Fragment fm) {
            // Using the host fragment's child manager and lifecycle ties the page fragments to
            // that fragment rather than to its activity.
            super(fm.getChildFragmentManager(), fm.getLifecycle());
        }

        @Override
        public int getItemCount() {
            return this.fragments.size();
        }

        @NotNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for this position, so the list must hold an entry for
            // every index below getItemCount.
            Object obj = FragmentPagesAdapter.this.fragments.get(position);
            return (Fragment) obj;
        }
    }
}

package app.ui.tabs.pager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import renlalio.instagramdownloader.insta.video.downloader.R;

import org.jetbrains.annotations.NotNull;

// Sets the pager tab titles
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Titles are read through this host's fragment, so the fragment must be attached whenever tabs
     * are configured.
     */
    public final PagerHost host;

    public TabConfigurator(PagerHost host) {
        this.host = host;
    }

    @Override
    public final void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
        CharSequence title;
        // Only positions 0 and 1 get a title; any other position returns before tab.setText, leaving
        // that tab as it was.
        switch (position) {
            case 0:
                title = host.fragment.getString(R.string.posts);
                break;

            case 1:
                title = host.fragment.getString(R.string.story);
                break;

            default:
                return;
        }
        tab.setText(title);
    }
}

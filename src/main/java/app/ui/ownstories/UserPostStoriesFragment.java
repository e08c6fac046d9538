package app.ui.ownstories;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.R;

import app.data.listeners.DownloadStateListener;
import app.ui.listeners.PostsFragment;
import app.ui.listeners.StoryFragment;
import app.ui.tabs.pager.PagerHost;
import app.ui.tabs.pager.TabConfigurator;
import app.ui.tabs.pager.ViewPagerInputLock;
import app.viewmodel.MainViewModel;
import m.t.c.h_2;

/**
 * Dialog fragment with two pages for one user, posts and story. It also listens for download state
 * from those pages to switch tab clicks and pager swiping.
 */
public final class UserPostStoriesFragment extends e.n.c.l_2 implements DownloadStateListener {

    public static final int INITIAL_INDEX = 0;
    public int animationStyle = R.style.ScaleStyle;
    public final m.d_2 viewModel = l.a.a.a.a.n_2.Q(m.e_2.NONE, new m.t.b.a() {
        @Override
        public Object d() {
            return (MainViewModel) ViewModelStoreOwnerExtKt.getViewModel(UserPostStoriesFragment.this, null, null, m.t.c.u.a(MainViewModel.class), null);
        }
    });
    /**
     * Must be set through setUser before s0 runs. When it is null, s0 shows the error message and
     * calls M0(false, false) instead of building the pages.
     */
    public FrequentUser user;
    /**
     * Assigned only in s0 when a user is present. getPostsFragment either returns this non-null
     * value or ends in a throw.
     */
    public PostsFragment postsFragment;
    public StoryFragment storyFragment;
    public int selectedTab;
    public FrequentSearchFragment frequentSearch;

    // Leaves selection mode on the current page first; otherwise closes the dialog.
    public final void handleBackPress() {
        View view = this.J;
        // Index 0 is the posts page and 1 the story page, matching the order in which s0 adds them
        // to the adapter.
        int currentItem = ((ViewPager2) (view == null ? null : view.findViewById(R.id.viewPager))).getCurrentItem();
        if (currentItem != 0) {
            if (currentItem == 1) {
                StoryFragment storyFragment = getStoryFragment();
                if (storyFragment.adapter.selectionMode) {
                    storyFragment.setSelectionMode(false);
                    return;
                }
            }
        } else {
            PostsFragment postsFragment = getPostsFragment();
            if (postsFragment.adapter.selectionMode) {
                postsFragment.setSelectionMode(false);
                return;
            }
        }
        // Reached when the current page is not in selection mode, and for any index other than 0
        // or 1.
        M0(false, false);
    }

    // Unregisters the network callbacks of both pages.
    @Override
    public void e0() {
        super.e0();
        PostsFragment postsFragment = getPostsFragment();
        ConnectivityManager.NetworkCallback postNetworkCallback = postsFragment.networkCallback;
        if (postNetworkCallback != null) {
            ConnectivityManager connectivityManager = postsFragment.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(postNetworkCallback);
            }
        }
        StoryFragment storyFragment = getStoryFragment();
        ConnectivityManager.NetworkCallback storyNetworkCallback = storyFragment.networkCallback;
        if (storyNetworkCallback != null) {
            ConnectivityManager connectivityManager = storyFragment.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(storyNetworkCallback);
            }
        }
    }

    /**
     * Tab clicks and swiping are kept opposite: a clickable story tab turns pager swiping off, and
     * the reverse.
     */
    @Override
    public void onOnlineChanged(boolean tabClickable) {
        View view = this.J;
        (view == null ? null : view.findViewById(R.id.storyTabView)).setClickable(tabClickable);
        View view2 = this.J;
        ((ViewPager2) (view2 != null ? view2.findViewById(R.id.viewPager) : null)).setUserInputEnabled(!tabClickable);
    }

    /**
     * Same rule as onOnlineChanged, applied to the posts tab.
     */
    @Override
    public void onIntentChanged(boolean tabClickable) {
        View view = this.J;
        (view == null ? null : view.findViewById(R.id.postTabView)).setClickable(tabClickable);
        View view2 = this.J;
        ((ViewPager2) (view2 != null ? view2.findViewById(R.id.viewPager) : null)).setUserInputEnabled(!tabClickable);
    }

    // Sets up the posts and story pages for the selected user and the button handlers.
    @Override
    public void s0(View view, Bundle bundle) {
        h_2.e(view, "view");
        // Both pages receive the same user object. Only the posts page is handed this dialog's
        // MainViewModel.
        FrequentUser frequentUser = this.user;
        if (frequentUser != null) {
            View rootView = this.J;
            TextView textProfileName = (TextView) (rootView == null ? null : rootView.findViewById(R.id.txt_username));
            FrequentUser frequentUser2 = this.user;
            textProfileName.setText(frequentUser2 == null ? null : frequentUser2.getUsername());
            PostsFragment postsFragment = new PostsFragment();
            FrequentUser frequentUser3 = this.user;
            h_2.c(frequentUser3);
            postsFragment.frequentUser = frequentUser3;
            postsFragment.viewModel = (MainViewModel) this.viewModel.getValue();
            postsFragment.callback = this;
            this.postsFragment = postsFragment;
            StoryFragment storyFragment = new StoryFragment();
            FrequentUser frequentUser4 = this.user;
            h_2.c(frequentUser4);
            storyFragment.selectedUser = frequentUser4;
            h_2.e(this, "callback");
            storyFragment.loadingCallback = this;
            this.storyFragment = storyFragment;
            final PagerHost pagerHost = new PagerHost(this);
            View view2 = this.J;
            View view3 = view2 == null ? null : view2.findViewById(R.id.viewPager);
            h_2.d(view3, "viewPager");
            ViewPager2 viewPager2 = (ViewPager2) view3;
            View tabRoot = this.J;
            View tabView = tabRoot == null ? null : tabRoot.findViewById(R.id.tabLayout);
            h_2.d(tabView, "tabLayout");
            TabLayout tabLayout = (TabLayout) tabView;
            PostsFragment postsFragment2 = getPostsFragment();
            StoryFragment storyFragment3 = getStoryFragment();
            FrequentUser frequentUser5 = this.user;
            h_2.c(frequentUser5);
            h_2.e(viewPager2, "viewPager2");
            h_2.e(tabLayout, "tabLayout");
            h_2.e(postsFragment2, "postsFragment");
            h_2.e(storyFragment3, "storyFragment");
            h_2.e(frequentUser5, "user");
            // The add order fixes page indices (posts 0, story 1), which handleBackPress relies
            // on. Each page and its title go in at the same position, so both lists must grow
            // together.
            PagerHost.FragmentPagesAdapter pagesAdapter = pagerHost.new FragmentPagesAdapter(pagerHost.fragment);
            String postsTitle = pagerHost.fragment.L(R.string.posts);
            pagesAdapter.fragmentList.add(postsFragment2);
            pagesAdapter.titleList.add(postsTitle);
            String storyTitle = pagerHost.fragment.L(R.string.story);
            pagesAdapter.fragmentList.add(storyFragment3);
            pagesAdapter.titleList.add(storyTitle);
            viewPager2.setAdapter(pagesAdapter);
            // Attached only after the adapter already holds both pages and titles.
            new g.h.a.c.c0.e_2(tabLayout, viewPager2, new TabConfigurator(pagerHost)).a();
            // With two pages, a limit of 2 keeps both alive offscreen, so switching tabs keeps
            // each page's list and selection.
            viewPager2.setOffscreenPageLimit(2);
            viewPager2.g.a.add(new ViewPagerInputLock(
                    viewPager2,
                    storyFragment3
            ));
        } else {
            Toast.makeText(
                    q(),
                    L(R.string.error_msg),
                    Toast.LENGTH_SHORT
            ).show();
            M0(false, false);
        }
        // Both buttons are wired in either branch, including after M0 was called for a missing
        // user.
        View view4 = this.J;
        ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_back))).setOnClickListener(
                new BackClickListener(this)
        );
        View view5 = this.J;
        ((RelativeLayout) (view5 != null ? view5.findViewById(R.id.btn_gotoDownloads) : null)).setOnClickListener(
                new GoToDownloadsClickListener(this)
        );
        ((MainViewModel) this.viewModel.getValue()).repository.database.downloadDao().getDownloadsByStatus(
                m.p.c.j(new String[]{"resumed", "status pending"})
        ).e(M(), new DownloadStatusObserver(this));
    }

    @Override
    public Dialog N0(Bundle savedInstanceState) {
        e.n.c.p_2 activity = y0();
        Dialog dialog = new Dialog(activity, R.style.Theme_InstaSaver) {
            @Override
            public void onBackPressed() {
                handleBackPress();
            }
        };
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow == null ? null : dialogWindow.getAttributes();
        if (layoutParams != null) {
            // animationStyle is read here, so callers must set it before the dialog is created.
            layoutParams.windowAnimations = animationStyle;
        }
        return dialog;
    }

    public final PostsFragment getPostsFragment() {
        PostsFragment postsFragment = this.postsFragment;
        if (postsFragment != null) {
            return postsFragment;
        }
        h_2.k("postsFragment");
        throw null;
    }

    public final StoryFragment getStoryFragment() {
        StoryFragment storyFragment = this.storyFragment;
        if (storyFragment != null) {
            return storyFragment;
        }
        h_2.k("storyFragment");
        throw null;
    }

    /**
     * Returns this so callers can chain; must be called before s0.
     */
    public final UserPostStoriesFragment setUser(FrequentUser frequentUser) {
        h_2.e(frequentUser, "frequentUser");
        this.user = frequentUser;
        return this;
    }

    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        P0(0, R.style.Theme_InstaSaver);
    }

    @Override
    public View b0(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        h_2.e(layoutInflater, "inflater");
        return layoutInflater.inflate(
                R.layout.fragment_user_post_stories,
                viewGroup,
                false
        );
    }

    @Override
    public void onReset() {
        Toast.makeText(z0(), H().getString(R.string.startingDownload), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Full-screen dialog that shows one user's posts and stories as two tabs of a ViewPager2 and
 * watches running downloads. A caller constructs it, sets the user through setUser, may change
 * animationStyle, then calls show. onCreate applies the theme, and onCreateDialog applies the
 * window animation and routes back presses to handleBackPress. The posts page gets this dialog as
 * presenter and the story page gets it as loading callback; the DownloadStateListener methods
 * toggle tab clicks, swiping and a toast. onDestroy releases the network callbacks that both pages
 * hold.
 */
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.tabs.TabLayoutMediator;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

public final class UserPostStoriesFragment extends DialogFragment implements DownloadStateListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Defaults to ScaleStyle and is read only in onCreateDialog, so assigning it after the dialog
     * exists leaves the window's animation unchanged.
     */
    public int animationStyle = R.style.ScaleStyle;
    /**
     * Resolved through Koin against the hosting activity on first access, so the dialog shares the
     * activity's MainViewModel. The NONE mode does no locking, so read it from the main thread
     * only.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        @Override
        public Object invoke() {
            return (MainViewModel) ViewModelStoreOwnerExtKt.getViewModel(requireActivity(), null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class), null);
        }
    });
    /**
     * Must be set through setUser before onViewCreated runs. When it is null, onViewCreated shows the error message and
     * calls dismiss() instead of building the pages.
     */
    public FrequentUser user;
    /**
     * Assigned only in onViewCreated when a user is present. getPostsFragment either returns this non-null
     * value or ends in a throw.
     */
    public PostsFragment postsFragment;
    /**
     * Assigned together with postsFragment in onViewCreated; getStoryFragment throws while it is
     * null.
     */
    public StoryFragment storyFragment;
    public int selectedTab;
    public FrequentSearchDialogFragment ownerFragment;
    /**
     * The root view, kept from onViewCreated for the observers that update it.
     */
    public View root;
    /**
     * How many downloads were running at the last update, so a finished batch can show the
     * completed button.
     */
    public int remainingDownloads;

    // Leaves selection mode on the current page first; otherwise closes the dialog.
    public final void handleBackPress() {
        View view = this.getView();
        // Index 0 is the posts page and 1 the story page, matching the order in which onViewCreated adds them
        // to the adapter.
        int currentItem = ((ViewPager2) (view == null ? null : view.findViewById(R.id.viewPager))).getCurrentItem();
        // Any index other than 0 or 1 goes straight to dismiss.
        if (currentItem != 0) {
            if (currentItem == 1) {
                StoryFragment storyFragment = getStoryFragment();
                // Example: on the story page with selection enabled, the first back press only
                // leaves selection mode, and a second press dismisses.
                if (storyFragment.postsAdapter.selectionEnabled) {
                    storyFragment.setSelectionMode(false);
                    return;
                }
            }
        } else {
            PostsFragment postsFragment = getPostsFragment();
            // The posts page keeps its flag as postAdapter.selecting rather than selectionEnabled;
            // either way the press is used up by leaving selection mode.
            if (postsFragment.postAdapter.selecting) {
                postsFragment.setSelectionMode(false);
                return;
            }
        }
        dismiss();
    }

    // Unregisters the network callbacks of both pages.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a user, onViewCreated never sets either field, so there is nothing to release;
        // reading the fields directly avoids the throwing getters.
        if (this.postsFragment == null || this.storyFragment == null) {
            return;
        }
        PostsFragment postsFragment = getPostsFragment();
        ConnectivityManager.NetworkCallback postNetworkCallback = postsFragment.networkCallback;
        // A page's callback is released only when both the callback and that page's
        // ConnectivityManager exist, so a page that never registered one is skipped.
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

    @Override
    public void onOnlineChanged(boolean tabClickable) {
        View view = this.getView();
        (view == null ? null : view.findViewById(R.id.storyTabView)).setClickable(tabClickable);
        View view2 = this.getView();
        ((ViewPager2) (view2 != null ? view2.findViewById(R.id.viewPager) : null)).setUserInputEnabled(!tabClickable);
    }

    @Override
    public void onIntentChanged(boolean tabClickable) {
        View view = this.getView();
        (view == null ? null : view.findViewById(R.id.postTabView)).setClickable(tabClickable);
        View view2 = this.getView();
        ((ViewPager2) (view2 != null ? view2.findViewById(R.id.viewPager) : null)).setUserInputEnabled(!tabClickable);
    }

    // Sets up the posts and story pages for the selected user and the button handlers.
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.root = view;
        // Both pages receive the same user object. Only the posts page is handed this dialog's
        // MainViewModel, which is the activity's.
        FrequentUser frequentUser = this.user;
        // The field is tested once here; the later reads fetch it again and checkNotNull asserts
        // that it is still set.
        if (frequentUser != null) {
            // getView returns the same view passed to this method, because onCreateView has
            // already returned it.
            View rootView = this.getView();
            TextView textProfileName = (TextView) (rootView == null ? null : rootView.findViewById(R.id.txt_username));
            FrequentUser frequentUser2 = this.user;
            textProfileName.setText(frequentUser2 == null ? null : frequentUser2.getUsername());
            PostsFragment postsFragment = new PostsFragment();
            FrequentUser frequentUser3 = this.user;
            Intrinsics.checkNotNull(frequentUser3);
            postsFragment.frequentUser = frequentUser3;
            postsFragment.viewModel = (MainViewModel) this.viewModel.getValue();
            // Both pages get a reference back to this dialog: the posts page as presenter, the
            // story page as loading callback.
            postsFragment.presenter = this;
            this.postsFragment = postsFragment;
            StoryFragment storyFragment = new StoryFragment();
            FrequentUser frequentUser4 = this.user;
            Intrinsics.checkNotNull(frequentUser4);
            storyFragment.frequentUser = frequentUser4;
            Intrinsics.checkNotNullParameter(this, "callback");
            storyFragment.loadingCallback = this;
            this.storyFragment = storyFragment;
            // PagerHost's fragment field supplies the adapter's host fragment and the context for
            // the tab title strings.
            final PagerHost pagerHost = new PagerHost(this);
            View view2 = this.getView();
            View view3 = view2 == null ? null : view2.findViewById(R.id.viewPager);
            Intrinsics.checkNotNullExpressionValue(view3, "viewPager");
            ViewPager2 viewPager2 = (ViewPager2) view3;
            View tabRoot = this.getView();
            View tabView = tabRoot == null ? null : tabRoot.findViewById(R.id.tabLayout);
            Intrinsics.checkNotNullExpressionValue(tabView, "tabLayout");
            TabLayout tabLayout = (TabLayout) tabView;
            PostsFragment postsFragment2 = getPostsFragment();
            StoryFragment storyFragment3 = getStoryFragment();
            FrequentUser frequentUser5 = this.user;
            Intrinsics.checkNotNull(frequentUser5);
            Intrinsics.checkNotNullParameter(viewPager2, "viewPager2");
            Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
            Intrinsics.checkNotNullParameter(postsFragment2, "postsFragment");
            Intrinsics.checkNotNullParameter(storyFragment3, "storyFragment");
            Intrinsics.checkNotNullParameter(frequentUser5, "user");
            // Fragments and titles go into parallel lists in the same order, so each index pairs a
            // page with its title: 0 is posts and 1 is story.
            PagerHost.FragmentPagesAdapter pagesAdapter = pagerHost.new FragmentPagesAdapter(pagerHost.fragment);
            String postsTitle = pagerHost.fragment.getString(R.string.posts);
            pagesAdapter.fragments.add(postsFragment2);
            pagesAdapter.titles.add(postsTitle);
            String storyTitle = pagerHost.fragment.getString(R.string.story);
            pagesAdapter.fragments.add(storyFragment3);
            pagesAdapter.titles.add(storyTitle);
            viewPager2.setAdapter(pagesAdapter);
            // attach needs the pager's adapter in place and throws IllegalStateException without
            // one, which is why setAdapter comes first.
            new TabLayoutMediator(tabLayout, viewPager2, new TabConfigurator(pagerHost)).attach();
            // A limit of 2 keeps both pages alive off screen, so switching tabs does not recreate
            // either page's view.
            viewPager2.setOffscreenPageLimit(2);
            viewPager2.registerOnPageChangeCallback(new ViewPagerInputLock(
                    viewPager2,
                    storyFragment3
            ));
        } else {
            Toast.makeText(
                    getActivity(),
                    getString(R.string.error_msg),
                    Toast.LENGTH_SHORT
            ).show();
            dismiss();
        }
        // Both buttons are wired in either branch, including after dismiss was called for a missing
        // user.
        View view4 = this.getView();
        ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_back))).setOnClickListener(
                new DialogPositiveClickListener(this)
        );
        View view5 = this.getView();
        ((RelativeLayout) (view5 != null ? view5.findViewById(R.id.btn_gotoDownloads) : null)).setOnClickListener(
                new GotoDownloadsClickListener(this)
        );
        ((MainViewModel) this.viewModel.getValue()).repository.database.downloadDao().getProgressByStatuses(
                CollectionsKt.listOf(new String[]{"resumed", "status pending"})
        ).observe(getViewLifecycleOwner(), new DownloadListObserver2(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // An anonymous Dialog subclass overrides onBackPressed, so the system back key goes
        // through handleBackPress instead of closing the dialog directly.
        Dialog dialog = new Dialog(activity, R.style.Theme_InstaSaver) {
            @Override
            public void onBackPressed() {
                handleBackPress();
            }
        };
        Window dialogWindow = dialog.getWindow();
        // When the window is null, the animation is not applied.
        WindowManager.LayoutParams layoutParams = dialogWindow == null ? null : dialogWindow.getAttributes();
        if (layoutParams != null) {
            layoutParams.windowAnimations = animationStyle;
        }
        return dialog;
    }

    public final PostsFragment getPostsFragment() {
        PostsFragment postsFragment = this.postsFragment;
        if (postsFragment != null) {
            return postsFragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("postsFragment");
        throw null;
    }

    /**
     * Same contract as getPostsFragment, for the story page; the throw null line is never reached,
     * because the helper always throws.
     */
    public final StoryFragment getStoryFragment() {
        StoryFragment storyFragment = this.storyFragment;
        if (storyFragment != null) {
            return storyFragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("storyFragment");
        throw null;
    }

    /**
     * Returns this so callers can chain; must be called before onViewCreated.
     */
    public final UserPostStoriesFragment setUser(FrequentUser frequentUser) {
        Intrinsics.checkNotNullParameter(frequentUser, "frequentUser");
        this.user = frequentUser;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme matches the one passed to the
        // Dialog in onCreateDialog.
        setStyle(0, R.style.Theme_InstaSaver);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container, because the dialog's window hosts the
        // returned view.
        return layoutInflater.inflate(
                R.layout.fragment_user_post_stories,
                viewGroup,
                false
        );
    }

    @Override
    public void onReset() {
        // Only shows a toast that a download is starting; requireContext throws when the dialog is
        // detached.
        Toast.makeText(requireContext(), getResources().getString(R.string.startingDownload), Toast.LENGTH_SHORT).show();
    }
}

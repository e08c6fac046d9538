/*
 * Observer that redraws HomeFragment's recent-download panel from a SuperLocalModel. A non-null
 * model becomes the fragment's currentItem. A post or story then fills the panel with the first
 * content image and the owner's picture and name, resets the view model's owner and progress, and
 * wires click listeners on btn_more, profile_image and txt_username. A null model clears
 * currentItem and hides the panel. Every view is found again through getView(), so this must run
 * while the fragment's view exists.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.collections.CollectionsKt;

/**
 * Holds no state besides the fragment; all results are written to the fragment, its view and its
 * view model.
 */
public final class LocalModelObserver implements Observer<SuperLocalModel> {

    @Override
    public final void onChanged(SuperLocalModel localModel) {
        HomeFragment homeFragment = this.fragment;
        int default_index = HomeFragment.DEFAULT_INDEX;
        // A null model means there is nothing to show and takes the path after this block.
        if(localModel != null) {
            // Stored before the type checks, so a model that is neither a post nor a story still
            // becomes currentItem while the panel stays as it was.
            homeFragment.currentItem = localModel;
            if(localModel instanceof LocalPostModel) {
                LocalPostModel post = (LocalPostModel)localModel;
                // Post panel state: recent download and user info are shown; the progress,
                // progress error, login and private-post layouts are gone. A null view makes each
                // cast null, and the setVisibility call then throws a NullPointerException that
                // nothing here catches.
                View view = homeFragment.getView();
                ((LinearLayout)(view==null ? null : view.findViewById(R.id.layout_recentDownload))).setVisibility(View.VISIBLE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_userInfo))).setVisibility(View.VISIBLE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_progress))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_progress_error))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((LinearLayout)(view==null ? null : view.findViewById(R.id.layout_login))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_for_privatepost))).setVisibility(View.GONE);
                // Images load only while getContext() returns non-null. Without it, img_content and
                // profile_image keep their previous pictures, but text, view-model state and
                // listeners still update.
                Context context = homeFragment.getContext();
                // The empty check matters because first() throws NoSuchElementException on an
                // empty list, so a post with no items gets no content image.
                if(context != null && !post.getPostsList().isEmpty()) {
                    RequestBuilder<Drawable> contentRequest = Glide.with(context).load(CollectionsKt.first(post.getPostsList()).getDisplayUrl());
                    view = homeFragment.getView();
                    contentRequest.into((ImageView)(view==null ? null : view.findViewById(R.id.img_content)));
                }

                context = homeFragment.getContext();
                if(context != null) {
                    // getOwner() must be non-null; it is dereferenced here, for the username and
                    // for the view model below.
                    RequestBuilder<Drawable> profileRequest = Glide.with(context).load(post
                            .getOwner().getProfile_pic_url());
                    view = homeFragment.getView();
                    profileRequest.into((ImageView)(view==null ? null : view.findViewById(R.id.profile_image)));
                }

                // The username is set and then selected; a selected TextView is what lets marquee
                // scrolling run when the layout enables it.
                view = homeFragment.getView();
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username)))
                        .setText(post.getOwner().getUsername());
                view = homeFragment.getView();
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username))).setSelected(true);
                // Owner and progress are reset on each new post, with progress going back to 0.0.
                homeFragment.getHomeViewModel().setOwner(post.getOwner());
                homeFragment.getHomeViewModel().progress.setValue(0.0D);
                view = homeFragment.getView();
                ImageView moreIcon;
                int moreVisibility;
                // ic_more_red marks posts that have items: a post with 3 items shows it, while a
                // post with 0 items leaves it INVISIBLE, which keeps its space in the layout.
                if(!post.getPostsList().isEmpty()) {
                    moreIcon = (ImageView)(view==null ? null : view.findViewById(R.id.ic_more_red));
                    moreVisibility = View.VISIBLE;
                } else {
                    moreIcon = (ImageView)(view==null ? null : view.findViewById(R.id.ic_more_red));
                    moreVisibility = View.INVISIBLE;
                }

                moreIcon.setVisibility(moreVisibility);
                // Each of the three views gets its own listener class bound to this post and
                // fragment, replacing any listener set for an earlier item.
                view = homeFragment.getView();
                ((ImageView)(view==null ? null : view.findViewById(R.id.btn_more))).setOnClickListener(
                                new OwnerProfileClickListener(homeFragment, post));
                view = homeFragment.getView();
                ((CircleImageView)(view==null ? null : view.findViewById(R.id.profile_image))).setOnClickListener(
                                new OwnerClickListener(homeFragment, post));
                view = homeFragment.getView();
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username)))
                                .setOnClickListener(new OwnerClickListener2(homeFragment, post));
            } else if(localModel instanceof LocalStoryModel) {
                // Story branch: same panel layout as posts. The displayed owner and the one sent
                // to the view model come from first() over the owners list, and ic_more_red is
                // always INVISIBLE.
                LocalStoryModel story = (LocalStoryModel)localModel;
                // Same visibility set as the post branch, applied in a different order.
                View view = homeFragment.getView();
                ((LinearLayout)(view==null ? null : view.findViewById(R.id.layout_recentDownload))).setVisibility(View.VISIBLE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_userInfo))).setVisibility(View.VISIBLE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_progress_error))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_progress))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((ConstraintLayout)(view==null ? null : view.findViewById(R.id.layout_for_privatepost))).setVisibility(View.GONE);
                view = homeFragment.getView();
                ((LinearLayout)(view==null ? null : view.findViewById(R.id.layout_login))).setVisibility(View.GONE);
                // Unlike the post branch, there is no empty check. The item list must be non-empty
                // whenever a context exists. The owners list must always be non-empty, because
                // first() is also called for the username and the view model.
                Context itemContext = homeFragment.getContext();
                if(itemContext != null) {
                    RequestBuilder<Drawable> contentRequest = Glide.with(itemContext).load(CollectionsKt.first(story.getSuperStoryItemList()).getImageUrl());
                    view = homeFragment.getView();
                    contentRequest.into((ImageView)(view==null ? null : view.findViewById(R.id.img_content)));
                }

                itemContext = homeFragment.getContext();
                if(itemContext != null) {
                    RequestBuilder<Drawable> profileRequest = Glide.with(itemContext).load(CollectionsKt.first(story.getOwners()).getProfile_pic_url());
                    view = homeFragment.getView();
                    profileRequest.into((ImageView)(view==null ? null : view.findViewById(R.id.profile_image)));
                }

                view = homeFragment.getView();
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username)))
                        .setText(CollectionsKt.first(story.getOwners()).getUsername());
                view = homeFragment.getView();
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username))).setSelected(true);
                homeFragment.getHomeViewModel().setOwner(CollectionsKt.first(story.getOwners()));
                homeFragment.getHomeViewModel().progress.setValue(0.0D);
                view = homeFragment.getView();
                ((ImageView)(view==null ? null : view.findViewById(R.id.ic_more_red))).setVisibility(View.INVISIBLE);
                // btn_more, profile_image and txt_username all open the story's owner.
                view = homeFragment.getView();
                ((ImageView)(view==null ? null : view.findViewById(R.id.btn_more))).setOnClickListener(
                                new StoryOwnerClickListener(homeFragment, story));
                ((CircleImageView)(view==null ? null : view.findViewById(R.id.profile_image))).setOnClickListener(
                                new StoryOwnerClickListener(homeFragment, story));
                ((TextView)(view==null ? null : view.findViewById(R.id.txt_username))).setOnClickListener(
                                new StoryOwnerClickListener(homeFragment, story));
            }
            // Returns for every non-null model, including types that matched neither branch.
            return;
        }
            // Only layout_recentDownload is hidden; the other panel layouts keep the visibility
            // they had.
            homeFragment.currentItem = null;
            View  view = homeFragment.getView();
            ((LinearLayout)(view==null?null:view.findViewById(R.id.layout_recentDownload))).setVisibility(View.GONE);
        return;
    }

    /**
     * The observed fragment, read and written on every change.
     */
    public final HomeFragment fragment;

    public LocalModelObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}

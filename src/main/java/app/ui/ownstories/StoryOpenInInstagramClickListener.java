/*
 * Opens the source of the story item that PostDisplayFragment shows, preferring the Instagram app
 * and falling back to any app that views links. The item's original link is used when it is
 * present; otherwise the link is the profile page of the story's first owner.
 */
package app.ui.ownstories;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Shares the story at the fragment's current position; position must be a valid index into the
 * story item list.
 */
public final class StoryOpenInInstagramClickListener implements View.OnClickListener {
    public final LocalStoryModel storyModel;
    public final PostDisplayFragment fragment;

    @Override
    public final void onClick(View view) {
        LocalStoryModel storyModel = this.storyModel;
        PostDisplayFragment postDisplayFragment = this.fragment;
        int i = PostDisplayFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(storyModel, "$storyModel");
        Intrinsics.checkNotNullParameter(postDisplayFragment, "this$0");
        String postlink = !Intrinsics.areEqual(((SuperStoryItem) storyModel.getSuperStoryItemList().get(postDisplayFragment.position)).getOriginalLink(), "") ? ((SuperStoryItem) storyModel.getSuperStoryItemList().get(postDisplayFragment.position)).getOriginalLink() : Intrinsics.stringPlus("https://www.instagram.com/", CollectionsKt.first(storyModel.getOwners()).getUsername());
        // Writes the chosen link to standard output on every click.
        System.out.println(Intrinsics.stringPlus("Story Url-> ", postlink));
        // requireContext throws IllegalStateException when the fragment is no longer attached.
        Context context = postDisplayFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(postlink, "postLink");
        Uri uri = Uri.parse(postlink);
        // SEND is limited to the Instagram package; if that app is missing, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.SEND", uri);
        intent.setPackage("com.instagram.android");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // Fallback VIEW intent has no package, so any app that handles the link may open it.
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(postlink));
            context.startActivity(viewIntent);
        }
    }

    public StoryOpenInInstagramClickListener(LocalStoryModel localStoryModel, PostDisplayFragment postDisplayFragment) {
        this.storyModel = localStoryModel;
        this.fragment = postDisplayFragment;
    }
}

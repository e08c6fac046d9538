/*
 * Coroutine body that applies a story-tray response to the OwnStoriesFragment on the main thread.
 * On success it stores the model and turns each tray entry into an EdgeX holding the reel type,
 * the user's picture URL as cover and thumbnail, the tray id, and an Owner built from the user's
 * pk, picture and username. It fills the fragment's edges and the tray adapter with that list,
 * then selects the first tray or shows a no-stories message. On failure it hides the bottom bar
 * and shows an error message.
 */
package app.ui.ownstories;

import android.widget.RelativeLayout;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.Tray;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.CoverMedia;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.CoverMediaCroppedThumbnail;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.EdgeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.NodeX;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.Owner;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.DialogFragments.OwnStoriesFragment$loadStoryData$1$1$onResponse$1", f = "OwnStoriesFragment.kt", l = {}, m = "invokeSuspend")
public final class StoryResponseCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final OwnStoriesFragment fragment;
    public final boolean isSuccess;
    public final OwnStoryModel storyModel;

    public StoryResponseCoroutine(OwnStoriesFragment f, boolean success, OwnStoryModel model, Continuation<? super StoryResponseCoroutine> c) {
        super(2, (Continuation) c);
        this.fragment = f;
        this.isSuccess = success;
        this.storyModel = model;
    }

    public Object invoke(CoroutineScope c, Continuation<? super Unit> cont) {
        return ((StoryResponseCoroutine) (Continuation) (create(c, cont))).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object o, Continuation<?> c) {
        return (Continuation) new StoryResponseCoroutine(this.fragment, this.isSuccess, this.storyModel, (Continuation) c);
    }

    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        // If the fragment is no longer added, nothing is done; the getView and getResources calls
        // below need it attached.
        if (!this.fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // Loading ends for every outcome once the fragment is added, including the early return
        // for a null model below.
        this.fragment.setLoading(false);
        if (this.isSuccess) {
            OwnStoryModel model = this.storyModel;
            // A success with a null model returns without touching the list or the messages, so
            // the previously shown trays stay.
            if (model == null) {
                return Unit.INSTANCE;
            }
            Objects.requireNonNull(this.fragment);
            Intrinsics.checkNotNullParameter(model, "<set-?>");
            this.fragment.storyModel = model;
            // A null tray list is treated as empty, which leads to the no-stories branch further
            // down.
            List<Tray> list = this.storyModel.getTray() == null ? new ArrayList<>() : this.storyModel.getTray();
            // edges is cleared before it is refilled, so a repeated load replaces the trays rather
            // than appending to them.
            this.fragment.edges.clear();
            ArrayList arrayList = this.fragment.edges;
            EdgeX.Companion companion = EdgeX.Companion;
            Intrinsics.checkNotNull(list);

            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(list, "trayList");
            ArrayList edgeList = new ArrayList();

            // String.valueOf turns a null user or field into the text "null" instead of failing.
            // For example, a tray without a user gets "null" as its owner's pk, username and
            // picture URLs. The Owner's first argument is always an empty string.
            for (Tray tray : list) {
                Intrinsics.checkNotNullParameter(tray, "tray");
                edgeList.add(new EdgeX(new NodeX(String.valueOf(tray.getReel_type()), new CoverMedia(String.valueOf((tray.getUser() == null ? null : tray.getUser().getProfile_pic_url()))), new CoverMediaCroppedThumbnail(String.valueOf((tray.getUser() == null ? null : tray.getUser().getProfile_pic_url()))), String.valueOf(tray.getId()), new Owner("", String.valueOf((tray.getUser() == null ? null : tray.getUser().getPk())), String.valueOf((tray.getUser() == null ? null : tray.getUser().getProfile_pic_url())), String.valueOf((tray.getUser() == null ? null : tray.getUser().getUsername()))), String.valueOf((tray.getUser() == null ? null : tray.getUser().getUsername())))));
            }
            arrayList.addAll(edgeList);
            OwnStoriesFragment.TrayAdapter trayAdapter = this.fragment.trayAdapter;
            ArrayList ownerList = this.fragment.edges;
            // ownerList is the edges list, which the clear() call above has already shown to be
            // non-null, so the adapter's items are always cleared and refilled from it before the
            // redraw.
            if (ownerList != null) {
                trayAdapter.items.clear();
                trayAdapter.items.addAll(ownerList);
            }
            trayAdapter.notifyDataSetChanged();
            this.fragment.setDataLoaded(true);
            // With at least one tray, index 0 is passed to onTrayClicked and the message text is
            // hidden. With none, the bottom bar is hidden and the no-story text is shown.
            if (this.fragment.edges.size() > 0) {
                OwnStoriesFragment.onTrayClicked(this.fragment, 0);
                TextView textView = (TextView) this.fragment.getView().findViewById(R.id.txt_message);
                textView.setVisibility(8);
            } else {
                ((RelativeLayout) this.fragment.getView().findViewById(R.id.btm)).setVisibility(8);
                ((TextView) this.fragment.getView().findViewById(R.id.txt_message)).setVisibility(0);
                ((TextView) this.fragment.getView().findViewById(R.id.txt_message)).setText(this.fragment.getResources().getString(R.string.noStoryFound));
            }
        } else {
            ((RelativeLayout) this.fragment.getView().findViewById(R.id.btm)).setVisibility(8);
            ((TextView) this.fragment.getView().findViewById(R.id.txt_message)).setVisibility(0);
            ((TextView) this.fragment.getView().findViewById(R.id.txt_message)).setText(this.fragment.getResources().getString(R.string.story_getting_error));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles the fetch result for a single post link: it clears the loader, turns the first response
 * body into a post record, optionally shows an interstitial, and hands the record to
 * MainViewModel.downloadBatch tagged "post". Each outcome reaches the story action listener in one
 * way: a fetcher error gives an empty string, an empty response list gives null, an HTML page
 * gives onRefresh, and a body that cannot be mapped gives "invalidlink". hideLoader runs before
 * any branch, so the loader is cleared whatever the outcome. The activity is cast to MainActivity
 * only on the ad path.
 */
package app.viewmodel;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;

import app.data.listeners.StoryActionListener;
import app.ads.InstagramFetcher;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.OwnerXXX;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.PostModels.PostModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadPostCallback implements InstagramFetcher.ProgressListener {
    public final Activity $activity;
    /**
     * When true, a loaded download interstitial is shown before the batch starts.
     */
    public final boolean $showAd;
    public final DownloadableLink $downloadableLink;
    public final StoryActionListener $listener;
    /**
     * Passed unchanged as the fourth argument of downloadBatch.
     */
    public final boolean $reportFlag;
    /**
     * The view model that built this callback; it supplies hideLoader, isHtmlPage and
     * downloadBatch.
     */
    public final MainViewModel this$0;

    public DownloadPostCallback(MainViewModel mainViewModel, Activity activity, StoryActionListener storyActionListener, boolean z, DownloadableLink downloadableLink, boolean z2) {
        this.this$0 = mainViewModel;
        this.$activity = activity;
        this.$listener = storyActionListener;
        this.$showAd = z;
        this.$downloadableLink = downloadableLink;
        this.$reportFlag = z2;
    }

    /**
     * Progress updates are ignored; only the final outcome is acted on.
     */
    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onProgress(long progress, long total, boolean done) {
    }

    /**
     * An empty string marks a fetcher error, which keeps it apart from the null sent for an empty
     * response list.
     */
    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onError(String error) {
        this.this$0.hideLoader(this.$activity);
        this.$listener.onUrlSelected("");
    }

    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onSuccess(List<Response> responses) throws IOException {
        Intrinsics.checkNotNullParameter(responses, "responses");
        this.this$0.hideLoader(this.$activity);
        if (responses.isEmpty()) {
            this.$listener.onUrlSelected(null);
            return;
        }
        // Only the first response is read, and any others are ignored. string() consumes the body,
        // and an IOException from it is not caught here, so it goes to whoever called onSuccess.
        ResponseBody body = CollectionsKt.first((List<? extends Response>) responses).body();
        LocalPostModel localPostModel = null;
        // When body() is null, the text "null" goes on through the HTML check and Gson. Gson parses it
        // to null, which ends in "invalidlink".
        String sb = String.valueOf(body == null ? null : body.string());
        String stringPlus = Intrinsics.stringPlus("Response-> ", sb);
        // The whole body is printed to standard output, which Android sends to the log.
        System.out.println((Object) stringPlus);
        // A body that isHtmlPage accepts is never parsed as JSON; the listener gets onRefresh and
        // nothing else.
        if (this.this$0.isHtmlPage(sb)) {
            this.$listener.onRefresh();
            return;
        }
        // Gson returns null for the text "null" and for an empty body, so both fall through to
        // "invalidlink".
        PostModel postModel = (PostModel) new Gson().fromJson(sb, PostModel.class);
        if (postModel != null) {
            // A null anywhere along the graphql chain throws inside this try. The catch only logs
            // it, so localPostModel stays null.
            try {
                // The caption is the text of the first caption edge, or an empty string when there
                // are no edges.
                String text = !postModel.getGraphql().getShortcode_media().getEdge_media_to_caption().getEdges().isEmpty() ? CollectionsKt.first(postModel.getGraphql().getShortcode_media().getEdge_media_to_caption().getEdges()).getNode().getText() : "";
                String id = postModel.getGraphql().getShortcode_media().getId();
                String shortcode = postModel.getGraphql().getShortcode_media().getShortcode();
                // The post owner is stored as a frequent user, stamped with the current time.
                OwnerXXX owner = postModel.getGraphql().getShortcode_media().getOwner();
                FrequentUser frequentUser = new FrequentUser(owner.getFull_name(), owner.getId(), owner.is_private(), owner.getProfile_pic_url(), owner.getUsername(), System.currentTimeMillis());
                // The content list is built by PostContentModel.fromPostModel from the same parsed
                // post.
                localPostModel = new LocalPostModel(id, text, shortcode, frequentUser, PostContentModel.Companion.fromPostModel(postModel), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (localPostModel != null) {
            // A missing interstitial, or one not loaded yet, is skipped without waiting.
            if (this.$showAd) {
                InterstitialAd interstitialAd = ((MainActivity) this.$activity).getDownloadInterstitialAd();
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
            // onClose is sent before downloadBatch is called; the story flow shows the ad after
            // onClose instead.
            this.$listener.onClose();
            // The single record is wrapped in a one-item list for downloadBatch.
            this.this$0.downloadBatch(this.$downloadableLink, CollectionsKt.listOf(localPostModel), this.$activity, this.$reportFlag, "post");
            return;
        }
        this.$listener.onUrlSelected("invalidlink");
    }
}

/*
 * Handles the fetch result for a story link: it clears the loader, reads the "items" array from
 * the first response, builds one SuperStoryItem per entry, and hands them with the owner to
 * MainViewModel.downloadBatch tagged "story". Each outcome reaches the story action listener in
 * one way: a fetcher error gives an empty string, an empty response list gives null, an HTML page
 * gives onRefresh, zero items give "emptybox", and any exception while parsing gives null after a
 * second hideLoader. Here onClose is sent before the interstitial is shown.
 */
package app.viewmodel;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;

import app.data.listeners.StoryActionListener;
import app.ads.InstagramFetcher;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.Item;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DownloadStoryCallback implements InstagramFetcher.ProgressListener {
    public final Activity $activity;
    public final boolean $showAd;
    public final DownloadableLink $downloadableLink;
    public final StoryActionListener $listener;
    /**
     * Passed unchanged as the fourth argument of downloadBatch.
     */
    public final boolean $reportFlag;
    public final MainViewModel this$0;

    public DownloadStoryCallback(MainViewModel mainViewModel, Activity activity, StoryActionListener storyActionListener, boolean z, DownloadableLink downloadableLink, boolean z2) {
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
     * list or a parse failure.
     */
    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onError(String error) {
        this.this$0.hideLoader(this.$activity);
        this.$listener.onUrlSelected("");
    }

    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onSuccess(List<Response> responses) {
        Intrinsics.checkNotNullParameter(responses, "responses");
        this.this$0.hideLoader(this.$activity);
        try {
            MainViewModel mainViewModel = this.this$0;
            if (responses.isEmpty()) {
                this.$listener.onUrlSelected(null);
                return;
            }
            // Only the first response is read. string() consumes the body, so it can be read only
            // once.
            ResponseBody body = CollectionsKt.first(responses).body();
            // When body() is null, the text "null" reaches the JSON parsing below, which throws and
            // lands in the catch.
            String sb = String.valueOf(body == null ? null : body.string());
            System.out.println(Intrinsics.stringPlus("Response-> ", sb));
            // A body that isHtmlPage accepts is never parsed; the listener gets onRefresh.
            if (mainViewModel.isHtmlPage(sb)) {
                this.$listener.onRefresh();
                return;
            }
            // JSONObject throws on text that is not a JSON object, including "null", and
            // getJSONArray throws when "items" is missing. Both land in the catch.
            JSONArray jSONArray = new JSONObject(sb).getJSONArray("items");
            FrequentUser frequentUser = null;
            ArrayList<SuperStoryItem> arrayList = new ArrayList<>();
            // until(0, n) covers indices 0 to n-1, so for 3 items i takes 0, 1 and 2. With 0 items
            // the loop is skipped and the flow ends at "emptybox".
            for (int i : RangesKt.until(0, jSONArray.length())) {
                // Each element is turned back into a string so Gson can map it to Item.
                Item item = (Item) new Gson().fromJson(jSONArray.getJSONObject(i).toString(), Item.class);
                String full_name = String.valueOf(item.getUser().getFull_name());
                String pk = String.valueOf(item.getUser().getPk());
                Boolean is_private = item.getUser().is_private();
                // A missing is_private throws here, which abandons the whole batch through the
                // catch rather than skipping one item.
                Intrinsics.checkNotNull(is_private);
                boolean booleanValue = is_private.booleanValue();
                String profile_pic_url = String.valueOf(item.getUser().getProfile_pic_url());
                String username = String.valueOf(item.getUser().getUsername());
                // This is overwritten on every pass, so only the last item's user is kept for the
                // batch.
                frequentUser = new FrequentUser(full_name, pk, booleanValue, profile_pic_url, username, System.currentTimeMillis());
                SuperStoryItem.Companion factory = SuperStoryItem.Companion;
                // Each item stores the link's original link, not its download link.
                String originalLink = String.valueOf(this.$downloadableLink.getOriginalLink());
                Intrinsics.checkNotNullExpressionValue(item, "item");
                arrayList.add(factory.createFromItem(originalLink, item));
            }
            if (!arrayList.isEmpty()) {
                this.$listener.onClose();
                if (this.$showAd) {
                    InterstitialAd interstitialAd = ((MainActivity) this.$activity).getDownloadInterstitialAd();
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
                DownloadableLink downloadableLink = this.$downloadableLink;
                // frequentUser is set on every loop pass, so a non-empty list always comes with a
                // non-null user.
                if (frequentUser != null) {
                    // One LocalStoryModel holds a one-user list and all the collected items.
                    this.this$0.downloadBatch(downloadableLink, CollectionsKt.listOf(new LocalStoryModel(CollectionsKt.listOf(frequentUser), arrayList)), this.$activity, this.$reportFlag, "story");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("frequentUser");
                    throw null;
                }
            } else {
                this.$listener.onUrlSelected("emptybox");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // hideLoader runs a second time here, after the call at the top of onSuccess.
            this.this$0.hideLoader(this.$activity);
            this.$listener.onUrlSelected(null);
        }
    }
}

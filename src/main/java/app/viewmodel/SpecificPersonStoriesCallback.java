/*
 * Passes the result of a fetch for one person's stories to the listener, synchronously on the
 * thread that reports it. A successful first response is parsed with Gson into
 * SpecificPersonStories and reported as true. An empty list, an unsuccessful first response or a
 * fetcher error all report false with null.
 */
package app.viewmodel;

import com.google.gson.Gson;

import app.data.listeners.SpecificPersonStoriesListener;
import app.ads.InstagramFetcher;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.SpecificPersonStories;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SpecificPersonStoriesCallback implements InstagramFetcher.ProgressListener {
    public final SpecificPersonStoriesListener listener;

    public SpecificPersonStoriesCallback(SpecificPersonStoriesListener specificPersonStoriesListener) {
        this.listener = specificPersonStoriesListener;
    }

    /**
     * Progress updates are ignored.
     */
    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onProgress(long progress, long total, boolean done) {
    }

    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onError(String error) {
        // The error text is dropped, so the listener cannot tell a fetcher error from an
        // unsuccessful status.
        this.listener.onStoriesLoaded(false, null);
    }

    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onSuccess(List<Response> responses) throws IOException {
        Intrinsics.checkNotNullParameter(responses, "responses");
        if (!responses.isEmpty() && CollectionsKt.first(responses).isSuccessful()) {
            Gson gson = new Gson();
            // Only the first response is read, and string() consumes its body; an IOException from
            // it goes to the caller of onSuccess.
            ResponseBody k0Var = CollectionsKt.first(responses).body();
            // Gson yields null for a null or empty body, so true can arrive with a null model.
            this.listener.onStoriesLoaded(true, (SpecificPersonStories) gson.fromJson(k0Var == null ? null : k0Var.string(), SpecificPersonStories.class));
            return;
        }
        this.listener.onStoriesLoaded(false, null);
    }
}

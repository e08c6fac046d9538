/*
 * Receives a story group fetch and calls the listener directly on the reporting thread, with no
 * switch to the main thread. Fetcher errors go to onError with their text, so they stay apart from
 * the false sent for an unusable response.
 */
package app.viewmodel;

import com.google.gson.Gson;

import app.data.listeners.StoryGroupListener;
import app.ads.InstagramFetcher;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryGroupModels.StoryGroupModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Forwards the first response parsed as a StoryGroupModel. An empty list, or isSuccessful() returning false
 * on the first response, reports false with a null model.
 */
public final class StoryGroupCallback implements InstagramFetcher.ProgressListener {
    public final StoryGroupListener listener;

    public StoryGroupCallback(StoryGroupListener storyGroupListener) {
        this.listener = storyGroupListener;
    }

    /**
     * Progress updates are ignored.
     */
    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onProgress(long progress, long total, boolean done) {
    }

    @Override // app.ads.InstagramFetcher.ProgressListener
    public void onError(String error) {
        this.listener.onError(error);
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
            this.listener.onGroupLoaded(true, (StoryGroupModel) gson.fromJson(k0Var == null ? null : k0Var.string(), StoryGroupModel.class));
            return;
        }
        this.listener.onGroupLoaded(false, null);
    }
}

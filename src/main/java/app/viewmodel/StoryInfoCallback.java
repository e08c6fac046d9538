/*
 * Receives a story info fetch and calls the listener directly on the reporting thread, with no
 * switch to the main thread. Fetcher errors go to onError with their text, so they stay apart from
 * the false sent for an unusable response.
 */
package app.viewmodel;

import com.google.gson.Gson;

import app.data.listeners.StoryInfoListener;
import app.ads.InstagramFetcher;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.StoryInfoModels.StoryInfoModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Forwards the first response parsed as a StoryInfoModel. An empty list, or isSuccessful() returning false on
 * the first response, reports false with a null model.
 */
public final class StoryInfoCallback implements InstagramFetcher.ProgressListener {
    public final StoryInfoListener listener;

    public StoryInfoCallback(StoryInfoListener storyInfoListener) {
        this.listener = storyInfoListener;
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
            this.listener.onInfoLoaded(true, (StoryInfoModel) gson.fromJson(k0Var == null ? null : k0Var.string(), StoryInfoModel.class));
            return;
        }
        this.listener.onInfoLoaded(false, null);
    }
}

/*
 * Turns the fetch result for the user's own stories into an OwnStoryModel and delivers it to the
 * listener on the main thread, by launching one of two coroutines in the view model's scope. A
 * usable first response launches OwnStoriesResponseCoroutine with the parsed model; anything else
 * launches OwnStoriesEmptyCoroutine. Fetcher errors skip the coroutines and go straight to the
 * listener's onError on whatever thread reports them.
 */
package app.viewmodel;

import app.data.listeners.OwnStoryListener;
import app.ads.InstagramFetcher;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.lifecycle.ViewModelKt;

import com.google.gson.Gson;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.OwnStoryModels.OwnStoryModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OwnStoriesCallback implements InstagramFetcher.ProgressListener {
    public final OwnStoryListener listener;
    public final MainViewModel viewModel;

    public OwnStoriesCallback(OwnStoryListener ownStoryListener, MainViewModel mainViewModel) {
        this.listener = ownStoryListener;
        this.viewModel = mainViewModel;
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
        // Launches in viewModelScope, so a delivery that has not run yet is cancelled when the
        // view model is cleared.
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this.viewModel);
        if (!responses.isEmpty() && CollectionsKt.first(responses).isSuccessful()) {
            Gson gson = new Gson();
            // The body is read and parsed on the calling thread; only the listener call moves to
            // Main.
            ResponseBody k0Var = CollectionsKt.first(responses).body();
            // Gson yields null for a null or empty body, so a success flag of true can still
            // arrive with a null model.
            BuildersKt.launch(viewModelScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OwnStoriesResponseCoroutine(this.listener, (OwnStoryModel) gson.fromJson(k0Var == null ? null : k0Var.string(), OwnStoryModel.class), null));
            return;
        }
        // An empty list, or isSuccessful() returning false on the first response, reports false with a null
        // model.
        BuildersKt.launch(viewModelScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OwnStoriesEmptyCoroutine(this.listener, null));
    }
}

/*
 * Bridges the fetcher's callbacks to a UserInfoListener: a successful first HTTP response is
 * parsed with Gson into a UserInfoModel on the calling thread, and the result reaches the listener
 * through a coroutine launched in the view model's scope.
 */
package app.viewmodel;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel;

import app.ads.InstagramFetcher;
import app.data.listeners.UserInfoListener;

import androidx.lifecycle.ViewModelKt;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the fetcher's result into one onUserInfoLoaded call, always delivered from a coroutine on
 * the main dispatcher. Progress reports are ignored; an error report is delivered as a failure,
 * like an unsuccessful response in onSuccess.
 */
public final class UserInfoResponseHandler implements InstagramFetcher.ProgressListener {
    /**
     * Its viewModelScope carries every launch, so reports still pending when the view model is
     * cleared are cancelled rather than delivered.
     */
    public final MainViewModel viewModel;
    public final UserInfoListener listener;

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onError(String message) {
        // The message text is dropped; the listener only learns that the load failed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UserInfoFailureCoroutine(this.listener, null));
    }

    @Override
    public void onSuccess(List<Response> responses) throws IOException {
        CoroutineScope scope;
        MainCoroutineDispatcher dispatcher;
        Function2 block;
        // Only the first response is examined; an empty list or a first response outside the 2xx
        // range takes the failure branch.
        if (!responses.isEmpty() && CollectionsKt.first(responses).isSuccessful()) {
            ResponseBody body = CollectionsKt.first(responses).body();
            // body.string() reads the whole body and may throw IOException, which leaves onSuccess
            // before any launch. A null body, or a JSON null, makes Gson return null, so success
            // is reported with a null model.
            UserInfoModel userInfoModel = new Gson().fromJson(body == null ? null : body.string(), UserInfoModel.class);
            scope = ViewModelKt.getViewModelScope(this.viewModel);
            dispatcher = Dispatchers.getMain();
            block = new UserInfoSuccessCoroutine(this.listener, userInfoModel, null);
        } else {
            scope = ViewModelKt.getViewModelScope(this.viewModel);
            dispatcher = Dispatchers.getMain();
            block = new UserInfoFailureCoroutine(this.listener, null);
        }
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, block);
    }

    public UserInfoResponseHandler(MainViewModel mainViewModel, UserInfoListener userInfoListener) {
        this.viewModel = mainViewModel;
        this.listener = userInfoListener;
    }
}

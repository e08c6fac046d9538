package app.viewmodel;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel;

import app.ads.InstagramFetcher;
import app.animation.color.CoroutineLauncher;
import app.data.listeners.UserInfoListener;

import g.h.c.Gson;

import java.util.List;

import m.p.CollectionsKt;
import m.t.b.Function2;

import n.a.CoroutineScope;
import n.a.Dispatchers;
import n.a.MainCoroutineDispatcher;
import n.a.c2.MainDispatcherLoader;

import o.Response;
import o.ResponseBody;

/**
 * Turns the fetcher's result into one onUserInfoLoaded call, always delivered from a coroutine on
 * the main dispatcher. Progress and error reports are ignored; the listener hears only from
 * onSuccess.
 */
public final class UserInfoResponseHandler implements InstagramFetcher.ProgressListener {
    public final MainViewModel viewModel;
    public final UserInfoListener listener;

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(List<Response> responses) {
        CoroutineScope scope;
        MainCoroutineDispatcher dispatcher;
        Function2 block;
        // An empty list goes straight to the failure branch, so a response is only picked when one
        // exists.
        if (!responses.isEmpty() && CollectionsKt.d(responses).j()) {
            ResponseBody body = CollectionsKt.d(responses).l;
            // A null body gives Gson a null string, which yields a null model that is still
            // reported as success.
            UserInfoModel userInfoModel = new Gson().fromJson(body == null ? null : body.s(), UserInfoModel.class);
            scope = e.n.a.h(this.viewModel);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            dispatcher = MainDispatcherLoader.dispatcher;
            block = new UserInfoSuccessCoroutine(this.listener, userInfoModel, null);
        } else {
            scope = e.n.a.h(this.viewModel);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            dispatcher = MainDispatcherLoader.dispatcher;
            block = new UserInfoFailureCoroutine(this.listener, null);
        }
        CoroutineLauncher.launch(scope, dispatcher, null, block, 2, null);
    }

    public UserInfoResponseHandler(MainViewModel mainViewModel, UserInfoListener userInfoListener) {
        this.viewModel = mainViewModel;
        this.listener = userInfoListener;
    }
}

/*
 * Persistence contract for downloaded posts, stories, progress records and saved users. Methods
 * taking a Continuation and returning Object follow the Kotlin suspend-function convention: they
 * are meant to be called from a coroutine, and their result arrives through the continuation.
 * LiveData methods return an observable holder instead of a value. The remaining methods return
 * their result directly on the calling thread.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DownloadDao {
    Object insertSuperStories(SuperStoryItem[] superStoryItems, Continuation<? super Unit> continuation);

    /**
     * Synchronous lookup by URL, unlike the suspend insert and delete methods for stories beside
     * it.
     */
    SuperStoryItem getSuperStoryByUrl(String url);

    Object deleteSuperStoryByUrl(String url, Continuation<? super Unit> continuation);

    Object deleteSuperStoriesByUrls(List<String> urls, Continuation<? super Unit> continuation);

    Object insertPostMains(PostMainDbModel[] postMainDbModels, Continuation<? super Unit> continuation);

    Object deletePostMainByUrls(List<String> urls, Continuation<? super Unit> continuation);

    /**
     * Varargs, so it accepts any number of URLs, yet it returns a single PostMainDbModel.
     */
    PostMainDbModel getPostMainByUrls(String... urls);

    Object insertPostContents(PostContentModel[] postContentModels, Continuation<? super Unit> continuation);

    Object getPostContentsByUrls(String[] postUrls, Continuation<? super List<PostContentModel>> continuation);

    Object getAllDownloadedItems(Continuation<? super List<MainDownloadedItemDbModel>> continuation);

    /**
     * Returns an observable list of downloaded items, whereas getAllDownloadedItems delivers a
     * one-time list through a coroutine.
     */
    LiveData<List<MainDownloadedItemDbModel>> getDownloadedItemsLive();

    Object getDownloadedItemsByIds(List<Long> ids, Continuation<? super List<MainDownloadedItemDbModel>> continuation);

    Object insertDownloadedItems(MainDownloadedItemDbModel[] items, Continuation<? super Unit> continuation);

    Object deleteDownloadedItems(List<String> postUrls, Continuation<? super Unit> continuation);

    void updateUrlById(long id, String newUrl);

    void updateStatusById(long id, String status);

    Object getDownloadedItemByUrl(String url, Continuation<? super MainDownloadedItemDbModel> continuation);

    /**
     * The id here is an int, while updateUrlById and updateStatusById take a long.
     */
    Object updateDownloadProgress(long downloadedBytes, long progress, int id, String status, Continuation<? super Unit> continuation);

    /**
     * Takes status as an int, whereas updateStatusById and updateCompletedState take a String.
     */
    Object updateStatusByUrl(String url, int status, Continuation<? super Unit> continuation);

    Object updateCompletedState(List<String> postUrls, String status, boolean completed, Continuation<? super Unit> continuation);

    Object insertProgress(UpdateProgressModel mUpdateProgressModel, Continuation<? super Unit> continuation);

    Object deleteProgressByUrls(List<String> urls, Continuation<? super Unit> continuation);

    Object deleteByUrls(List<String> urls, Continuation<? super Unit> continuation);

    Object deleteProgressByIndex(int indexNum, Continuation<? super Unit> continuation);

    LiveData<List<UpdateProgressModel>> getProgressLive(boolean isCompleted);

    LiveData<List<UpdateProgressModel>> getProgressLiveByUrls(List<String> urls);

    List<UpdateProgressModel> getProgressByUsername(String username);

    void clearAllProgress();

    void updateProgressByIndex(int progress, int newProgress, String url);

    void deleteProgressItems(List<String> urls);

    /**
     * The parameters are positional, so callers must pass the four strings, the two flags and the
     * long in declaration order.
     */
    void insertUpdateProgress(String first, String second, String third, String fourth, boolean firstFlag, boolean secondFlag, long value);

    void insertInstagramUsers(InstagramUser... instagramUsers);

    void insertFrequentUsers(FrequentUser... frequentUsers);

    List<InstagramUser> getInstagramUsers();

    LiveData<List<FrequentUser>> getFrequentUsersLive();

    FrequentUser getFrequentUser(String... usernames);

    /**
     * This and the boolean-returning delete methods below take varargs, so one call can target
     * several names, and each reports its outcome as a boolean.
     */
    boolean removeFrequentUsers(String... usernames);

    boolean deleteFrequentUsers(String... usernames);

    boolean deleteUsersByName(String... usernames);

    Object deleteUserByName(String name, Continuation<? super Unit> continuation);

    boolean deleteFrequentUserNames(String... names);

    boolean deletePostMains(String... urls);

    /**
     * existsByUsername returns a yes-or-no answer, while countByUsername returns a count for its
     * String argument.
     */
    boolean existsByUsername(String username);

    int countByUsername(String url);
}

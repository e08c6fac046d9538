package app.data

import android.os.Bundle
import android.util.Log
import app.ads.InstagramFetcher
import app.network.api.ApiService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdSettings
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem

/**
 * Reads and writes go through database.getDao(); itemType 100 marks a post and 101 a story, and
 * the read paths below branch on exactly these codes.
 */
class DataRepository(

    val database: AppDatabase,
    private val retrofit: ApiService,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val firebaseAnalytics: FirebaseAnalytics

) {


    private val logTag = "repository"


    fun isPostSaved(postId: String):Boolean {
        return database.getDao().getPostMainByUrls(postId) != null
    }

    suspend fun deleteMainPostModel(urlList: List<String>){
        database.getDao().deleteMainDownloadedByItemIds(urlList)
        database.getDao().deletePostsByIds(urlList)
    }


    suspend fun deleteMultipleStories(urlList: List<String>){
        database.getDao().deleteStoriesByCodes(urlList)
        database.getDao().deleteProgressByShortCodes(urlList)
    }

    /**
     * The owner is saved first so later reads, which assert the owner row exists with !!, can find
     * it.
     */
    suspend fun addPostInDatabase(localPostModel: LocalPostModel){
        saveFrequentUser(localPostModel.owner)

        // A content row is inserted only when existsPostContent returns false for its id; insert
        // failures are printed and the loop goes on.
        localPostModel.postsList.forEach { postContent->
            if (!database.getDao().existsPostContent(postContent.id)){
                try {
                    database.getDao().insertPostContents(postContent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // An empty postsList makes first() throw; the catch swallows it, so no main or
        // downloaded-item row is written even though content rows may already exist.
        try {
            // Both rows are written only when isPostMainSaved is false, so saving the same post
            // twice adds no second downloaded-item row.
            if (!database.getDao().isPostMainSaved(localPostModel.postId)){
                database.getDao().insertPostMains(
                    PostMainDbModel(
                        postId = localPostModel.postId,
                        caption = localPostModel.caption,
                        shortCode = localPostModel.shortCode,
                        ownerId = localPostModel.owner.id,
                    )
                )
                // A post with more than one item is a slider and is always recorded as non-video;
                // e.g. 3 items give isSlider true and isVideo false, while 1 video item gives
                // isSlider false and isVideo true.
                database.getDao().insertDownloadedItems(
                    MainDownloadedItemDbModel(
                        time = System.currentTimeMillis(),
                        itemType = 100, // represents Post
                        itemId = localPostModel.postId,
                        ownerId = localPostModel.owner.id,
                        shortCode = localPostModel.shortCode,
                        ownerName = localPostModel.owner.username,
                        title = localPostModel.caption,
                        postShareableUrl = localPostModel.postsList.first().filePath,
                        ownerImageUrl = localPostModel.owner.profile_pic_url,
                        isVideo = if (localPostModel.postsList.size > 1) false else localPostModel.postsList.first().isVideo,
                        isSlider = localPostModel.postsList.size > 1,
                    )
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    suspend fun addStoriesInDatabase(localStoryModel: LocalStoryModel, type: String){
        localStoryModel.owners.forEach{ frequentUser ->
            saveFrequentUser(frequentUser)
        }
        localStoryModel.superStoryItemList.forEach{ story->
            if (!database.getDao().deleteUsersByName(story.id)){
                try {
                    database.getDao().insertSuperStories(story)

                    // For "own story" the title and thumbnail come from the story itself; any
                    // other type uses the first owner, which throws on an empty owners list and
                    // skips this story's downloaded-item row.
                    database.getDao().insertDownloadedItems(
                        MainDownloadedItemDbModel(
                            time = System.currentTimeMillis(),
                            itemType = 101, // represents Stories
                            itemId = story.storyId.toString(),
                            ownerId = story.ownerId,
                            shortCode = story.code,
                            ownerName = if (type == "own story") story.storyTitle.toString() else localStoryModel.owners.first().username,
                            title = "",
                            postShareableUrl = story.filePath,
                            ownerImageUrl = if (type == "own story") story.storyThumbnailUrl else localStoryModel.owners.first().profile_pic_url,
                            isVideo = story.isVideo,
                            isSlider = false,
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }


    /**
     * The boolean from existsFrequentUser picks between refreshing the stored timestamp and
     * inserting a new row; errors are logged, never rethrown.
     */
    fun saveFrequentUser(frequentUser: FrequentUser) {
        try {
            if (database.getDao().existsFrequentUser(frequentUser.id)){
                database.getDao().updateFrequentUserTimeStamp(System.currentTimeMillis(), frequentUser.id)
            }else{
                database.getDao().insertFrequentUsers(frequentUser)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(logTag, "Error adding User To Db: ${e.message}")
        }

    }


    fun isItemSaved(id: String) :Boolean{
        return (database.getDao().deleteUsersByName(id))
    }

    /**
     * Returns the last row from getInstagramUsers, or a default InstagramUser when there are none.
     */
    fun getFirstUser(): InstagramUser {
        val userList = database.getDao().getInstagramUsers()
        val user = if (userList.isEmpty()) {
            InstagramUser()
        } else {
            userList.last()
        }
        return user
    }


    fun downloadMedia(
        url: String,
        user: InstagramUser,
        userAgent: String,
        downloadingUtilsListener: InstagramFetcher.ProgressListener
    ) {
        val instaFetcher = InstagramFetcher()

        // Without a stored userId, the fetch runs with empty id and session values.
        if (user.userId != null){
            instaFetcher.fetchUserInfo(
                url,
                user.userId.toString(),
                user.sessinId.toString(),
                userAgent,
                downloadingUtilsListener
            )
        }else{
            instaFetcher.fetchUserInfo(
                url,
                "",
                "",
                userAgent,
                downloadingUtilsListener
            )
        }


    }


    /**
     * A malformed remote value makes Gson throw JsonSyntaxException; nothing here catches it.
     */
    fun getRemoteAdSettings(): RemoteAdSettings {
        val gson = Gson()
        return gson.fromJson(firebaseRemoteConfig.getString("app_ads_setting_release"), RemoteAdSettings::class.java)
    }



    suspend fun getPostByPostId(id: String): LocalPostModel? {

        // Null only when there is no main row; a missing owner row throws NullPointerException at
        // the !! instead.
        val postMainFromDb = database.getDao().getPostMainByUrls(id) ?: return null

        val ownerDb = database.getDao().getFrequentUser(postMainFromDb.ownerId)!!
        val posContentDb = database.getDao().getPostContents(arrayOf(postMainFromDb.postId))

        return LocalPostModel(
            postId = postMainFromDb.postId,
            caption = postMainFromDb.caption,
            shortCode =  postMainFromDb.shortCode,
            owner = ownerDb,
            postsList = posContentDb,
            standAlone = true
        )
    }

    fun logSelectContent(name: String, type: String) {
        val params = Bundle()
        // The same name fills both ITEM_ID and ITEM_NAME.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }



    suspend fun getSelectedDownloadedItems(idList: List<Long>): ArrayList<SuperLocalModel>{
        val localModelList = arrayListOf<SuperLocalModel>()

        // Rows with other type codes, and posts whose main row is gone, are left out, so the
        // result can be shorter than idList.
        database.getDao().getDownloadedItemsByIds(idList).forEach { mainDownloadedItemDbModel ->
            if (mainDownloadedItemDbModel.itemType == 100) {
                getPostByPostId(mainDownloadedItemDbModel.itemId)?.let { localModelList.add(it) }
            }else if (mainDownloadedItemDbModel.itemType == 101){
                val userDb = database.getDao().getFrequentUser(mainDownloadedItemDbModel.ownerId)!!
                localModelList.add(LocalStoryModel(listOf(userDb), arrayListOf(getStoryByShortCode(mainDownloadedItemDbModel.shortCode))))
            }
        }

        return localModelList
    }


    fun getStoryByShortCode(shortCode: String): SuperStoryItem {
        return database.getDao().getByUsername(shortCode)!!
    }


    /**
     * Returns null when no row matches or its type is neither 100 nor 101.
     */
    suspend fun getItemByShortCode(shortCode: String): SuperLocalModel? {
        val mainDownloadedItemDbModel = database.getDao().getMainDownloadedItem(shortCode)

        if (mainDownloadedItemDbModel != null) {

            if (mainDownloadedItemDbModel.itemType == 100) {
                return getPostByPostId(mainDownloadedItemDbModel.itemId)
            }else if (mainDownloadedItemDbModel.itemType == 101){
                val user = database.getDao().getFrequentUser(mainDownloadedItemDbModel.ownerId)!!
                return LocalStoryModel(listOf(user), arrayListOf(getStoryByShortCode(mainDownloadedItemDbModel.shortCode)))
            }
        }

        return null
    }


}

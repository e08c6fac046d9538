/*
 * Declares the database calls for six tables: logins, frequent users, saved posts with their
 * content rows, stories, downloaded items and download progress rows. Inserts take varargs, so one
 * call can store a whole batch. Existence checks return a Boolean, and single lookups return a
 * nullable row. LiveData results are observed rather than read once, so they deliver the current
 * rows and then each later change. Progress rows are reached through several keys: downloadId for
 * byte counts, status and deletes, name for totals and lookups, and status lists for bulk status
 * changes.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel

/**
 * The one DAO of AppDatabase; MediaDaoImpl implements it and every AppDatabase accessor hands out
 * the same instance.
 *
 * A suspend fun is, seen from Java, a method with a trailing Continuation whose returned Object
 * is either the result or a suspension marker; MediaDaoImpl implements those through
 * CoroutinesRoom. Methods without suspend run on the caller's thread.
 *
 * Several names are kept from the callers and do not describe the SQL (for example
 * deleteUsersByName only checks that a story exists). Each method's comment says what it does.
 */
interface DownloadDao {

    // InstagramUser

    fun getInstagramUsers(): List<InstagramUser>

    /**
     * Together with clearAll and getInstagramUsers, this covers all access to the login table:
     * rows are written, read back as a plain list on the caller's thread, and wiped.
     */
    fun insertInstagramUsers(vararg users: InstagramUser)

    /**
     * Deletes every InstagramUser row (the stored login); used on logout and on clearing the app
     * cache.
     */
    fun clearAll()

    // FrequentUser

    fun insertFrequentUsers(vararg frequentUsers: FrequentUser)

    /**
     * Live list of frequent users in ascending timeStamp order.
     */
    fun getFrequentUsers(): LiveData<MutableList<FrequentUser>>

    /**
     * Returns the user with this id, or null.
     */
    fun getFrequentUser(vararg ids: String?): FrequentUser?

    fun existsFrequentUser(vararg ids: String?): Boolean

    /**
     * Since getFrequentUsers sorts by timeStamp in ascending order, setting a larger value, such
     * as the current time, moves this user to the end of that live list.
     */
    fun updateFrequentUserTimeStamp(timeStamp: Long, id: String?)

    /**
     * Deletes every FrequentUser row; used on clearing the app cache.
     */
    fun clearFrequentUsers()

    // PostMainDbModel and PostContentModel

    suspend fun insertPostMains(vararg posts: PostMainDbModel)

    /**
     * Takes several ids but returns a single row, or null. The SQL is "postId=" followed by one
     * placeholder per id, so it is only valid for exactly one id.
     */
    fun getPostMainByUrls(vararg postIds: String?): PostMainDbModel?

    fun isPostMainSaved(vararg postIds: String?): Boolean

    /**
     * Deletes the PostMainDbModel rows whose postId is in the list.
     */
    suspend fun deletePostsByIds(postIds: List<String>)

    /**
     * Content rows carry a postId that links them to a PostMainDbModel. getPostContents reads them
     * back by that postId, while deletePostContents removes them by their own id.
     */
    suspend fun insertPostContents(vararg contents: PostContentModel)

    /**
     * All contents of the given post; one id only, as for getPostMainByUrls.
     */
    suspend fun getPostContents(postIds: Array<String>): List<PostContentModel>

    fun existsPostContent(vararg contentIds: String?): Boolean

    /**
     * Deletes the PostContentModel rows whose id (not postId) is in the list.
     */
    suspend fun deletePostContents(contentIds: List<String>)

    // SuperStoryItem

    suspend fun insertSuperStories(vararg items: SuperStoryItem)

    /**
     * Looks a story up by its code column (not by a user name). Returns null when none matches.
     */
    fun getByUsername(code: String): SuperStoryItem?

    /**
     * Only checks whether a SuperStoryItem with this id exists; nothing is deleted.
     */
    fun deleteUsersByName(vararg ids: String?): Boolean

    /**
     * Deletes the SuperStoryItem rows whose code is in the list.
     */
    suspend fun deleteStoriesByCodes(codes: List<String>)

    // MainDownloadedItemDbModel

    suspend fun insertDownloadedItems(vararg items: MainDownloadedItemDbModel)

    /**
     * Live list of all downloaded items.
     */
    fun getMainDownloadedItems(): LiveData<List<MainDownloadedItemDbModel>>

    /**
     * Items whose title is the text 'null', the default the 2 to 3 migration gave old rows.
     */
    suspend fun getItemsWithoutTitle(): List<MainDownloadedItemDbModel>

    /**
     * This takes Long row ids, the same kind insertUpdateProgress takes, whereas the deletes below
     * key downloaded items by shortCode or itemId strings.
     */
    suspend fun getDownloadedItemsByIds(ids: List<Long>): List<MainDownloadedItemDbModel>

    /**
     * The one item whose shortCode or itemId equals the value, or null.
     */
    suspend fun getMainDownloadedItem(shortCode: String?): MainDownloadedItemDbModel?

    /**
     * Whether an item whose shortCode or itemId equals the value has been downloaded.
     */
    fun getFavItem(vararg shortCodes: String?): Boolean

    /**
     * Overwrites title, caption, displayImagePath, profileImageUrl, isVideo and isMultiple of the
     * item with this id; it inserts nothing. The parameters are positional and share types, so a
     * call with its values in the wrong order still compiles; callers pass them by name.
     */
    fun insertUpdateProgress(
        superStoryTitle: String?,
        superSubTitle: String?,
        filePath: String,
        thumbPath: String?,
        isVideo: Boolean,
        isCollge: Boolean,
        itemId: Long
    )

    /**
     * getMainDownloadedItem and getFavItem match on either shortCode or itemId, but deleting is
     * split by column, so removing a row found that way needs the delete for the column that
     * matched.
     */
    suspend fun deleteMainDownloadedByShortCodes(shortCodes: List<String>)

    suspend fun deleteMainDownloadedByItemIds(itemIds: List<String>)

    // UpdateProgressModel

    suspend fun insertProgress(updateProgressModel: UpdateProgressModel)

    /**
     * Rows whose name (the file name) equals the value.
     */
    fun getProgressByUsername(name: String?): List<UpdateProgressModel>

    /**
     * Live list of the rows whose status is in the list.
     */
    fun getProgressByStatuses(statusList: List<String>): LiveData<List<UpdateProgressModel>>

    /**
     * Live list of the rows whose isFromUrl flag matches.
     */
    fun getProgressByFromUrl(isFromUrl: Boolean): LiveData<List<UpdateProgressModel>>

    /**
     * This returns a plain Boolean read once on the caller's thread, with no suspension and no
     * observation.
     */
    fun existsProgressByShortCode(shortCode: String): Boolean

    /**
     * This returns an Int read once on the caller's thread, unlike the LiveData queries above, so
     * it does not follow later changes to the statuses.
     */
    fun countByStatus(status: String): Int

    /**
     * The argument order is current bytes, total bytes, downloadId, status. All three numbers are
     * numeric, so swapping them still compiles. Progress callbacks leave status at "resumed".
     */
    suspend fun updateProgress(
        currentBytes: Long,
        totalBytes: Long,
        downloadId: Int,
        status: String? = "resumed"
    )

    /**
     * Sets the status of the rows with this downloadId (there is no url involved).
     */
    suspend fun updateStatusByUrl(status: String?, downloadId: Int)

    /**
     * Sets totalBytes on every row with this name; the status is not touched.
     */
    fun updateStatusById(totalBytes: Long, name: String?)

    /**
     * Moves the rows of downloadId fromId to toId and sets their status.
     */
    fun updateProgressByIndex(fromId: Int, toId: Int, toStatus: String?)

    /**
     * Sets status and isFromUrl on every row whose current status is in toApplyStatus.
     */
    suspend fun updateProgressStatuses(toApplyStatus: List<String>, status: String?, isFromUrl: Boolean)

    /**
     * Deletes the rows with this downloadId.
     */
    suspend fun deleteProgressByIndex(downloadId: Int)

    /**
     * Deletes the progress rows of this itemGroupId (a post id or a story id); no SuperStoryItem
     * row is touched.
     */
    suspend fun deleteSuperStoryByUrl(itemGroupId: String?)

    /**
     * Same SQL as deleteSuperStoryByUrl; no caller uses it.
     */
    suspend fun deleteProgressByGroupId(itemGroupId: String?)

    /**
     * Unlike the other progress deletes, this one is not suspend, so it runs on and blocks the
     * calling thread.
     */
    fun deleteProgressByShortCodes(shortCodes: List<String>)
}

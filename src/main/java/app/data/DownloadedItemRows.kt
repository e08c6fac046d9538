package app.data

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel

/**
 * Builds a downloaded-item row from the names addPostInDatabase and addStoriesInDatabase give its
 * values. The owner's name is stored as title and the post's caption (passed as title) as caption,
 * the first file's path as displayImagePath, the owner's picture as profileImageUrl and a slider as
 * isMultiple, as MigrationsCoroutine fills the rows of older versions.
 */
internal fun MainDownloadedItemDbModel(
    time: Long,
    itemType: Int,
    itemId: String,
    ownerId: String,
    shortCode: String,
    ownerName: String,
    title: String?,
    postShareableUrl: String?,
    ownerImageUrl: String?,
    isVideo: Boolean,
    isSlider: Boolean
): MainDownloadedItemDbModel = MainDownloadedItemDbModel(
    timeStamp = time,
    itemType = itemType,
    itemId = itemId,
    ownerId = ownerId,
    shortCode = shortCode,
    title = ownerName,
    caption = title,
    displayImagePath = postShareableUrl,
    profileImageUrl = ownerImageUrl,
    isVideo = isVideo,
    isMultiple = isSlider
)

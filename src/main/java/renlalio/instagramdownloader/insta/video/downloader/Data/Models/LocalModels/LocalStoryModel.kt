/*
 * Serializable story bundle pairing a list of owner users with their story items, extending
 * SuperLocalModel like LocalPostModel.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem

import java.io.Serializable
import java.util.ArrayList

@Keep
data class LocalStoryModel(
    val owners: List<FrequentUser>,
    val superStoryItemList: ArrayList<SuperStoryItem>,
) : SuperLocalModel(), Serializable

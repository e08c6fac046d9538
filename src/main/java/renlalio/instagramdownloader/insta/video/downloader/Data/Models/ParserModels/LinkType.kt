/*
 * Classifies links by content, post media or story, and by access: public, private, or protected.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels

/**
 * What kind of item a link names; parseLink sets it, and the download path picks the fetch for it.
 */
enum class LinkType {
    PUBLIC_PHOTO_VIDEO,
    PRIVATE_PHOTO_VIDEO,
    PROTECTED_PUBLIC_PHOTO_VIDEO,
    PUBLIC_STORY,
    PRIVATE_STORY
}

/*
 * Classifies an Instagram link by its path and fills a DownloadableLink with link type, short code
 * and download URL. Input must start with one of two Instagram prefixes, and the first marker
 * found among /s/, /stories/, /p/, /reel/ and /tv/ picks the branch. Post, reel and TV links get
 * the ?__a=1 JSON URL and stories get a media info API URL, while stripQuery trims trailing
 * parameters from each extracted code.
 */
package app.instagram.link

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.LinkType

fun parseLink(link: String): DownloadableLink {
    // originalLink keeps the untrimmed input, and unmatched links come back with only this field
    // set.
    val downloadablelink = DownloadableLink()
    downloadablelink.originalLink = link
    // Any index or substring failure lands in the outer catch, which returns whatever fields were
    // assigned before it.
    try {
        var link = link.trim()
        var instagramSecureDomain = 0
        val instagramSecureDomainIndex =
            link.indexOf("https://www.instagram.com/", instagramSecureDomain)
        val instagramDomainIndex = link.indexOf("https://instagram.com/", instagramSecureDomain)
        // Both prefixes must start at index 0, so leading text other than whitespace rejects the
        // link.
        if (instagramSecureDomainIndex == 0 || instagramDomainIndex == 0) {
            var storyIndex = link.indexOf("/s/")
            val openedStoryIndex = link.indexOf("/stories/")
            val publicPhotoVideoIndex = link.indexOf("/p/")
            val privatePhotoVideoIndex = link.indexOf("/reel/")
            val tvPhotoVideoIndex = link.indexOf("/tv/")
            // Order matters: the first marker found wins, even if a later marker also appears.
            if (storyIndex > -1) {
                storyIndex += 3
                val storyMediaIdIndex = link.indexOf("story_media_id=", storyIndex)
                // Without story_media_id this branch sets nothing beyond originalLink.
                if (storyMediaIdIndex > -1) {
                    var shortCode = link.substring(storyMediaIdIndex + "story_media_id=".length);
                    shortCode = stripQuery(shortCode);
                    downloadablelink.linkType = LinkType.PRIVATE_STORY;
                    downloadablelink.downloadLink =
                        "https://i.instagram.com/api/v1/media/$shortCode/info";
                    downloadablelink.shortCode = shortCode;
                }
            } else if (openedStoryIndex > -1) {
                downloadablelink.linkType = LinkType.PUBLIC_STORY;
                var storyId = "";
                try {
                    // Without a '?' the index is -1, so substring throws and the catch leaves
                    // storyId empty, and only the link type is set.
                    val queryIndex = link.indexOf("?")
                    val mainPart = link.substring(instagramSecureDomain, queryIndex)
                    storyId =
                        mainPart.substring(mainPart.lastIndexOf('/') + 1, queryIndex)
                } catch (e: Exception) {
                    e.printStackTrace()
                    storyId = ""
                }
                if (storyId.length > 0) {
                    val shortCode = stripQuery(storyId);
                    downloadablelink.downloadLink = "https://i.instagram.com/api/v1/media/$shortCode/info";
                    downloadablelink.shortCode = shortCode;
                }
            } else if (publicPhotoVideoIndex > -1) {
                // The code runs to the next '/', so .../p/ABC/?x=1 gives ABC. With no slash after
                // it, indexOf returns -1 and the outer catch ends parsing.
                val shortCode =
                    stripQuery(link.substring(publicPhotoVideoIndex + "/p/".length, link.indexOf('/',
                            publicPhotoVideoIndex + "/p/".length)))
                // Codes longer than 13 characters are marked private and the rest public, and the
                // reel branch uses the same rule.
                downloadablelink.linkType = if (shortCode.length > 13) {
                    LinkType.PRIVATE_PHOTO_VIDEO;
                } else {
                    LinkType.PUBLIC_PHOTO_VIDEO;
                };
                downloadablelink.downloadLink =
                    reduceToCleanPartsAndApplyQuery(link);
                downloadablelink.shortCode = shortCode;
            } else if (privatePhotoVideoIndex > -1) {
                val shortCode =
                    stripQuery(link.substring(
                            privatePhotoVideoIndex + "/reel/".length, link.indexOf('/',
                            privatePhotoVideoIndex + "/reel/".length)));
                downloadablelink.linkType = if (shortCode.length > 13) {
                    LinkType.PRIVATE_PHOTO_VIDEO;
                } else {
                    LinkType.PUBLIC_PHOTO_VIDEO;
                };
                downloadablelink.downloadLink = reduceToCleanPartsAndApplyQuery(link);
                downloadablelink.shortCode = shortCode;
            } else if (tvPhotoVideoIndex > -1) {
                // Builds the same result as reduceToCleanPartsAndApplyQuery inline, and TV links
                // are always marked public.
                val pureLink = link.substring(0, link.lastIndexOf('/'));
                val stringBuilder = StringBuilder();
                stringBuilder.append(pureLink);
                stringBuilder.append("/?__a=1");
                val downloadLink = stringBuilder.toString();
                val shortCode =
                    stripQuery(link.substring(tvPhotoVideoIndex + "/tv/".length,
                        link.indexOf('/', tvPhotoVideoIndex + "/tv/".length)))
                downloadablelink.shortCode = shortCode;
                downloadablelink.downloadLink = downloadLink;
                downloadablelink.linkType = LinkType.PUBLIC_PHOTO_VIDEO;
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return downloadablelink
}

// Cuts the link at its last '/' and appends the JSON query.
private fun reduceToCleanPartsAndApplyQuery(link: String): String {
    val stringBuilder = StringBuilder();
    // For .../p/ABC/?x=1 the result is .../p/ABC/?__a=1.
    stringBuilder.append(link.substring(0, link.lastIndexOf('/')));
    stringBuilder.append("/?__a=1");
    return stringBuilder.toString();
}

fun stripQuery(value: String): String {
    var stripped = value;
    // Cuts at the first '&' before the first '?', so ABC?x=1&y=2 becomes ABC?x=1 and then ABC, and
    // input without either is returned unchanged.
    if (stripped.contains("&")) {
        stripped = stripped.split("&")[0];
    }
    if (stripped.contains("?")) {
        stripped = stripped.split("?")[0];
    }
    return stripped;
}

/*
 * Checks what parseLink derives from shared links: the LinkType, the short code and the download
 * link. Post, reel and tv links become their path plus ?__a=1, with other query parameters
 * dropped. Story and share links become a v1 media info URL. A link on another host is kept but
 * left unclassified.
 */
package app.instagram.link

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.LinkType

class LinkParserTest {
    @Test
    fun postReelAndTvLinksAreMediaLinksFetchedAsJson() {
        val post = parseLink("https://www.instagram.com/p/CaBcD12eFgH/?utm_source=ig_web_copy_link")
        assertEquals(LinkType.PUBLIC_PHOTO_VIDEO, post.linkType)
        assertEquals("CaBcD12eFgH", post.shortCode)
        assertEquals("https://www.instagram.com/p/CaBcD12eFgH/?__a=1", post.downloadLink)

        val reel = parseLink("https://instagram.com/reel/CxYz987/")
        assertEquals(LinkType.PUBLIC_PHOTO_VIDEO, reel.linkType)
        assertEquals("CxYz987", reel.shortCode)

        val tv = parseLink("https://www.instagram.com/tv/B8tVcode/")
        assertEquals(LinkType.PUBLIC_PHOTO_VIDEO, tv.linkType)
        assertEquals("https://www.instagram.com/tv/B8tVcode/?__a=1", tv.downloadLink)
    }

    @Test
    fun aShortcodeLongerThanThirteenIsPrivate() {
        // CaBcD12eFgH above has 11 characters and is public; this code has 17, past the thirteen
        // the test name gives, so the link counts as private.
        val reel = parseLink("https://www.instagram.com/reel/CaBcD12eFgHiJkLmN/")
        assertEquals(LinkType.PRIVATE_PHOTO_VIDEO, reel.linkType)
    }

    @Test
    fun storyAndShareLinksAskTheMediaApi() {
        val story = parseLink("https://www.instagram.com/stories/someone/2801234567890?utm_source=ig_story")
        assertEquals(LinkType.PUBLIC_STORY, story.linkType)
        assertEquals("2801234567890", story.shortCode)
        assertEquals("https://i.instagram.com/api/v1/media/2801234567890/info", story.downloadLink)

        // The short code is the story_media_id value, underscore kept, not the path segment after
        // /s/.
        val share = parseLink("https://instagram.com/s/aGlnaGxpZ2h0?story_media_id=2801234_5678&utm_medium=share")
        assertEquals(LinkType.PRIVATE_STORY, share.linkType)
        assertEquals("2801234_5678", share.shortCode)
        assertEquals("https://i.instagram.com/api/v1/media/2801234_5678/info", share.downloadLink)
    }

    @Test
    fun aForeignLinkIsKeptButNotClassified() {
        // Only the host differs from the post link above, yet nothing is derived from it.
        val link = parseLink("https://example.com/p/CaBcD12eFgH/")
        assertEquals("https://example.com/p/CaBcD12eFgH/", link.originalLink)
        assertNull(link.linkType)
        assertNull(link.downloadLink)
    }
}

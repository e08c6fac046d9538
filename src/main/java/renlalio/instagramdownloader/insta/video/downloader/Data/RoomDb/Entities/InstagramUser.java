/*
 * Serializable data holder for a numeric id plus userName, userId and sessinId strings, with plain
 * getters and setters. @Keep stops code shrinking from removing or renaming it.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class InstagramUser implements Serializable {

    /**
     * Defaults to 0 until setId is called; none of the setters validate their input.
     */
    private long id;
    private String userName;
    private String userId;
    private String sessinId;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getSessinId() {
        return sessinId;
    }

    public final void setSessinId(String sessinId) {
        this.sessinId = sessinId;
    }
}

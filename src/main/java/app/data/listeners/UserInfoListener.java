/*
 * Single callback that delivers a success flag and a UserInfoModel result, with no error method.
 */
package app.data.listeners;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.UserInfoModels.UserInfoModel;

public interface UserInfoListener {
    void onUserInfoLoaded(boolean success, UserInfoModel userInfoModel);
}

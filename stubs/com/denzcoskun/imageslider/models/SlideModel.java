// Stand-in for com.denzcoskun.imageslider.models.SlideModel of the image slider fork, which no
// registry serves: one slide, with its image URL or file path, scale type, video flag, downloaded
// flag and the callback ImageSlider calls when the slide is a video and is clicked.
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

import media.viewer.listeners.VideoClickListener;

public class SlideModel {
    private final String imageUrl;
    private final ScaleTypes scaleType;
    private final boolean isVideo;
    private final boolean isDownloaded;
    private final VideoClickListener videoClickListener;

    public SlideModel(String imageUrl, ScaleTypes scaleType, boolean isVideo, boolean isDownloaded,
                      VideoClickListener videoClickListener) {
        this.imageUrl = imageUrl;
        this.scaleType = scaleType;
        this.isVideo = isVideo;
        this.isDownloaded = isDownloaded;
        this.videoClickListener = videoClickListener;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ScaleTypes getScaleType() {
        return scaleType;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /** True when imageUrl is the local file of an item already downloaded. */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public VideoClickListener getVideoClickListener() {
        return videoClickListener;
    }
}

// Stand-in for the image slider fork's video-click listener (media.viewer.listeners.VideoClickListener),
// which no registry serves. ImageSlider calls it when a slide marked as a video is clicked.
package media.viewer.listeners;

public interface VideoClickListener {
    /** videoPath is the clicked slide's URL or file path, index its position in the slider. */
    void onVideoClick(String videoPath, int index);
}

// Stand-in for the image slider fork's free-videos-count listener
// (media.viewer.listeners.FreeVideosCountListener), which no registry serves.
package media.viewer.listeners;

public interface FreeVideosCountListener {
    void setFreeVideosCount(int count);
}

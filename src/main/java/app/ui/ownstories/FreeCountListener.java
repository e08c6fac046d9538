/*
 * Receives the free-video count and stores it in the host PostDisplayFragment's position field,
 * replacing its previous value.
 */
package app.ui.ownstories;

import media.viewer.listeners.FreeVideosCountListener;

public final class FreeCountListener implements FreeVideosCountListener {
    public FreeCountListener(PostDisplayFragment f) {
        this.host = f;
    }

    public final PostDisplayFragment host;

    public void setFreeVideosCount(int count) {
        this.host.position = count;
    }
}

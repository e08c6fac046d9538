package app.ui.ownstories;

import com.denzcoskun.imageslider.interfaces.ItemChangeListener;

public final class TabPositionListener implements ItemChangeListener {
    public final PostDownloadFragment fragment;

    public TabPositionListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }

    @Override // com.denzcoskun.imageslider.interfaces.ItemChangeListener
    public void onItemChanged(int position) {
        PostDownloadFragment postDownloadFragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        postDownloadFragment.bindStoryHeader(position);
    }
}

package app.ui.ownstories;

public final class TabPositionListener implements g.e.a.f.a {
    public final PostDownloadFragment fragment;

    public TabPositionListener(PostDownloadFragment postDownloadFragment) {
        this.fragment = postDownloadFragment;
    }

    @Override // g.e.a.f.a
    public void a(int position) {
        PostDownloadFragment postDownloadFragment = this.fragment;
        int i = PostDownloadFragment.defaultIndex;
        postDownloadFragment.bindStoryHeader(position);
    }
}

package app.ui.sheets;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;

    public ReloadClickListener(DownloadedItemSheet downloadedItemSheet) {
        this.fragment = downloadedItemSheet;
    }

    @Override
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;

        // Only starts RepostCoroutine for this sheet. The click does no other work.
        l.a.a.a.a.n_2.P(e.q.l_2.a(this$0), null, null, new RepostCoroutine(this$0, null), 3, null);
    }
}

package app.ui.sheets;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final DownloadedItemSheet fragment;

    public RefreshClickListener(DownloadedItemSheet downloadedItemSheet) {
        this.fragment = downloadedItemSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadedItemSheet this$0 = this.fragment;

        // Only starts ButtonClickCoroutine for this sheet. Nothing else happens on the click.
        l.a.a.a.a.n_2.P(e.q.l_2.a(this$0), null, null, new ButtonClickCoroutine(this$0, null), 3, null);
    }
}

package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import renlalio.instagramdownloader.insta.video.downloader.R;

import e.n.c.m_2;

public final class ClearLinkClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ClearLinkClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // HomeFragment is read through its m_2 type to reach J.
        m_2 fragment = this.fragment;
        // The et_link field under J is emptied.
        View cLink = fragment.J;
        ((EditText) (cLink == null ?
                null : cLink.findViewById(R.id.et_link)))
                .setText("");
    }
}

package app.ui.listeners;

import android.view.View;
import android.widget.EditText;

import renlalio.instagramdownloader.insta.video.downloader.R;

import androidx.fragment.app.Fragment;

public final class ClearLinkClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ClearLinkClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // HomeFragment is read through its Fragment type to reach getView().
        Fragment fragment = this.fragment;
        // The et_link field under getView() is emptied.
        View cLink = fragment.getView();
        ((EditText) (cLink == null ?
                null : cLink.findViewById(R.id.et_link)))
                .setText("");
    }
}

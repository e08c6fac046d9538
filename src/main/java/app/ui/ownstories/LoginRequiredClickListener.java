/*
 * Shows a short toast with the R.string.loginFirst text on click, taking the context and resources
 * from the SettingsFragment.
 */
package app.ui.ownstories;

import android.view.View;
import android.widget.Toast;
import renlalio.instagramdownloader.insta.video.downloader.R;

public final class LoginRequiredClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LoginRequiredClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        // Duration 0 is Toast.LENGTH_SHORT; requireContext throws if the fragment is not attached.
        Toast.makeText(settingsFragment.requireContext(), settingsFragment.getResources().getString(R.string.loginFirst), 0).show();
    }
}

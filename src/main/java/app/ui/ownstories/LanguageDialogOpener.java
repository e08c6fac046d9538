/*
 * Opens the language picker from SettingsFragment as a DialogFragment tagged "LanguageDialog" in
 * the activity's support fragment manager. A single transaction removes any earlier instance with
 * that tag, records itself on the back stack and shows a fresh LanguageDialogFragment with empty
 * arguments. Because of this, repeated clicks leave at most one picker under that tag.
 */
package app.ui.ownstories;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.language.picker.LanguageDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageDialogOpener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public LanguageDialogOpener(SettingsFragment settingsFragment2) {
        this.fragment = settingsFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        int i = SettingsFragment.initialIndex;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Activity activity = settingsFragment.getActivity();
        // With no attached activity the click does nothing, which also keeps requireActivity below
        // from throwing.
        if (activity != null) {
            FragmentManager fm = settingsFragment.requireActivity().getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "requireActivity().supportFragmentManager");
            FragmentTransaction ft = fm.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(ft, "fm.beginTransaction()");
            Fragment prev = fm.findFragmentByTag("LanguageDialog");
            // Removing the old instance in the same transaction keeps two pickers with the same
            // tag from stacking.
            if (prev != null) {
                ft.remove(prev);
            }
            // The back stack entry lets the back button reverse this transaction.
            ft.addToBackStack(null);
            Bundle newArgs = new Bundle();
            LanguageDialogFragment newFragment = new LanguageDialogFragment();
            newFragment.setArguments(newArgs);
            // show adds the fragment under the tag and commits the transaction.
            newFragment.show(ft, "LanguageDialog");
        }
    }
}

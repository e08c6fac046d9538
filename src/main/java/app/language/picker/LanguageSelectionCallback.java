/*
 * Handles a language picked in LanguageDialogFragment. It stores the code in the fragment, saves
 * the display name and closes the dialog. It then saves the code and applies the locale through
 * LocaleHelper, and restarts MainActivity. It uses the fragment's tinyDB, which the fragment only
 * creates in onViewCreated.
 */
package app.language.picker;

import android.app.Activity;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import qibla.compass.finddirection.hijricalendar.utils.Language;

import app.data.PreferenceStore;

public final class LanguageSelectionCallback {
    public final LanguageDialogFragment owner;

    public final void onLanguageSelected(Language language) {
        final LanguageDialogFragment fragment = owner;
        int defaultPosition = LanguageDialogFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // localeCode has to be updated here because it is read again further down and passed to
        // setAppLocale.
        fragment.setLocaleCode(language.getCode());
        PreferenceStore sharedPreferences = fragment.tinyDB;
        Intrinsics.checkNotNull(sharedPreferences);
        // Only the display name is saved under this key. The code itself is saved by setAppLocale
        // below.
        sharedPreferences.save("SelectedLanguageName", language.getName());
        fragment.dismiss();
        FragmentActivity requiredActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        String localeCode = fragment.localeCode;
        PreferenceStore sharedPreferences2 = fragment.tinyDB;
        Intrinsics.checkNotNull(sharedPreferences2);
        // setAppLocale saves the code under the key the dialog reads when it is next created, so
        // the new choice is preselected next time.
        LocaleHelper.setAppLocale(requiredActivity, localeCode, sharedPreferences2);
        // Restart the main screen so the new locale takes effect
        Intent intent = new Intent(fragment.requireActivity(), MainActivity.class);
        // Clear the existing task and start the main screen in a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity activity = fragment.getActivity();
        // If getActivity() gives null, nothing is restarted, but the new locale is already saved.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public LanguageSelectionCallback(LanguageDialogFragment languageDialogFragment) {
        this.owner = languageDialogFragment;
    }
}

package app.language.picker;

import android.app.Activity;
import android.content.Intent;

import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;

import e.n.c.p_2;

import m.t.c.h_2;

import qibla.compass.finddirection.hijricalendar.utils.Language;

import app.data.PreferenceStore;

public final class LanguageSelectionCallback {
    public final LanguageDialogFragment owner;

    /**
     * Runs when a row other than the checked one is picked. It stores the code and name, applies
     * the locale, and then starts the main screen.
     */
    public final void onLanguageSelected(Language language) {
        final LanguageDialogFragment fragment = owner;
        int defaultPosition = LanguageDialogFragment.DEFAULT_POSITION;
        h_2.e(fragment, "this$0");
        fragment.setLocaleCode(language.getCode());
        PreferenceStore sharedPreferences = fragment.tinyDB;
        h_2.c(sharedPreferences);
        sharedPreferences.save("SelectedLanguageName", language.getName());
        fragment.M0(false, false);
        p_2 requiredActivity = fragment.y0();
        h_2.d(requiredActivity, "requireActivity()");
        String localeCode = fragment.localeCode;
        PreferenceStore sharedPreferences2 = fragment.tinyDB;
        h_2.c(sharedPreferences2);
        // setAppLocale saves the code itself before touching the configuration, so the stored name
        // and code stay together even if applying the locale fails.
        LocaleHelper.setAppLocale(requiredActivity, localeCode, sharedPreferences2);
        // Restart the main screen so the new locale takes effect
        Intent intent = new Intent(fragment.y0(), MainActivity.class);
        // 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK.
        intent.setFlags(32768);
        Activity activity = fragment.q();
        // If q() gives null, nothing is restarted, but the new locale is already saved.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public LanguageSelectionCallback(LanguageDialogFragment languageDialogFragment) {
        this.owner = languageDialogFragment;
    }
}

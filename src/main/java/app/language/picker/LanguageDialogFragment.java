package app.language.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renlalio.instagramdownloader.insta.video.downloader.R;

import e.b.c.r_2;
import e.b.c.s_2;
import e.u.b.l_2;

import java.util.ArrayList;
import java.util.Locale;

import app.animation.color.CoroutineLauncher;

import app.data.PreferenceStore;

import m.t.c.h_2;

import qibla.compass.finddirection.hijricalendar.utils.Language;

/**
 * Full-screen dialog listing the names from R.array.appLanguages with codes from
 * R.array.appLangCode. The language saved earlier opens checked.
 */
public final class LanguageDialogFragment extends s_2 implements q.b.c.f_2 {

    /**
     * Used as the fallback when the load returns null. Replaced by the picked code on selection.
     */
    public String localeCode = "en";
    public PreferenceStore tinyDB;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Index of the checked row. It stays 0 when the current code matches no entry in appLangCode.
     */
    public int selectedPosition = 0;

    @Override
    public q.b.c.a g() {
        return CoroutineLauncher.getKoin();
    }

    @Override
    public Dialog N0(Bundle savedInstanceState) {
        Dialog dialog = new r_2(t(), c0_2);
        h_2.d(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        if (attributes != null) {
            // Applied before the dialog is shown, so the custom animation is used on entry and
            // exit.
            attributes.windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Override
    public void V(Context context) {
        h_2.e(context, "context");
        super.V(context);
        h_2.e(context, "<set-?>");
    }

    @Override
    public void q0() {
        super.q0();
        // Stretch the dialog over the whole screen with a transparent background
        Dialog dialog = this.i0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height.
                window.setLayout(-1, -1);
            }
        }
        Dialog dialog2 = this.i0;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.e(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_languages, container);
    }

    @Override
    public void s0(final View view, Bundle bundle) {
        h_2.e(view, "view");
        final Context context = t();
        // Created before the locale lookup below and before LanguageSelectionCallback reads it.
        tinyDB = new PreferenceStore(context);
        View rootView = J;
        final RecyclerView rvLanguages = (RecyclerView) (rootView == null ? null : rootView.findViewById(R.id.rv_languages));
        final ArrayList<Language> languagesList = new ArrayList<>();
        if (t() != null) {
            PreferenceStore tinyDB = this.tinyDB;
            h_2.c(tinyDB);
            h_2.e(tinyDB, "tinyDB");
            String language = Locale.getDefault().getLanguage();
            h_2.d(language, "getDefault().language");
            // The code saved by LocaleHelper.setAppLocale wins. On a first run the device language
            // is used instead, and if it is not in the list, row 0 is checked.
            String loadLanguage = tinyDB.load("Locale.Helper.Selected.Language", language);
            if (loadLanguage == null) {
                loadLanguage = "en";
            }
            setLocaleCode(loadLanguage);
        }
        int orientation = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(y0(), orientation, false);
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.addItemDecoration(new l_2(rvLanguages.getContext(), layoutManager.getOrientation()));
        String[] stringArray = H().getStringArray(R.array.appLanguages);
        h_2.d(stringArray, "resources.getStringArray(R.array.appLanguages)");
        String[] stringArray2 = H().getStringArray(R.array.appLangCode);
        h_2.d(stringArray2, "resources.getStringArray(R.array.appLangCode)");
        // Walks every index of appLanguages. appLangCode must have at least as many entries, or
        // the indexing below throws.
        int length = stringArray.length - 1;
        if (length >= 0) {
            int i2 = 0;
            while (true) {
                int i3 = i2 + 1;
                // If several codes match, the last matching index is the one kept.
                if (m.y.e_2.d(this.localeCode, stringArray2[i2], true)) {
                    this.selectedPosition = i2;
                }
                String str = stringArray[i2];
                h_2.d(str, "appLanguages[i]");
                String str2 = stringArray2[i2];
                h_2.d(str2, "appLangCode[i]");
                // Every entry gets status "online". Row order follows the resource arrays, so
                // positions line up with selectedPosition.
                languagesList.add(new Language(str, str2, "online"));
                if (i3 > length) {
                    break;
                } else {
                    i2 = i3;
                }
            }
        }
        // The matched index is handed over so the saved language opens checked.
        LanguageAdapter languageAdapter = new LanguageAdapter(languagesList, this.selectedPosition);
        rvLanguages.setAdapter(languageAdapter);
        LanguageSelectionCallback onLanguageClicked = new LanguageSelectionCallback(this);
        h_2.e(onLanguageClicked, "onLanguageClicked");
        // Clicks reach this fragment through LanguageSelectionCallback.
        languageAdapter.languageClickListener = onLanguageClicked;
    }

    public final void setLocaleCode(String str) {
        h_2.e(str, "<set-?>");
        this.localeCode = str;
    }
}

/*
 * A full-screen dialog that lists the app's languages and lets the user pick one. When its view is
 * created it reads the stored locale code, falling back to the device language. It then builds one
 * Language per entry of the appLanguages and appLangCode resource arrays and marks the entry whose
 * code matches ignoring case. The list goes to a LanguageAdapter whose selection callback is a
 * LanguageSelectionCallback holding this fragment, and that callback reads and writes localeCode
 * and tinyDB here. tinyDB is only created in onViewCreated, so the callback depends on the view
 * having been created first.
 */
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

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

import app.data.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import qibla.compass.finddirection.hijricalendar.utils.Language;

public final class LanguageDialogFragment extends AppCompatDialogFragment implements KoinComponent {

    /**
     * Current language code. onViewCreated replaces it with the stored value, and
     * LanguageSelectionCallback replaces it with the picked code before applying the locale.
     */
    public String localeCode = "en";
    public PreferenceStore tinyDB;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Stays 0, the first row, when no entry of appLangCode matches localeCode. Because the loop
     * does not stop on a match, the last matching index wins.
     */
    public int selectedPosition = 0;

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        // getWindow can return null, so the animation style is only set when window attributes
        // exist.
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        if (attributes != null) {
            attributes.windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Intrinsics.checkNotNullParameter(context, "<set-?>");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretch the dialog over the whole screen with a transparent background
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
                window.setLayout(-1, -1);
            }
        }
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_languages, container);
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final Context context = getContext();
        tinyDB = new PreferenceStore(context);
        View rootView = getView();
        final RecyclerView rvLanguages = (RecyclerView) (rootView == null ? null : rootView.findViewById(R.id.rv_languages));
        final ArrayList<Language> languagesList = new ArrayList<>();
        if (getContext() != null) {
            PreferenceStore tinyDB = this.tinyDB;
            Intrinsics.checkNotNull(tinyDB);
            Intrinsics.checkNotNullParameter(tinyDB, "tinyDB");
            String language = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getDefault().language");
            // Reads the same key that LocaleHelper.setAppLocale writes, so an earlier choice is
            // preselected. With nothing stored, the device language code is used, and a null
            // result falls back to "en".
            String loadLanguage = tinyDB.load("Locale.Helper.Selected.Language", language);
            if (loadLanguage == null) {
                loadLanguage = "en";
            }
            setLocaleCode(loadLanguage);
        }
        int orientation = 1;
        // 1 is LinearLayoutManager.VERTICAL, giving a top-to-bottom list whose dividers use the
        // same orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), orientation, false);
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.addItemDecoration(new DividerItemDecoration(rvLanguages.getContext(), layoutManager.getOrientation()));
        String[] stringArray = getResources().getStringArray(R.array.appLanguages);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.appLanguages)");
        String[] stringArray2 = getResources().getStringArray(R.array.appLangCode);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "resources.getStringArray(R.array.appLangCode)");
        // The loop covers indices 0 to length, once per appLanguages entry, and reads appLangCode
        // at the same index, pairing name and code by position. For example, with names {English,
        // French}, codes {en, fr} and localeCode "FR", selectedPosition becomes 1.
        int length = stringArray.length - 1;
        if (length >= 0) {
            int i2 = 0;
            while (true) {
                int i3 = i2 + 1;
                if (StringsKt.equals(this.localeCode, stringArray2[i2], true)) {
                    this.selectedPosition = i2;
                }
                String str = stringArray[i2];
                Intrinsics.checkNotNullExpressionValue(str, "appLanguages[i]");
                String str2 = stringArray2[i2];
                Intrinsics.checkNotNullExpressionValue(str2, "appLangCode[i]");
                // Every entry gets the status "online". Its code is what LanguageSelectionCallback
                // later applies.
                languagesList.add(new Language(str, str2, "online"));
                if (i3 > length) {
                    break;
                } else {
                    i2 = i3;
                }
            }
        }
        // The adapter gets the computed selection, so the matching row is checked on its first
        // bind.
        LanguageAdapter languageAdapter = new LanguageAdapter(languagesList, this.selectedPosition);
        rvLanguages.setAdapter(languageAdapter);
        LanguageSelectionCallback onLanguageClicked = new LanguageSelectionCallback(this);
        Intrinsics.checkNotNullParameter(onLanguageClicked, "onLanguageClicked");
        // The listener is attached right after setAdapter, in the same call and before control
        // returns to the UI, so the adapter has it before any tap can be handled.
        languageAdapter.languageClickListener = onLanguageClicked;
    }

    public final void setLocaleCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.localeCode = str;
    }
}

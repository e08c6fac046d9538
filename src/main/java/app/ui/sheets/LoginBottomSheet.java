/*
 * Bottom sheet that asks the user to log in to Instagram. It opens with the explanation block
 * expanded, wires a toggle for that block and a login button, and sets the static isShowing flag
 * while its view exists. When the view is destroyed without loginCompleted being set, the optional
 * listener receives onDismissed, so the owner can tell closing the sheet apart from a finished
 * login.
 */
package app.ui.sheets;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlalio.instagramdownloader.insta.video.downloader.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.core.content.ContextCompat;

public final class LoginBottomSheet extends BottomSheetDialogFragment {
    /**
     * Callbacks to the sheet's owner. onDismissed comes only from onDestroyView.
     */
    public interface LoginSheetListener {
        void onLoginRequested(LoginBottomSheet sheet);

        void onDismissed();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog d = super.onCreateDialog(savedInstanceState);

        // Same window background as the other sheets: a layer with no color set, over a white
        // layer inset by the screen height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            final Window window = d.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;

                GradientDrawable dim = new GradientDrawable();

                final GradientDrawable window_bg = new GradientDrawable();
                window_bg.setShape(GradientDrawable.RECTANGLE);
                window_bg.setColor(ContextCompat.getColor(requireContext(), R.color.white));

                Drawable[] chorkleColorDrawable = {dim, window_bg};
                final LayerDrawable windowBackground = new LayerDrawable(chorkleColorDrawable);

                windowBackground.setLayerInsetTop(1, screenHeight);

                window.setBackgroundDrawable(windowBackground);
            }
        }
        return d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Static flag shared by all instances and cleared again in onDestroyView.
        isShowing = true;
        ((LinearLayout) getView().findViewById(R.id.txt_loginmsg)).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.btn_whyneedlogin_switch)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_arrow_drop_up), null);
        ((TextView) getView().findViewById(R.id.btn_whyneedlogin_switch)).setOnClickListener(new LoginMessageToggleListener(this));
        ((TextView) getView().findViewById(R.id.btn_loginInsta)).setOnClickListener(new ShowRetryClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isShowing is cleared before the listener runs, so an owner checking the flag inside
        // onDismissed sees false.
        isShowing = false;
        // Code that dismisses the sheet after a successful login must set loginCompleted first, or
        // onDismissed is reported as well.
        if (!this.loginCompleted) {
            LoginSheetListener listener = this.listener;
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    /**
     * Shared by every instance: true from onViewCreated to onDestroyView of whichever sheet ran
     * last.
     */
    public static boolean isShowing = false;
    /**
     * May stay null, and the callback is then skipped.
     */
    public LoginSheetListener listener;
    public boolean loginCompleted;

}

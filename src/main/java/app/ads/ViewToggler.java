/*
 * Wraps one view and switches it between VISIBLE and GONE, which also frees its layout space. Both
 * methods return the same instance, so calls chain, as in hide().show().
 */
package app.ads;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewToggler {
    public final View view;

    public ViewToggler(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        this.view = view;
    }

    public final ViewToggler hide() {
        view.setVisibility(View.GONE);
        return this;
    }

    public final ViewToggler show() {
        view.setVisibility(View.VISIBLE);
        return this;
    }
}

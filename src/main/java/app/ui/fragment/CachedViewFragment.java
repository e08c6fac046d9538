package app.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

public class CachedViewFragment extends Fragment {
    public boolean isLoaded;
    public View rootView;

    // Inflates the layout only once; later calls detach the cached view from its old parent and reuse it.
    public final View createRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, int layoutId) {
        View view = this.rootView;
        if (view == null) {
            // A null inflater leaves rootView null, so the next call tries inflating again. Not
            // attaching here leaves adding the view to the caller.
            this.rootView = layoutInflater == null ? null : layoutInflater.inflate(layoutId, viewGroup, false);
        } else {
            // A view can have only one parent, so re-adding it without this removal would throw.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }
        return this.rootView;
    }
}

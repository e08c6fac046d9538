package app.ui.ownstories;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.animation.color.CoroutineLauncher;
import app.viewmodel.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;
import renlalio.instagramdownloader.insta.video.downloader.R;

import e.n.c.l_2;

import java.util.ArrayList;

import m.d_2;
import m.e_2;
import m.t.c.h_2;

/**
 * Dialog fragment that lists frequent users in a grid. Tapping a user opens their posts and
 * stories.
 */
public final class FrequentSearchDialogFragment extends l_2 {

    public static final int DIALOG_STYLE;

    /**
     * The view model is resolved on the first getValue call, not when the fragment is built.
     */
    public final d_2 cacheViewModel = CoroutineLauncher.lazy(e_2.NONE, new CacheViewModelInjector(this, null, null));
    public FrequentSearchAdapter frequentSearchAdapter;

    /**
     * The adapter must be created before it is attached below and before the observer can fill it.
     */
    @Override
    public void s0(View view, Bundle bundle) {
        h_2.e(view, "view");
        frequentSearchAdapter = new FrequentSearchAdapter();
        View view2 = J;
        RecyclerView recyclerView = (RecyclerView) (view2 == null ? null : view2.findViewById(R.id.recyclerView));

        FrequentSearchAdapter frequentSearchAdapter = this.frequentSearchAdapter;
        if (frequentSearchAdapter == null) {
            h_2.k("frequentSearchAdapter");
            throw null;
        }

        recyclerView.setAdapter(frequentSearchAdapter);
        // Four columns per row, so ten users fill three rows (4 + 4 + 2).
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        // The back button closes the dialog. The frequent-user list from the database is then
        // observed, and FrequentUsersObserver receives each update while M() is active.
        View view4 = J;
        ((ImageView) (view4 == null ? null : view4.findViewById(R.id.btn_back))).setOnClickListener(new CloseDialogClickListener(this));
        ((MainViewModel) this.cacheViewModel.getValue()).repository.database.getFrequentUserDao().getAll().e(M(), new FrequentUsersObserver(this));
    }

    /**
     * If the window or its attributes are null, the dialog is returned without the slide
     * animation.
     */
    @Override
    public Dialog N0(Bundle bundle) {
        Context context = z0();
        ThemedDialog dialog = new ThemedDialog(context);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            params = window.getAttributes();
        }

        if (params != null) {
            WindowManager.LayoutParams attrs = params;
            attrs.windowAnimations = R.style.SlideStyle;
        }

        return dialog;
    }

    /**
     * Uses the same Theme_InstaSaver style as ThemedDialog, with 0 as the first argument.
     */
    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        P0(0, R.style.Theme_InstaSaver);
    }

    /**
     * Passing false leaves attaching the inflated view to the container to the caller.
     */
    @Override
    public View b0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.e(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_frequent_search, container, false);
    }

    /**
     * The list starts empty, so the count is 0 until users is replaced.
     */
    public final class FrequentSearchAdapter extends RecyclerView.e_2 {
        public ArrayList<FrequentUser> users = new ArrayList<>();

        /**
         * Returns the number of users to show.
         */
        @Override
        public int c() {
            return users.size();
        }

        /**
         * Inflates a profile item and wraps it in a view holder.
         */
        @Override
        public RecyclerView.b0 i(ViewGroup parent, int viewType) {
            h_2.e(parent, "parent");
            RecyclerView.b0 userViewHolder = new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_imageprofile,
                    parent,
                    false
            ));
            return userViewHolder;
        }

        /**
         * Shows the user at the given position.
         */
        @Override
        public void h(RecyclerView.b0 holder, int position) {
            // The cast holds because i always creates UserViewHolder.
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            h_2.e(userViewHolder, "holder");
            h_2.e(users, "usersToShow");
            // The position must be below users.size().
            FrequentUser user = users.get(position);

            Glide.with(userViewHolder.circularImageView.getContext()).load(user.getProfile_pic_url()).into(userViewHolder.circularImageView);
            userViewHolder.nameText.setText(user.getUsername());
            userViewHolder.nameText.setTextColor(e.h.c.a.b(userViewHolder.nameText.getContext(), R.color.black));
            userViewHolder.imageView.setBackground(e.h.c.a.c.b(userViewHolder.nameText.getContext(), R.drawable.d_oval_outline));
            userViewHolder.nameText.setSelected(true);
            // A new listener is made on each bind, so it always carries the user now shown at this
            // position.
            userViewHolder.itemLayout.setOnClickListener(new UserStoriesClickListener(user, FrequentSearchDialogFragment.this));
        }

        /**
         * Looks up the child views once, so each later bind reuses them.
         */
        public final class UserViewHolder extends RecyclerView.b0 {

            public final ImageView imageView;
            public final TextView nameText;
            public final ConstraintLayout itemLayout;
            public final CircleImageView circularImageView;

            public UserViewHolder(View view) {
                super(view);
                h_2.e(view, "view");

                imageView = (ImageView) view.findViewById(R.id.imageView);
                itemLayout = (ConstraintLayout) view.findViewById(R.id.item);
                circularImageView = (CircleImageView) view.findViewById(R.id.imageView_circular);
                nameText = (TextView) view.findViewById(R.id.txt_name);

            }
        }
    }

    static {
        // The value is always 0.
        DIALOG_STYLE = 0;
    }

}

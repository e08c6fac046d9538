/*
 * Click listener for a frequent-user row that asks the holder's MainActivity to open the stories
 * of the FrequentUser captured at construction.
 */
package app.ui.listeners;

import android.view.View;

import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser;

public final class FrequentUserClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {
        HomeFragment.FrequentSearchAdapter.UserViewHolder holder = this.fragment;
        FrequentUser frequentUser = this.owner;
        // The user is fixed when the listener is made, so a reused holder needs a new listener to
        // open a different user.
        holder.mainActivity.openUserStories(frequentUser);
    }

    public final HomeFragment.FrequentSearchAdapter.UserViewHolder fragment;

    public final FrequentUser owner;

    public FrequentUserClickListener(HomeFragment.FrequentSearchAdapter.UserViewHolder holder, FrequentUser frequentUser) {
        this.fragment = holder;
        this.owner = frequentUser;
    }
}

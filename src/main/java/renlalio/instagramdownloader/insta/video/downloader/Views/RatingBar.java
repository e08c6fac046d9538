/*
 * Builds its five stars in the constructor and keeps the rating in count, which only rate changes.
 * setClickRating gives each star a StarClickListener that holds the star's 1-based number, and a
 * tap runs rate, which redraws every star before telling the listener. Until setClickRating(true)
 * is called no star has a listener, so no tap can change the rating.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five star views. While click rating is on, a tap on a star sets the count to that
 * star's number (1 to 5), fills the stars up to it and tells the listener the old and the new
 * count. The stars then take the taps; while it is off, a tap reaches the bar's own click listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        /**
         * Called after the stars are redrawn, on every tap, even when the count does not change:
         * tapping star 3 twice gives (0, 3) and then (3, 3).
         */
        void onRatingChange(RatingBar ratingBar, int oldCount, int newCount);
    }

    private static final int STAR_COUNT = 5;

    /**
     * Index i holds star number i + 1, which is filled while i is below count.
     */
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private int count;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setAdjustViewBounds(true);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            stars[i] = star;
            // Width wraps and height fills the bar; with adjustViewBounds the star keeps its
            // drawable's aspect ratio at that height.
            addView(star, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    /**
     * Turns rating by tapping a star on or off.
     */
    public void setClickRating(boolean clickRating) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Setting a listener also makes a view clickable, but passing null does not clear
            // that, so setClickable switches it off explicitly.
            stars[i].setOnClickListener(clickRating ? new StarClickListener(this, i + 1) : null);
            stars[i].setClickable(clickRating);
        }
    }

    /**
     * The number of filled stars, 0 before any is tapped.
     */
    public int getCount() {
        return count;
    }

    private void rate(int newCount) {
        int oldCount = count;
        count = newCount;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Example: newCount 3 fills indexes 0 to 2 and empties 3 and 4; a tap always passes at
            // least 1.
            stars[i].setImageResource(i < newCount ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, oldCount, newCount);
        }
    }

    private static final class StarClickListener implements View.OnClickListener {
        private final RatingBar ratingBar;
        private final int starNumber;

        StarClickListener(RatingBar ratingBar, int starNumber) {
            this.ratingBar = ratingBar;
            this.starNumber = starNumber;
        }

        @Override
        public void onClick(View view) {
            ratingBar.rate(starNumber);
        }
    }
}

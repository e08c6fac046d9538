// Stand-in for com.denzcoskun.imageslider.ImageSlider of the image slider fork, which no registry
// serves: a FrameLayout holding a ViewPager2 with one page per SlideModel. Each page shows the
// slide's image with Glide (video slides get a play mark over it); the current position is reported
// to the ItemChangeListener, and a click on a video slide calls the slide's VideoClickListener.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.interfaces.ItemChangeListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

import media.viewer.listeners.VideoClickListener;

public class ImageSlider extends FrameLayout {
    private final ViewPager2 viewPager;
    private final SlideAdapter adapter = new SlideAdapter();
    private ItemChangeListener itemChangeListener;

    /**
     * Here attrs reach only FrameLayout, so the library's iss_ layout attributes (auto cycle,
     * period, placeholder, corner radius) are ignored, and this slider has neither indicator dots
     * nor automatic sliding.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (itemChangeListener != null) {
                    itemChangeListener.onItemChanged(position);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the slides and goes back to the first one. */
    public void setImageList(List<SlideModel> imageList) {
        adapter.setSlides(imageList);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Only a change listener can be set here; the library's setItemClickListener for clicks on any
     * slide is absent, so clicks reach code only through a video slide's VideoClickListener.
     */
    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    private static final class SlideAdapter extends RecyclerView.Adapter<SlideHolder> {
        private final List<SlideModel> slides = new ArrayList<>();

        void setSlides(List<SlideModel> newSlides) {
            slides.clear();
            if (newSlides != null) {
                slides.addAll(newSlides);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }

        @NonNull
        @Override
        public SlideHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout page = new FrameLayout(context);
            page.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(context);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView playMark = new ImageView(context);
            playMark.setImageResource(android.R.drawable.ic_media_play);
            page.addView(playMark, new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new SlideHolder(page, image, playMark);
        }

        @Override
        public void onBindViewHolder(@NonNull SlideHolder holder, int position) {
            SlideModel slide = slides.get(position);
            if (slide.getScaleType() != null) {
                holder.image.setScaleType(slide.getScaleType().imageScaleType);
            }
            Glide.with(holder.image).load(slide.getImageUrl()).into(holder.image);
            holder.playMark.setVisibility(slide.isVideo() ? View.VISIBLE : View.GONE);
            if (slide.isVideo()) {
                holder.itemView.setOnClickListener(v -> {
                    VideoClickListener listener = slide.getVideoClickListener();
                    int index = holder.getBindingAdapterPosition();
                    if (listener != null && index != RecyclerView.NO_POSITION) {
                        listener.onVideoClick(slide.getImageUrl(), index);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
        }
    }

    private static final class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView playMark;

        SlideHolder(View page, ImageView image, ImageView playMark) {
            super(page);
            this.image = image;
            this.playMark = playMark;
        }
    }
}

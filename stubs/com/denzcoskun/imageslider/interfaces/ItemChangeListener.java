// Stand-in for com.denzcoskun.imageslider.interfaces.ItemChangeListener of the image slider fork,
// which no registry serves. ImageSlider calls it with the position of the slide that became current.
package com.denzcoskun.imageslider.interfaces;

public interface ItemChangeListener {
    void onItemChanged(int position);
}

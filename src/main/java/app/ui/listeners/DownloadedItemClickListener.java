/*
 * Opens a detail bottom sheet for one downloaded item when its row is tapped. The sheet's static
 * isSheetShown flag prevents a second sheet from stacking while one is already showing. The item
 * is handed to the sheet through a field before show, and the sheet is placed in the fragment's
 * child fragment manager.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.sheets.DownloadedItemSheet;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel;

public final class DownloadedItemClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;
    public final MainDownloadedItemDbModel item;

    public DownloadedItemClickListener(MainDownloadedItemDbModel item, DownloadedFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        MainDownloadedItemDbModel item = this.item;
        DownloadedFragment fragment = this.fragment;
        if (!DownloadedItemSheet.isSheetShown) {
            DownloadedItemSheet sheet = new DownloadedItemSheet();
            sheet.downloadedItem = item;
            sheet.show(fragment.getChildFragmentManager(), "");
        }
    }
}

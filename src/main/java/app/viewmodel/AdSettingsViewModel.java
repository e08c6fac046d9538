/*
 * ViewModel holding the DataRepository it was built with and a MutableLiveData for
 * RemoteAdSettings, which starts with no value until something sets it.
 */
package app.viewmodel;

import renlalio.instagramdownloader.insta.video.downloader.Data.Firebase.RemoteAdSettings;

import app.data.DataRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AdSettingsViewModel extends ViewModel {
    public DataRepository repository;
    public final MutableLiveData<RemoteAdSettings> adSettings = new MutableLiveData<>();

    public AdSettingsViewModel(DataRepository dataRepository) {
        this.repository = dataRepository;
    }
}

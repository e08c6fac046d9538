/*
 * Resolves MainActivity's MainViewModel through Koin, scoped to the given ViewModelStoreOwner, so
 * the instance lives in that owner's ViewModelStore.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import androidx.lifecycle.ViewModelStoreOwner

import app.viewmodel.MainViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelLazyInit(private val owner: ViewModelStoreOwner) {
    fun createViewModel(): MainViewModel {
        return owner.getViewModel(clazz = MainViewModel::class)
    }
}

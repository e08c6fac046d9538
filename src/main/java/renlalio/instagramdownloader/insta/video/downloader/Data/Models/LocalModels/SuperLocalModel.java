/*
 * Declares an empty abstract base that marks local models as Serializable.
 */
package renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class SuperLocalModel implements Serializable {

}

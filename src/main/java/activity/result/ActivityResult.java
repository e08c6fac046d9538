/*
 * Holds an activity's result code and optional Intent as an immutable value that can be written to
 * a Parcel and rebuilt from one. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them, so the two must change together.
 */
package activity.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {
    // Rebuilds instances through the Parcel constructor and creates correctly typed arrays when
    // unparcelling.
    public static final Parcelable.Creator<ActivityResult> CREATOR;

    static {
        CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return new ActivityResult(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }

    public final Intent data;

    public final int resultCode;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActivityResult{resultCode=");
        int resultCode = this.resultCode;
        // Maps -1 to RESULT_OK and 0 to RESULT_CANCELED; any other code prints as its number, so 5
        // gives resultCode=5.
        builder.append(resultCode != -1 ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK");
        builder.append(", data=");
        builder.append(data);
        builder.append('}');
        return builder.toString();
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel parcel) {
        resultCode = parcel.readInt();
        // A 0 flag means the Intent was null; otherwise the Intent's data follows directly in the
        // parcel.
        data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(resultCode);
        // Writes a presence flag before the Intent so the reader knows whether one follows.
        parcel.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}

package d6;

import android.os.Parcel;

/** A parcel could not be read as the expected structure. */
public class c_2 extends RuntimeException {
    public c_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}

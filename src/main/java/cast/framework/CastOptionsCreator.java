/*
 * Rebuilds a CastOptions from a Parcel in the field-tagged layout that ParcelReader reads.
 * createFromParcel takes the end offset from the header, reads one tagged field per loop pass into
 * a local, and finally hands all the locals to the CastOptions constructor. Fields absent from the
 * parcel keep the defaults set before the loop: null, 0.0 or false. newArray serves the Parcelable
 * framework when it needs a typed array.
 */
package cast.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class CastOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new CastOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ArrayList list = null;
        LaunchOptions launchOptions = null;
        CastMediaOptions castMediaOptions = null;
        ArrayList list2 = null;
        String str = null;
        double d = 0.0d;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        boolean z6 = false;
        // Each pass consumes exactly one field, so the loop stops once the position reaches the
        // end offset taken from the header.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, while the full header int
            // is still passed to each reader.
            switch ((char) readInt) {
                case 2:
                    str = ParcelReader.createString(readInt, parcel);
                    break;
                case 3:
                    list = ParcelReader.createStringList(readInt, parcel);
                    break;
                case 4:
                    z = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 5:
                    launchOptions = ParcelReader.createParcelable(parcel, readInt, LaunchOptions.CREATOR);
                    break;
                case 6:
                    z2 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 7:
                    castMediaOptions = ParcelReader.createParcelable(parcel, readInt, CastMediaOptions.CREATOR);
                    break;
                case 8:
                    z3 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 9:
                    d = ParcelReader.readDouble(readInt, parcel);
                    break;
                case 10:
                    z4 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 11:
                    z5 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 12:
                    z6 = ParcelReader.readBoolean(readInt, parcel);
                    break;
                case 13:
                    list2 = ParcelReader.createStringList(readInt, parcel);
                    break;
                // Ids outside 2 to 13 are skipped, so parsing continues past them.
                default:
                    ParcelReader.skipUnknownField(readInt, parcel);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Arguments follow field ids 2 through 13 in order.
        return new CastOptions(str, list, z, launchOptions, z2, castMediaOptions, z3, d, z4, z5, z6, list2);
    }
}

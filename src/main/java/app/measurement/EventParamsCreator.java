/*
 * Reads an EventParams back from a safe parcel. Only field id 2 is used, as the bundle, and any
 * other id is skipped.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // If field 2 is absent, the EventParams is built with a null bundle.
        Bundle bundle = null;
        int length = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // A repeated field 2 replaces the bundle read before it.
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // Fails unless reading stopped at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new EventParams(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EventParams[size];
    }
}

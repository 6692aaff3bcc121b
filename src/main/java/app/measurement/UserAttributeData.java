/*
 * Carries one user attribute as a safe parcel. The three value fields are boxed or nullable so
 * that an unset one stays null. writeToParcel and CREATOR must agree on ids 2 to 7, or a value
 * read back lands in the wrong member.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user attribute: name, time set, origin and a long, double or string value (the others null).
 */
public final class UserAttributeData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<UserAttributeData> CREATOR = new Parcelable.Creator<UserAttributeData>() {
        @Override
        public UserAttributeData createFromParcel(Parcel parcel) {
            String name = null;
            long timestamp = 0;
            Long longValue = null;
            Double doubleValue = null;
            String stringValue = null;
            String origin = null;
            // Gives the end of this object, which bounds the loop.
            int length = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < length) {
                int header = SafeParcelReader.readHeader(parcel);
                // Fields are matched by id, so order does not matter. Unknown ids are skipped.
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: name = SafeParcelReader.createString(parcel, header); break;
                    // The timestamp is a primitive, so an absent field reads as 0 rather than
                    // null.
                    case 3: timestamp = SafeParcelReader.readLong(parcel, header); break;
                    case 4: longValue = SafeParcelReader.readLongObject(parcel, header); break;
                    case 5: doubleValue = SafeParcelReader.readDoubleObject(parcel, header); break;
                    case 6: stringValue = SafeParcelReader.createString(parcel, header); break;
                    case 7: origin = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            // Fails if reading did not stop exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, length);
            // Values left out by the writer stay null. Nothing here checks that exactly one value
            // is set.
            return new UserAttributeData(name, timestamp, longValue, doubleValue, stringValue, origin);
        }

        @Override
        public UserAttributeData[] newArray(int size) {
            return new UserAttributeData[size];
        }
    };
    final String name;
    final long timestamp;
    final Long longValue;
    final Double doubleValue;
    final String stringValue;
    final String origin;

    UserAttributeData(String name, long timestamp, Long longValue, Double doubleValue, String stringValue, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.origin = origin;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header is reserved first and filled in with the total size by finishObjectHeader.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeLong(parcel, 3, timestamp);
        // With writeNull false, only the value that is set is written: an attribute with longValue
        // 5 writes ids 2, 3, 4 and 7, and reading it back gives a null doubleValue and
        // stringValue.
        SafeParcelWriter.writeLongObject(parcel, 4, longValue, false);
        SafeParcelWriter.writeDoubleObject(parcel, 5, doubleValue, false);
        SafeParcelWriter.writeString(parcel, 6, stringValue, false);
        SafeParcelWriter.writeString(parcel, 7, origin, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

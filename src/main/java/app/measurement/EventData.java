/*
 * Carries one event as a safe parcel. The field ids 2 to 5 used by writeToParcel must match the
 * cases in CREATOR, or a field read back lands in the wrong member.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * One logged event: name, parameters, origin and time.
 */
public final class EventData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<EventData> CREATOR = new Parcelable.Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel parcel) {
            String name = null;
            EventParams params = null;
            String origin = null;
            long timestampMillis = 0;
            // The returned value is the end position of this object, which bounds the loop.
            int length = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < length) {
                int header = SafeParcelReader.readHeader(parcel);
                // Fields are matched by id rather than by order, so their order in the parcel does
                // not matter. Ids this reader does not know are skipped.
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: name = SafeParcelReader.createString(parcel, header); break;
                    case 3: params = SafeParcelReader.createParcelable(parcel, header, EventParams.CREATOR); break;
                    case 4: origin = SafeParcelReader.createString(parcel, header); break;
                    case 5: timestampMillis = SafeParcelReader.readLong(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            // Fails if reading did not stop exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, length);
            // Fields missing from the parcel keep their defaults: a parcel holding only ids 2 and
            // 5 gives null params and origin.
            return new EventData(name, params, origin, timestampMillis);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };
    final String name;
    final EventParams params;
    final String origin;
    final long timestampMillis;

    EventData(String name, EventParams params, String origin, long timestampMillis) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // A null name, params or origin is left out (writeNull false), and the reader then leaves
        // it null.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeParcelable(parcel, 3, params, flags, false);
        SafeParcelWriter.writeString(parcel, 4, origin, false);
        SafeParcelWriter.writeLong(parcel, 5, timestampMillis);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

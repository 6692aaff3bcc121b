/*
 * Rebuilds a ConditionalUserProperty from a safe-parcel stream. Each field is read by its numeric
 * id, and unknown ids are skipped. The eleven values are then passed to the constructor in an
 * order that differs from their ids.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: null, 0 or false.
        String packageName = null;
        long creationTime = 0;
        boolean active = false;
        String triggerEventName = null;
        EventData timedOutEvent = null;
        long triggerTimeout = 0;
        EventData triggerEvent = null;
        long timeToLive = 0;
        EventData expiredEvent = null;
        String origin = null;
        UserAttributeData userAttribute = null;

        // Reads the object header and returns the position where this object's data ends; the loop
        // below stops there.
        int length = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 2 to 12 map to the fields. A repeated id overwrites the earlier value, so the
            // last one wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: packageName = SafeParcelReader.createString(parcel, header); break;
                case 3: origin = SafeParcelReader.createString(parcel, header); break;
                case 4: userAttribute = SafeParcelReader.createParcelable(parcel, header, UserAttributeData.CREATOR); break;
                case 5: creationTime = SafeParcelReader.readLong(parcel, header); break;
                case 6: active = SafeParcelReader.readBoolean(parcel, header); break;
                case 7: triggerEventName = SafeParcelReader.createString(parcel, header); break;
                case 8: timedOutEvent = SafeParcelReader.createParcelable(parcel, header, EventData.CREATOR); break;
                case 9: triggerTimeout = SafeParcelReader.readLong(parcel, header); break;
                case 10: triggerEvent = SafeParcelReader.createParcelable(parcel, header, EventData.CREATOR); break;
                case 11: timeToLive = SafeParcelReader.readLong(parcel, header); break;
                case 12: expiredEvent = SafeParcelReader.createParcelable(parcel, header, EventData.CREATOR); break;
                // An unknown id is skipped by its encoded length, so a parcel with extra fields
                // still reads.
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        // Fails unless reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, length);
        // Argument order differs from id order: origin (id 3) and userAttribute (id 4) come right
        // after packageName (id 2), then creationTime (id 5) onward.
        return new ConditionalUserProperty(packageName, origin, userAttribute, creationTime, active, triggerEventName, timedOutEvent, triggerTimeout, triggerEvent, timeToLive, expiredEvent);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so Parcel can fill it with ConditionalUserProperty instances.
        return new ConditionalUserProperty[size];
    }
}

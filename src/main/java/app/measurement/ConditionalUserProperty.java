/*
 * Carries one conditional user property between processes as a safe parcel. CREATOR is
 * ConditionalUserPropertyCreator, which reads the field ids written below, so any id change must
 * be made in both places. The fields are package-private and not final, so other classes in the
 * package can change them after construction.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user property set when its trigger event occurs, with the events logged on timeout and
 * expiry. Written with the field ids ConditionalUserPropertyCreator reads.
 */
public final class ConditionalUserProperty extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ConditionalUserPropertyCreator();
    String packageName;
    String origin;
    UserAttributeData userAttribute;
    long creationTime;
    boolean active;
    String triggerEventName;
    EventData timedOutEvent;
    long triggerTimeout;
    EventData triggerEvent;
    long timeToLive;
    EventData expiredEvent;

    ConditionalUserProperty(String packageName, String origin, UserAttributeData userAttribute, long creationTime, boolean active, String triggerEventName, EventData timedOutEvent, long triggerTimeout, EventData triggerEvent, long timeToLive, EventData expiredEvent) {
        this.packageName = packageName;
        this.origin = origin;
        this.userAttribute = userAttribute;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggerEvent = triggerEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the header, and finishObjectHeader fills in the total size
        // once all fields are written.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 2 to 12 follow the field order. With writeNull false, a null string or object is
        // left out, and the reader keeps its default for it.
        SafeParcelWriter.writeString(parcel, 2, packageName, false);
        SafeParcelWriter.writeString(parcel, 3, origin, false);
        SafeParcelWriter.writeParcelable(parcel, 4, userAttribute, flags, false);
        // Primitive fields are always written, so 0 and false are sent too.
        SafeParcelWriter.writeLong(parcel, 5, creationTime);
        SafeParcelWriter.writeBoolean(parcel, 6, active);
        SafeParcelWriter.writeString(parcel, 7, triggerEventName, false);
        SafeParcelWriter.writeParcelable(parcel, 8, timedOutEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, triggerTimeout);
        SafeParcelWriter.writeParcelable(parcel, 10, triggerEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, timeToLive);
        SafeParcelWriter.writeParcelable(parcel, 12, expiredEvent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

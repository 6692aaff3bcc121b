/*
 * Parcelable wrapper around a Bundle of event parameters. It offers typed lookups, iteration over
 * keys and a copy of the bundle; EventParamsCreator reads it back from field 2.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

public final class EventParams extends AbstractSafeParcelable implements Iterable {

    public static final Parcelable.Creator<EventParams> CREATOR = new EventParamsCreator();
    final Bundle bundle;

    EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    final Object getObject(String s) {
        return bundle.get(s);
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so a missing entry yields 0 here, not null.
     */
    final Long getLong(String s) {
        return bundle.getLong(s);
    }

    final String getString(String s) {
        return bundle.getString(s);
    }

    /**
     * A missing key gives 0.0 here, not null.
     */
    final Double getDouble(String s) {
        return bundle.getDouble(s);
    }

    @Override
    public final Iterator<String> iterator() {
        // Iterates over the keys only; removal throws.
        return new EventParamsIterator(this);
    }

    public final int size() {
        return bundle.size();
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Writes a copy of the bundle as field id 2, the only id the creator reads.
        SafeParcelWriter.writeBundle(parcel, 2, toBundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public final Bundle toBundle() {
        // Returns a new Bundle copied from the held one, so adding or removing keys on the result
        // leaves this object's bundle unchanged.
        return new Bundle(bundle);
    }
}

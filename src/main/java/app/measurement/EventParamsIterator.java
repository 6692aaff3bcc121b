/*
 * Read-only iterator over the keys of an EventParams bundle, using the key set's iterator obtained
 * when this iterator is built.
 */
package app.measurement;

import java.util.Iterator;

final class EventParamsIterator implements Iterator {
    private final EventParams owner;
    private Iterator keyIterator;

    EventParamsIterator(EventParams owner) {
        this.owner = owner;
        keyIterator = owner.bundle.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return keyIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Each key is returned as a String.
        return (String) keyIterator.next();
    }

    @Override
    public final void remove() {
        // Removal is refused, so iterating cannot change the bundle.
        throw new UnsupportedOperationException("Remove not supported");
    }
}

/*
 * Owns an EntryMap of processor entries, which may be null.
 */
package tracking;

import processing.EntryMap;

public final class TrackedRegistry {

    public EntryMap entries;
}

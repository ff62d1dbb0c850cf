/*
 * Holds an EntryMap that stays null until one is assigned.
 */
package runtime;

import processing.EntryMap;

public final class EntryOwner {

    public EntryMap entries;
}

/*
 * Maps keys to ProcessorEntry values and iterates them in insertion order.
 */
package processing;

import java.util.LinkedHashMap;

public final class EntryMap extends LinkedHashMap<Object, ProcessorEntry> {
}

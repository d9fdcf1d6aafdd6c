/*
 * Base for a mutable set of map entries. contains and remove return false for any argument that is
 * not a Map.Entry. Otherwise they hand the entry to the subclass's matchesEntry and removeEntry.
 */
package util.collections;

import java.util.Map;

import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractEntrySet extends AbstractMutableSet<Map.Entry<Object, Object>> {

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        return containsEntry((Map.Entry<?, ?>) element);
    }


    public final boolean containsEntry(Map.Entry<?, ?> element) {
        // containsEntry is public, so a direct call with null fails this Kotlin not-null check
        // instead of reaching matchesEntry.
        Intrinsics.checkNotNullParameter(element, "element");
        return matchesEntry(element);
    }

    public abstract boolean matchesEntry(Map.Entry<?, ?> entry);


    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        return removeEntry((Map.Entry<?, ?>) element);
    }

    public abstract boolean removeEntry(Map.Entry<?, ?> entry);

}

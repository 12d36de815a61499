/*
 * Declares one method that returns a raw Set of keys.
 */
package codec.core;

import java.util.Set;

public interface KeysProvider {
    public Set keys();
}

/*
 * Owns one concurrent map, exposed through a static accessor that takes the owning instance.
 */
package codec.core;

import java.util.concurrent.ConcurrentHashMap;

final class ConcurrentRegistry {
    private final ConcurrentHashMap registry = new ConcurrentHashMap<Object, Object>();

    public static final ConcurrentHashMap getRegistry(ConcurrentRegistry owner) {
        return owner.registry;
    }

    public ConcurrentRegistry() {
    }
}

/*
 * Process-wide holder of extra AgentPart entries, created lazily with double-checked locking; the
 * volatile field plus the second check inside the lock ensure only one instance is built.
 */
package app.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AgentPartRegistry {
    private static volatile AgentPartRegistry instance;
    private final Set parts = new HashSet();

    AgentPartRegistry() {
    }

    public static AgentPartRegistry getInstance() {
        AgentPartRegistry registry = instance;
        if (registry == null) {
            synchronized (AgentPartRegistry.class) {
                registry = instance;
                if (registry == null) {
                    registry = new AgentPartRegistry();
                    instance = registry;
                }
            }
        }
        return registry;
    }

    Set getParts() {
        Set set = this.parts;
        synchronized (set) {
            // Returns a read-only view, not a copy, so later changes to the set show through; the
            // lock covers only the wrapping.
            return Collections.unmodifiableSet(this.parts);
        }
    }
}

/*
 * Assembles the user agent string from AgentPart contributions. The component spec asks the
 * container for every AgentPart, and the constructor formats that set once into a base string.
 * getUserAgent then appends any parts held by the shared AgentPartRegistry, formatting them anew
 * on each call. Parts appear in whatever order their set's iterator yields them.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import app.components.ComponentResolver;
import app.components.ComponentSpec;
import app.components.DependencySpec;

public class UserAgentProvider
implements UserAgentSource {
    private final String baseUserAgent;
    private final AgentPartRegistry parts;

    UserAgentProvider(Set set, AgentPartRegistry agentPartRegistry) {
        this.baseUserAgent = UserAgentProvider.formatParts(set);
        this.parts = agentPartRegistry;
    }

    public static ComponentSpec provideComponent() {
        return ComponentSpec.builder(UserAgentSource.class).add(DependencySpec.setOf(AgentPart.class)).factory(container -> UserAgentProvider.createUserAgentProvider(container)).build();
    }

    private static UserAgentSource createUserAgentProvider(ComponentResolver container) {
        return new UserAgentProvider(container.getAll(AgentPart.class), AgentPartRegistry.getInstance());
    }

    // Joins the parts as "name/version" separated by spaces
    private static String formatParts(Set set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            AgentPart part = (AgentPart)iterator.next();
            stringBuilder.append(part.getName());
            stringBuilder.append('/');
            stringBuilder.append(part.getVersion());
            // Skips the separator after the last part, so no trailing space is left.
            if (!iterator.hasNext()) continue;
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        if (this.parts.getParts().isEmpty()) {
            return this.baseUserAgent;
        }
        // Example: base "app/1.0" and a registry part x/2 give "app/1.0 x/2"; an empty registry
        // returns the base unchanged.
        return this.baseUserAgent + " " + UserAgentProvider.formatParts(this.parts.getParts());
    }
}

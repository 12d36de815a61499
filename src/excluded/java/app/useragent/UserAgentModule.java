/*
 * Builds component contributions that register an AgentPart, either with a fixed name and version,
 * or with a name whose version string is computed from the Android Context by a caller-supplied
 * resolver when the container creates the part.
 */
package app.useragent;

import android.content.Context;

import app.components.ComponentResolver;
import app.components.ComponentSpec;
import app.components.DependencySpec;

public abstract class UserAgentModule {
    public static ComponentSpec createStaticProvider(String name, String version) {
        return ComponentSpec.contribution(AgentPart.create(name, version), AgentPart.class);
    }

    public static ComponentSpec createContextProvider(String name, AgentStringResolver agentStringResolver) {
        // Declaring Context as a required dependency is what lets resolveAgent fetch it from the
        // container inside the factory.
        return ComponentSpec.contributionBuilder(AgentPart.class).add(DependencySpec.required(Context.class)).factory(container -> UserAgentModule.resolveAgent(name, agentStringResolver, container)).build();
    }

    private static AgentPart resolveAgent(String name, AgentStringResolver agentStringResolver, ComponentResolver container) {
        Context context = (Context)container.get(Context.class);
        return AgentPart.create(name, agentStringResolver.resolve(context));
    }

    public static interface AgentStringResolver {
        public String resolve(Object context);
    }

}

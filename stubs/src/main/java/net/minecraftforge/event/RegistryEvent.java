// Stand-in for the host (Forge 1.16 names): a registry is being filled; listeners register their entries.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent extends Event {
    public static class Register<T> extends RegistryEvent implements host.Bus.Generic {
        private final IForgeRegistry<T> registry;
        private final Class<?> type;

        public Register(IForgeRegistry<T> registry, Class<?> type) {
            this.registry = registry;
            this.type = type;
        }

        public IForgeRegistry<T> getRegistry() { return registry; }
        @Override public Class<?> getGenericType() { return type; }
    }
}

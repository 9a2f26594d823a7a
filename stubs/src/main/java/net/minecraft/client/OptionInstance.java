// Stand-in for the host (Minecraft 1.20 names): one option's value.
package net.minecraft.client;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class OptionInstance<T> {
    private final Supplier<T> getter;
    private final Consumer<T> setter;

    public OptionInstance(Supplier<T> getter, Consumer<T> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public T m_231551_() { return getter.get(); }
    /**
     * Passes any value on unchecked; the game validates it first.
     */
    public void m_231514_(T value) { setter.accept(value); }
}

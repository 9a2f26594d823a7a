// Stand-in for the host (Forge's event bus): @SubscribeEvent dispatch by parameter type, generic filter,
// priorities and cancelling.
package host;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Bus implements IEventBus {
    /** An event that carries a type argument, such as a registry event. */
    public interface Generic { Class<?> getGenericType(); }

    private record Listener(Object owner, Class<?> type, Class<?> generic, EventPriority priority,
                            boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        Class<?> cls = target instanceof Class<?> c ? c : target.getClass();
        boolean statics = target instanceof Class<?>;
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                // A method whose static-ness or parameter count does not fit is skipped silently;
                // Forge throws IllegalArgumentException for such a method.
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
                m.setAccessible(true);
                Type param = m.getGenericParameterTypes()[0];
                Class<?> generic = null;
                if (param instanceof ParameterizedType p) generic = raw(p.getActualTypeArguments()[0]);
                Object self = statics ? null : target;
                add(new Listener(target, m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> {
                    try {
                        m.invoke(self, e);
                    } catch (java.lang.reflect.InvocationTargetException ex) {
                        throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                }));
            }
        }
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class<?> c) return c;
        if (t instanceof ParameterizedType p) return raw(p.getRawType());
        return Object.class;
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    /**
     * The event type of a lambda is not known before it runs: the lambda casts its argument first, so an
     * event of another type fails that cast before any of the listener's own code runs (the lambda's own
     * frame is hidden, so the cast fails right here), and is passed over.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        add(new Listener(consumer, Event.class, null, priority, false, e -> {
            try {
                ((Consumer<Event>) consumer).accept(e);
            } catch (ClassCastException ex) {
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length == 0 || !st[0].getClassName().startsWith(Bus.class.getName()) && !st[0].getClassName().contains("$$Lambda")) throw ex;
            }
        }));
    }

    private void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override
    public boolean post(Event event) {
        Class<?> generic = event instanceof Generic g ? g.getGenericType() : null;
        for (Listener l : listeners) {
            if (!l.type.isInstance(event)) continue;
            // Accepts any subclass of the listener's type argument and passes when either side is
            // null; Forge delivers a generic event only on an exact match of the type.
            if (l.generic != null && generic != null && !l.generic.isAssignableFrom(generic)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    /**
     * Not part of Forge's IEventBus: lists each listener's event type and owner in dispatch order.
     */
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (Listener l : listeners) out.add(l.type.getSimpleName() + " -> " + l.owner);
        return out;
    }
}

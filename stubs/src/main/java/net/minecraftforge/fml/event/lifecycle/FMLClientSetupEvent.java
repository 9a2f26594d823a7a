// Stand-in for the host (Forge): a setup step of mod loading; queued work runs after it, on the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Forge's returns a future.
     */
    public void enqueueWork(Runnable task) { work.add(task); }
    public List<Runnable> work() { return work; }
}

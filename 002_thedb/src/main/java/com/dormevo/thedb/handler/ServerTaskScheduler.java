package com.dormevo.thedb.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs scheduled tasks once per server tick until each reports it is done. A task scheduled during
 * a tick, even by another task, first runs on the next tick.
 */
@Mod.EventBusSubscriber(modid = "thedb")
public class ServerTaskScheduler {

    public interface Task {
        /** Called once per server tick; returning true drops the task. */
        boolean tick();
    }

    /**
     * Only onServerTick changes this list, so a task that schedules another during removeIf does
     * not modify the list being iterated.
     */
    private static final List<Task> tasks = new ArrayList<>();
    private static final List<Task> scheduled = new ArrayList<>();

    public static void schedule(Task task) {
        scheduled.add(task);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Tasks run in the order they were scheduled, and those returning true are removed.
        tasks.removeIf(Task::tick);
        // Added after the run, so tasks scheduled during this tick wait for the next one.
        tasks.addAll(scheduled);
        scheduled.clear();
    }
}

package com.dormevo.thedb.client;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Shakes the real game window on the desktop: for a number of client ticks the window is moved to
 * random offsets around where it stood, then put back exactly there.
 */
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class WindowShaker {
    private static final Random RANDOM = new Random();
    /**
     * Largest offset in screen pixels along each axis.
     */
    private static final int MAX_OFFSET = 12;

    private static int remainingTicks = 0;
    /**
     * 0 while no shake is running.
     */
    private static long windowHandle = 0L;
    private static int startX = 0;
    private static int startY = 0;

    /**
     * Must run on the client main thread, which owns the window's GL context; packet work is
     * queued there. A call during a shake only extends it and keeps the original start position.
     */
    public static void startShake(int duration) {
        // A duration of zero or less neither starts nor extends a shake.
        if (duration <= 0) return;

        // The position is read only when no shake is running, so the restore point is never a
        // shaken position.
        if (remainingTicks <= 0) {
            long handle = GLFW.glfwGetCurrentContext();
            // No window on this thread means nothing to move.
            if (handle == 0L) return;

            int[] x = new int[1];
            int[] y = new int[1];
            GLFW.glfwGetWindowPos(handle, x, y);
            windowHandle = handle;
            startX = x[0];
            startY = y[0];
        }
        // Uses the larger value, so a call never shortens a running shake.
        remainingTicks = Math.max(remainingTicks, duration);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || remainingTicks <= 0) return;

        remainingTicks--;
        if (remainingTicks > 0) {
            // nextInt(25) - 12 gives an offset from -12 to 12 inclusive.
            int offsetX = RANDOM.nextInt(MAX_OFFSET * 2 + 1) - MAX_OFFSET;
            int offsetY = RANDOM.nextInt(MAX_OFFSET * 2 + 1) - MAX_OFFSET;
            GLFW.glfwSetWindowPos(windowHandle, startX + offsetX, startY + offsetY);
        } else {
            // Last tick: the window goes back to the position read when the shake began.
            GLFW.glfwSetWindowPos(windowHandle, startX, startY);
            windowHandle = 0L;
        }
    }
}

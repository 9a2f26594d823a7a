/*
 * Plays a glitch sound burst on the client from a packet that has no payload. It then shrinks the
 * game window and moves it, and restores the saved size and position 30 client ticks later. The
 * restore is done by a self-removing Forge event listener that captures the original geometry. Any
 * exception thrown by the window calls is swallowed, so the sound still plays even if the window
 * cannot be changed.
 */
package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundDay5NightBeepPacket {
    public ClientboundDay5NightBeepPacket() {
    }

    public ClientboundDay5NightBeepPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            if (ctx.getDirection().getReceptionSide().isClient()) {
                handleClient();
            }
        });
        ctx.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient() {
        Minecraft mc = Minecraft.m_91087_();
        // With f_91074_ null the handler returns before any sound or window change.
        if (mc.f_91074_ == null) return;

        // Play maximum multi-channel glitch burst at normal pitch (1.0F)
        com.dormevo.thedb.client.GlitchSoundHelper.playExtremeGlitchBurst(com.dormevo.thedb.TheDB.DAY5_NIGHT_BEEP.get(), 1.0F, 1.0F);

        // Brief window glitch/shrink
        try {
            // This long is the handle passed to every GLFW call below. It and the original
            // geometry are final so the anonymous listener can capture them.
            final long windowHandle = mc.m_91268_().m_85439_();
            
            // Get original size and position
            final int[] wArr = new int[1];
            final int[] hArr = new int[1];
            // GLFW returns width and height through one-element arrays, so index 0 holds each
            // value after the call.
            org.lwjgl.glfw.GLFW.glfwGetWindowSize(windowHandle, wArr, hArr);
            final int origWidth = wArr[0];
            final int origHeight = hArr[0];

            final int[] xArr = new int[1];
            final int[] yArr = new int[1];
            org.lwjgl.glfw.GLFW.glfwGetWindowPos(windowHandle, xArr, yArr);
            final int origX = xArr[0];
            final int origY = yArr[0];

            // Shrink to 640x480
            org.lwjgl.glfw.GLFW.glfwSetWindowSize(windowHandle, 640, 480);
            // Move the window near the top-left corner
            org.lwjgl.glfw.GLFW.glfwSetWindowPos(windowHandle, 60, 60);

            // Restore after 30 client ticks
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new Object() {
                // Starts at 30 and drops by one per tick end, so restoration happens on the 30th
                // tick end after registration, about 1.5 seconds at 20 ticks per second.
                private int ticks = 30;
                @net.minecraftforge.eventbus.api.SubscribeEvent
                public void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
                    // ClientTickEvent fires for both START and END each tick; counting only END
                    // decrements once per tick.
                    if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
                    
                    ticks--;
                    if (ticks <= 0) {
                        try {
                            org.lwjgl.glfw.GLFW.glfwSetWindowSize(windowHandle, origWidth, origHeight);
                            org.lwjgl.glfw.GLFW.glfwSetWindowPos(windowHandle, origX, origY);
                        } catch (Exception ignored) {
                        }
                        // Removal happens even when the restore threw, so a failed restore does
                        // not leave the listener running.
                        net.minecraftforge.common.MinecraftForge.EVENT_BUS.unregister(this);
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}

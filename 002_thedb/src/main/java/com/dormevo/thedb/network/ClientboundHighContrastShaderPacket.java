package com.dormevo.thedb.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by Day2Event and Day2NightEvent. Carries nothing; the client draws the
 * CustomHighContrastProgram pass over the level for a short time.
 */
public class ClientboundHighContrastShaderPacket {
    /**
     * 10 client ticks, half a second: as long as Day2NightEvent keeps its Blue Steve, and as long
     * as the stalking shadow's deepfry pass runs.
     */
    private static final int SHADER_TICKS = 10;

    /**
     * Client ticks left for the pass. A packet arriving while it runs restarts the count instead
     * of adding a second pass.
     */
    private static int shaderTicksLeft = 0;
    /**
     * True while the listener below is on the bus, so at most one listener is ever registered.
     */
    private static boolean listenerRegistered = false;

    public ClientboundHighContrastShaderPacket() {
    }

    public ClientboundHighContrastShaderPacket(FriendlyByteBuf buf) {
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
        // This is set before the registered check. Otherwise a packet that arrives during a
        // running pass would return early without restarting the count.
        shaderTicksLeft = SHADER_TICKS;
        if (listenerRegistered) return;
        // This is marked before registering. The packet work and the tick events both run on the
        // client main thread, so no second registration can come in between.
        listenerRegistered = true;

        // Draw the pass after the level each frame until the count runs out, then unregister
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new Object() {
            @net.minecraftforge.eventbus.api.SubscribeEvent
            public void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
                // ClientTickEvent fires at START and at END. Counting only END makes SHADER_TICKS
                // mean ten ticks, not five.
                if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;

                shaderTicksLeft--;
                if (shaderTicksLeft <= 0) {
                    // The listener removes itself. Clearing the flag lets the next packet register
                    // a fresh listener.
                    net.minecraftforge.common.MinecraftForge.EVENT_BUS.unregister(this);
                    listenerRegistered = false;
                }
            }

            @net.minecraftforge.eventbus.api.SubscribeEvent
            public void onRenderLevelStage(net.minecraftforge.client.event.RenderLevelStageEvent event) {
                // No pass is drawn once the count is spent, even in a frame before the listener is
                // gone.
                if (shaderTicksLeft <= 0) return;
                // Drawn after the level so the effect covers the world but not the GUI drawn later.
                if (event.getStage() == net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_LEVEL) {
                    com.dormevo.thedb.client.CustomHighContrastProgram.renderFullscreenQuad();
                }
            }
        });
    }
}

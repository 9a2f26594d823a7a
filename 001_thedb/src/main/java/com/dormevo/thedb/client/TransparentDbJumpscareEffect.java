package com.dormevo.thedb.client;

import com.dormevo.thedb.SoundInit;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The transparent DB's jumpscare on the client: its jumpscare sound, played from the entity when
 * the client knows it (otherwise at the player), and the full-screen jumpscare image for the given
 * number of seconds.
 */
@OnlyIn(Dist.CLIENT)
public class TransparentDbJumpscareEffect {
    /**
     * Index of the general jumpscare image in JumpscareOverlay.
     */
    private static final int JUMPSCARE_IMAGE = 0;

    /**
     * With no world or no player, nothing happens, neither the sound nor the image.
     */
    public static void start(int entityId, int seconds) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;

        // Looked up among the client's entities; an entity this client does not have leads to the
        // fallback below.
        Entity entity = mc.field_71441_e.func_73045_a(entityId);
        if (entity != null) {
            mc.field_71441_e.func_184148_a(mc.field_71439_g,
                entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(),
                SoundInit.TRANSPARENT_DB_JUMPSCARE, SoundCategory.HOSTILE, 1.0F, 1.0F);
        } else {
            mc.field_71439_g.func_184185_a(SoundInit.TRANSPARENT_DB_JUMPSCARE, 1.0F, 1.0F);
        }

        // Seconds become client ticks at 20 per second.
        JumpscareOverlay.trigger(JUMPSCARE_IMAGE, Math.max(0, seconds) * 20);
    }
}

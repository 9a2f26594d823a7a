package com.dormevo.thedb.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Holds the master volume at 100% while the audio lock is on, as the first-join audio notice
 * tells the player. The lock starts on and stays off once unlocked (by the notice's "Unlock Audio
 * Now" button or ClientboundSafetyUnlockPacket) until the game restarts.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientAudioLockHandler {

    /**
     * Starts false, which means locked. Being static, it resets to locked on every game start.
     */
    private static boolean safetyUnlocked = false;

    /**
     * True lets the player change the master volume freely; the volume is left where it is, not
     * restored. False locks it again from the next client tick.
     */
    public static void setSafetyUnlocked(boolean unlocked) {
        safetyUnlocked = unlocked;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // While unlocked, the volume is left wherever the player has set it.
        if (safetyUnlocked) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is done until the options exist.
        if (mc == null || mc.f_91066_ == null) return;

        // Any change the player makes to the master slider is undone within one tick. Setting the
        // option also updates the sound engine's master volume.
        OptionInstance<Double> master = mc.f_91066_.m_246669_(SoundSource.MASTER);
        Double volume = master.m_231551_();
        // Any value other than exactly 1.0, including null, is reset.
        if (volume == null || volume != 1.0) {
            master.m_231514_(1.0);
        }
    }
}

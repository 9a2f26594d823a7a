// Stand-in for the host (Minecraft 1.16 names): vanilla sounds the mod plays. The host does not rebuild
// the sound device, so each is known by an id that says what the callers use it for.
package net.minecraft.util;

public class SoundEvents {
    public static final SoundEvent field_187674_a = of("ambient.cave");
    public static final SoundEvent field_187534_aX = of("recording.sound_1");
    public static final SoundEvent field_187902_gb = of("recording.sound_2");
    public static final SoundEvent field_187835_fT = of("recording.sound_3");
    public static final SoundEvent field_187845_fY = of("recording.sound_4");
    public static final SoundEvent field_187579_bV = of("watcher.appear");
    public static final SoundEvent field_189109_ed = of("jumpscare.sting");
    public static final SoundEvent field_232831_nS_ = of("jumpscare.rush");
    public static final SoundEvent field_187525_aO = of("jumpscare.hit_1");
    public static final SoundEvent field_189105_bM = of("jumpscare.hit_2");
    public static final SoundEvent field_187925_gy = of("jumpscare.hit_3");
    public static final SoundEvent field_187532_aV = of("nightmare.stare");

    private static SoundEvent of(String path) { return new net.minecraft.sounds.SoundEvent(new net.minecraft.resources.ResourceLocation("minecraft", path)); }
}

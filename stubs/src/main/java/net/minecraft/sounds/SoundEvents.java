// Stand-in for the host (Minecraft 1.20 names): vanilla sounds the mod plays, by ids that say what they are
// used for.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12629_ = of("block.wooden_trapdoor.open");
    public static final SoundEvent f_12628_ = of("block.wooden_trapdoor.close");
    public static final SoundEvent f_11873_ = of("block.fence_gate.open");
    public static final SoundEvent f_11872_ = of("block.fence_gate.close");
    public static final SoundEvent f_11992_ = of("night3.hostile");
    public static final SoundEvent PLAYER_HURT = of("entity.player.hurt");
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(of("ambient.cave"));

    private static SoundEvent of(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}

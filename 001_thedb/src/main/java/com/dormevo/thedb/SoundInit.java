/*
 * Declares the mod's sound events, each tied to a resource location in the thedb namespace, and
 * registers them when the sound registry event fires. Each constant needs two things: a registry
 * name set in the handler and a place in the registerAll call. The two lists run in different
 * orders, and registration does not depend on that order.
 */
package com.dormevo.thedb;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry events are posted on the mod bus rather than the default game bus, so the bus has to be
 * named here.
 */
@Mod.EventBusSubscriber(modid = "thedb", bus = Mod.EventBusSubscriber.Bus.MOD)
public class SoundInit {
    /**
     * Used only to report that registration finished.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Each location pairs the thedb namespace with a path, and the handler below gives the same
     * path as the registry name.
     */
    public static SoundEvent JUMPSCARE = new SoundEvent(new ResourceLocation("thedb", "jumpscare"));
    public static SoundEvent NULL_JOIN = new SoundEvent(new ResourceLocation("thedb", "null_join"));
    public static SoundEvent TRANSPARENT_DB_JUMPSCARE = new SoundEvent(new ResourceLocation("thedb", "transparent_db_jumpscare"));
    public static SoundEvent CUSTOM1 = new SoundEvent(new ResourceLocation("thedb", "custom1"));
    public static SoundEvent CUSTOM2 = new SoundEvent(new ResourceLocation("thedb", "custom2"));
    public static SoundEvent CUSTOM3 = new SoundEvent(new ResourceLocation("thedb", "custom3"));

    /**
     * These fields are not final; reassigning one after registration would leave the registry
     * holding the old instance.
     */
    public static SoundEvent NULL_HUM = new SoundEvent(new ResourceLocation("thedb", "null_hum"));
    public static SoundEvent BLUE_WORLD = new SoundEvent(new ResourceLocation("thedb", "blue_world"));
    public static SoundEvent VOID_FALL = new SoundEvent(new ResourceLocation("thedb", "void_fall"));
    public static SoundEvent WHISPERS = new SoundEvent(new ResourceLocation("thedb", "whispers"));
    public static SoundEvent RITUAL_GLITCH = new SoundEvent(new ResourceLocation("thedb", "ritual_glitch"));

    public static SoundEvent NIGHTMARE_AMBIENT = new SoundEvent(new ResourceLocation("thedb", "nightmare_ambient"));
    public static SoundEvent NIGHTMARE_GLITCH = new SoundEvent(new ResourceLocation("thedb", "nightmare_glitch"));
    public static SoundEvent NIGHTMARE_SCREAM = new SoundEvent(new ResourceLocation("thedb", "nightmare_scream"));

    public static SoundEvent DESERT_MEMORY_START = new SoundEvent(new ResourceLocation("thedb", "desert_memory_start"));
    public static SoundEvent DESERT_MEMORY_FLICKER = new SoundEvent(new ResourceLocation("thedb", "desert_memory_flicker"));
    public static SoundEvent DESERT_MEMORY_JUMPSCARE = new SoundEvent(new ResourceLocation("thedb", "desert_memory_jumpscare"));

    public static SoundEvent DESPAWN_BUILDUP = new SoundEvent(new ResourceLocation("thedb", "despawn_buildup"));
    public static SoundEvent DESPAWN_SCREAM_1 = new SoundEvent(new ResourceLocation("thedb", "despawn_scream_1"));
    public static SoundEvent DESPAWN_SCREAM_2 = new SoundEvent(new ResourceLocation("thedb", "despawn_scream_2"));
    public static SoundEvent DESPAWN_AFTERMATH = new SoundEvent(new ResourceLocation("thedb", "despawn_aftermath"));

    public static SoundEvent TRANSPARENT_DB_BUILDUP = new SoundEvent(new ResourceLocation("thedb", "transparent_db_buildup"));
    public static SoundEvent TRANSPARENT_DB_BREATH = new SoundEvent(new ResourceLocation("thedb", "transparent_db_breath"));
    public static SoundEvent TRANSPARENT_DB_STATIC = new SoundEvent(new ResourceLocation("thedb", "transparent_db_static"));
    public static SoundEvent TRANSPARENT_DB_WHISPER = new SoundEvent(new ResourceLocation("thedb", "transparent_db_whisper"));
    public static SoundEvent TRANSPARENT_DB_PEEK = new SoundEvent(new ResourceLocation("thedb", "transparent_db_peek"));

    /**
     * Registry names have to be set before registerAll, because the registry keys each entry by
     * its registry name.
     */
    @SubscribeEvent
    public static void onRegisterSounds(RegistryEvent.Register<SoundEvent> event) {
        // Each name repeats the path of that field's resource location, so the registry key and
        // the sound's own location agree.
        JUMPSCARE.setRegistryName("jumpscare");
        NULL_JOIN.setRegistryName("null_join");
        TRANSPARENT_DB_JUMPSCARE.setRegistryName("transparent_db_jumpscare");
        CUSTOM1.setRegistryName("custom1");
        CUSTOM2.setRegistryName("custom2");
        CUSTOM3.setRegistryName("custom3");
        NIGHTMARE_AMBIENT.setRegistryName("nightmare_ambient");
        NIGHTMARE_GLITCH.setRegistryName("nightmare_glitch");
        NIGHTMARE_SCREAM.setRegistryName("nightmare_scream");

        BLUE_WORLD.setRegistryName("blue_world");
        WHISPERS.setRegistryName("whispers");
        NULL_HUM.setRegistryName("null_hum");
        VOID_FALL.setRegistryName("void_fall");
        RITUAL_GLITCH.setRegistryName("ritual_glitch");

        DESERT_MEMORY_START.setRegistryName("desert_memory_start");
        DESERT_MEMORY_FLICKER.setRegistryName("desert_memory_flicker");
        DESERT_MEMORY_JUMPSCARE.setRegistryName("desert_memory_jumpscare");

        DESPAWN_BUILDUP.setRegistryName("despawn_buildup");
        DESPAWN_SCREAM_1.setRegistryName("despawn_scream_1");
        DESPAWN_SCREAM_2.setRegistryName("despawn_scream_2");
        DESPAWN_AFTERMATH.setRegistryName("despawn_aftermath");

        TRANSPARENT_DB_BUILDUP.setRegistryName("transparent_db_buildup");
        TRANSPARENT_DB_BREATH.setRegistryName("transparent_db_breath");
        TRANSPARENT_DB_STATIC.setRegistryName("transparent_db_static");
        TRANSPARENT_DB_WHISPER.setRegistryName("transparent_db_whisper");
        TRANSPARENT_DB_PEEK.setRegistryName("transparent_db_peek");

        // Registers all 26 sound events in one call. A constant left out here is never registered,
        // even if its name is set above. A constant added here without a name set first is refused
        // by the registry.
        event.getRegistry().registerAll(
            JUMPSCARE, NULL_JOIN, TRANSPARENT_DB_JUMPSCARE, CUSTOM1, CUSTOM2, CUSTOM3,
            WHISPERS, NIGHTMARE_AMBIENT, NIGHTMARE_GLITCH, NIGHTMARE_SCREAM,
            NULL_HUM, BLUE_WORLD, VOID_FALL, RITUAL_GLITCH,
            DESPAWN_BUILDUP, DESPAWN_SCREAM_1, DESPAWN_SCREAM_2, DESPAWN_AFTERMATH,
            DESERT_MEMORY_START, DESERT_MEMORY_FLICKER, DESERT_MEMORY_JUMPSCARE,
            TRANSPARENT_DB_BUILDUP, TRANSPARENT_DB_BREATH, TRANSPARENT_DB_STATIC, TRANSPARENT_DB_WHISPER, TRANSPARENT_DB_PEEK
        );
        // Only reached if registerAll returned without throwing.
        LOGGER.info("Registered sounds");
    }
}

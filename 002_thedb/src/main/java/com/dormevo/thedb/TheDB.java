/*
 * Registers the mod's content and wires it into the Forge lifecycle: corrupted and classic blocks
 * with their block items, five mob types, one spawn egg and a set of ambient sound events. Each is
 * queued in a deferred register by a static field initializer, so everything is queued as soon as
 * the class loads, before the constructor runs. The constructor then attaches the four registers
 * and the lifecycle listeners to the mod event bus. After that, the loader drives common setup
 * (networking and biome placement), attribute creation for every mob type, and, on the client
 * only, client setup and renderer registration.
 */
package com.dormevo.thedb;

import com.dormevo.thedb.client.AmbientScreenshotHandler;
import com.dormevo.thedb.client.AzamanatesdRenderer;
import com.dormevo.thedb.client.BlueSteveRenderer;
import com.dormevo.thedb.client.CorruptedSteveRenderer;
import com.dormevo.thedb.client.CustomWindowIconHandler;
import com.dormevo.thedb.client.ShadowCreatureRenderer;
import com.dormevo.thedb.client.StalkingShadowClientHandler;
import com.dormevo.thedb.client.renderer.StalkingTabShadowRenderer;
import com.dormevo.thedb.entity.AzamanatesdEntity;
import com.dormevo.thedb.entity.BlueSteveEntity;
import com.dormevo.thedb.entity.CaveDBEntity;
import com.dormevo.thedb.entity.CorruptedSteveEntity;
import com.dormevo.thedb.entity.DBEntity;
import com.dormevo.thedb.entity.EntityTypeInit;
import com.dormevo.thedb.entity.GhostPlayerEntity;
import com.dormevo.thedb.entity.JumpscareDBEntity;
import com.dormevo.thedb.entity.NightmareDBEntity;
import com.dormevo.thedb.entity.NullEntity;
import com.dormevo.thedb.entity.ShadowCreatureEntity;
import com.dormevo.thedb.entity.StalkingTabShadowEntity;
import com.dormevo.thedb.entity.WatcherDBEntity;
import com.dormevo.thedb.network.NetworkHandler;
import com.dormevo.thedb.util.RegistryHandler;
import com.dormevo.thedb.util.WorldStateData;
import com.dormevo.thedb.worldgen.ClassicPlainsBiome;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SandBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.BiomeManager;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The loader finds this class by the annotation and constructs it once, passing control to the
 * constructor below; the id given here must equal MODID.
 */
@Mod(TheDB.MODID)
public class TheDB {

    /**
     * Namespace for every registry name and ResourceLocation in this class, so changing it changes
     * every id built from it, e.g. "blue_steve" becomes "thedb:blue_steve".
     */
    public static final String MODID = "thedb";

    /**
     * A deferred register only stores names and suppliers; no block object exists until the
     * registry event fires after BLOCKS.register(modEventBus) in the constructor, so calling get()
     * on its entries earlier fails.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The five corrupted blocks below are plain Block instances built from the same property chain
     * with the same arguments; each chain is written out separately, so a change to one block's
     * properties must be repeated for the others.
     */
    public static final RegistryObject<Block> CORRUPTED_BLOCK = BLOCKS.register("corrupted_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    /**
     * CORRUPTED_BLOCK.get() inside this supplier works only because Forge registers blocks before
     * items, so the block exists by the time the item supplier runs; calling it outside a supplier
     * would fail.
     */
    public static final RegistryObject<Item> CORRUPTED_BLOCK_ITEM = ITEMS.register("corrupted_block",
            () -> new BlockItem(CORRUPTED_BLOCK.get(), new Item.Properties()));

    /**
     * Same construction as CORRUPTED_BLOCK under a different id; it is a separate block, not a
     * variant or state of the first.
     */
    public static final RegistryObject<Block> CORRUPTED_BLOCK_1 = BLOCKS.register("corrupted_block_1",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    public static final RegistryObject<Item> CORRUPTED_BLOCK_1_ITEM = ITEMS.register("corrupted_block_1",
            () -> new BlockItem(CORRUPTED_BLOCK_1.get(), new Item.Properties()));

    public static final RegistryObject<Block> CORRUPTED_BLOCK_2 = BLOCKS.register("corrupted_block_2",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    public static final RegistryObject<Item> CORRUPTED_BLOCK_2_ITEM = ITEMS.register("corrupted_block_2",
            () -> new BlockItem(CORRUPTED_BLOCK_2.get(), new Item.Properties()));

    public static final RegistryObject<Block> CORRUPTED_BLOCK_3 = BLOCKS.register("corrupted_block_3",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    public static final RegistryObject<Item> CORRUPTED_BLOCK_3_ITEM = ITEMS.register("corrupted_block_3",
            () -> new BlockItem(CORRUPTED_BLOCK_3.get(), new Item.Properties()));

    public static final RegistryObject<Block> CORRUPTED_BLOCK_4 = BLOCKS.register("corrupted_block_4",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0f, 6.0f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()));

    public static final RegistryObject<Item> CORRUPTED_BLOCK_4_ITEM = ITEMS.register("corrupted_block_4",
            () -> new BlockItem(CORRUPTED_BLOCK_4.get(), new Item.Properties()));

    /**
     * Each classic block derives its properties from a vanilla Blocks entry and uses the vanilla
     * class whose behaviour it needs: GrassBlock here, RotatedPillarBlock for the log so it can be
     * placed along an axis, LeavesBlock for leaves, SandBlock for sand.
     */
    public static final RegistryObject<Block> CLASSIC_GRASS_BLOCK = BLOCKS.register("classic_grass_block",
            () -> new GrassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50440_)));

    public static final RegistryObject<Item> CLASSIC_GRASS_BLOCK_ITEM = ITEMS.register("classic_grass_block",
            () -> new BlockItem(CLASSIC_GRASS_BLOCK.get(), new Item.Properties()));

    public static final RegistryObject<Block> CLASSIC_DIRT = BLOCKS.register("classic_dirt",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_)));

    public static final RegistryObject<Item> CLASSIC_DIRT_ITEM = ITEMS.register("classic_dirt",
            () -> new BlockItem(CLASSIC_DIRT.get(), new Item.Properties()));

    public static final RegistryObject<Block> CLASSIC_OAK_LOG = BLOCKS.register("classic_oak_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_)));

    public static final RegistryObject<Item> CLASSIC_OAK_LOG_ITEM = ITEMS.register("classic_oak_log",
            () -> new BlockItem(CLASSIC_OAK_LOG.get(), new Item.Properties()));

    public static final RegistryObject<Block> CLASSIC_OAK_LEAVES = BLOCKS.register("classic_oak_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_)));

    public static final RegistryObject<Item> CLASSIC_OAK_LEAVES_ITEM = ITEMS.register("classic_oak_leaves",
            () -> new BlockItem(CLASSIC_OAK_LEAVES.get(), new Item.Properties()));

    public static final RegistryObject<Block> CLASSIC_COBBLESTONE = BLOCKS.register("classic_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_)));

    public static final RegistryObject<Item> CLASSIC_COBBLESTONE_ITEM = ITEMS.register("classic_cobblestone",
            () -> new BlockItem(CLASSIC_COBBLESTONE.get(), new Item.Properties()));

    /**
     * SandBlock takes an int ahead of its properties; the value passed is used as given.
     */
    public static final RegistryObject<Block> CLASSIC_SAND = BLOCKS.register("classic_sand",
            () -> new SandBlock(0xDBD3A0, BlockBehaviour.Properties.m_60926_(Blocks.f_49992_)));

    public static final RegistryObject<Item> CLASSIC_SAND_ITEM = ITEMS.register("classic_sand",
            () -> new BlockItem(CLASSIC_SAND.get(), new Item.Properties()));

    public static final RegistryObject<Block> CLASSIC_OAK_PLANKS = BLOCKS.register("classic_oak_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)));

    public static final RegistryObject<Item> CLASSIC_OAK_PLANKS_ITEM = ITEMS.register("classic_oak_planks",
            () -> new BlockItem(CLASSIC_OAK_PLANKS.get(), new Item.Properties()));

    /**
     * Each entity builder takes the entity's constructor reference and MobCategory.MONSTER, and
     * its final call receives the full id string, e.g. new ResourceLocation("thedb",
     * "blue_steve").toString() gives "thedb:blue_steve", the same id the register assigns.
     */
    public static final RegistryObject<EntityType<BlueSteveEntity>> BLUE_STEVE =
            ENTITY_TYPES.register("blue_steve", () -> EntityType.Builder.m_20704_(BlueSteveEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_(new ResourceLocation(MODID, "blue_steve").toString()));

    /**
     * Same builder chain as BLUE_STEVE; only the second float passed differs, 2.5 against 1.8.
     */
    public static final RegistryObject<EntityType<ShadowCreatureEntity>> SHADOW_CREATURE =
            ENTITY_TYPES.register("shadow_creature", () -> EntityType.Builder.m_20704_(ShadowCreatureEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.5f)
                    .m_20712_(new ResourceLocation(MODID, "shadow_creature").toString()));

    public static final RegistryObject<EntityType<CorruptedSteveEntity>> CORRUPTED_STEVE =
            ENTITY_TYPES.register("corrupted_steve", () -> EntityType.Builder.m_20704_(CorruptedSteveEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_(new ResourceLocation(MODID, "corrupted_steve").toString()));

    /**
     * Same chain again with 2.8 as the second float, the largest value among the five types here.
     */
    public static final RegistryObject<EntityType<AzamanatesdEntity>> AZAMANATESD =
            ENTITY_TYPES.register("azamanatesd", () -> EntityType.Builder.m_20704_(AzamanatesdEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.8f)
                    .m_20712_(new ResourceLocation(MODID, "azamanatesd").toString()));

    /**
     * Each of the five types declared here needs a matching line in createAttributes and in
     * registerRenderers; the renderer line is the only place these types get a renderer.
     */
    public static final RegistryObject<EntityType<StalkingTabShadowEntity>> STALKING_TAB_SHADOW =
            ENTITY_TYPES.register("stalking_tab_shadow", () -> EntityType.Builder.m_20704_(StalkingTabShadowEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_(new ResourceLocation(MODID, "stalking_tab_shadow").toString()));

    /**
     * The RegistryObject itself, not BLUE_STEVE.get(), is handed to the egg, so the entity type is
     * resolved lazily when the egg needs it rather than while items are being built. Only
     * BLUE_STEVE has a spawn egg in this class.
     */
    public static final RegistryObject<Item> BLUE_STEVE_SPAWN_EGG = ITEMS.register("blue_steve_spawn_egg",
            () -> new ForgeSpawnEggItem(BLUE_STEVE, 0x5577, 0xAABB, new Item.Properties()));

    /**
     * For every sound event the register name and the ResourceLocation path are identical, so this
     * one's id is "thedb:ambient.teleport_glitch", the key that client sound definitions must use.
     */
    public static final RegistryObject<SoundEvent> TELEPORT_GLITCH =
            SOUND_EVENTS.register("ambient.teleport_glitch", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.teleport_glitch")));

    /**
     * The id here ends in "_effect_3" while the field name does not, so code should look it up
     * through the field, not by rebuilding the id from the field name.
     */
    public static final RegistryObject<SoundEvent> SOUNDREALITY_GLITCH =
            SOUND_EVENTS.register("ambient.soundreality_glitch_effect_3", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.soundreality_glitch_effect_3")));

    public static final RegistryObject<SoundEvent> DISC11_REVERSED =
            SOUND_EVENTS.register("ambient.disc11_reversed", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.disc11_reversed")));

    public static final RegistryObject<SoundEvent> C418_REVERSED =
            SOUND_EVENTS.register("ambient.c418_reversed", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.c418_reversed")));

    public static final RegistryObject<SoundEvent> DAY5_CRASH_JUMPSCARE =
            SOUND_EVENTS.register("ambient.day5_crash_jumpscare", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day5_crash_jumpscare")));

    public static final RegistryObject<SoundEvent> DAY7_EXTREME_GLITCH =
            SOUND_EVENTS.register("ambient.day7_extreme_glitch", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day7_extreme_glitch")));

    public static final RegistryObject<SoundEvent> DAY9_CAVE_REVERSED =
            SOUND_EVENTS.register("ambient.day9_cave_reversed", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day9_cave_reversed")));

    public static final RegistryObject<SoundEvent> DAY2_GLITCH =
            SOUND_EVENTS.register("ambient.day2_glitch", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day2_glitch")));

    public static final RegistryObject<SoundEvent> DAY3_GLITCH_LONG =
            SOUND_EVENTS.register("ambient.day3_glitch_long", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day3_glitch_long")));

    public static final RegistryObject<SoundEvent> DAY5_NIGHT_BEEP =
            SOUND_EVENTS.register("ambient.day5_night_beep", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.day5_night_beep")));

    public static final RegistryObject<SoundEvent> TAB_STALKER_GAZE =
            SOUND_EVENTS.register("ambient.tab_stalker_gaze", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "ambient.tab_stalker_gaze")));

    /**
     * Runs once during mod loading, before any registry event, which is why the four registers are
     * attached here; attaching them later would mean their suppliers never run.
     */
    public TheDB() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        ITEMS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        // Runs after all four registers are attached to the bus.
        RegistryHandler.init();

        // These listeners go on the mod bus, not the Forge bus, because setup, attribute creation
        // and renderer registration are all mod lifecycle events; the renderer listener is added
        // on the client alone, where its classes exist.
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::createAttributes);
        // The double supplier means the inner lambda, which references the client-only
        // registerRenderers, is created and run only on the client, so the listener is never added
        // on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> modEventBus.addListener(this::registerRenderers));
    }

    /**
     * Common setup runs in parallel across mods, so enqueueWork defers the network registration
     * and biome additions to the main thread, one after another in the order shown.
     */
    private void setup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            NetworkHandler.register();
            // Classic plains goes into both the WARM and COOL lists with weight 10 in each, so it
            // can be chosen in either climate group; the two calls are independent entries, not
            // one shared entry.
            BiomeManager.addBiome(BiomeManager.BiomeType.WARM, new BiomeManager.BiomeEntry(ClassicPlainsBiome.CLASSIC_PLAINS_KEY, 10));
            BiomeManager.addBiome(BiomeManager.BiomeType.COOL, new BiomeManager.BiomeEntry(ClassicPlainsBiome.CLASSIC_PLAINS_KEY, 10));
        });
    }

    /**
     * This event is only posted on the client, and the inner DistExecutor check guards again; the
     * three handlers start in the order shown, after setup work has been queued to the main
     * thread.
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                AmbientScreenshotHandler.init();
                StalkingShadowClientHandler.init();
                CustomWindowIconHandler.setCustomIcon();
            });
        });
    }

    /**
     * Every entity type registered above or in EntityTypeInit needs an attribute entry here.
     * Spawning a type that has no entry fails, so a new mob type needs both a registration and a
     * line here.
     */
    private void createAttributes(EntityAttributeCreationEvent event) {
        // Each put stores the result of the final call on the attribute builder that the entity
        // class's createAttributes returns; a type is keyed by its registered instance, so get()
        // is valid here because entity types are registered before this event.
        event.put(BLUE_STEVE.get(), BlueSteveEntity.createAttributes().m_22265_());
        event.put(SHADOW_CREATURE.get(), ShadowCreatureEntity.createAttributes().m_22265_());
        event.put(CORRUPTED_STEVE.get(), CorruptedSteveEntity.createAttributes().m_22265_());
        event.put(AZAMANATESD.get(), AzamanatesdEntity.createAttributes().m_22265_());
        event.put(STALKING_TAB_SHADOW.get(), StalkingTabShadowEntity.createAttributes().m_22265_());
        // DB_ENTITY, TRANSPARENT_DB_ENTITY and STORYTELLER_DB_ENTITY all take DBEntity's
        // attributes, so a change to DBEntity.createAttributes affects those three types together.
        event.put(EntityTypeInit.DB_ENTITY.get(), DBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.TRANSPARENT_DB_ENTITY.get(), DBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.NULL_ENTITY.get(), NullEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.CAVE_DB_ENTITY.get(), CaveDBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.JUMPSCARE_DB_ENTITY.get(), JumpscareDBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.STORYTELLER_DB_ENTITY.get(), DBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.WATCHER_DB_ENTITY.get(), WatcherDBEntity.createAttributes().func_233813_a_());
        event.put(EntityTypeInit.NIGHTMARE_DB_ENTITY.get(), NightmareDBEntity.createAttributes().func_233813_a_());
        // GHOST_PLAYER_ENTITY is the last of the EntityTypeInit types handled here; any type added
        // to EntityTypeInit needs its own line.
        event.put(EntityTypeInit.GHOST_PLAYER_ENTITY.get(), GhostPlayerEntity.createAttributes().func_233813_a_());
    }

    /**
     * True once the overworld's saved state marks the world as corrupted; false with no running
     * server.
     */
    public static boolean shouldUseEvolvedTexture() {
        // getCurrentServer returns null when no server runs in this process, such as on a client
        // joined to a remote server, and the null check then yields false without touching
        // WorldStateData.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null && WorldStateData.get(server.func_241755_D_()).isWorldCorrupted();
    }

    /**
     * Only the five types registered in this class get renderers here; the factories are
     * constructor references that the game calls with its renderer context when it builds
     * renderers.
     */
    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(BLUE_STEVE.get(), BlueSteveRenderer::new);
        event.registerEntityRenderer(SHADOW_CREATURE.get(), ShadowCreatureRenderer::new);
        event.registerEntityRenderer(CORRUPTED_STEVE.get(), CorruptedSteveRenderer::new);
        event.registerEntityRenderer(AZAMANATESD.get(), AzamanatesdRenderer::new);
        event.registerEntityRenderer(STALKING_TAB_SHADOW.get(), StalkingTabShadowRenderer::new);
    }
}

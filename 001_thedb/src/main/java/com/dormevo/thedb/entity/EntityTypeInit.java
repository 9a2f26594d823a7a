/*
 * Registers nine entity types under the "thedb" namespace through one DeferredRegister, each held
 * in a RegistryObject whose supplier builds the type only when Forge runs the entity registry.
 * Every type shares the 0.6F by 1.95F pair, and each repeats its registry path twice: once as the
 * register key and once, wrapped in a ResourceLocation, as the string given to the final builder
 * call. The holders stay empty until ENTITIES has been attached to the mod event bus and the
 * registry event has fired.
 */
package com.dormevo.thedb.entity;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityTypeInit {
    /**
     * Bound to the "thedb" namespace; each ResourceLocation below spells that namespace out again
     * by hand, so both places must change together.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "thedb");

    /**
     * DBEntity::new is stored as the factory and only invoked when an entity of this type is
     * created, not when this class loads.
     */
    public static final RegistryObject<EntityType<DBEntity>> DB_ENTITY =
            ENTITIES.register("db_entity",
                    () -> EntityType.Builder.func_220322_a(DBEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_206830_a(new ResourceLocation("thedb", "db_entity").toString()));

    public static final RegistryObject<EntityType<TransparentDBEntity>> TRANSPARENT_DB_ENTITY =
            ENTITIES.register("transparent_db_entity",
                    () -> EntityType.Builder.func_220322_a(TransparentDBEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_206830_a(new ResourceLocation("thedb", "transparent_db_entity").toString()));

    public static final RegistryObject<EntityType<NullEntity>> NULL_ENTITY =
            ENTITIES.register("null_entity",
                    () -> EntityType.Builder.func_220322_a(NullEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_206830_a(new ResourceLocation("thedb", "null_entity").toString()));

    public static final RegistryObject<EntityType<CaveDBEntity>> CAVE_DB_ENTITY =
            ENTITIES.register("cave_db_entity",
                    () -> EntityType.Builder.func_220322_a(CaveDBEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_206830_a(new ResourceLocation("thedb", "cave_db_entity").toString()));

    /**
     * Besides the shared size, this type adds func_233606_a_(10) and func_233608_b_(1);
     * WATCHER_DB_ENTITY and NIGHTMARE_DB_ENTITY repeat the same two calls with 50 and 128 as the
     * first value.
     */
    public static final RegistryObject<EntityType<JumpscareDBEntity>> JUMPSCARE_DB_ENTITY =
            ENTITIES.register("jumpscare_db_entity",
                    () -> EntityType.Builder.func_220322_a(JumpscareDBEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_233606_a_(10)
                            .func_233608_b_(1)
                            .func_206830_a(new ResourceLocation("thedb", "jumpscare_db_entity").toString()));

    /**
     * The register key here is "storyteller_db", shorter than the field name suggests, so lookups
     * by path must use that string; this type is MONSTER and takes only the func_233606_a_ call,
     * without func_233608_b_.
     */
    public static final RegistryObject<EntityType<StorytellerDBEntity>> STORYTELLER_DB_ENTITY =
            ENTITIES.register("storyteller_db",
                    () -> EntityType.Builder.func_220322_a(StorytellerDBEntity::new, EntityClassification.MONSTER)
                            .func_220321_a(0.6F, 1.95F)
                            .func_233606_a_(10)
                            .func_206830_a(new ResourceLocation("thedb", "storyteller_db").toString()));

    public static final RegistryObject<EntityType<WatcherDBEntity>> WATCHER_DB_ENTITY =
            ENTITIES.register("watcher_db_entity",
                    () -> EntityType.Builder.func_220322_a(WatcherDBEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_233606_a_(50)
                            .func_233608_b_(1)
                            .func_206830_a(new ResourceLocation("thedb", "watcher_db_entity").toString()));

    /**
     * MONSTER like the storyteller, with 128, the largest first value of any type in this class.
     */
    public static final RegistryObject<EntityType<NightmareDBEntity>> NIGHTMARE_DB_ENTITY =
            ENTITIES.register("nightmare_db_entity",
                    () -> EntityType.Builder.func_220322_a(NightmareDBEntity::new, EntityClassification.MONSTER)
                            .func_220321_a(0.6F, 1.95F)
                            .func_233606_a_(128)
                            .func_233608_b_(1)
                            .func_206830_a(new ResourceLocation("thedb", "nightmare_db_entity").toString()));

    /**
     * Same plain setup as DB_ENTITY: CREATURE, shared size, no extra builder calls.
     */
    public static final RegistryObject<EntityType<GhostPlayerEntity>> GHOST_PLAYER_ENTITY =
            ENTITIES.register("ghost_player_entity",
                    () -> EntityType.Builder.func_220322_a(GhostPlayerEntity::new, EntityClassification.CREATURE)
                            .func_220321_a(0.6F, 1.95F)
                            .func_206830_a(new ResourceLocation("thedb", "ghost_player_entity").toString()));
}

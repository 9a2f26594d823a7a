/*
 * Registers operator commands that spawn the mod's custom entities near the calling player or run
 * scripted torch events, together with the search and placement helpers those commands call. Every
 * handler first resolves the calling player, then picks a position through a helper, creates the
 * entity, sets it at the block's centre, adds it to the player's world and reports back. Some
 * position searches try random or scanned spots and end in a guaranteed fallback that clears
 * blocks at the player; the others may return null, which the caller checks. The light event
 * removes torches recorded by TorchTracker across the server's worlds, strips torch items from the
 * player and may leave a sign, while the torch-fill event casts random rays from the player's view
 * and places torches in dark spots.
 */
package com.dormevo.thedb;

import com.mojang.brigadier.CommandDispatcher;
import com.dormevo.thedb.entity.CaveDBEntity;
import com.dormevo.thedb.entity.DBEntity;
import com.dormevo.thedb.entity.EntityTypeInit;
import com.dormevo.thedb.entity.NullEntity;
import com.dormevo.thedb.entity.WatcherDBEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes the static handler below to the Forge event bus under mod id "thedb", so the commands
 * are added whenever the server fires RegisterCommandsEvent.
 */
@Mod.EventBusSubscriber(modid = "thedb")
public class DBCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Passes the event's dispatcher to register, which can also be called directly with any
        // dispatcher.
        register(event.getDispatcher());
    }

    /**
     * Each literal command shares the same requires predicate with argument 2 and the same handler
     * shape. A handler returns 0 when it stops before acting and 1 once it has acted; spawncavedb
     * returns 1 even when it finds no position.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("spawndb")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    // The catch below handles the case where the command source cannot supply a
                    // player, such as a console or command block. The handler reports that the
                    // command needs a player and returns 0 before touching the world.
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                ServerWorld world = player.func_71121_q();
                // findDBSpawnPos never returns null; when its random search fails, it clears two
                // blocks at the player and returns the player's own position.
                BlockPos pos = findDBSpawnPos(world, player);
                DBEntity entity = new DBEntity(EntityTypeInit.DB_ENTITY.get(), world);
                // Adds 0.5 to x and z so the entity stands in the middle of the chosen block; y
                // stays at the block's bottom face.
                entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
                entity.setTargetPlayer(player);
                entity.setSpawnedByCommand(true);
                world.func_217376_c(entity);
                // Looks up the advancement thedb:db_spawned through the running server; awarding
                // every key of its criteria map grants it in full.
                net.minecraft.advancements.Advancement advancement = net.minecraftforge.fml.server.ServerLifecycleHooks.getCurrentServer()
                        .func_191949_aK()
                        .func_192778_a(new net.minecraft.util.ResourceLocation("thedb", "db_spawned"));
                // When the advancement is missing, only an error line is sent and the entity stays
                // spawned, so the command still returns 1.
                if (advancement != null) {
                    advancement.func_192073_f().keySet().forEach(criterion ->
                            player.func_192039_O().func_192750_a(advancement, criterion));
                } else {
                    context.getSource().func_197021_a(new StringTextComponent("Advancement not found"));
                }
                context.getSource().func_197030_a(new StringTextComponent("DBEntity spawned"), true);
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("spawncreeperevent")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                ServerWorld world = player.func_71121_q();
                BlockPos playerPos = player.func_233580_cy_();
                // Scans the column above the player from one block above its position, at most 50
                // blocks up and never past world.func_217301_I(). The creeper goes on top of the
                // first block that is not empty; for a player at y=64 with stone at y=70, the scan
                // covers y=65 to 114 and spawnPos becomes y=71.
                int y = playerPos.func_177956_o() + 1;
                int maxY = Math.min(world.func_217301_I(), playerPos.func_177956_o() + 50);
                BlockPos spawnPos = null;
                while (y <= maxY) {
                    BlockPos check = new BlockPos(playerPos.func_177958_n(), y, playerPos.func_177952_p());
                    if (!world.func_180495_p(check).func_196958_f()) {
                        spawnPos = check.func_177984_a();
                        break;
                    }
                    y++;
                }
                // With nothing found in the column, the creeper is placed at the scan's upper
                // limit, maxY.
                if (spawnPos == null) {
                    spawnPos = new BlockPos(playerPos.func_177958_n(), maxY, playerPos.func_177952_p());
                }
                // The limit of 25.0 is a squared distance, which is 5 blocks as the message says.
                // It is measured against the centre of the player's own block position, taken
                // before the scan.
                if (player.func_70092_e(playerPos.func_177958_n() + 0.5, playerPos.func_177956_o(), playerPos.func_177952_p() + 0.5) > 25.0) {
                    context.getSource().func_197021_a(new StringTextComponent("You must be within 5 blocks of your position"));
                    return 0;
                }
                net.minecraft.entity.monster.CreeperEntity creeper = new net.minecraft.entity.monster.CreeperEntity(net.minecraft.entity.EntityType.field_200797_k, world);
                creeper.func_70107_b(spawnPos.func_177958_n() + 0.5, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5);
                // Writes a NoFallDamage boolean into the creeper's persistent data before the
                // creeper is added to the world, so the tag is present from the moment it exists
                // there.
                creeper.getPersistentData().func_74757_a("NoFallDamage", true);
                world.func_217376_c(creeper);
                // Same granting pattern as spawndb, using the advancement
                // thedb:you_made_me_do_this; a missing advancement is reported but the creeper
                // remains.
                net.minecraft.advancements.Advancement advancement = net.minecraftforge.fml.server.ServerLifecycleHooks.getCurrentServer().func_191949_aK().func_192778_a(new net.minecraft.util.ResourceLocation("thedb", "you_made_me_do_this"));
                if (advancement != null) {
                    advancement.func_192073_f().keySet().forEach(criterion ->
                        player.func_192039_O().func_192750_a(advancement, criterion));
                } else {
                    context.getSource().func_197021_a(new StringTextComponent("Advancement not found"));
                }
                context.getSource().func_197030_a(new StringTextComponent("Creeper spawned and advancement triggered"), true);
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("testlightevent")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                // Runs the same public routine that other code can call, here on demand for the
                // calling player.
                runLightEvent(player);
                context.getSource().func_197030_a(new StringTextComponent("Light event tested."), true);
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("testtorchfill")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                // Calls the public torch-fill routine directly; the command gives no feedback on
                // how many torches were actually placed.
                runTorchFillEvent(player);
                context.getSource().func_197030_a(new StringTextComponent("Torch fill event tested."), true);
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("spawnnull")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                ServerWorld world = player.func_71121_q();
                // Searches a ring 10 to 15 blocks around the player and, like the DB search, falls
                // back to clearing the player's own spot, so pos is never null.
                BlockPos pos = findNullSpawnPos(world, player);
                NullEntity entity = new NullEntity(EntityTypeInit.NULL_ENTITY.get(), world);
                entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
                world.func_217376_c(entity);
                // Plays SoundInit.NULL_HUM at the same centred point in the HOSTILE category with
                // volume and pitch 1.0, passing null as the first argument.
                world.func_184148_a(null, pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, SoundInit.NULL_HUM, net.minecraft.util.SoundCategory.HOSTILE, 1.0F, 1.0F);
                context.getSource().func_197030_a(new StringTextComponent("NullEntity spawned"), true);
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("spawncavedb")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                ServerWorld world = player.func_71121_q();
                // findCaveSpawnPos returns null when it finds no spot; the error text states the
                // block-light limit of at most 4 that the search applies.
                BlockPos pos = CaveDBEntity.findCaveSpawnPos(world, player);
                if (pos != null) {
                    CaveDBEntity entity = new CaveDBEntity(EntityTypeInit.CAVE_DB_ENTITY.get(), world);
                    entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
                    entity.setTargetPlayer(player);
                    world.func_217376_c(entity);
                    // The cave sound is played at the block position itself, not the centred
                    // entity position, and is tied to the target player.
                    SoundUtil.playCaveSoundAt(world, pos, player);
                    context.getSource().func_197030_a(new StringTextComponent("CaveDBEntity spawned"), true);
                } else {
                    context.getSource().func_197021_a(new StringTextComponent("No suitable spawn position found (requires block light <= 4)"));
                }
                return 1;
            }));

        dispatcher.register(Commands.func_197057_a("spawnwatcherdb")
            .requires(source -> source.func_197034_c(2))
            .executes(context -> {
                ServerPlayerEntity player;
                try {
                    player = context.getSource().func_197035_h();
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    context.getSource().func_197021_a(new StringTextComponent("This command must be run by a player"));
                    return 0;
                }
                ServerWorld world = player.func_71121_q();
                
                // Check if player is inside an enclosed area
                if (!WatcherDBEntity.isPlayerInside(world, player)) {
                    context.getSource().func_197021_a(new StringTextComponent("WatcherDB can only spawn when you are inside an enclosed area"));
                    return 0;
                }
                
                // Runs only after the enclosure check above passes, and can return null when all
                // three of its search stages fail.
                BlockPos pos = findWatcherDBSpawnPos(world, player);
                if (pos == null) {
                    context.getSource().func_197021_a(new StringTextComponent("No suitable spawn position found (no windows/doors nearby)"));
                    return 0;
                }
                
                WatcherDBEntity entity = new WatcherDBEntity(EntityTypeInit.WATCHER_DB_ENTITY.get(), world);
                entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
                world.func_217376_c(entity);
                // Reports the spawn position using the short string form from
                // pos.func_229422_x_().
                context.getSource().func_197030_a(new StringTextComponent("WatcherDBEntity spawned at " + pos.func_229422_x_()), true);
                return 1;
            }));
    }

    /**
     * Searches in three stages, each returning on its first success: a watching spot from
     * WatcherDBEntity, then a scan for a wall near the player, then random points. It returns null
     * only when all of these fail.
     */
    private static BlockPos findWatcherDBSpawnPos(ServerWorld world, ServerPlayerEntity player) {
        // Try to find a good watching position first
        BlockPos watchPos = WatcherDBEntity.findWatchPosition(world, player);
        if (watchPos != null) {
            return watchPos;
        }
        
        // Fallback: find anywhere outside the player's room
        BlockPos playerPos = player.func_233580_cy_();
        
        // Look for walls around the player in each horizontal direction
        for (int radius = 3; radius <= 10; radius++) {
            // Tries each of the four horizontal directions at one radius before moving one block
            // farther out, so the nearest wall at radii 3 to 10 wins and ties go by direction
            // order.
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos checkPos = playerPos.func_177967_a(dir, radius);
                
                // Check if there's a wall at this position
                boolean foundWall = false;
                // Checks five blocks, from two below to two above the probe. A block counts as a
                // wall when its material test passes and it is not in the tag
                // BlockTags.field_206952_E.
                for (int y = -2; y <= 2; y++) {
                    BlockPos wallCheck = checkPos.func_177982_a(0, y, 0);
                    if (world.func_180495_p(wallCheck).func_185904_a().func_76220_a() && 
                        !world.func_180495_p(wallCheck).func_235714_a_(BlockTags.field_206952_E)) {
                        foundWall = true;
                        break;
                    }
                }
                
                if (foundWall) {
                    // Try to place entity just beyond this wall
                    BlockPos spawnPos = checkPos.func_177967_a(dir, 1);
                    // findGroundLevel can return null, so it is checked before the spawn test. The
                    // isInsideBuilding call then receives the wall position as a reference, to
                    // reject a spot that is still within the player's room.
                    BlockPos groundPos = WatcherDBEntity.findGroundLevel(world, spawnPos);
                    if (groundPos != null && WatcherDBEntity.isValidSpawnPosition(world, groundPos)) {
                        // Make sure this position is outside the room
                        if (!WatcherDBEntity.isInsideBuilding(world, groundPos, checkPos)) {
                            return groundPos;
                        }
                    }
                }
            }
        }
        
        // Last resort: try random positions around player
        Random random = new Random();
        // Twenty random tries at a whole-number distance of 5 to 14 blocks, since nextInt(10)
        // yields 0 to 9. The int casts truncate toward zero rather than rounding down.
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = Math.toRadians(random.nextDouble() * 360);
            int dist = 5 + random.nextInt(10);
            int x = (int)(player.func_226277_ct_() + Math.cos(angle) * dist);
            int z = (int)(player.func_226281_cx_() + Math.sin(angle) * dist);
            
            // Find ground level
            BlockPos checkPos = new BlockPos(x, player.func_226278_cu_(), z);
            // The ground search starts at the player's own height in the chosen column.
            BlockPos groundPos = WatcherDBEntity.findGroundLevel(world, checkPos);
            
            if (groundPos != null && WatcherDBEntity.isValidSpawnPosition(world, groundPos)) {
                return groundPos;
            }
        }
        
        return null; // No suitable position found
    }

    /**
     * Makes up to 300 random tries on a ring whose whole-number radius is 60 to 70 blocks, since
     * nextInt(11) yields 0 to 10. Each try reads the MOTION_BLOCKING heightmap at the point and
     * treats the block one below that height as the surface.
     */
    private static BlockPos findDBSpawnPos(ServerWorld world, ServerPlayerEntity player) {
        int minDistance = 60;
        int maxDistance = 70;
        int tries = 300;
        for (int i = 0; i < tries; i++) {
            double angle = Math.toRadians(world.field_73012_v.nextDouble() * 360);
            double dist = minDistance + world.field_73012_v.nextInt(maxDistance - minDistance + 1);
            double x = player.func_226277_ct_() + Math.cos(angle) * dist;
            double z = player.func_226281_cx_() + Math.sin(angle) * dist;
            int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, (int)x, (int)z);
            BlockPos surface = new BlockPos(x, y - 1, z);
            BlockPos spawnPos = surface.func_177984_a();
            // Accepts the spot only when the surface block's material test passes and the two
            // blocks stacked above it are both empty, giving two free blocks for the entity.
            if (world.func_180495_p(surface).func_185904_a().func_76220_a() &&
                world.func_175623_d(spawnPos) &&
                world.func_175623_d(spawnPos.func_177984_a())) {
                return spawnPos;
            }
        }
        // Fallback: clear space at player
        BlockPos fallback = player.func_233580_cy_();
        // The fallback replaces whatever occupies the player's block and the block above it with
        // the default state of Blocks.field_150350_a, then returns the player's position. The
        // world is changed even when the player is standing in a tunnel.
        if (!world.func_180495_p(fallback).func_196958_f()) {
            world.func_175656_a(fallback, Blocks.field_150350_a.func_176223_P());
        }
        if (!world.func_180495_p(fallback.func_177984_a()).func_196958_f()) {
            world.func_175656_a(fallback.func_177984_a(), Blocks.field_150350_a.func_176223_P());
        }
        return fallback;
    }

    /**
     * Same search and fallback as findDBSpawnPos, but with a 10 to 15 block ring, so its spawns
     * appear much closer to the player.
     */
    private static BlockPos findNullSpawnPos(ServerWorld world, ServerPlayerEntity player) {
        int minDistance = 10;
        int maxDistance = 15;
        int tries = 300;
        for (int i = 0; i < tries; i++) {
            double angle = Math.toRadians(world.field_73012_v.nextDouble() * 360);
            double dist = minDistance + world.field_73012_v.nextInt(maxDistance - minDistance + 1);
            double x = player.func_226277_ct_() + Math.cos(angle) * dist;
            double z = player.func_226281_cx_() + Math.sin(angle) * dist;
            int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, (int)x, (int)z);
            BlockPos surface = new BlockPos(x, y - 1, z);
            BlockPos spawnPos = surface.func_177984_a();
            if (world.func_180495_p(surface).func_185904_a().func_76220_a() &&
                world.func_175623_d(spawnPos) &&
                world.func_175623_d(spawnPos.func_177984_a())) {
                return spawnPos;
            }
        }
        // Fallback: clear space at player
        BlockPos fallback = player.func_233580_cy_();
        if (!world.func_180495_p(fallback).func_196958_f()) {
            world.func_175656_a(fallback, Blocks.field_150350_a.func_176223_P());
        }
        if (!world.func_180495_p(fallback.func_177984_a()).func_196958_f()) {
            world.func_175656_a(fallback.func_177984_a(), Blocks.field_150350_a.func_176223_P());
        }
        return fallback;
    }

    /**
     * Works through the server's worlds in turn, handling each world's tracked torches before it
     * saves and then going to the next world. Inventory removal and the sign happen only after
     * every world is done.
     */
    public static void runLightEvent(ServerPlayerEntity player) {
        for (ServerWorld serverWorld : player.field_71133_b.func_212370_w()) {
            // Iterates a copy so that the removeTorch calls inside the loop do not change the
            // collection being looped over.
            Map<BlockPos, UUID> torches = new HashMap<>(TorchTracker.getTorches(serverWorld));
            for (Map.Entry<BlockPos, UUID> entry : torches.entrySet()) {
                BlockPos pos = entry.getKey();
                // Only entries whose block is still one of these four types are cleared and
                // untracked; entries pointing at any other block stay in the tracker.
                if (serverWorld.func_180495_p(pos).func_177230_c() == Blocks.field_150478_aa ||
                    serverWorld.func_180495_p(pos).func_177230_c() == Blocks.field_196591_bQ ||
                    serverWorld.func_180495_p(pos).func_177230_c() == Blocks.field_235339_cQ_ ||
                    serverWorld.func_180495_p(pos).func_177230_c() == Blocks.field_235340_cR_) {
                    // The block is set with flag 2, and the tracker entry is then removed for the
                    // same position.
                    serverWorld.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                    TorchTracker.removeTorch(serverWorld, pos);
                }
            }
            // Saves each world's tracker after its pass, even when nothing was removed.
            TorchTracker.save(serverWorld);
        }
        removeTorchesFromInventory(player);
        placeSignWithMessage(player.func_71121_q(), player);
    }

    private static void removeTorchesFromInventory(ServerPlayerEntity player) {
        // Walks every slot up to the inventory's reported size, replacing any stack of either of
        // the two item types with the empty stack regardless of count, then marks the inventory
        // changed.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_77973_b() == Items.field_221657_bQ || stack.func_77973_b() == Items.field_234737_dp_) {
                player.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
            }
        }
        player.field_71071_by.func_70296_d();
    }

    /**
     * Exits early when the random float exceeds 0.5, so a sign is attempted about half the time. A
     * separate Math.random roll then picks the text: below 0.09 (9%), below 0.49 (40%), below 0.99
     * (50%), otherwise the last message (1%), which carries the formatting code §k.
     */
    private static void placeSignWithMessage(ServerWorld world, ServerPlayerEntity player) {
        if (world.field_73012_v.nextFloat() > 0.5F) return;
        double rand = Math.random();
        String message;
        if (rand < 0.09) message = "Kazakhs never saw the light of day";
        else if (rand < 0.49) message = "I don't like the light";
        else if (rand < 0.99) message = "Light leads to luck.";
        else message = "DB will §knever forgive you.";
        Direction facing = player.func_174811_aO();
        BlockPos frontPos = player.func_233580_cy_().func_177972_a(facing);
        BlockPos signPos = frontPos;
        BlockState signState;
        BlockPos below = signPos.func_177977_b();
        // First choice is a standing sign in the block the player faces. That block must be empty,
        // and the block beneath it must have a sturdy upward face and not be liquid.
        if (world.func_175623_d(signPos) && world.func_180495_p(below).func_224755_d(world, below, Direction.UP) && !world.func_180495_p(below).func_185904_a().func_76224_d()) {
            // Turns the yaw into one of 16 sign rotations by adding 180 degrees, scaling by
            // 16/360, rounding with +0.5 and wrapping with floorMod. Yaw 0 gives 8.5, which
            // becomes 8; yaw 90 gives 12.5, which becomes 12.
            int rotation = Math.floorMod((int)(((player.field_70177_z + 180.0F) * 16.0F / 360.0F) + 0.5D), 16);
            signState = Blocks.field_222384_bX.func_176223_P().func_206870_a(BlockStateProperties.field_208138_am, rotation);
            world.func_175656_a(signPos, signState);
        } else if (world.func_180495_p(frontPos).func_224755_d(world, frontPos, facing.func_176734_d()) && world.func_175623_d(frontPos.func_177972_a(facing.func_176734_d()))) {
            // Second choice: a wall sign in the air block on the player's side of the wall,
            // hanging on the wall's face.
            signPos = frontPos.func_177972_a(facing.func_176734_d());
            // The wall sign's facing is the direction opposite to the player's facing, the same
            // direction used to step back from the wall.
            Direction wallSignDir = facing.func_176734_d();
            signState = Blocks.field_222392_ch.func_176223_P().func_206870_a(BlockStateProperties.field_208157_J, wallSignDir);
            world.func_175656_a(signPos, signState);
        } else {
            // Last choice is a standing sign in the player's own block, which needs the same
            // empty-space, sturdy-floor and non-liquid tests; when these fail, no sign is placed
            // and nothing changes.
            BlockPos feet = player.func_233580_cy_();
            if (world.func_175623_d(feet) && world.func_180495_p(feet.func_177977_b()).func_224755_d(world, feet.func_177977_b(), Direction.UP) && !world.func_180495_p(feet.func_177977_b()).func_185904_a().func_76224_d()) {
                int rotation = Math.floorMod((int)(((player.field_70177_z + 180.0F) * 16.0F / 360.0F) + 0.5D), 16);
                signPos = feet;
                signState = Blocks.field_222384_bX.func_176223_P().func_206870_a(BlockStateProperties.field_208138_am, rotation);
                world.func_175656_a(signPos, signState);
            } else {
                return;
            }
        }
        // Text is written only when the block entity at the sign's position is a SignTileEntity.
        if (world.func_175625_s(signPos) instanceof SignTileEntity) {
            SignTileEntity sign = (SignTileEntity) world.func_175625_s(signPos);
            if (sign != null) {
                // splitSignMessage may return entries that are null; those lines are skipped, and
                // at most four lines are written.
                String[] lines = splitSignMessage(message);
                for (int i = 0; i < lines.length && i < 4; i++) {
                    if (lines[i] != null) {
                        sign.func_212365_a(i, new StringTextComponent(lines[i]));
                    }
                }
                // Marks the sign changed after all of its lines are set.
                sign.func_70296_d();
            }
        }
    }

    private static String[] splitSignMessage(String message) {
        if (message.length() <= 15) return new String[]{message};
        String[] split = new String[4];
        int idx = 0;
        while (!message.isEmpty() && idx < 4) {
            int len = Math.min(15, message.length());
            split[idx++] = message.substring(0, len);
            message = message.substring(len);
        }
        return split;
    }

    /**
     * Places at most 8 torches within at most 120 attempts, and a failed filter uses up an
     * attempt. Each attempt casts a ray within ±60° of the player's yaw and ±40° of its pitch.
     */
    public static void runTorchFillEvent(ServerPlayerEntity player) {
        ServerWorld world = player.func_71121_q();
        BlockPos playerPos = player.func_233580_cy_();
        Random random = new Random();
        int torchesPlaced = 0;
        int attempts = 0;
        int maxTorches = 8;
        int maxAttempts = 120;
        Set<BlockPos> placedTorches = new HashSet<>();
        while (torchesPlaced < maxTorches && attempts < maxAttempts) {
            attempts++;
            double yaw = Math.toRadians(player.field_70177_z + (random.nextDouble() - 0.5) * 120.0);
            double pitch = Math.toRadians(player.field_70125_A + (random.nextDouble() - 0.5) * 80.0);
            // Builds a unit direction vector from yaw and pitch, so step s lies s blocks along the
            // ray from the start point.
            double dx = -Math.sin(yaw) * Math.cos(pitch);
            double dz = Math.cos(yaw) * Math.cos(pitch);
            double dy = -Math.sin(pitch);
            // Reach lies between 5 and 30. The loop samples whole steps below it, so a reach of
            // 15.0 samples steps 0 to 14 and a reach of 15.3 samples steps 0 to 15.
            double reach = 5.0 + random.nextDouble() * 25.0;
            Vector3d from = player.func_174824_e(1.0F);
            BlockPos hitPos = null;
            for (int s = 0; s < reach; s++) {
                Vector3d pos = from.func_72441_c(dx * s, dy * s, dz * s);
                BlockPos bp = new BlockPos(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
                // Stops at the first non-empty block. The block above it becomes the candidate
                // only if that block is empty and the hit block passes func_200132_m and is not
                // liquid; otherwise the attempt yields nothing.
                if (!world.func_175623_d(bp)) {
                    BlockPos above = bp.func_177984_a();
                    if (world.func_175623_d(above) && world.func_180495_p(bp).func_200132_m() && !world.func_180495_p(bp).func_185904_a().func_76224_d()) {
                        hitPos = above;
                    }
                    break;
                }
            }
            if (hitPos == null) continue;
            // Drops candidates whose distance from the player's block, measured with
            // func_218139_n, exceeds 30.
            if (hitPos.func_218139_n(playerPos) > 30) continue;
            // Light checks
            if (world.func_226658_a_(net.minecraft.world.LightType.BLOCK, hitPos) > 0) continue;
            if (world.func_226658_a_(net.minecraft.world.LightType.SKY, hitPos) > 7) continue;
            // Avoid clustering
            boolean tooClose = false;
            // Rejects a candidate when it lies closer than 4, by the same distance measure, to any
            // torch already placed in this run.
            for (BlockPos pos : placedTorches) {
                if (pos.func_218139_n(hitPos) < 4) {
                    tooClose = true;
                    break;
                }
            }
            if (tooClose) continue;
            // Checks again that the spot is empty before the torch is set with flag 3. The
            // position is recorded only in this run's local set, not in TorchTracker.
            if (!world.func_175623_d(hitPos)) continue;
            world.func_180501_a(hitPos, Blocks.field_150478_aa.func_176223_P(), 3);
            placedTorches.add(hitPos);
            torchesPlaced++;
        }
    }
}

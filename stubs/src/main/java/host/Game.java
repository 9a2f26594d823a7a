// Stand-in for the host (Forge's loader and the game's start): loads the mod as Forge does, opens the
// window and title screen, runs the integrated server with its world folder, logs players in and ticks.
package host;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.play.server.SPlayerListItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.state.Property;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    public static final String VERSION = "1.20.1";
    private static Game instance;

    public final Bus modBus = new Bus();
    public final Path gameDir;
    public final Minecraft client;
    public MinecraftServer server;
    /** Ids of the client's entities that copy the server's. */
    private final java.util.Set<Integer> mirrored = new java.util.HashSet<>();

    public static synchronized Game get() {
        if (instance == null) instance = new Game();
        return instance;
    }

    static {
        // The game's logging goes to the console through log4j's own simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Game() {
        gameDir = Paths.get(System.getProperty("thedb.gameDir", "run")).toAbsolutePath();
        Blocks.AIR.getClass();
        net.minecraft.world.item.Items.AIR.getClass();
        net.minecraft.entity.EntityType.field_200797_k.getClass();
        client = new Minecraft(new Window(854, 480, "Minecraft* " + VERSION), gameDir.toFile());
        loadMod();
        client.setScreen(new TitleScreen());
    }

    // ---- the mod, as Forge loads it ----

    private void loadMod() {
        List<Class<?>> classes = scanModClasses();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                new FMLJavaModLoadingContext(modBus, c.getAnnotation(Mod.class).value());
                try {
                    c.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not construct " + c.getName(), e.getCause() != null ? e.getCause() : e);
                }
                Out.line("mod: constructed " + c.getName());
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            Out.line("mod: " + c.getSimpleName() + " on the " + sub.bus().name().toLowerCase() + " bus");
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
            modBus.post(new net.minecraftforge.event.RegistryEvent.Register<>(registry, ForgeRegistries.typeOf(registry)));
        }
        net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent common = new net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent();
        modBus.post(common);
        common.work().forEach(Runnable::run);
        net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent clientSetup = new net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.work().forEach(Runnable::run);
        modBus.post(new net.minecraftforge.event.entity.EntityAttributeCreationEvent());
        modBus.post(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers());
    }

    /** Every class under the folder or jar that holds the mod's META-INF/mods.toml. */
    private static List<Class<?>> scanModClasses() {
        List<Class<?>> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(Game.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                List<String> names = new ArrayList<>();
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().forEach(e -> names.add(e.getName()));
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
                    }
                }
                for (String n : names) {
                    if (!n.endsWith(".class") || n.contains("module-info")) continue;
                    out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Game.class.getClassLoader()));
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not scan the mod", e);
        }
        return out;
    }

    // ---- the world ----

    /** Starts the integrated server on saves/<name> (made and saved if new, else read back) and logs the player in. */
    public ServerPlayer startWorld(String name) throws IOException {
        if (server != null) stopWorld();
        server = new MinecraftServer(gameDir.resolve("saves").resolve(name));
        boolean fresh = !Files.exists(server.worldDir().resolve("level.dat"));
        server.load();
        VanillaCommands.register(server.commands().func_197054_a());
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(server.commands().func_197054_a()));
        Files.createDirectories(server.worldDir());
        if (fresh) server.save();
        Out.line("server: started world " + name);
        return login("Dev");
    }

    public void stopWorld() throws IOException {
        for (ServerPlayer p : new ArrayList<>(server.players())) logout(p);
        server.save();
        server = null;
        client.setLevel(null, null);
        client.setScreen(new TitleScreen());
    }

    /** The player leaves the world for the title screen; the world is saved. */
    public void leaveWorld() {
        try {
            stopWorld();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The world-select screen opens a saved world, or a new one. */
    public void openWorld(String folder) {
        try {
            startWorld(folder);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The player sleeps in the bed at the position, unless a listener refuses it. */
    public void sleep(ServerPlayer player, net.minecraft.core.BlockPos bed) {
        net.minecraftforge.event.entity.player.PlayerSleepInBedEvent event = new net.minecraftforge.event.entity.player.PlayerSleepInBedEvent(player, bed);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.problem() != null) {
            Out.to(player, "actionbar: You can't sleep now (" + event.problem().name().toLowerCase() + ")");
            return;
        }
        player.setRespawnPos(bed);
        if (!player.m_9236_().sleepTime()) {
            Out.to(player, "actionbar: You can't sleep now (not_possible_now)");
            return;
        }
        player.sleepIn(bed);
        Out.to(player, "sleeping: in bed at " + bed);
        if (player == player()) client.setScreen(new net.minecraft.client.gui.screens.InBedChatScreen());
    }

    /** The first player gets out of bed. */
    public void wake() { wake(player()); }

    /** A player gets out of bed. */
    public void wake(ServerPlayer player) {
        if (player == null || !player.func_70608_bn()) return;
        player.func_213366_dy();
        Out.to(player, "awake");
        if (player == player() && client.field_71462_r instanceof net.minecraft.client.gui.screens.InBedChatScreen) client.setScreen(null);
    }

    /** The dead first player comes back as a new player object at its spawn point, as the game does. */
    public void respawn() {
        ServerPlayer old = player();
        if (old == null) return;
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        net.minecraft.core.BlockPos spawn = old.respawnPos() != null ? old.respawnPos() : level.getSharedSpawnPos();
        player.moveTo(spawn.m_123341_() + 0.5, spawn.m_123342_() + (old.respawnPos() != null ? 0.6 : 0), spawn.m_123343_() + 0.5);
        player.setRespawnPos(old.respawnPos());
        if (server.gameRules.func_223586_b(net.minecraft.world.GameRules.field_223600_c)) player.copyInventory(old);
        old.remove();
        level.addEntity(player);
        server.players().set(server.players().indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        joinClient(player);
        client.setScreen(null);
        Out.to(player, String.format("respawned: %.1f %.1f %.1f", player.x(), player.y(), player.z()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public ServerPlayer login(String name) {
        ServerLevel level = server.m_129783_();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(id, name));
        // A new player starts at a fixed 0.5, 64, 0.5, unlike the game, which places a new player
        // near the world's spawn point.
        player.moveTo(0.5, 64, 0.5);
        loadPlayer(player);
        level.addEntity(player);
        server.players().add(player);
        Out.line("login: " + name);
        if (server.players().size() == 1) {
            for (ServerLevel l : server.levels().values()) MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.world.WorldEvent.Load(l));
        }
        if (server.players().size() == 1) {
            joinClient(player);
            client.setScreen(new net.minecraft.client.gui.screens.ReceivingLevelScreen());
        }
        // The player list tells everyone of the newcomer, and the newcomer of everyone else, in the tab list.
        for (ServerPlayer p : server.players()) {
            p.field_71135_a.func_147359_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.ADD_PLAYER, player));
            if (p != player) player.field_71135_a.func_147359_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.ADD_PLAYER, p));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The client enters the player's level: a fresh copy of it, with the local player. */
    private void joinClient(ServerPlayer player) {
        Level level = (Level) player.field_70170_p;
        ClientLevel clientLevel = new ClientLevel(level.dimension, level.flatGround);
        level.changedBlocks().forEach((k, s) -> clientLevel.changedBlocks().put(k, s));
        LocalPlayer local = new LocalPlayer(clientLevel, player.getGameProfile());
        local.follow(player);
        clientLevel.addEntity(local);
        mirrored.clear();
        client.setLevel(clientLevel, local);
        syncClient();
    }

    /** Moves a player into another level of the server; the client follows the first player. */
    public void changeLevel(ServerPlayer player, ServerLevel to) {
        if (player.field_70170_p == to) return;
        to.addEntity(player);
        if (player == player()) joinClient(player);
    }

    /** A vanilla packet for a player's client: the first player's client acts on it, others' are printed. */
    public void sendToClient(ServerPlayer player, net.minecraft.network.IPacket<?> packet) {
        if (player == player()) packet.applyOnClient(client);
        else Out.to(player, "packet: " + packet);
    }

    /** The server disconnects a player with a reason. */
    public void kick(ServerPlayer player, String reason) {
        Out.to(player, "disconnected: " + reason);
        logout(player);
        if (server.players().isEmpty()) {
            client.setLevel(null, null);
            client.setScreen(new TitleScreen());
        }
    }

    /** The player died: the death screen opens on the client until the player respawns. */
    public void playerDied(ServerPlayer player) {
        if (player == player()) client.setScreen(new net.minecraft.client.gui.screens.DeathScreen());
    }

    /** The biome at a column: the overworld's regions of 64 blocks pick theirs from BiomeManager's lists. */
    public net.minecraft.resources.ResourceKey<net.minecraft.world.level.biome.Biome> biomeAt(Level level, int x, int z) {
        // Every level other than the overworld reports plains, unlike the game, whose Nether and
        // End have biomes of their own.
        if (level.dimensionKey != Level.f_46428_) {
            return net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256952_, new ResourceLocation("minecraft", "plains"));
        }
        long rx = Math.floorDiv(x, 64), rz = Math.floorDiv(z, 64);
        long h = (server == null ? 0 : server.seed) * 6364136223846793005L + rx * 341873128712L + rz * 132897987541L;
        h ^= h >>> 29;
        return net.minecraftforge.common.BiomeManager.pick(h * 0x9E3779B97F4A7C15L >>> 33);
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savePlayer(player);
        player.remove();
        if (player == player()) client.tabList.clear();
        server.players().remove(player);
        for (ServerPlayer p : server.players()) p.field_71135_a.func_147359_a(new SPlayerListItemPacket(SPlayerListItemPacket.Action.REMOVE_PLAYER, player));
        Out.line("logout: " + player.getGameProfile().getName());
    }

    // ---- player files: playerdata/<uuid>.dat keeps a player's place, inventory, experience and persistent data ----

    private Path playerFile(ServerPlayer player) { return server.worldDir().resolve("playerdata").resolve(player.func_110124_au() + ".dat"); }

    private void savePlayer(ServerPlayer player) {
        // Only position, inventory, experience and ForgeData are written, unlike the game's player
        // files, which also keep health, hunger, rotation, dimension and more.
        CompoundTag tag = new CompoundTag();
        tag.values.put("X", player.x());
        tag.values.put("Y", player.y());
        tag.values.put("Z", player.z());
        net.minecraft.nbt.ListTag inventory = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            if (player.field_71071_by.func_70301_a(i).empty()) continue;
            CompoundTag slot = new CompoundTag();
            slot.values.put("Slot", (byte) i);
            inventory.add(player.field_71071_by.func_70301_a(i).func_77955_b(slot));
        }
        tag.values.put("Inventory", inventory);
        tag.values.put("XpLevel", player.field_71068_ca);
        tag.values.put("XpTotal", player.field_71067_cb);
        tag.values.put("XpP", player.field_71106_cc);
        tag.values.put("ForgeData", player.getPersistentData());
        try {
            Nbt.write(tag, playerFile(player));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void loadPlayer(ServerPlayer player) {
        if (!Files.exists(playerFile(player))) return;
        CompoundTag tag;
        try {
            tag = Nbt.read(playerFile(player));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        player.moveTo((Double) tag.values.get("X"), (Double) tag.values.get("Y"), (Double) tag.values.get("Z"));
        if (tag.values.get("Inventory") instanceof List<?> inventory) {
            for (Object o : inventory) {
                CompoundTag slot = (CompoundTag) o;
                player.field_71071_by.func_70299_a((Byte) slot.values.get("Slot"), net.minecraft.item.ItemStack.func_199557_a(slot));
            }
        }
        player.field_71068_ca = (Integer) tag.values.get("XpLevel");
        player.field_71067_cb = (Integer) tag.values.get("XpTotal");
        player.field_71106_cc = (Float) tag.values.get("XpP");
        player.getPersistentData().values.putAll(tag.getCompoundValue("ForgeData").values);
    }

    public ServerPlayer player() { return server == null || server.players().isEmpty() ? null : server.players().get(0); }

    /** One game tick: chunks near players load, the server ticks, then the client's copy and one frame. */
    public void tick() {
        if (server != null) {
            for (ServerPlayer p : new ArrayList<>(server.players())) {
                for (net.minecraft.world.level.chunk.ChunkAccess c : p.m_9236_().loadChunksAround((int) p.x(), (int) p.z(), 3)) {
                    MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.ChunkEvent.Load(p.m_9236_(), c));
                }
            }
            // The server and the client tick one after the other on this one thread, unlike the
            // game, whose integrated server runs on a thread of its own.
            server.tick();
        }
        syncClient();
        client.tick();
        client.render();
    }

    /** The client's level follows the server level of the first player: clock, and entity copies by id. */
    private void syncClient() {
        ServerPlayer player = player();
        ClientLevel level = client.f_91073_;
        if (player == null || level == null) return;
        Level server = (Level) player.field_70170_p;
        level.setDayTime(server.dayTime());
        level.setGameTime(server.gameTime());
        for (Entity e : server.allEntities()) {
            Entity copy = level.entity(e.id());
            if (copy == null) {
                if (!(e.type() instanceof net.minecraft.world.entity.EntityType<?> t) || e instanceof ServerPlayer) continue;
                copy = (Entity) t.make(level);
                copy.follow(e);
                level.addEntity(copy);
                mirrored.add(e.id());
            }
            copy.follow(e);
        }
        for (Entity e : level.allEntities()) {
            if (mirrored.contains(e.id()) && server.entity(e.id()) == null) {
                e.remove();
                mirrored.remove(e.id());
            }
        }
        client.f_91074_.follow(player);
    }

    public void blockChanged(Level level, net.minecraft.util.math.BlockPos pos, BlockState state) {
        ClientLevel copy = client == null ? null : client.f_91073_;
        if (level.field_72995_K || copy == null || !copy.dimension.equals(level.dimension)) return;
        copy.setBlockAt(pos, state);
    }

    // ---- block states in saved files ----

    public static CompoundTag blockToTag(long pos, BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.values.put("Pos", pos);
        tag.values.put("Name", state.func_177230_c().id.toString());
        for (Map.Entry<Property<?>, Comparable<?>> e : state.values().entrySet()) tag.values.put(e.getKey().name(), String.valueOf(e.getValue()));
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void blockFromTag(CompoundTag tag, Level level) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.getStringValue("Name")));
        if (block == null) return;
        BlockState state = block.m_49966_();
        for (Property p : new ArrayList<>(state.values().keySet())) {
            if (tag.values.containsKey(p.name())) state = state.m_61124_(p, p.valueOf(tag.getStringValue(p.name())));
        }
        long key = tag.getLongValue("Pos");
        level.changedBlocks().put(key, state);
    }
}

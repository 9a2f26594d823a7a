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

    public static synchronized Game get() {
        if (instance == null) instance = new Game();
        return instance;
    }

    private Game() {
        gameDir = Paths.get(System.getProperty("thedb.gameDir", "run")).toAbsolutePath();
        Blocks.AIR.getClass();
        net.minecraft.entity.EntityType.field_200797_k.getClass();
        loadMod();
        client = new Minecraft(new Window(854, 480, "Minecraft* " + VERSION));
        client.setScreen(new TitleScreen());
    }

    // ---- the mod, as Forge loads it ----

    private void loadMod() {
        new FMLJavaModLoadingContext(modBus);
        List<Class<?>> classes = scanModClasses();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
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
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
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

    /** Starts the integrated server on saves/<name> (made if new, else read back) and logs the player in. */
    public ServerPlayer startWorld(String name) throws IOException {
        if (server != null) stopWorld();
        server = new MinecraftServer(gameDir.resolve("saves").resolve(name));
        server.load();
        VanillaCommands.register(server.commands().func_197054_a());
        Files.createDirectories(server.worldDir());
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

    public ServerPlayer login(String name) {
        ServerLevel level = server.m_129783_();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(level, new GameProfile(id, name));
        player.moveTo(0.5, 64, 0.5);
        level.addEntity(player);
        server.players().add(player);
        Out.line("login: " + name);
        if (server.players().size() == 1) {
            ClientLevel clientLevel = new ClientLevel(level.dimension);
            LocalPlayer local = new LocalPlayer(clientLevel, player.getGameProfile());
            local.follow(player);
            clientLevel.addEntity(local);
            client.setLevel(clientLevel, local);
            client.setScreen(null);
            syncClient();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove();
        server.players().remove(player);
        Out.line("logout: " + player.getGameProfile().getName());
    }

    public ServerPlayer player() { return server == null || server.players().isEmpty() ? null : server.players().get(0); }

    /** One game tick: the server, then the client's copy of the player's level, then one frame. */
    public void tick() {
        if (server != null) server.tick();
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
                level.addEntity(copy);
            }
            copy.follow(e);
        }
        for (Entity e : level.allEntities()) {
            if (server.entity(e.id()) == null) e.remove();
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

// Stand-in for the host: the console. A typed line is the player's chat, a line beginning with / is the
// player's command, and a line beginning with . is a host verb (the player's hands and the clock).
package host;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.entity.Entity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.state.Property;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

public final class Console {
    public static final String HELP = String.join("\n",
            "text                       chat as the player",
            "/command                   run a command as the player",
            ".ticks N                   pass N ticks",
            ".time T                    set the clock (day time) of every level to T",
            ".tp X Y Z [YAW PITCH]      teleport the player and turn the head",
            ".setblock X Y Z ID [P=V]   set a block (e.g. .setblock 2 64 0 minecraft:oak_door open=false)",
            ".look YAW PITCH            turn the player's head; .lookat ID looks at an entity",
            ".place X Y Z ID            the player places a block; .break X Y Z breaks one",
            ".use X Y Z                 the player uses a block (a bed sleeps at night); .hit X Y Z hits it",
            ".useitem                   the player uses the item in hand",
            ".attack ID                 the player attacks an entity",
            ".wake                      the player gets out of bed",
            ".give ID [COUNT] [K=V ..]  an item into the player's inventory, with tag values (1b byte, 1 int, text)",
            ".summon ID [X Y Z]         an entity of that type, at the player or the point",
            ".die / .respawn            the player dies; the player respawns",
            ".screen NAME               open title, pause, worlds or create; .press LABEL presses a button",
            ".select FOLDER             select a world on the world-select screen",
            ".volume CHANNEL VALUE      move a volume slider of the client's options (e.g. .volume master 0.3)",
            ".debug                     toggle the debug overlay; .drawn prints the text and textures of a frame",
            ".server COMMAND            run a command from the server console",
            ".login NAME / .logout NAME a second player logs in or out",
            ".inspect                   the player's place, abilities, the entities and changed blocks around",
            ".registry                  the mod's registered entries, entity attributes, renderers and channel messages",
            ".screenshot FILE           write the canvas as PNG",
            ".quit                      save the world and leave");

    private final Game game;

    public Console(Game game) { this.game = game; }

    /** Runs one line and returns what it printed. */
    public List<String> exec(String line) {
        int mark = Out.mark();
        try {
            run(line.strip());
        } catch (RuntimeException | java.io.IOException e) {
            Out.line("error: " + e);
        }
        return Out.since(mark);
    }

    private void run(String line) throws java.io.IOException {
        ServerPlayer player = game.player();
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            game.server.commands().perform(source(player), line.substring(1));
            return;
        }
        if (!line.startsWith(".")) {
            if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.ServerChatEvent(player, line))) return;
            for (ServerPlayer p : game.server.players()) Out.to(p, "chat: <" + player.getGameProfile().getName() + "> " + line);
            return;
        }
        String[] a = line.substring(1).split("\\s+");
        switch (a[0]) {
            case "help" -> Out.line(HELP);
            case "ticks" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) game.tick();
            }
            case "time" -> {
                for (Level level : game.server.levels().values()) level.setDayTime(Long.parseLong(a[1]));
            }
            case "tp" -> {
                player.moveTo(d(a[1]), d(a[2]), d(a[3]));
                if (a.length > 5) {
                    player.field_70177_z = (float) d(a[4]);
                    player.field_70125_A = (float) d(a[5]);
                }
                Out.line(String.format("at: %.1f %.1f %.1f", player.x(), player.y(), player.z()));
            }
            case "setblock" -> {
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4]));
                if (block == null) throw new IllegalArgumentException("Unknown block " + a[4]);
                BlockState state = withValues(block.m_49966_(), a, 5);
                player.m_9236_().m_7731_(new BlockPos(i(a[1]), i(a[2]), i(a[3])), state, 3);
                Out.line("block: " + a[1] + " " + a[2] + " " + a[3] + " " + state);
            }
            case "look" -> {
                player.field_70177_z = (float) d(a[1]);
                player.field_70125_A = (float) d(a[2]);
                player.field_70759_as = player.field_70177_z;
            }
            case "lookat" -> {
                Entity target = player.m_9236_().entity(i(a[1]));
                player.m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor.EYES, target.func_174824_e(1f));
                Out.line(String.format("looking: yaw %.1f pitch %.1f", player.field_70177_z, player.field_70125_A));
            }
            case "place" -> {
                BlockPos pos = new BlockPos(i(a[1]), i(a[2]), i(a[3]));
                Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(a[4]));
                BlockState old = player.m_9236_().m_8055_(pos);
                BlockState state = withValues(block.m_49966_(), a, 5);
                // Places with no item in hand and no check that the block may stand there; in
                // Minecraft placing takes the held block item and checks the spot.
                player.m_9236_().m_7731_(pos, state, 3);
                if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent(player.m_9236_(), pos, state, player))) {
                    player.m_9236_().m_7731_(pos, old, 3);
                } else {
                    Out.line("placed: " + pos + " " + state);
                }
            }
            case "break" -> {
                BlockPos pos = new BlockPos(i(a[1]), i(a[2]), i(a[3]));
                BlockState state = player.m_9236_().m_8055_(pos);
                if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) {
                    // Always drops the block's items and breaks at once, whatever the tool or game
                    // mode; Minecraft drops nothing in creative and needs the right tool for some
                    // blocks.
                    player.m_9236_().m_46961_(pos, true);
                    Out.line("broke: " + pos + " " + state);
                }
            }
            case "use" -> {
                BlockPos pos = new BlockPos(i(a[1]), i(a[2]), i(a[3]));
                net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock use =
                        new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, pos, player.m_21205_());
                if (MinecraftForge.EVENT_BUS.post(use) || use.useBlock() == net.minecraftforge.eventbus.api.Event.Result.DENY) return;
                BlockState state = player.m_9236_().m_8055_(pos);
                if (state.m_60734_() instanceof net.minecraft.world.level.block.BedBlock) game.sleep(player, pos);
                else if (state.values().containsKey(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN)) {
                    // Any block with an open property toggles here, iron doors included, and other
                    // blocks do nothing; in Minecraft iron doors stay shut by hand and each block
                    // has its own use action.
                    player.m_9236_().m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN,
                            !state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN)), 3);
                }
            }
            // Only the event is posted and nothing starts breaking, unlike Minecraft, where a left
            // click begins mining the block.
            case "hit" -> MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock(
                    player, new BlockPos(i(a[1]), i(a[2]), i(a[3])), player.m_21205_()));
            case "useitem" -> {
                net.minecraft.world.item.ItemStack stack = player.m_21205_();
                if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, stack))) return;
                // Only a spawn egg acts, summoning two blocks along x and not used up; Minecraft's
                // egg spawns where the player aims and is consumed outside creative.
                if (stack.func_77973_b() instanceof net.minecraftforge.common.ForgeSpawnEggItem egg) summon(player, egg.type.get(), player.x() + 2, player.y(), player.z());
            }
            case "attack" -> {
                Entity target = player.m_9236_().entity(i(a[1]));
                // Every hit deals 1 damage, with no weapon, cooldown or knockback; in Minecraft
                // the damage comes from the player's attack damage attribute.
                if (!MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(player, (net.minecraft.world.entity.Entity) target))) {
                    ((net.minecraft.world.entity.Entity) target).m_6469_(new net.minecraft.world.damagesource.DamageSource("player", player), 1f);
                }
            }
            case "wake" -> game.wake();
            case "give" -> {
                net.minecraft.item.Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + a[1]);
                net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item, a.length > 2 ? i(a[2]) : 1);
                for (int k = 3; k < a.length; k++) {
                    String[] kv = a[k].split("=", 2);
                    stack.m_41784_().values.put(kv[0], kv[1].matches("-?\\d+b") ? (Object) Byte.parseByte(kv[1].substring(0, kv[1].length() - 1))
                            : kv[1].matches("-?\\d+") ? (Object) Integer.parseInt(kv[1]) : kv[1]);
                }
                boolean added = player.field_71071_by.add(stack);
                Out.line("given: " + stack + (added ? " in slot " + player.field_71071_by.field_70462_a.indexOf(stack) : " (inventory full)"));
            }
            case "summon" -> {
                net.minecraft.world.entity.EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1]));
                if (type == null) throw new IllegalArgumentException("Unknown entity " + a[1]);
                // Without all three coordinates the entity lands two blocks along x from the
                // player, where Minecraft's /summon uses the sender's own position.
                summon(player, type, a.length > 4 ? d(a[2]) : player.x() + 2, a.length > 4 ? d(a[3]) : player.y(), a.length > 4 ? d(a[4]) : player.z());
            }
            case "die" -> player.func_174812_G();
            case "respawn" -> game.respawn();
            case "screen" -> game.client.setScreen(switch (a[1]) {
                case "title" -> new net.minecraft.client.gui.screens.TitleScreen();
                case "pause" -> new net.minecraft.client.gui.screens.PauseScreen();
                case "worlds" -> new net.minecraft.client.gui.screens.worldselection.SelectWorldScreen(null);
                case "create" -> new net.minecraft.client.gui.screens.worldselection.CreateWorldScreen(null);
                default -> throw new IllegalArgumentException("Unknown screen " + a[1]);
            });
            case "press" -> press(line.substring(line.indexOf(' ') + 1).toLowerCase());
            case "select" -> ((net.minecraft.client.gui.screens.worldselection.SelectWorldScreen) game.client.field_71462_r).selectWorld(a[1]);
            case "volume" -> game.client.f_91066_.m_246669_(net.minecraft.sounds.SoundSource.valueOf(a[1].toUpperCase())).m_231514_(d(a[2]));
            case "debug" -> game.client.debugOverlay = !game.client.debugOverlay;
            case "drawn" -> {
                game.client.render();
                Out.frameText.forEach(t -> Out.line("drawn: " + t));
                Out.frameImages.forEach(t -> Out.line("drawn: image " + t));
            }
            case "server" -> game.server.commands().perform(game.server.consoleSource(), line.substring(line.indexOf(' ') + 1));
            case "login" -> game.login(a[1]);
            case "logout" -> {
                for (ServerPlayer p : new ArrayList<>(game.server.players())) if (p.getGameProfile().getName().equals(a[1])) game.logout(p);
            }
            case "inspect" -> inspect(player);
            case "registry" -> registry();
            case "screenshot" -> {
                game.client.canvas.save(Paths.get(a[1]));
                Out.line("screenshot: " + Paths.get(a[1]).toAbsolutePath());
            }
            default -> Out.line("error: unknown verb ." + a[0] + " (.help lists them)");
        }
    }

    /** Presses the button of the open screen whose label holds the text, by a click at its middle. */
    private void press(String label) {
        for (Object l : game.client.field_71462_r.listeners()) {
            if (l instanceof net.minecraft.client.gui.widget.Widget w && w.func_230458_i_().getString().toLowerCase().contains(label)) {
                game.client.click(w.field_230690_l_ + w.field_230688_j_ / 2.0, w.field_230691_m_ + w.field_230689_k_ / 2.0);
                return;
            }
        }
        Out.line("error: no button \"" + label + "\" on " + game.client.field_71462_r.describe());
    }

    private static void summon(ServerPlayer player, net.minecraft.world.entity.EntityType<?> type, double x, double y, double z) {
        Entity e = (Entity) type.make(player.m_9236_());
        e.moveTo(x, y, z);
        player.m_9236_().addEntity(e);
        Out.line("summoned: " + e);
    }

    public net.minecraft.commands.CommandSourceStack source(ServerPlayer player) {
        // Gives the player permission level 4 whatever their op status; Minecraft takes the level
        // from the player's operator entry.
        return new net.minecraft.commands.CommandSourceStack(player, (net.minecraft.server.level.ServerLevel) player.m_9236_(), game.server, 4);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withValues(BlockState state, String[] a, int from) {
        for (int k = from; k < a.length; k++) {
            String[] kv = a[k].split("=");
            // A name that matches no property of the block is skipped without error; Minecraft's
            // /setblock rejects an unknown property.
            for (Property p : state.values().keySet()) if (p.name().equals(kv[0])) state = state.m_61124_(p, p.valueOf(kv[1]));
        }
        return state;
    }

    private void inspect(ServerPlayer player) {
        Level level = player.m_9236_();
        Out.line(String.format("player: %s at %.1f %.1f %.1f yaw %.0f pitch %.0f health %.1f in %s, day time %d",
                player, player.x(), player.y(), player.z(), player.field_70177_z, player.field_70125_A, player.health(),
                level.dimension, level.dayTime()));
        player.syncExperience();
        Out.line("abilities: " + player.field_71075_bZ + ", experience level " + player.field_71068_ca);
        player.effects().values().forEach(e -> Out.line("effect: " + e));
        for (int k = 0; k < player.field_71071_by.func_70302_i_(); k++) {
            if (!player.field_71071_by.func_70301_a(k).empty()) Out.line("slot " + k + ": " + player.field_71071_by.func_70301_a(k));
        }
        game.client.tabList.values().forEach(n -> Out.line("tab: " + n));
        if (game.client.field_71462_r != null) Out.line("screen: " + game.client.field_71462_r.describe());
        for (Entity e : level.allEntities()) {
            double dx = e.x() - player.x(), dz = e.z() - player.z();
            if (e != player && !e.removed() && dx * dx + dz * dz < 128 * 128) Out.line("entity: " + e);
        }
        BlockPos at = player.m_20183_();
        level.changedBlocks().forEach((key, state) -> {
            net.minecraft.util.math.BlockPos p = unpack(key);
            if (Math.abs(p.func_177958_n() - at.m_123341_()) <= 16 && Math.abs(p.func_177952_p() - at.m_123343_()) <= 16) {
                Out.line("block: " + p + " " + state + (level.blockEntity(p) instanceof net.minecraft.tileentity.SignTileEntity sign ? " text " + sign.front() : ""));
            }
        });
    }

    /** The entries of each registry that are not the game's own, the types with attributes and renderers, and each channel's messages by id. */
    private static void registry() {
        for (net.minecraftforge.registries.IForgeRegistry<?> r : ForgeRegistries.ALL) {
            List<String> ids = ((Registry<?>) r).entries().keySet().stream().map(Object::toString).filter(k -> !k.startsWith("minecraft:")).toList();
            Out.line("registry: " + r + " " + ids.size() + " " + String.join(" ", ids));
        }
        List<String> typed = net.minecraft.entity.LivingEntity.ATTRIBUTES.keySet().stream().map(String::valueOf).toList();
        Out.line("attributes: " + typed.size() + " " + String.join(" ", typed));
        List<String> drawn = net.minecraftforge.client.event.EntityRenderersEvent.RENDERERS.keySet().stream().map(String::valueOf).toList();
        Out.line("renderers: " + drawn.size() + " " + String.join(" ", drawn));
        net.minecraftforge.network.NetworkRegistry.CHANNELS.forEach((name, channel) -> Out.line("channel: " + name + " " + channel.kinds().size() + " "
                + String.join(" ", new java.util.TreeMap<>(channel.kinds()).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().type().getSimpleName()).toList())));
    }

    private static net.minecraft.util.math.BlockPos unpack(long key) {
        return new net.minecraft.util.math.BlockPos((int) (key >> 38), (int) (key << 52 >> 52), (int) (key << 26 >> 38));
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static int i(String s) { return Integer.parseInt(s); }
}

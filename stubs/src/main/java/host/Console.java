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
import net.minecraftforge.registries.ForgeRegistries;

public final class Console {
    public static final String HELP = String.join("\n",
            "text                       chat as the player",
            "/command                   run a command as the player",
            ".ticks N                   pass N ticks",
            ".time T                    set the clock (day time) of every level to T",
            ".tp X Y Z [YAW PITCH]      teleport the player and turn the head",
            ".setblock X Y Z ID [P=V]   set a block (e.g. .setblock 2 64 0 minecraft:oak_door open=false)",
            ".server COMMAND            run a command from the server console",
            ".login NAME / .logout NAME a second player logs in or out",
            ".inspect                   the player's place, the entities and changed blocks around",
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
            case "server" -> game.server.commands().perform(game.server.consoleSource(), line.substring(line.indexOf(' ') + 1));
            case "login" -> game.login(a[1]);
            case "logout" -> {
                for (ServerPlayer p : new ArrayList<>(game.server.players())) if (p.getGameProfile().getName().equals(a[1])) game.logout(p);
            }
            case "inspect" -> inspect(player);
            case "screenshot" -> {
                game.client.canvas.save(Paths.get(a[1]));
                Out.line("screenshot: " + Paths.get(a[1]).toAbsolutePath());
            }
            default -> Out.line("error: unknown verb ." + a[0] + " (.help lists them)");
        }
    }

    public net.minecraft.commands.CommandSourceStack source(ServerPlayer player) {
        return new net.minecraft.commands.CommandSourceStack(player, (net.minecraft.server.level.ServerLevel) player.m_9236_(), game.server, 4);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withValues(BlockState state, String[] a, int from) {
        for (int k = from; k < a.length; k++) {
            String[] kv = a[k].split("=");
            for (Property p : state.values().keySet()) if (p.name().equals(kv[0])) state = state.m_61124_(p, p.valueOf(kv[1]));
        }
        return state;
    }

    private void inspect(ServerPlayer player) {
        Level level = player.m_9236_();
        Out.line(String.format("player: %s at %.1f %.1f %.1f yaw %.0f pitch %.0f health %.1f in %s, day time %d",
                player, player.x(), player.y(), player.z(), player.field_70177_z, player.field_70125_A, player.health(),
                level.dimension, level.dayTime()));
        player.effects().values().forEach(e -> Out.line("effect: " + e));
        for (Entity e : level.allEntities()) {
            double dx = e.x() - player.x(), dz = e.z() - player.z();
            if (e != player && dx * dx + dz * dz < 128 * 128) Out.line("entity: " + e);
        }
        BlockPos at = player.m_20183_();
        level.changedBlocks().forEach((key, state) -> {
            net.minecraft.util.math.BlockPos p = unpack(key);
            if (Math.abs(p.func_177958_n() - at.m_123341_()) <= 16 && Math.abs(p.func_177952_p() - at.m_123343_()) <= 16) {
                Out.line("block: " + p + " " + state);
            }
        });
    }

    private static net.minecraft.util.math.BlockPos unpack(long key) {
        return new net.minecraft.util.math.BlockPos((int) (key >> 38), (int) (key << 52 >> 52), (int) (key << 26 >> 38));
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static int i(String s) { return Integer.parseInt(s); }
}

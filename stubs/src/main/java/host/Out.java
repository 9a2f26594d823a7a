// Stand-in for the host: what a player perceives, printed a line each (chat, sounds, effects, screens ...).
// Tests read the same lines.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();
    public static boolean echo = true;
    /** The text drawn on the canvas in the last frame. */
    public static final List<String> frameText = new ArrayList<>();
    /** The textures drawn on the canvas in the last frame. */
    public static final List<String> frameImages = new ArrayList<>();

    private Out() {}

    public static synchronized void line(String text) {
        LINES.add(text);
        if (echo) System.out.println(text);
    }

    /** A line that one player perceives; lines of other players than the first carry their name. */
    public static void to(net.minecraft.entity.player.PlayerEntity player, String text) {
        Game game = Game.get();
        boolean first = game.server == null || game.server.players().isEmpty() || game.server.players().get(0) == player;
        line(first ? text : "(" + player.getGameProfile().getName() + ") " + text);
    }

    /** All lines since the mark. */
    public static synchronized List<String> since(int mark) { return new ArrayList<>(LINES.subList(mark, LINES.size())); }
    public static synchronized int mark() { return LINES.size(); }
}

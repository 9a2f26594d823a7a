// Stand-in for the host: the start. Loads the mod, opens the window and the world, then ticks 20 times a
// second while the console's lines are run between ticks. End of input or .quit saves and leaves.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Main {
    private static final String EOF = "\0eof";

    public static void main(String[] args) throws Exception {
        Game game = Game.get();
        game.startWorld(args.length > 0 ? args[0] : "New World");
        Console console = new Console(game);
        Out.line("console: ready (.help lists the verbs)");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (java.io.IOException ignored) {
                // the console closed
            }
            lines.add(EOF);
        }, "console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String l; (l = lines.poll()) != null; ) {
                if (l.equals(EOF) || l.strip().equals(".quit")) {
                    if (game.server != null) game.stopWorld();
                    System.exit(0);
                }
                console.exec(l);
            }
            game.tick();
            game.client.window.frame();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
            else next = System.nanoTime();
        }
    }
}

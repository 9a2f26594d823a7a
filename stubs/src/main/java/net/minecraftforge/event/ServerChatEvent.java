// Stand-in for the host (Forge): a player's chat line on the server; cancelling it keeps it from others.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String text;

    public ServerChatEvent(ServerPlayer player, String text) {
        this.player = player;
        this.text = text;
    }

    public ServerPlayer getPlayer() { return player; }
    public String getRawText() { return text; }
    public String getMessage() { return text; }
}

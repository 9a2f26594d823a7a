// Stand-in for the host (Minecraft 1.16 names): adds a name to, or removes it from, the client's tab list.
package net.minecraft.network.play.server;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;

public class SPlayerListItemPacket implements IPacket<Object> {
    public enum Action { ADD_PLAYER, REMOVE_PLAYER }

    private final Action action;
    private final String name;
    private final java.util.UUID id;

    public SPlayerListItemPacket(Action action, ServerPlayerEntity... players) {
        this.action = action;
        // Only the first player is kept, unlike Minecraft, whose packet carries an entry for every
        // player given.
        this.name = players[0].getGameProfile().getName();
        this.id = players[0].getGameProfile().getId();
    }

    @Override
    public void applyOnClient(net.minecraft.client.Minecraft mc) {
        if (action == Action.ADD_PLAYER ? mc.tabList.put(id, name) == null : mc.tabList.remove(id) != null) {
            host.Out.line("tab: " + (action == Action.ADD_PLAYER ? "+ " : "- ") + name);
        }
    }

    @Override public String toString() { return "player list " + action + " " + name; }
}

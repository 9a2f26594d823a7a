// Stand-in for the host (Minecraft 1.16 names): the game rules the mod reads and sets.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final RuleKey field_223600_c = new RuleKey("keepInventory");

    private final Map<RuleKey, BooleanValue> values = new HashMap<>();

    public BooleanValue func_223585_a(RuleKey key) { return values.computeIfAbsent(key, k -> new BooleanValue()); }
    public boolean func_223586_b(RuleKey key) { return func_223585_a(key).value; }

    public record RuleKey(String name) {}

    public static class BooleanValue {
        boolean value;

        /**
         * The server is ignored here; the real set tells it of the change.
         */
        public void func_223570_a(boolean v, net.minecraft.server.MinecraftServer server) { value = v; }
    }
}

// Stand-in for the host (Minecraft 1.16 names): every advancement in the data files on the class path
// (data/<namespace>/advancements/<path>.json), the host's vanilla ones and the mod's.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads every advancement data file once, at construction, and keeps each by id. Unlike in the
 * game, criteria stay raw JSON elements with no triggers, and the title is the text or translate
 * string of display.title, or the id when there is none.
 */
public class AdvancementManager {
    protected final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();
    private final Map<java.util.UUID, PlayerAdvancements> players = new LinkedHashMap<>();

    public AdvancementManager() {
        host.DataFiles.each("advancements", (id, json) -> {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            String title = id.toString();
            com.google.gson.JsonElement t = o.has("display") ? o.getAsJsonObject("display").get("title") : null;
            if (t != null) {
                title = t.isJsonObject() ? t.getAsJsonObject().get(t.getAsJsonObject().has("text") ? "text" : "translate").getAsString() : t.getAsString();
            }
            Map<String, Object> criteria = new LinkedHashMap<>();
            o.getAsJsonObject("criteria").keySet().forEach(k -> criteria.put(k, o.getAsJsonObject("criteria").get(k)));
            List<List<String>> requirements = new ArrayList<>();
            if (o.has("requirements")) {
                o.getAsJsonArray("requirements").forEach(any -> {
                    List<String> group = new ArrayList<>();
                    any.getAsJsonArray().forEach(c -> group.add(c.getAsString()));
                    requirements.add(group);
                });
            } else {
                criteria.keySet().forEach(c -> requirements.add(List.of(c)));
            }
            advancements.put(id, new Advancement(id, title, criteria, requirements));
        });
    }

    public Advancement func_192778_a(net.minecraft.util.ResourceLocation id) { return advancements.get(ResourceLocation.of(id)); }

    public net.minecraft.server.PlayerAdvancements of(net.minecraft.server.level.ServerPlayer player) {
        return (net.minecraft.server.PlayerAdvancements) players.computeIfAbsent(player.func_110124_au(), u -> new net.minecraft.server.PlayerAdvancements(player));
    }
}

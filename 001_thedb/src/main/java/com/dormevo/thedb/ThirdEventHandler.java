/*
 * Runs a scripted chat sequence the first time a player logs into a given dimension, then reveals
 * the DB tab entry. Login seeds two maps keyed by the player's UUID: a tick counter and a step
 * index. Each server tick advances every counter. When a counter reaches its step's delay, the
 * handler sends that step's fake chat, leave or join line and moves on to the next step. Message
 * text comes from language JSON loaded once at class initialisation, chosen by the player's client
 * language.
 */
package com.dormevo.thedb;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "thedb")
public class ThirdEventHandler {
    /**
     * Ticks since the previous message, for each player still in the sequence; the step index for
     * that player lives in messageStates and is removed together with this entry.
     */
    private static final Map<UUID, Integer> tickCounters = new HashMap<>();
    private static final Map<UUID, Integer> messageStates = new HashMap<>();
    private static final Map<String, JsonObject> langData = new HashMap<>();

    static {
        // Loaded during class initialisation, before any handler here runs; any other language
        // falls back to English.
        loadLanguage("en");
        loadLanguage("tr");
    }

    private static void loadLanguage(String lang) {
        String langFile = "/assets/thedb/lang/" + lang + ".json";
        // Try-with-resources closes the stream. A read or parse failure is only printed, and that
        // language is then left out of langData.
        try (InputStream is = ThirdEventHandler.class.getResourceAsStream(langFile)) {
            if (is != null) {
                langData.put(lang, new Gson().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), JsonObject.class));
            } else {
                System.err.println("Language file not found: " + langFile);
            }
        } catch (Exception e) {
            System.err.println("Error loading language file " + lang + ": " + e.getMessage());
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        MinecraftServer server = player.func_184102_h();

        // A player who rejoins after the DB entry was shown has a fresh tab list, so the entry has
        // to be sent again.
        if (TabUtils.isDBInTab()) {
            TabUtils.ensureDBInTabForPlayer(server, player);
        }

        CompoundNBT persistent = player.getPersistentData();
        // Reading a missing compound returns a new empty one that is not attached to the
        // persistent data, which is why it is stored back after the flag is set.
        CompoundNBT thedb = persistent.func_74775_l("the_db_mod");

        // Key of the player's current dimension, such as minecraft:overworld, so the flag becomes
        // thirdEventDone_minecraft:overworld and the sequence can run once in each dimension.
        String worldKey = player.func_71121_q().func_234923_W_().func_240901_a_().toString();

        if (thedb.func_74767_n("thirdEventDone_" + worldKey)) return;

        tickCounters.put(player.func_110124_au(), 0);
        messageStates.put(player.func_110124_au(), 0);

        // The flag is set before the sequence starts. A player who logs out partway through does
        // not get the sequence again, and their entry is dropped on the next tick.
        thedb.func_74757_a("thirdEventDone_" + worldKey, true);
        persistent.func_218657_a("the_db_mod", thedb);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both phases; handling only END advances each counter once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        Iterator<Map.Entry<UUID, Integer>> iter = tickCounters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<UUID, Integer> entry = iter.next();
            UUID playerId = entry.getKey();
            int ticks = entry.getValue();
            int state = messageStates.getOrDefault(playerId, 0);

            // If no online player has this UUID, the player has left, and both maps drop them.
            ServerPlayerEntity player = server.func_184103_al().func_177451_a(playerId);
            if (player == null) {
                iter.remove();
                messageStates.remove(playerId);
                continue;
            }

            ticks++;

            // ticks to wait before each scripted message
            int[] schedule = {120, 60, 60, 60, 60, 60, 40, 20, 20, 20, 60};
            // The counter is incremented before this check, so a delay of 120 fires on the 120th
            // tick. The state never goes past 10, because step 10 removes the player.
            if (state < schedule.length && ticks >= schedule[state]) {
                ticks = 0;
                // Keeps only the part before the underscore, so tr_tr becomes tr; a language with
                // no loaded data uses English.
                String playerLang = player.getLanguage().split("_")[0];
                switch (state) {
                    case 0:
                        sendFakeChat(player, "NightRunner_8", getLangMessage(playerLang, "chat.nightrunner8.lan"));
                        break;
                    case 1:
                        sendFakeChat(player, "NightRunner_8", getLangMessage(playerLang, "chat.nightrunner8.who"));
                        break;
                    case 2:
                        sendFakeChat(player, "quietfox3", getLangMessage(playerLang, "chat.quietfox3.friend"));
                        break;
                    case 3:
                        sendFakeChat(player, "quietfox3", getLangMessage(playerLang, "chat.quietfox3.research"));
                        break;
                    case 4:
                        sendFakeChat(player, "emberkite5", getLangMessage(playerLang, "chat.emberkite5.dangerous"));
                        break;
                    case 5:
                        sendFakeChat(player, "quietfox3", getLangMessage(playerLang, "chat.quietfox3.teleport", player.func_200200_C_().getString()));
                        break;
                    case 6:
                        sendFakeLeave(player, "quietfox3", TextFormatting.YELLOW, playerLang);
                        break;
                    case 7:
                        sendFakeLeave(player, "NightRunner_8", TextFormatting.YELLOW, playerLang);
                        break;
                    case 8:
                        sendFakeLeave(player, "emberkite5", TextFormatting.YELLOW, playerLang);
                        break;
                    case 9:
                        sendFakeLeave(player, "stonewren", TextFormatting.YELLOW, playerLang);
                        break;
                    case 10:
                        // Final step: announces the join, shows the DB entry to every online
                        // player, and ends this player's sequence. The continue skips the state
                        // update and write-back because the entry is already gone.
                        sendFakeJoin(player, "db47346f-bc7d-3342-a69e-7c04cff0d863", TextFormatting.RED, playerLang);
                        TabUtils.addFakeDBToTab(server);
                        iter.remove();
                        messageStates.remove(playerId);
                        continue;
                }
                state++;
                messageStates.put(playerId, state);
            }
            // Writes the updated counter back through the entry whether or not a message fired.
            entry.setValue(ticks);
        }
    }

    private static String getLangMessage(String lang, String key, String... args) {
        // Falls back to English and then to an empty object, so a missing language never yields
        // null.
        JsonObject langObj = langData.getOrDefault(lang, langData.getOrDefault("en", new JsonObject()));
        // An unknown key is returned as the message text itself.
        String message = langObj.get(key) != null ? langObj.get(key).getAsString() : key;
        // The arguments fill the message's format specifiers; for example, the leave and join
        // lines receive the nick.
        return String.format(message, (Object[]) args);
    }

    private static void sendFakeChat(ServerPlayerEntity toPlayer, String nick, String message) {
        // Sent only to this player, formatted to look like another player's chat line.
        toPlayer.func_145747_a(new StringTextComponent("<" + nick + "> " + message), toPlayer.func_110124_au());
    }

    private static void sendFakeLeave(ServerPlayerEntity toPlayer, String nick, TextFormatting color, String lang) {
        String message = getLangMessage(lang, "leave", nick);
        toPlayer.func_145747_a(new StringTextComponent(message).func_240699_a_(color), toPlayer.func_110124_au());
    }

    private static void sendFakeJoin(ServerPlayerEntity toPlayer, String nick, TextFormatting color, String lang) {
        String message = getLangMessage(lang, "join", nick);
        toPlayer.func_145747_a(new StringTextComponent(message).func_240699_a_(color), toPlayer.func_110124_au());
    }
}

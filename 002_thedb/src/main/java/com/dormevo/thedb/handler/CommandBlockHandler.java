/*
 * Blocks typed commands until a static switch is turned on. While it is off, each CommandEvent is
 * checked against an allowlist of the mod's own commands. Any other command from a player is
 * cancelled and answered with a random fake error in red, while sources that are not players pass
 * through.
 */
package com.dormevo.thedb.handler;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class CommandBlockHandler {

    /**
     * Plain static state: it is false whenever the class loads and is shared by every world in the
     * JVM.
     */
    private static boolean commandsAllowed = false;

    public static void setCommandsAllowed(boolean allowed) {
        commandsAllowed = allowed;
    }

    public static boolean areCommandsAllowed() {
        return commandsAllowed;
    }

    private static final String[] CMD_ERRORS = {
            "Unknown or incomplete command, see below for error <--[HERE]",
            "Incorrect argument for command at position 0: <--[HERE]",
            "Expected whitespace to end one argument, but found trailing data at position 1",
            "You do not have permission to use this command"
    };

    @SubscribeEvent
    public static void onCommandExecuted(CommandEvent event) {
        if (commandsAllowed) return; // Commands are unlocked, let everything through

        // The input is lowercased before matching, so the allowlist is case-insensitive.
        String input = event.getParseResults().getReader().getString().toLowerCase();
        // Always allow our custom commands (thedb, safety and DBCommand's seven literals) so they
        // go through normally
        if (input.startsWith("thedb") || input.startsWith("/thedb") || input.contains("safety")
                || input.matches("/?(spawndb|spawncreeperevent|testlightevent|testtorchfill|spawnnull|spawncavedb|spawnwatcherdb)\\b.*")) {
            return;
        }

        // All other player commands are cancelled with a random fake error
        if (event.getParseResults().getContext().getSource().m_81373_() instanceof ServerPlayer player) {
            event.setCanceled(true);
            // The error is drawn from the player's own random source, with each of the four
            // equally likely.
            String error = CMD_ERRORS[player.m_217043_().m_188503_(CMD_ERRORS.length)];
            player.m_213846_(Component.m_237113_(error).m_130940_(ChatFormatting.RED));
        }
    }
}

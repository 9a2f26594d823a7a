// Stand-in for the host (Minecraft 1.20 names): the server's command tree.
package net.minecraft.commands;

public class Commands extends net.minecraft.command.Commands {
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return com.mojang.brigadier.builder.LiteralArgumentBuilder.literal(name);
    }
}

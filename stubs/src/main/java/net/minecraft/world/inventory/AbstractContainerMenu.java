// Stand-in for the host (Minecraft 1.20 names): the open container; changes reach the client at once.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    /**
     * Does nothing; vanilla sends changed slots.
     */
    public void m_38946_() {}
}

// Stand-in for the host (Forge 1.20 names): which way a message goes.
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    /**
     * Forge also has login directions.
     */
    PLAY_TO_CLIENT(LogicalSide.CLIENT), PLAY_TO_SERVER(LogicalSide.SERVER);

    private final LogicalSide reception;

    NetworkDirection(LogicalSide reception) { this.reception = reception; }

    public LogicalSide getReceptionSide() { return reception; }
}

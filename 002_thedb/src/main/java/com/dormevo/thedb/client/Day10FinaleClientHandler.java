package com.dormevo.thedb.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client side of ClientboundDay10FinalePacket. Only the step is recorded: nothing in the mod says
 * yet what a finale step shows.
 */
@OnlyIn(Dist.CLIENT)
public class Day10FinaleClientHandler {

    /**
     * Latest finale step received from the server; 0 until the first packet.
     */
    private static int currentStep = 0;

    /**
     * Replaces any earlier step; steps are stored as received, without any check on their order.
     */
    public static void trigger(int step) {
        currentStep = step;
    }
}

// Stand-in for the host (Minecraft 1.20 names): a sign's text.
package net.minecraft.world.level.block.entity;

import java.util.function.UnaryOperator;

public class SignBlockEntity extends net.minecraft.tileentity.SignTileEntity {
    public SignBlockEntity(net.minecraft.core.BlockPos pos) { super(pos); }

    /** Changes the front (true) text; the back is not kept. */
    public boolean m_277073_(UnaryOperator<SignText> change, boolean frontText) {
        if (frontText) front = change.apply(front);
        return true;
    }
}

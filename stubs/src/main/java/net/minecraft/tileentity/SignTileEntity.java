// Stand-in for the host (Minecraft 1.16 names): a sign's text.
package net.minecraft.tileentity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.level.block.entity.SignText;

public class SignTileEntity extends net.minecraft.world.level.block.entity.BlockEntity {
    protected SignText front = new SignText();

    public SignTileEntity(net.minecraft.core.BlockPos pos) { super(pos); }

    public void func_212365_a(int line, ITextComponent text) { front = front.m_276913_(line, text); }

    public SignText front() { return front; }
}

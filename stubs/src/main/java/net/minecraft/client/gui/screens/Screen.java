// Stand-in for the host (Minecraft 1.20 names): a screen. The host drives screens through the 1.16
// names; these pass on to the 1.20 ones.
package net.minecraft.client.gui.screens;

import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.network.chat.Component;

public class Screen extends net.minecraft.client.gui.screen.Screen {
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;

    protected Screen(Component title) { super(title); }

    @Override
    public void func_231158_b_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        super.func_231158_b_(mc, width, height);
    }

    @Override protected void func_231160_c_() { m_7856_(); }

    protected void m_7856_() {}

    protected <T extends Widget> T m_142416_(T widget) { return func_230480_a_(widget); }

    public List<GuiEventListener> m_6702_() { return children; }
    public Component m_96636_() { return (Component) title; }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        m_88315_(new GuiGraphics((PoseStack) ms), mouseX, mouseY, partialTicks);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        super.func_230430_a_(g.m_280168_(), mouseX, mouseY, partialTicks);
    }
}

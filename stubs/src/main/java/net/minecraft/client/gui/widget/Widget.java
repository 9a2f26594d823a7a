// Stand-in for the host (Minecraft 1.16 names): a widget on a screen: its box, label and state.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.text.ITextComponent;

public class Widget extends net.minecraft.client.gui.AbstractGui implements net.minecraft.client.gui.components.events.GuiEventListener {
    public int field_230690_l_, field_230691_m_, field_230688_j_, field_230689_k_;
    public boolean field_230693_o_ = true, field_230694_p_ = true;
    protected ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        field_230690_l_ = x;
        field_230691_m_ = y;
        field_230688_j_ = width;
        field_230689_k_ = height;
        this.message = message;
    }

    public ITextComponent func_230458_i_() { return message; }
    public void func_238482_a_(ITextComponent text) { message = text; }

    /**
     * Minecraft also requires field_230693_o_ here; this stub checks only field_230694_p_ and the
     * box.
     */
    public boolean func_231047_b_(double mx, double my) {
        return field_230694_p_ && mx >= field_230690_l_ && my >= field_230691_m_ && mx < field_230690_l_ + field_230688_j_ && my < field_230691_m_ + field_230689_k_;
    }

    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        if (!field_230694_p_) return;
        host.Draw.fill(ms, field_230690_l_, field_230691_m_, field_230690_l_ + field_230688_j_, field_230691_m_ + field_230689_k_, field_230693_o_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        String label = message.getString();
        host.Draw.text(ms, label, field_230690_l_ + (field_230688_j_ - host.Draw.width(label)) / 2f, field_230691_m_ + (field_230689_k_ - 8) / 2f,
                field_230693_o_ ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    public void func_230930_b_() {}

    /**
     * The button argument is ignored and no sound plays; Minecraft accepts only the left button.
     */
    public boolean func_231044_a_(double mx, double my, int button) {
        if (!field_230693_o_ || !func_231047_b_(mx, my)) return false;
        func_230930_b_();
        return true;
    }

    @Override public String toString() { return "[" + message.getString() + (field_230693_o_ ? "" : " (disabled)") + "]"; }
}

// Stand-in for the host (Minecraft 1.16 names): a screen: its title, size, widgets, drawing and clicks.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public class Screen extends net.minecraft.client.gui.AbstractGui {
    protected final ITextComponent title;
    public int field_230708_k_, field_230709_l_;
    protected FontRenderer field_230712_o_;
    protected Minecraft field_230706_i_;
    protected final List<Widget> field_230710_m_ = new ArrayList<>();
    protected final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(ITextComponent title) { this.title = title; }

    public ITextComponent title() { return title; }

    /** Sizes the screen and builds its widgets. */
    public void func_231158_b_(Minecraft mc, int width, int height) {
        field_230706_i_ = mc;
        field_230712_o_ = mc.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230710_m_.clear();
        children.clear();
        func_231160_c_();
    }

    protected void func_231160_c_() {}

    public void func_231023_e_() {}

    protected <T extends Widget> T func_230480_a_(T widget) {
        field_230710_m_.add(widget);
        children.add(widget);
        return widget;
    }

    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        for (Widget w : field_230710_m_) w.func_230430_a_(ms, mouseX, mouseY, partialTicks);
    }

    /**
     * Always the dark gradient here; the game draws it only while a world is loaded and a dirt
     * texture otherwise.
     */
    public void func_230446_a_(MatrixStack ms) { func_238468_a_(ms, 0, 0, field_230708_k_, field_230709_l_, 0xC0101010, 0xD0101010); }

    /**
     * Stops at the first widget that takes the click; the game's handler also focuses that child
     * and starts a drag on the left button.
     */
    public boolean func_231044_a_(double mx, double my, int button) {
        for (GuiEventListener l : new ArrayList<>(children)) {
            if (l instanceof Widget w && w.func_231044_a_(mx, my, button)) return true;
        }
        return false;
    }

    public boolean func_231178_ax__() { return true; }
    public boolean func_231177_au__() { return true; }

    public List<GuiEventListener> listeners() { return children; }

    /** What the host prints when the screen opens. */
    public String describe() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName() + " \"" + title.getString() + "\"");
        for (GuiEventListener l : children) sb.append(' ').append(l);
        return sb.toString();
    }
}

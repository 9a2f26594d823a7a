/*
 * While a static flag is set, changes the pause menu's return-to-menu or disconnect button on the
 * client and blocks clicks on it. disableDisconnect and enableDisconnect set the flag. The
 * GUI-init handler makes the matching buttons inactive, relabels them and stores them. The click
 * handler cancels clicks that land on a stored button and sends a chat message. A menu that is
 * already open is not changed until it initializes again.
 */
package com.dormevo.thedb.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
public class ClientDisconnectHandler {
    
    private static boolean disconnectDisabled = false;
    // 存储被禁用的按钮引用
    private static final List<Button> disabledButtons = new ArrayList<>();
    
    public static void disableDisconnect() {
        disconnectDisabled = true;
    }
    
    public static void enableDisconnect() {
        disconnectDisabled = false;
        // Also drops the stored buttons, so clicks stop being blocked. Buttons already on screen
        // keep their changed state.
        disabledButtons.clear();
    }
    
    @SubscribeEvent
    public static void onGuiInit(GuiScreenEvent.InitGuiEvent.Post event) {
        if (!disconnectDisabled) return;
        
        Screen screen = event.getGui();
        // Cleared on every screen init while the flag is set, so opening another screen empties
        // the list until the pause menu is initialized again.
        disabledButtons.clear();

        if (screen instanceof IngameMenuScreen) {  // PauseScreen -> IngameMenuScreen
            // 查找并禁用断开连接按钮
            event.getWidgetList().forEach(widget -> {
                if (widget instanceof Button) {
                    Button button = (Button) widget;
                    // 直接检查按钮文本，不使用反射
                    ITextComponent message = button.func_230458_i_();
                    // Only translation-keyed labels are matched, by their key rather than their
                    // displayed text, so the check does not depend on the game language.
                    if (message instanceof TranslationTextComponent) {
                        TranslationTextComponent translationText = (TranslationTextComponent) message;
                        String key = translationText.func_150268_i();
                        if ("menu.returnToMenu".equals(key) || "menu.disconnect".equals(key)) {
                            // 禁用按钮而不是删除
                            button.field_230693_o_ = false;
                            // §c§l are Minecraft formatting codes for red, bold text.
                            button.func_238482_a_(new StringTextComponent("§c§lSURVIVE 30 DAYS"));
                            disabledButtons.add(button);
                        }
                    }
                }
            });
        }
    }
    
    @SubscribeEvent
    public static void onGuiMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // 额外的保护：即使按钮被禁用，也要检测点击位置
        if (!disconnectDisabled) return;
        
        Screen screen = event.getGui();
        if (screen instanceof IngameMenuScreen) {  // PauseScreen -> IngameMenuScreen
            double mouseX = event.getMouseX();
            double mouseY = event.getMouseY();
            
            // 检查点击是否在被禁用的按钮上
            for (Button disabledButton : disabledButtons) {
                if (disabledButton.func_231047_b_(mouseX, mouseY)) {
                    // Cancelling the Pre event keeps the screen from handling the click at all.
                    event.setCanceled(true);
                    
                    // 显示提示消息
                    Minecraft mc = Minecraft.func_71410_x();
                    // The player is checked for null before the message is sent.
                    if (mc.field_71439_g != null) {
                        mc.field_71439_g.func_145747_a(
                            new StringTextComponent("§c§lYou cannot escape. SURVIVE 30 DAYS."),
                            mc.field_71439_g.func_110124_au()
                        );
                    }
                    // Stops at the first matching button, so one click sends at most one message.
                    break;
                }
            }
        }
    }
}

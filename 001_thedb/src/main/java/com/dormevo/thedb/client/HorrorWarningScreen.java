/*
 * Shows a full-screen warning that can't be dismissed until a 200-tick countdown has run out, then
 * offers one button that returns to the screen it was opened over. func_231023_e_ advances the
 * countdown and the glitch intensity on each tick. The render method reads both: it shakes the
 * content, jitters text and draws static according to the current intensity. canClose is shared by
 * the tick, init and render paths. Once it turns true the button is added, and it is added again
 * on every later init.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Random;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class HorrorWarningScreen extends Screen {
    /**
     * The screen the button restores; it is kept here because the warning itself holds no other
     * target.
     */
    private final Screen previousScreen;
    private int ticks = 0;
    private final Random random = new Random();
    
    // 글리치 효과
    private float glitchIntensity = 0;
    /**
     * Ticks left until the glitch intensity is rolled again.
     */
    private int glitchTimer = 0;
    private boolean canClose = false;
    /**
     * Ticks left before the button appears; 0 means either not started or finished, and canClose
     * tells the two apart.
     */
    private int closeTimer = 0;
    
    // 글리치 메시지들
    private static final String[] GLITCH_MESSAGES = {
        "DB IS ALWAYS WITH US",
        "YOU CANNOT ESCAPE",
        "REALITY IS BREAKING",
        "HELP ME",
        "WHY DID YOU COME HERE",
        "LEAVE WHILE YOU CAN",
        "IT WATCHES",
        "CORRUPTION DETECTED",
        "SYSTEM FAILURE",
        "NO SALVATION"
    };
    
    public HorrorWarningScreen(Screen previousScreen) {
        super(new StringTextComponent(""));
        this.previousScreen = previousScreen;
    }
    
    /**
     * Sets a 200-tick wait, which is 10 seconds at 20 ticks per second, on the first init. A later
     * init (the window resized) keeps the running countdown, or puts the button back once it ended.
     */
    @Override
    protected void func_231160_c_() {
        // 10초 후에 버튼 활성화
        if (canClose) {
            addButton();
        } else if (closeTimer == 0) {
            closeTimer = 200;
        }
    }
    
    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        ticks++;
        
        // When the countdown reaches 0 the button is added here once. After that, canClose makes
        // later inits add it themselves.
        if (closeTimer > 0) {
            closeTimer--;
            if (closeTimer == 0) {
                canClose = true;
                addButton();
            }
        }
        
        // 글리치 효과
        glitchTimer--;
        // Every 2 to 9 ticks the intensity jumps to a new value from 0 to 1, then shrinks by 20%
        // each tick. For example, 0.9 becomes 0.72, then 0.576, then about 0.46, when the shaking
        // stops.
        if (glitchTimer <= 0) {
            glitchIntensity = random.nextFloat();
            glitchTimer = 2 + random.nextInt(8);
        } else {
            glitchIntensity *= 0.8F;
        }
    }
    
    private void addButton() {
        // The button is placed from the current width and height, so after a resize init builds it
        // again.
        this.func_230480_a_(new Button(
            this.field_230708_k_ / 2 - 100,
            this.field_230709_l_ - 50,
            200,
            20,
            new StringTextComponent("I UNDERSTAND THE RISK"),
            button -> {
                this.field_230706_i_.func_147108_a(this.previousScreen);
            }
        ));
    }
    
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // 배경 어둡게
        this.func_230446_a_(matrixStack);
        
        // 글리치 효과 적용
        if (glitchIntensity > 0.5F) {
            matrixStack.func_227860_a_();
            float shakeX = (random.nextFloat() - 0.5F) * glitchIntensity * 10;
            float shakeY = (random.nextFloat() - 0.5F) * glitchIntensity * 10;
            matrixStack.func_227861_a_(shakeX, shakeY, 0);
        }
        
        // 제목
        renderGlitchyTitle(matrixStack);
        
        // 경고 텍스트
        renderWarningText(matrixStack);
        
        // 랜덤 글리치 메시지
        if (random.nextFloat() < glitchIntensity) {
            renderGlitchMessages(matrixStack);
        }
        
        // 카운트다운
        if (!canClose) {
            renderCountdown(matrixStack);
        }
        
        if (glitchIntensity > 0.5F) {
            matrixStack.func_227865_b_();
        }
        
        // The parent render comes last, so the button is drawn on top and is not shaken.
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
    
    private void renderGlitchyTitle(MatrixStack matrixStack) {
        String title = "WARNING";
        int x = this.field_230708_k_ / 2;
        int y = 30;
        
        // RGB 분리 효과
        for (int i = 0; i < 3; i++) {
            int offsetX = (int)((random.nextFloat() - 0.5F) * glitchIntensity * 20);
            int offsetY = (int)((random.nextFloat() - 0.5F) * glitchIntensity * 5);
            
            int color;
            switch (i) {
                case 0:
                    color = 0xFF0000; // 빨강
                    break;
                case 1:
                    color = 0x0000FF; // 파랑
                    break;
                default:
                    color = 0xFFFFFF; // 흰색
                    break;
            }
            
            func_238471_a_(matrixStack, this.field_230712_o_, title, 
                x + offsetX, y + offsetY, color);
        }
    }
    
    private void renderWarningText(MatrixStack matrixStack) {
        String[] warnings = {
            "This MOD contains EXTREME horror elements",
            "Including but not limited to:",
            "",
            "- Intentional game crashes",
            "- System file modifications",
            "- Psychological horror",
            "- Disturbing imagery and sounds",
            "- Reality manipulation",
            "",
            "By continuing, you accept all risks.",
            "There is no going back."
        };
        
        int y = 80;
        for (String warning : warnings) {
            // Empty entries are drawn as a 10-pixel gap instead of the usual 12-pixel line step.
            if (warning.isEmpty()) {
                y += 10;
                continue;
            }
            
            int color = 0xFFFFFF;
            int xOffset = 0;
            
            // 글리치 효과
            if (warning.startsWith("-")) {
                color = 0xFF4444;
                // Only bullet lines jitter, by up to ±10 pixels, with a chance per frame of 0.3
                // times the intensity.
                if (random.nextFloat() < glitchIntensity * 0.3F) {
                    xOffset = (int)((random.nextFloat() - 0.5F) * 20);
                }
            }
            
            func_238471_a_(matrixStack, this.field_230712_o_, warning, 
                this.field_230708_k_ / 2 + xOffset, y, color);
            y += 12;
        }
    }
    
    private void renderGlitchMessages(MatrixStack matrixStack) {
        // 화면 여기저기에 글리치 메시지
        for (int i = 0; i < 3; i++) {
            // Each of the three slots is skipped 70% of the time, so on average just under one
            // message shows.
            if (random.nextFloat() < 0.7F) continue;
            
            String msg = GLITCH_MESSAGES[random.nextInt(GLITCH_MESSAGES.length)];
            int x = random.nextInt(this.field_230708_k_ - 100);
            int y = random.nextInt(this.field_230709_l_ - 20);
            int color = random.nextInt(0xFFFFFF);
            
            this.field_230712_o_.func_238421_b_(matrixStack, msg, x, y, color);
        }
    }
    
    private void renderCountdown(MatrixStack matrixStack) {
        // Integer division rounds down, so 199 ticks left shows 9 and the last 19 ticks show 0.
        int seconds = closeTimer / 20;
        String countdownText = "Please wait... " + seconds;
        
        func_238471_a_(matrixStack, this.field_230712_o_, 
            countdownText, 
            this.field_230708_k_ / 2, 
            this.field_230709_l_ - 30, 
            0xFF0000);
    }
    
    @Override
    public void func_230446_a_(MatrixStack matrixStack) {
        // 어둡고 불길한 배경
        int darkness = (int)(Math.sin(ticks * 0.05) * 20 + 20);
        func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, 
            0xFF000000 | (darkness << 16));
        
        // 가끔 정적 노이즈
        if (random.nextFloat() < glitchIntensity) {
            for (int i = 0; i < 100; i++) {
                int x = random.nextInt(this.field_230708_k_);
                int y = random.nextInt(this.field_230709_l_);
                int size = 1 + random.nextInt(3);
                int brightness = random.nextInt(256);
                int color = 0xFF000000 | (brightness << 16) | (brightness << 8) | brightness;
                
                func_238467_a_(matrixStack, x, y, x + size, y + size, color);
            }
        }
        
        // 스캔라인 효과
        for (int y = 0; y < this.field_230709_l_; y += 2) {
            // Every second row gets a faint black line, which gives the scanline look.
            func_238467_a_(matrixStack, 0, y, this.field_230708_k_, y + 1, 0x11000000);
        }
    }
    
    @Override
    public boolean func_231178_ax__() {
        // Reports false until the countdown ends, in step with the button appearing.
        return canClose;
    }
    
    @Override
    public boolean func_231177_au__() {
        return true;
    }
}

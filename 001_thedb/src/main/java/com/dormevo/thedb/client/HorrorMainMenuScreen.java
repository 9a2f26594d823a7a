/*
 * Replaces the vanilla title screen with a glitching horror version, and draws the whole frame
 * itself rather than calling the parent's render. Each frame, func_230430_a_ first calls
 * updateGlitchEffects, which advances the frame counters and may start or stop the minor and major
 * glitch states. The drawing helpers then read those shared flags: background, screen tear, logo,
 * buttons, splash text, version line, and an occasional random message. All timers count render
 * calls, not game ticks, so effect lengths depend on frame rate.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class HorrorMainMenuScreen extends MainMenuScreen {
    private static final ResourceLocation DB_BACKGROUND = new ResourceLocation("thedb", "textures/gui/db_background.png");
    private static final Random RANDOM = new Random();
    
    // 글리치 효과를 위한 변수들
    private int glitchTimer = 0;
    /**
     * Counts frames since the last major glitch started; it also ends that glitch after 21 frames.
     */
    private int majorGlitchTimer = 0;
    private boolean isGlitching = false;
    private boolean isMajorGlitching = false;
    /**
     * Set when a minor glitch starts, to a value in 0.3 to 1.0; it scales how far the background
     * is shifted.
     */
    private float glitchIntensity = 0;
    
    // DB 로고 애니메이션
    private float dbTextScale = 1.0F;
    private float dbTextRotation = 0.0F;
    /**
     * Increments once per frame and drives both the blue/cyan flicker during a minor glitch and
     * the 100-frame colour cycle of the logo.
     */
    private int dbColorShift = 0;
    
    // 화면 찢어짐 효과
    private int tearPosition = 0;
    /**
     * Raised and lowered together with isMajorGlitching; tearPosition holds the first row of the
     * tear band.
     */
    private boolean screenTearing = false;
    
    // 스플래시 텍스트 (원래 Minecraft 텍스트를 대체)
    private String splashText = null;
    
    /**
     * Puts this screen in place of the vanilla title screen whenever that opens; this screen (a
     * subclass) is never replaced again.
     */
    @SubscribeEvent
    public static void onGuiOpen(GuiOpenEvent event) {
        if (event.getGui() instanceof MainMenuScreen && !(event.getGui() instanceof HorrorMainMenuScreen)) {
            event.setGui(new HorrorMainMenuScreen());
        }
    }
    
    /**
     * Runs after the parent constructor, so the reflective read below sees whatever splash value
     * the parent assigned.
     */
    public HorrorMainMenuScreen() {
        System.out.println("[TheDB] HorrorMainMenuScreen created!");

        // 리플렉션으로 원래 스플래시 텍스트 가져오기
        try {
            // MainMenuScreen의 splash 필드 가져오기
            Field splashField = MainMenuScreen.class.getDeclaredField("splash");
            splashField.setAccessible(true);
            // If the field lookup or the read throws, the catch below puts fixed text in its
            // place, so splashText is not null after construction.
            splashText = (String) splashField.get(this);
        } catch (Exception e) {
            // 실패시 기본 텍스트
            splashText = "§k§cHE IS WATCHING";
        }
    }
    
    /**
     * Draws in a fixed order, and each later layer paints over the earlier ones: background, tear,
     * logo, buttons, splash, version line, and finally the random text.
     */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // 글리치 효과 업데이트
        updateGlitchEffects();

        // 커스텀 배경 렌더링
        renderCustomBackground(matrixStack);

        // 화면 찢어짐 효과
        if (screenTearing) {
            renderScreenTear(matrixStack);
        }

        // DB 로고 렌더링 (타이틀 대신)
        renderDBLogo(matrixStack);

        // 버튼들 렌더링 (글리치 효과 적용)
        for (Widget widget : this.field_230710_m_) {
            // During a major glitch, each widget independently has a 30% chance per frame of being
            // nudged by -3 to 2 pixels on each axis.
            if (isMajorGlitching && RANDOM.nextFloat() < 0.3F) {
                // 버튼 위치 및 모습 왜곡
                matrixStack.func_227860_a_();
                matrixStack.func_227861_a_(RANDOM.nextInt(6) - 3, RANDOM.nextInt(6) - 3, 0);
                widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
                matrixStack.func_227865_b_();
            } else {
                widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
            }
        }

        // 스플래시 텍스트 렌더링
        if (splashText != null) {
            renderHorrorSplash(matrixStack);
        }

        // 버전 정보 렌더링 (원래는 우하단에 있는 텍스트)
        renderVersionInfo(matrixStack);

        // 가끔 랜덤 공포 텍스트 표시
        if (RANDOM.nextFloat() < 0.01F) {
            // Fires on about 1 frame in 100 and lasts only that frame, which makes the text flash.
            renderRandomHorrorText(matrixStack);
        }
    }
    
    /**
     * The start check runs before the end check. A minor glitch that just began has glitchTimer at
     * 0, so it must pass more than 5 to 14 more frames before it ends.
     */
    private void updateGlitchEffects() {
        glitchTimer++;
        majorGlitchTimer++;
        
        // 일반 글리치
        if (glitchTimer > 40 + RANDOM.nextInt(80)) {
            isGlitching = true;
            glitchIntensity = 0.3F + RANDOM.nextFloat() * 0.7F;
            glitchTimer = 0;
        }
        
        if (isGlitching && glitchTimer > 5 + RANDOM.nextInt(10)) {
            isGlitching = false;
        }
        
        // 대규모 글리치
        if (majorGlitchTimer > 200 + RANDOM.nextInt(200)) {
            isMajorGlitching = true;
            screenTearing = true;
            // The tear band starts on a random row from 0 to the screen height minus 1.
            tearPosition = RANDOM.nextInt(this.field_230709_l_);
            majorGlitchTimer = 0;
        }
        
        // Ends a major glitch 21 frames after it starts. The start threshold is 201 to 400, so a
        // new one can't begin before the old one ends.
        if (isMajorGlitching && majorGlitchTimer > 20) {
            isMajorGlitching = false;
            screenTearing = false;
        }
        
        // DB 로고 애니메이션
        dbTextScale = 1.0F + MathHelper.func_76126_a((Util.func_211177_b() % 3000L) / 3000.0F * (float)Math.PI * 2.0F) * 0.1F;
        // Both values follow the wall clock, not the counters. The scale swings between 0.9 and
        // 1.1 over 3 seconds, and the rotation between -5 and 5 over 5 seconds.
        dbTextRotation = MathHelper.func_76126_a((Util.func_211177_b() % 5000L) / 5000.0F * (float)Math.PI * 2.0F) * 5.0F;
        dbColorShift++;
    }
    
    /**
     * Draws the background texture tinted according to the glitch state. If any step throws, it
     * falls back to a vertical gradient from black to dark red.
     */
    private void renderCustomBackground(MatrixStack matrixStack) {
        try {
            this.field_230706_i_.func_110434_K().func_110577_a(DB_BACKGROUND);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            
            if (isMajorGlitching) {
                // 대규모 글리치 - 배경 왜곡
                for (int i = 0; i < 3; i++) {
                    float r = RANDOM.nextFloat();
                    float g = RANDOM.nextFloat() * 0.2F;
                    float b = RANDOM.nextFloat() * 0.5F;
                    RenderSystem.color4f(r, g, b, 0.8F);

                    int offsetX = RANDOM.nextInt(20) - 10;
                    int offsetY = RANDOM.nextInt(20) - 10;
                    func_238463_a_(matrixStack, offsetX, offsetY, 0.0F, 0.0F,
                            this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
                }
            } else if (isGlitching) {
                // 일반 글리치
                float r = 0.7F + RANDOM.nextFloat() * 0.3F;
                float g = 0.1F + RANDOM.nextFloat() * 0.2F;
                float b = 0.1F + RANDOM.nextFloat() * 0.2F;
                RenderSystem.color4f(r, g, b, 1.0F);

                // The shift is -3 to 2 scaled by the intensity and then truncated toward zero. For
                // example, a roll of 0 at intensity 0.5 gives -1.5, which becomes -1.
                int offsetX = (int)((RANDOM.nextInt(6) - 3.0F) * glitchIntensity);
                int offsetY = (int)((RANDOM.nextInt(6) - 3.0F) * glitchIntensity);
                func_238463_a_(matrixStack, offsetX, offsetY, 0.0F, 0.0F,
                        this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
            } else {
                // 정상 상태 - 공포 테마 배경
                RenderSystem.color4f(0.8F, 0.3F, 0.3F, 1.0F);
                func_238463_a_(matrixStack, 0, 0, 0.0F, 0.0F,
                        this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
            }
            
            RenderSystem.disableBlend();
            // Resets the tint to white so later draws in this frame are not coloured by it.
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        } catch (Exception e) {
            // 배경 이미지 로드 실패시 기본 검은색 배경
            this.func_238468_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, 0xFF000000, 0xFF220000);
        }
    }
    
    /**
     * Draws "DB" centred on a point 30 pixels below the top middle. The pose is moved to that
     * point, then rotated and scaled, so every string drawn here at x = -textWidth/2 stays centred
     * on the logo.
     */
    private void renderDBLogo(MatrixStack matrixStack) {
        String dbText = "DB";
        FontRenderer font = this.field_230706_i_.field_71466_p;

        matrixStack.func_227860_a_();

        // 로고 위치 (화면 중앙 상단)
        int centerX = this.field_230708_k_ / 2;
        int logoY = 30;

        // 애니메이션 적용
        matrixStack.func_227861_a_(centerX, logoY, 0);

        if (isMajorGlitching) {
            // 대규모 글리치시 회전 및 크기 변화
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(dbTextRotation * 3));
            // During a major glitch the tilt is tripled to about ±15 and the base scale is 5
            // instead of 4.
            matrixStack.func_227862_a_(dbTextScale * 5.0F, dbTextScale * 5.0F, 1.0F);
        } else {
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(dbTextRotation));
            matrixStack.func_227862_a_(4.0F * dbTextScale, 4.0F * dbTextScale, 1.0F);
        }

        // 색상 계산
        int color;
        if (isMajorGlitching) {
            color = RANDOM.nextBoolean() ? 0xFF0000 : (RANDOM.nextBoolean() ? 0x0000FF : 0xFFFFFF);
        } else if (isGlitching) {
            color = (dbColorShift % 10 < 5) ? 0x0000FF : 0x00FFFF;
        } else {
            // The colour cycles every 100 frames. Red and green swing by ±50 and are clamped at 0,
            // while blue stays between 145 and 255. For example, phase 0 gives red 0, green about
            // 42 and blue about 250.
            float colorPhase = (dbColorShift % 100) / 100.0F;
            int r = (int)(MathHelper.func_76126_a(colorPhase * (float)Math.PI * 2.0F) * 50.0F);
            int g = (int)(MathHelper.func_76126_a(colorPhase * (float)Math.PI * 2.0F + 1.0F) * 50.0F);
            int b = 200 + (int)(MathHelper.func_76126_a(colorPhase * (float)Math.PI * 2.0F + 2.0F) * 55.0F);
            color = 0xFF000000 | (Math.max(0, Math.min(255, r)) << 16) |
                    (Math.max(0, Math.min(255, g)) << 8) | Math.max(0, Math.min(255, b));
        }

        // DB 텍스트 렌더링 (그림자 효과 추가)
        int textWidth = font.func_78256_a(dbText);

        // 글리치 시 오프셋 그림자 추가
        if (isGlitching || isMajorGlitching) {
            // A red copy 2 pixels to the left and a green copy 2 pixels to the right sit under the
            // main text and form colour fringes.
            font.func_238421_b_(matrixStack, "§k" + dbText, -textWidth / 2 - 2, 0, 0xFF0000);
            font.func_238421_b_(matrixStack, "§k" + dbText, -textWidth / 2 + 2, 0, 0x00FF00);
        }

        font.func_238405_a_(matrixStack, dbText, -textWidth / 2, 0, color);

        // 로고 주변에 공포 텍스트
        if (isMajorGlitching) {
            font.func_238421_b_(matrixStack, "§k§cDEITA", -textWidth / 2 - 20, -10, 0xFF0000);
            font.func_238421_b_(matrixStack, "§k§cWITH US", -textWidth / 2 + 20, 10, 0xFF0000);
        }

        // Pops the pose pushed at the start of this method, so the logo transform doesn't reach
        // the buttons drawn afterwards.
        matrixStack.func_227865_b_();
    }
    
    private void renderScreenTear(MatrixStack matrixStack) {
        // The caller already checks the same flag, so this return only matters for another caller.
        if (!screenTearing) return;

        // 화면 찢어짐 효과 - 가로로 어긋난 부분
        int tearHeight = 5 + RANDOM.nextInt(15);
        for (int i = 0; i < tearHeight; i++) {
            int y = tearPosition + i;
            if (y < this.field_230709_l_) {
                // 찢어진 부분은 다른 색으로 표시
                int color = RANDOM.nextBoolean() ? 0xFF0000FF : 0xFFFF0000;
                this.func_238467_a_(matrixStack, 0, y, this.field_230708_k_, y + 1, color);
            }
        }

        // 픽셀 깨짐 효과
        for (int i = 0; i < 50; i++) {
            int x = RANDOM.nextInt(this.field_230708_k_);
            int y = tearPosition + RANDOM.nextInt(tearHeight);
            if (y < this.field_230709_l_) {
                this.func_238467_a_(matrixStack, x, y, x + 1, y + 1, 0xFF000000 | RANDOM.nextInt(0xFFFFFF));
            }
        }
    }
    
    /**
     * Draws the splash text at a fixed spot, tilted, and sized to its own width.
     */
    private void renderHorrorSplash(MatrixStack matrixStack) {
        matrixStack.func_227860_a_();

        // 스플래시 텍스트 위치 (원래 Minecraft 위치에)
        matrixStack.func_227861_a_(this.field_230708_k_ / 2 + 90, 70.0D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-20.0f));

        // 스케일 애니메이션
        float splashScale = 1.8F - Math.abs(MathHelper.func_76126_a(
                ((Util.func_211177_b() % 1000L) / 1000.0F) * (float)Math.PI * 2.0F) * 0.1F);
        // Divides by the text width plus 32 so that longer text shrinks. For example, a width of
        // 68 with base 1.8 gives 1.8 × 100 / 100 = 1.8.
        splashScale = splashScale * 100.0F / (this.field_230712_o_.func_78256_a(this.splashText) + 32);

        if (isMajorGlitching) {
            splashScale *= 1.0F + RANDOM.nextFloat() * 0.5F;
        }

        matrixStack.func_227862_a_(splashScale, splashScale, splashScale);

        // 글리치 시 빨강, 평소에는 파랑
        int splashColor = isGlitching ? 0xFF0000 : 0x0000FF;

        if (isMajorGlitching) {
            // 글리치 텍스트 효과
            this.func_238471_a_(matrixStack, this.field_230712_o_, "§k" + this.splashText, 0, -8, splashColor);
        } else {
            this.func_238471_a_(matrixStack, this.field_230712_o_, this.splashText, 0, -8, splashColor);
        }

        matrixStack.func_227865_b_();
    }
    
    private void renderVersionInfo(MatrixStack matrixStack) {
        String versionText = "Minecraft " + Minecraft.func_71410_x().func_175600_c();
        // The lower-right text changes only while a major glitch runs.
        String copyrightText = isMajorGlitching ? "§kDB IS WATCHING" : "Copyright Mojang AB. Do not distribute!";

        // 글리치 시 색상 변경
        int versionColor = isGlitching ? 0xFF0000 : 0x0000FF;
        int copyrightColor = isGlitching ? 0xFF0000 : 0x0000FF;

        // 좌하단에 버전 정보 (원래 버전 정보 위치에)
        this.func_238476_c_(matrixStack, this.field_230712_o_, versionText, 2, this.field_230709_l_ - 10, versionColor);

        // 우하단에 카피라이트 정보 (원래 카피라이트 위치에)
        this.func_238476_c_(matrixStack, this.field_230712_o_, copyrightText,
                this.field_230708_k_ - this.field_230712_o_.func_78256_a(copyrightText) - 2,
                this.field_230709_l_ - 10, copyrightColor);
    }
    
    private void renderRandomHorrorText(MatrixStack matrixStack) {
        // 랜덤 공포 텍스트 배열
        String[] horrorTexts = {
                "§c§kHE SEES YOU",
                "§4§kNO ESCAPE",
                "§c§k30 DAYS",
                "§4§kDB",
                "§c§kYOU WILL DIE"
        };
        
        String text = horrorTexts[RANDOM.nextInt(horrorTexts.length)];
        // Keeps the anchor 50 pixels in from each side and 25 from the top and bottom, while the
        // text itself is doubled in size.
        int x = RANDOM.nextInt(this.field_230708_k_ - 100) + 50;
        int y = RANDOM.nextInt(this.field_230709_l_ - 50) + 25;
        
        matrixStack.func_227860_a_();
        // Pushes the text to depth 100 so it draws above the rest of the frame.
        matrixStack.func_227861_a_(x, y, 100);
        matrixStack.func_227862_a_(2.0F, 2.0F, 1.0F);
        
        this.field_230712_o_.func_238405_a_(matrixStack, text, 0, 0, 0xFF0000);
        
        matrixStack.func_227865_b_();
    }
}

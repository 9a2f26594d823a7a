// Stand-in for the host (Minecraft 1.20 names): the stack of GUI transforms.
package com.mojang.blaze3d.vertex;

public class PoseStack extends com.mojang.blaze3d.matrix.MatrixStack {
    public void m_85836_() { func_227860_a_(); }
    public void m_85849_() { func_227865_b_(); }
    public void m_252880_(float x, float y, float z) { func_227861_a_(x, y, z); }
    public void m_85841_(float x, float y, float z) { func_227862_a_(x, y, z); }
}

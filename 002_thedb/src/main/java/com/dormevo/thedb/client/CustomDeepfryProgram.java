/*
 * Recolors a texture into a harsh, posterized palette by drawing one full-screen quad through a
 * hand-built GLSL 150 program. init compiles and links the two shader strings and uploads a
 * four-corner quad into its own vertex array and buffer. renderFullscreenQuad calls init lazily,
 * binds the texture from m_91385_().m_83975_() on unit 0, draws, and then puts back the program
 * and vertex array it found. The static ids are shared by both methods and are written only in
 * init.
 */
package com.dormevo.thedb.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class CustomDeepfryProgram {
    private static int programId = 0;
    private static int diffuseSamplerLoc = 0;
    private static int vaoId = 0;
    private static int vboId = 0;
    private static boolean initialized = false;

    /**
     * Maps clip-space corners straight to texture coordinates: -1 becomes 0 and 1 becomes 1, so
     * the quad samples the whole texture once.
     */
    private static final String VERTEX_SHADER_SRC = "#version 150\n" +
            "in vec3 Position;\n" +
            "out vec2 texCoord;\n" +
            "void main() {\n" +
            "    texCoord = Position.xy * 0.5 + vec2(0.5);\n" +
            "    gl_Position = vec4(Position.xy, 0.0, 1.0);\n" +
            "}\n";

    /**
     * Each channel becomes 8c-3 and is then floored to quarters, so 0.45 gives 0.6 and then 0.5,
     * and 0.4 gives 0.2 and then 0. The branches compare these unclamped steps: (0.3, 0.6, 0.2)
     * gives (-0.75, 1.75, -1.5), green wins, and the result is (0, 1, 0). Gray 0.5 gives 1.0 in
     * every channel, which fails the strict green test and lands in the yellow branch as (1, 1,
     * 0).
     */
    private static final String FRAGMENT_SHADER_SRC = "#version 150\n" +
            "uniform sampler2D DiffuseSampler;\n" +
            "in vec2 texCoord;\n" +
            "out vec4 fragColor;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 col = texture(DiffuseSampler, texCoord);\n" +
            "    vec3 c = col.rgb;\n" +
            "\n" +
            "    // High contrast expansion & extreme exposure\n" +
            "    c = (c - vec3(0.5)) * 4.0 + vec3(0.5);\n" +
            "    c *= 2.0;\n" +
            "\n" +
            "    // Crunchy posterization (4 color steps per channel)\n" +
            "    c = floor(c * 4.0) / 4.0;\n" +
            "\n" +
            "    // Deepfry color saturation & hue shifting matching reference image:\n" +
            "    // 1. Neon Green Grass (Bright high green, low blue/red)\n" +
            "    if (c.g > c.r && c.g > c.b) {\n" +
            "        c.g = 1.0;\n" +
            "        c.r = clamp(c.r * 0.2, 0.0, 0.2);\n" +
            "        c.b = 0.0;\n" +
            "    }\n" +
            "    // 2. Neon Yellow Sky / Highlights (Bright red + green)\n" +
            "    else if (c.r > 0.4 && c.g > 0.4) {\n" +
            "        c.r = 1.0;\n" +
            "        c.g = 1.0;\n" +
            "        c.b = 0.0;\n" +
            "    }\n" +
            "    // 3. Burnt Red / Black Shadows\n" +
            "    else if (c.r > c.g && c.r > c.b) {\n" +
            "        c.r = 1.0;\n" +
            "        c.g = 0.0;\n" +
            "        c.b = 0.0;\n" +
            "    } else {\n" +
            "        c = vec3(0.0); // Pitch black shadow crush\n" +
            "    }\n" +
            "\n" +
            "    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
            "}\n";

    public static void init() {
        if (initialized) return;
        try {
            int vShader = GL20.glCreateShader(GL20.GL_VERTEX_SHADER);
            GL20.glShaderSource(vShader, VERTEX_SHADER_SRC);
            GL20.glCompileShader(vShader);

            int fShader = GL20.glCreateShader(GL20.GL_FRAGMENT_SHADER);
            GL20.glShaderSource(fShader, FRAGMENT_SHADER_SRC);
            GL20.glCompileShader(fShader);

            programId = GL20.glCreateProgram();
            GL20.glAttachShader(programId, vShader);
            GL20.glAttachShader(programId, fShader);
            // The binding must come before linking to take effect, and it ties Position to index
            // 0, which the vertex array below feeds.
            GL20.glBindAttribLocation(programId, 0, "Position");
            GL20.glLinkProgram(programId);

            // This is queried after linking because uniform locations exist only in a linked
            // program.
            diffuseSamplerLoc = GL20.glGetUniformLocation(programId, "DiffuseSampler");

            // Create VAO & VBO manually
            vaoId = GL30.glGenVertexArrays();
            vboId = GL15.glGenBuffers();

            // The vertex array is bound first so that it records the buffer and attribute layout
            // set up next.
            GL30.glBindVertexArray(vaoId);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);

            float[] vertices = {
                -1f, -1f, 0f,
                 1f, -1f, 0f,
                 1f,  1f, 0f,
                -1f,  1f, 0f
            };
            // flip resets the position so that glBufferData uploads all 12 floats (48 bytes).
            FloatBuffer buffer = BufferUtils.createFloatBuffer(vertices.length);
            buffer.put(vertices).flip();
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);

            GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 0, 0L);
            GL20.glEnableVertexAttribArray(0);

            // Unbinding the array buffer keeps the buffer recorded in the vertex array, and
            // unbinding the vertex array stops later binds from changing it.
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            GL30.glBindVertexArray(0);

            // The flag is set only when no step threw, so a failed setup is retried on the next
            // render call.
            initialized = true;
            System.out.println("[TheDB] Direct VAO/VBO OpenGL Deepfry Shader initialized successfully! Program ID: " + programId);
        } catch (Exception e) {
            System.err.println("[TheDB] Failed to initialize VAO/VBO Deepfry OpenGL shader:");
            e.printStackTrace();
        }
    }

    public static void renderFullscreenQuad() {
        if (!initialized || programId == 0) init();
        if (programId == 0 || vaoId == 0) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenTextureId = mc.m_91385_().m_83975_();
        // The engine's own binds skip what it believes is still bound, so its program and vertex
        // array are put back after the draw and the texture is bound through its record.
        int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        int previousVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);

        // With depth off, the quad is neither hidden by scene depth nor written into it. With
        // blending off, its output replaces the target's pixels.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();

        GL20.glUseProgram(programId);

        // Bind screen texture
        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(screenTextureId);
        // This must follow glUseProgram because glUniform targets the current program. The value 0
        // selects unit GL_TEXTURE0.
        GL20.glUniform1i(diffuseSamplerLoc, 0);

        // Draw Fullscreen Quad
        GL30.glBindVertexArray(vaoId);
        // The four fan vertices form triangles (0,1,2) and (0,2,3), which cover the clip square.
        GL11.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        GL30.glBindVertexArray(previousVao);

        GL20.glUseProgram(previousProgram);

        // Depth test and depth writes are turned on whatever they were before, and blending stays
        // off.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
    }
}

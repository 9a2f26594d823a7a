/*
 * Applies a brightened, high-contrast posterization to a texture by drawing a full-screen quad
 * with its own GLSL 150 program. init builds the program and a four-vertex quad once and keeps
 * their ids in static fields. renderFullscreenQuad calls init until those ids exist, draws with
 * the texture from m_91385_().m_83975_() on unit 0, and rebinds the program and vertex array that
 * were current before.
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

public class CustomHighContrastProgram {
    private static int programId = 0;
    private static int diffuseSamplerLoc = 0;
    private static int vaoId = 0;
    private static int vboId = 0;
    private static boolean initialized = false;

    private static final String VERTEX_SHADER_SRC = "#version 150\n" +
            "in vec3 Position;\n" +
            "out vec2 texCoord;\n" +
            "void main() {\n" +
            "    texCoord = Position.xy * 0.5 + vec2(0.5);\n" +
            "    gl_Position = vec4(Position.xy, 0.0, 1.0);\n" +
            "}\n";

    /**
     * Each channel becomes 3.5c - 0.9 and is floored to fifths: 0.5 gives 0.85 and then 0.8, 0.3
     * gives 0.15 and then 0, and 0.6 gives 1.2, which is clamped to 1. Inputs below about 0.314
     * therefore turn black and inputs from about 0.543 turn full. The output is opaque whatever
     * the source alpha.
     */
    private static final String FRAGMENT_SHADER_SRC = "#version 150\n" +
            "uniform sampler2D DiffuseSampler;\n" +
            "in vec2 texCoord;\n" +
            "out vec4 fragColor;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 col = texture(DiffuseSampler, texCoord);\n" +
            "\n" +
            "    // Paint.net +50% Brightness (+0.50) & +100% Contrast (3.5x expansion)\n" +
            "    vec3 c = (col.rgb - vec3(0.5)) * 3.5 + vec3(0.85);\n" +
            "\n" +
            "    // Fast 5-step posterization for high-contrast stippled look\n" +
            "    c = floor(c * 5.0) * 0.2;\n" +
            "\n" +
            "    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
            "}\n";

    public static void init() {
        // After one full success this returns at once, so the program and buffers are built only
        // once.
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
            // Binding before glLinkProgram fixes Position at attribute 0, the index the layout
            // below uses.
            GL20.glBindAttribLocation(programId, 0, "Position");
            GL20.glLinkProgram(programId);

            diffuseSamplerLoc = GL20.glGetUniformLocation(programId, "DiffuseSampler");

            vaoId = GL30.glGenVertexArrays();
            vboId = GL15.glGenBuffers();

            GL30.glBindVertexArray(vaoId);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);

            float[] vertices = {
                -1f, -1f, 0f,
                 1f, -1f, 0f,
                 1f,  1f, 0f,
                -1f,  1f, 0f
            };
            FloatBuffer buffer = BufferUtils.createFloatBuffer(vertices.length);
            // flip sets the limit to the 12 floats written, and that limit is how much
            // glBufferData uploads.
            buffer.put(vertices).flip();
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);

            // The vertex array bound above records this layout together with the buffer then bound
            // to GL_ARRAY_BUFFER.
            GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 0, 0L);
            GL20.glEnableVertexAttribArray(0);

            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            GL30.glBindVertexArray(0);

            initialized = true;
            System.out.println("[TheDB] GT 620 Optimized Paint.net High Contrast Shader compiled successfully! Program ID: " + programId);
        } catch (Exception e) {
            System.err.println("[TheDB] Failed to initialize High Contrast OpenGL shader:");
            e.printStackTrace();
        }
    }

    public static void renderFullscreenQuad() {
        if (!initialized || programId == 0) init();
        // Nothing is drawn if init stopped before creating a program or a vertex array.
        if (programId == 0 || vaoId == 0) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenTextureId = mc.m_91385_().m_83975_();
        // The engine's own binds skip what it believes is still bound, so its program and vertex
        // array are put back after the draw and the texture is bound through its record.
        int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        int previousVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        // With blending off, the shader's opaque output overwrites the target instead of mixing
        // with it.
        RenderSystem.disableBlend();

        GL20.glUseProgram(programId);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(screenTextureId);
        // The value 0 matches the unit activated above, and it has to be set while this program is
        // in use.
        GL20.glUniform1i(diffuseSamplerLoc, 0);

        GL30.glBindVertexArray(vaoId);
        GL11.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        // Rebinding the vertex array read before the draw, rather than 0, leaves the engine's
        // binding as it was.
        GL30.glBindVertexArray(previousVao);

        GL20.glUseProgram(previousProgram);

        // Depth test and depth writes are set on unconditionally rather than restored from earlier
        // values.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
    }
}

/*
 * Replaces bright pixels of a texture with one fixed teal and passes the rest through, drawn as a
 * full-screen quad with its own GLSL 150 program. init builds the program, the sampler location,
 * and a four-corner vertex array and buffer into static fields once. renderFullscreenQuad triggers
 * init as needed, binds the texture from m_91385_().m_83975_() to unit 0, draws, and rebinds the
 * previous program and vertex array. init reports a failure only through the exception's stack
 * trace.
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

public class CustomTealSkyProgram {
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
     * Luma is a weighted sum whose weights add to 1, so pure white gives 1.0 and is replaced,
     * while pure green gives 0.587 and is kept. The bright branch writes alpha 1, and the other
     * branch keeps the sampled color, alpha included.
     */
    private static final String FRAGMENT_SHADER_SRC = "#version 150\n" +
            "uniform sampler2D DiffuseSampler;\n" +
            "in vec2 texCoord;\n" +
            "out vec4 fragColor;\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 col = texture(DiffuseSampler, texCoord);\n" +
            "    float luma = dot(col.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "\n" +
            "    // Sky background in midnight flatland has high luma (> 0.60) -> DB's Dark Turquoise Sky\n" +
            "    if (luma > 0.60) {\n" +
            "        fragColor = vec4(0.0, 0.37, 0.45, 1.0);\n" +
            "    } else {\n" +
            "        fragColor = col; // Cobblestone terrain renders normally\n" +
            "    }\n" +
            "}\n";

    public static void init() {
        // Once the flag is set, no further shaders or buffers are created.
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
            // This takes effect only before linking, and it fixes Position at index 0 to match the
            // attribute pointer below.
            GL20.glBindAttribLocation(programId, 0, "Position");
            GL20.glLinkProgram(programId);

            diffuseSamplerLoc = GL20.glGetUniformLocation(programId, "DiffuseSampler");

            vaoId = GL30.glGenVertexArrays();
            vboId = GL15.glGenBuffers();

            // The vertex array is bound first so that the buffer binding and attribute layout
            // below are stored in it.
            GL30.glBindVertexArray(vaoId);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);

            float[] vertices = {
                -1f, -1f, 0f,
                 1f, -1f, 0f,
                 1f,  1f, 0f,
                -1f,  1f, 0f
            };
            FloatBuffer buffer = BufferUtils.createFloatBuffer(vertices.length);
            // flip makes the 12 written floats the range that glBufferData uploads.
            buffer.put(vertices).flip();
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);

            GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 0, 0L);
            GL20.glEnableVertexAttribArray(0);

            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            // Unbinding the vertex array afterwards keeps later binds from altering its stored
            // layout.
            GL30.glBindVertexArray(0);

            // The flag stays false if anything above throws, so rendering keeps calling init.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void renderFullscreenQuad() {
        if (!initialized || programId == 0) init();
        // Drawing happens only once both a program and a vertex array exist.
        if (programId == 0 || vaoId == 0) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenTextureId = mc.m_91385_().m_83975_();
        // The engine's own binds skip what it believes is still bound, so its program and vertex
        // array are put back after the draw and the texture is bound through its record.
        int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        int previousVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();

        GL20.glUseProgram(programId);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(screenTextureId);
        // This must come after glUseProgram because glUniform targets the current program, and 0
        // is the unit activated just above.
        GL20.glUniform1i(diffuseSamplerLoc, 0);

        GL30.glBindVertexArray(vaoId);
        // The triangle fan over the four stored corners makes triangles (0,1,2) and (0,2,3), which
        // together cover the screen.
        GL11.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        GL30.glBindVertexArray(previousVao);

        GL20.glUseProgram(previousProgram);

        RenderSystem.enableDepthTest();
        // Depth test and depth writes are turned on regardless of their prior values, and blending
        // is left off.
        RenderSystem.depthMask(true);
    }
}

/*
 * Turns a texture into a red-only, posterized image by drawing one full-screen quad with a private
 * GLSL 150 program. init compiles and links the shaders, looks up the sampler location, and stores
 * a four-corner quad in a new vertex array and buffer, all held in static fields.
 * renderFullscreenQuad runs init on demand, samples the texture from m_91385_().m_83975_() through
 * unit 0, and rebinds the program and vertex array it found before drawing.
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

public class CustomRedDeepfryProgram {
    private static int programId = 0;
    private static int diffuseSamplerLoc = 0;
    private static int vaoId = 0;
    private static int vboId = 0;
    private static boolean initialized = false;

    /**
     * Clip corner (-1, -1) maps to texture coordinate (0, 0) and (1, 1) maps to (1, 1), so each
     * fragment reads the texel under it.
     */
    private static final String VERTEX_SHADER_SRC = "#version 150\n" +
            "in vec3 Position;\n" +
            "out vec2 texCoord;\n" +
            "void main() {\n" +
            "    texCoord = Position.xy * 0.5 + vec2(0.5);\n" +
            "    gl_Position = vec4(Position.xy, 0.0, 1.0);\n" +
            "}\n";

    /**
     * After 8c-3 and flooring to quarters, every channel is a multiple of 0.25, so r > 0.4 means r
     * is at least 0.5, and the second branch sees r of exactly 0.25. Any pixel with green or blue
     * above red goes crimson, even a dark one. Gray 0.5 ends as (1, 0.1, 0). Input (0.42, 0.3,
     * 0.3) gives (0.25, -0.75, -0.75), which falls to the second branch and becomes (0.75, 0, 0).
     * The third branch catches r at or below 0 with g and b no higher.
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
            "    // High contrast expansion & extreme exposure (Matching CustomDeepfryProgram)\n" +
            "    c = (c - vec3(0.5)) * 4.0 + vec3(0.5);\n" +
            "    c *= 2.0;\n" +
            "\n" +
            "    // Crunchy posterization (4 color steps per channel)\n" +
            "    c = floor(c * 4.0) / 4.0;\n" +
            "\n" +
            "    // Red Deepfry color saturation & hue shifting:\n" +
            "    // 1. High / Bright highlights -> Neon Crimson Red\n" +
            "    if (c.g > c.r || c.b > c.r || c.r > 0.4) {\n" +
            "        c.r = 1.0;\n" +
            "        c.g = clamp(c.g * 0.1, 0.0, 0.15);\n" +
            "        c.b = 0.0;\n" +
            "    }\n" +
            "    // 2. Midtone highlights -> Deep Blood Red\n" +
            "    else if (c.r > 0.15) {\n" +
            "        c.r = 0.75;\n" +
            "        c.g = 0.0;\n" +
            "        c.b = 0.0;\n" +
            "    }\n" +
            "    // 3. Pitch black shadow crush\n" +
            "    else {\n" +
            "        c = vec3(0.0);\n" +
            "    }\n" +
            "\n" +
            "    fragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n" +
            "}\n";

    public static void init() {
        // This guard makes repeated calls cheap after one successful setup.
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
            // This must precede glLinkProgram. It ties Position to index 0, which the attribute
            // pointer below fills.
            GL20.glBindAttribLocation(programId, 0, "Position");
            GL20.glLinkProgram(programId);

            diffuseSamplerLoc = GL20.glGetUniformLocation(programId, "DiffuseSampler");

            vaoId = GL30.glGenVertexArrays();
            vboId = GL15.glGenBuffers();

            // The vertex array is bound first so that it captures the pointer and enable state set
            // below.
            GL30.glBindVertexArray(vaoId);
            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, vboId);

            float[] vertices = {
                -1f, -1f, 0f,
                 1f, -1f, 0f,
                 1f,  1f, 0f,
                -1f,  1f, 0f
            };
            FloatBuffer buffer = BufferUtils.createFloatBuffer(vertices.length);
            buffer.put(vertices).flip();
            GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);

            // Each vertex is three consecutive floats, and the vertex shader ignores z because it
            // uses only xy.
            GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 0, 0L);
            GL20.glEnableVertexAttribArray(0);

            GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
            GL30.glBindVertexArray(0);

            // This line is reached only if nothing above threw, so otherwise the next render call
            // retries init.
            initialized = true;
            System.out.println("[TheDB] Red Deepfry Shader initialized successfully!");
        } catch (Exception e) {
            System.err.println("[TheDB] Failed to initialize Red Deepfry OpenGL shader:");
            e.printStackTrace();
        }
    }

    public static void renderFullscreenQuad() {
        if (!initialized || programId == 0) init();
        // The frame is skipped while either id is 0. An init that threw partway can leave
        // programId set and vaoId at 0.
        if (programId == 0 || vaoId == 0) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenTextureId = mc.m_91385_().m_83975_();
        // The engine's own binds skip what it believes is still bound, so its program and vertex
        // array are put back after the draw and the texture is bound through its record.
        int previousProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
        int previousVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        // With depth off, the quad is not hidden by scene depth and does not write to it. With
        // blending off, the red output replaces the target.
        RenderSystem.disableBlend();

        GL20.glUseProgram(programId);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(screenTextureId);
        GL20.glUniform1i(diffuseSamplerLoc, 0);

        GL30.glBindVertexArray(vaoId);
        // The four vertices drawn as a triangle fan give two triangles that exactly cover clip
        // space.
        GL11.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        GL30.glBindVertexArray(previousVao);

        GL20.glUseProgram(previousProgram);

        RenderSystem.enableDepthTest();
        // Depth test and depth writes are left on afterwards whatever their earlier state, and
        // blending is not turned back on.
        RenderSystem.depthMask(true);
    }
}

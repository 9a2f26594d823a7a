// Stand-in for the host (the game window): a real GLFW window with an OpenGL context.
package host;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class Window {
    public final long handle;
    public final int width, height;

    public Window(int width, int height, String title) {
        this.width = width;
        this.height = height;
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display (run under xvfb-run)?");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
        handle = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open the window");
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    public void frame() {
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
    }
}

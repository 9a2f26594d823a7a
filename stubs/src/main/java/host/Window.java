// Stand-in for the host (the game window): a real GLFW window with an OpenGL context. Its title is read
// back from the X server (GLFW has no getter for it), and a change of it is printed.
package host;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.system.linux.X11;

public final class Window {
    public final long handle;
    public final int width, height;
    private String shownTitle;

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
        shownTitle = title;
    }

    public void frame() {
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
    }

    /** The window's title as the X server holds it (WM_NAME), or null off X11. */
    public String title() {
        if (GLFW.glfwGetPlatform() != GLFW.GLFW_PLATFORM_X11) return null;
        long fetchName = X11.getLibrary().getFunctionAddress("XFetchName");
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer name = stack.callocPointer(1);
            if (JNI.invokePPPI(GLFWNativeX11.glfwGetX11Display(), GLFWNativeX11.glfwGetX11Window(handle), MemoryUtil.memAddress(name), fetchName) == 0
                    || name.get(0) == 0) return null;
            String title = MemoryUtil.memUTF8(name.get(0));
            X11.nXFree(name.get(0));
            return title;
        }
    }

    /** Prints the title when it changed since the last look. */
    public void watch() {
        String title = title();
        if (title != null && !title.equals(shownTitle)) Out.line("window: title \"" + title + "\"");
        if (title != null) shownTitle = title;
    }
}

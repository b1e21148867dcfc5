// Stand-in for Minecraft's KeyEvent: a GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}

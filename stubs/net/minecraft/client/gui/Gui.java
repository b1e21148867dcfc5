// Stand-in for Minecraft's Gui: holds the open screen, sized to a window of 854 x 480 GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

public final class Gui {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            Main.print("screen closed: " + this.screen.getTitle().getString());
        }
        this.screen = screen;
        if (screen != null) {
            Main.print("screen opened: " + screen.getTitle().getString());
            screen.init(WIDTH, HEIGHT);
        }
    }
}

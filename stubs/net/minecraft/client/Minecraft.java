// Stand-in for Minecraft's Minecraft: the single-player game, holding the client's level, player
// and screen, and the integrated server's player that the client's messages come from.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MapRenderer;
import net.minecraft.server.level.ServerPlayer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    private final MapRenderer mapRenderer = new MapRenderer();
    public ClientLevel level;
    public LocalPlayer player;
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MapRenderer getMapRenderer() {
        return mapRenderer;
    }
}

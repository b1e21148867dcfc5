/*
 * Drives the targeting screen through the test host's typed actions and screenshots. openScreen
 * rides a map-loaded truck and presses use with a map in hand. screenshot returns the drawn frame
 * for pixel checks. The tests cover when the screen opens and how the server's map replaces local
 * sampling. They also cover a blank loaded map being swapped, left-click placing, clamping to 4096
 * blocks, right-click and key firing, and replies that are ignored or rejected. Pixel positions
 * are measured from the panel centre, where 320 pixels cover 128 blocks, 2.5 pixels per block.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.obnevio.m270mlrs.client.M270TargetingScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetingScreenTest extends GameTestBase {
    /** The panel's centre on the 854 x 480 screen; the panel spans 320 pixels. */
    private static final int CENTRE_X = 427;
    private static final int CENTRE_Y = 240;

    @TempDir
    Path dir;

    /**
     * Using a filled map while riding, with no entity under the cursor, is what opens the screen
     * here.
     */
    private M270TruckEntity openScreen() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        assertTrue(act("give minecraft:filled_map", "use").contains("screen opened: M270 Targeting"));
        return truck;
    }

    /**
     * The host writes the frame to the temporary directory and prints the screen's text, which
     * must contain expectedText before the image is read back.
     */
    private BufferedImage screenshot(String expectedText) throws Exception {
        File file = dir.resolve("screen.png").toFile();
        assertTrue(act("screenshot " + file).contains(expectedText));
        return ImageIO.read(file);
    }

    @Test
    void useKeyOpensTheScreenOnlyOnAMapLoadedTruckWhereTheServerSuppressesTheMap() throws Exception {
        // The truck is ridden but has no map loaded, so the map use is cancelled on the server and
        // no screen opens.
        act("use " + placeTruck().getId(), "give minecraft:filled_map");
        assertTrue(act("use").contains("use of minecraft:filled_map cancelled on the server: SUCCESS_SERVER"));
        assertNull(Minecraft.getInstance().gui.screen());
        // A second world within the same test has to be made by hand, since the per-test setup
        // only ran once.
        newWorld();
        openScreen();
        assertTrue(Minecraft.getInstance().gui.screen() instanceof M270TargetingScreen);
    }

    @Test
    void screenDrawsTheServersMapAfterSamplingLocalTerrain() throws Exception {
        openScreen();
        // The first frame, before any server reply, is drawn from terrain sampled on the client; a
        // tick later the server's 128-block map has arrived.
        screenshot("M270 Targeting Map - local fallback");
        act("tick");
        BufferedImage image = screenshot("M270 Targeting Map - 128 blocks across");
        // 100 pixels up and left of centre is about 40 blocks from the truck on the flat grass. It
        // must show grass at brightness 1, made opaque.
        assertEquals(0xFF000000 | MapColor.getColorFromPackedId(MapColor.GRASS.getPackedId(1)), image.getRGB(CENTRE_X - 100, CENTRE_Y - 100));
        // The truck is drawn as a green dot just up and left of the centre pixel.
        assertEquals(0xFF58D36B, image.getRGB(CENTRE_X - 2, CENTRE_Y - 2), "truck marker");

        // A map held for a tick before loading is known to the client: drawn from the first
        // frame, before any reply, and kept on the next frames.
        newWorld();
        M270TruckEntity truck = placeTruck();
        // Holding the map for a tick before loading lets the client know it, so the very first
        // frame after "use" is already the server map.
        act("give minecraft:filled_map", "tick", "use " + truck.getId(), "give minecraft:air", "use " + truck.getId(), "give minecraft:filled_map", "use");
        screenshot("M270 Targeting Map - 128 blocks across");
        assertEquals(0xFF58D36B, screenshot("128 blocks across").getRGB(CENTRE_X - 2, CENTRE_Y - 2), "truck marker");
    }

    @Test
    void blankLoadedMapIsSwappedForTheHeldOne() throws Exception {
        // A map made here and loaded 1000 blocks away is never painted.
        act("tp 1000.5 64 0.5", "give m270mlrs:m270_truck", "use 1000 63 0", "tp 0.5 64 0.5", "give minecraft:filled_map", "tp 1000.5 64 0.5");
        M270TruckEntity truck = only(M270TruckEntity.class);
        // Records the id of the map made at the origin, which stays unpainted around the truck at
        // x 1000.
        int blank = player().getMainHandItem().get(DataComponents.MAP_ID).id();
        act("use " + truck.getId(), "give minecraft:air", "use " + truck.getId(), "give minecraft:filled_map", "use", "tick");
        // Opening the screen with a fresh map held at x 1000 has put that map into the truck in
        // place of the blank one.
        assertEquals(player().getMainHandItem().get(DataComponents.MAP_ID).id(), truck.getLoadedMapId());
        assertFalse(blank == truck.getLoadedMapId());
        screenshot("128 blocks across");
    }

    @Test
    void leftClickPlacesTheTargetOnTheGroundAndDrawsItRed() throws Exception {
        M270TruckEntity truck = openScreen();
        // The tick lets the server map arrive first. The click is 80 pixels east of centre with
        // button 0, the left button.
        act("tick", "click " + (CENTRE_X + 80) + " " + CENTRE_Y + " 0");
        assertTrue(act("tick").contains("[chat] Target marker placed"));
        // 80 pixels of 320 are a quarter of the 128 blocks across, east of the map's centre x 0.
        assertEquals(new Vec3(32.0, 64.0, 0.0).toString(), truck.getPlacedTarget().toString());
        // The marker stands 0.05 above the placed point at y 64.
        assertEquals(new Vec3(32.0, 64.05, 0.0).toString(), only(M270TargetMarkerEntity.class).position().toString());
        // The placed target is drawn red at the pixel that was clicked.
        assertEquals(0xFFFF2E2E, screenshot("128 blocks across").getRGB(CENTRE_X + 80, CENTRE_Y));
        // A left click only places the target; the screen stays open.
        assertTrue(Minecraft.getInstance().gui.screen() instanceof M270TargetingScreen);
    }

    @Test
    void targetsBeyondRangeAreClampedTo4096BlocksInTheSameDirection() throws Exception {
        M270TruckEntity truck = openScreen();
        // Sends the request straight to the server with an offset of (3000, 4000), which is 5000
        // blocks long.
        M270MlrsMod.NETWORK.send(new SetTargetPacket(truck.getId(), truck.getX() + 3000, truck.getZ() + 4000, false), PacketDistributor.SERVER.noArg());
        act("tick");
        Vec3 offset = truck.getPlacedTarget().subtract(truck.position());
        // Scaling to 4096 keeps the 0.6 and 0.8 direction, giving (2457.6, 3276.8).
        assertEquals(4096.0 * 0.6, offset.x, 0.01);
        assertEquals(4096.0 * 0.8, offset.z, 0.01);
    }

    @Test
    void rightClickOrEnterFiresAtTheTargetAndClosesTheScreen() throws Exception {
        M270TruckEntity truck = openScreen();
        // With no target at all, Enter does nothing.
        assertTrue(act("key enter", "tick").contains("key false"));
        assertFalse(truck.isLauncherActive());
        assertTrue(Minecraft.getInstance().gui.screen() instanceof M270TargetingScreen);
        // A right click (button 1) 40 pixels below centre fires at once; 40 of 320 pixels is 16
        // blocks along +z.
        String shown = act("click " + CENTRE_X + " " + (CENTRE_Y + 40) + " 1", "tick");
        assertTrue(shown.contains("screen closed: M270 Targeting"));
        assertTrue(shown.contains("[chat] Aiming 12-rocket salvo"));
        assertEquals(16.0, truck.getPlacedTarget().z, 1.0E-4);

        newWorld();
        openScreen();
        // A left click at the centre places a target, and then the space key fires at it and
        // closes the screen too.
        shown = act("click " + CENTRE_X + " " + CENTRE_Y + " 0", "key space", "tick");
        assertTrue(shown.contains("screen closed") && shown.contains("[chat] Aiming 12-rocket salvo"));
    }

    @Test
    void mapRepliesForAnotherTruckOrTooLongAreDropped() throws Exception {
        M270TruckEntity truck = openScreen();
        ((M270TargetingScreen) Minecraft.getInstance().gui.screen()).applyServerMapData(truck.getId() + 1, 0, 0, 0, (byte) 0, new byte[128 * 128]);
        screenshot("local fallback");

        FriendlyByteBuf buffer = new FriendlyByteBuf();
        // Encodes one byte more than a 128 by 128 colour array; decoding it back after flip must
        // throw rather than accept it.
        MapDataPacket.encode(new MapDataPacket(truck.getId(), 0, 0, 0, (byte) 0, new byte[128 * 128 + 1]), buffer);
        buffer.flip();
        assertThrows(IllegalArgumentException.class, () -> MapDataPacket.decode(buffer));
    }
}

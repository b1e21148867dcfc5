/*
 * Follows the marker's life around a ridden, map-loaded truck. Riding with empty hands prints
 * nothing. Holding a map makes a marker appear where the rider's view meets the ground, and it
 * moves as the view turns. It then sits on a screen-placed target after the map is put away, and
 * it is removed once the rider sneaks.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MarkerTest extends GameTestBase {
    @Test
    void markerFollowsTheRidersViewWhileAMapIsHeldThenSitsOnThePlacedTarget() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        assertTrue(act("tick").isEmpty());
        act("give minecraft:filled_map", "look 0 45", "tick");
        M270TargetMarkerEntity marker = only(M270TargetMarkerEntity.class);
        Vec3 eye = player().getEyePosition();
        // At 45 degrees down the view meets the ground at y 64 a horizontal distance equal to the
        // eye's height above 64, so at yaw 0 the marker lies that far along +z, and 0.05 above the
        // ground.
        assertEquals(64.05, marker.getY(), 1.0E-4);
        assertEquals(eye.y - 64.0, marker.getZ() - eye.z, 1.0E-3);
        act("look 90 45", "tick");
        // At yaw 90 the rider faces -x, so the marker is the same distance from the eye along -x
        // instead.
        assertEquals(eye.x - (eye.y - 64.0), marker.getX(), 1.0E-3);

        // With a placed target the marker stays on it even though the rider's hands are now empty.
        truck.placeTargetFromScreen(player(), 30.5, -20.5);
        act("give minecraft:air", "tick");
        assertEquals(new Vec3(30.5, 64.05, -20.5).toString(), marker.position().toString());
        act("sneak on", "tick");
        assertFalse(marker.isAlive());
    }
}

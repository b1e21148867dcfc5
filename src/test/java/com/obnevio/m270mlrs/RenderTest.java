/*
 * Checks the render output of a ridden truck while it fires. The launcher parts are named only
 * once a salvo is running. The truck's launcher yaw and pitch turn toward the placed target, and
 * the marker is drawn on that target. Each rocket's model points along its velocity. An off-axis
 * target also checks that the launcher yaw makes up for the model's uneven scale.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderTest extends GameTestBase {
    @Test
    void truckTurnsItsLauncherToThePlacedTargetWhileFiringAndRocketsPointAlongTheirFlight() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        truck.placeTargetFromScreen(player(), 0.5, 100.5);
        // Before the salvo starts, the render output names no launcher parts.
        assertFalse(act("render").contains("launcher"));
        // 33 ticks is past the 30 ticks of aiming, so the first rocket, launched at tick 31, is
        // already in flight when the frame is drawn.
        String shown = act("use " + truck.getId(), "tick 33", "render");
        assertFalse(shown.contains("MISSING"));
        // Toward +z, a quarter turn from the launcher's +x axis in the model turned by 180 degrees.
        assertTrue(shown.contains("model M270TruckModel texture m270mlrs:textures/entity/m270_truck.png (found) at (0.50, 66.52, 0.50)"
                + ", model -z toward (-0.00, 0.00, 1.00), turned launcher_yaw (0.00, 1.57, 0.00), launcher_pitch (0.00, 0.00, -0.61)"), shown);
        assertTrue(shown.contains("model M270TargetMarkerRenderer$1 texture m270mlrs:textures/entity/target_marker.png (found) at (0.50, 64.05, 100.50)"));

        // The host prints the direction the rocket model's -z faces; it must match the normalised
        // velocity within 0.01 per axis.
        Matcher rocket = Pattern.compile("model MlrsRocketModel .* toward \\((.+), (.+), (.+)\\)").matcher(shown);
        assertTrue(rocket.find());
        Vec3 flight = only(MlrsRocketEntity.class).getDeltaMovement().normalize();
        assertEquals(flight.x, Double.parseDouble(rocket.group(1)), 0.01);
        assertEquals(flight.y, Double.parseDouble(rocket.group(2)), 0.01);
        assertEquals(flight.z, Double.parseDouble(rocket.group(3)), 0.01);

        // Off the model's axes the launcher's turn allows for the model's stretch of 2.4 along x and
        // 1.83 along z, so the pods point at the target.
        truck.placeTargetFromScreen(player(), 40.5, 40.5);
        Matcher yaw = Pattern.compile("launcher_yaw \\(0.00, (.+?), 0.00\\)").matcher(act("tick", "render"));
        assertTrue(yaw.find());
        // Rebuilds the truck model's transform: a half turn about y, the 2.4, -1.68, 1.83 scale,
        // then the printed launcher yaw, applied to the launcher's +x axis. The target is 40
        // blocks east and 40 south of the truck at (0.5, 0.5), so the pods should point at 45
        // degrees, giving about 0.707 on both x and z.
        Vector3f pods = new Matrix4f().rotateY((float) Math.PI).scale(2.4F, -1.68F, 1.83F)
                .rotateY(Float.parseFloat(yaw.group(1))).transformDirection(new Vector3f(1.0F, 0.0F, 0.0F)).normalize();
        assertEquals(Math.sqrt(0.5), pods.x, 0.01);
        assertEquals(Math.sqrt(0.5), pods.z, 0.01);
    }
}

/*
 * Tests the rocket on its own. A salvo rocket explodes at its target point with radius 8, breaking
 * blocks unless mobGriefing is off. A rocket passes walls far from its target but explodes on one
 * near it. A rocket with no target explodes after 1200 ticks. launch builds a lone rocket at (0.5,
 * 70, 0.5) so the flight can be checked without a truck.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RocketTest extends GameTestBase {
    /**
     * Captures the explosion's x, y and z and the number of blocks broken; the radius must read
     * 8.0 for a line to match.
     */
    private static final Pattern EXPLOSION = Pattern.compile("explosion at \\((.+), (.+), (.+)\\) radius 8.0, (\\d+) blocks broken");

    @Test
    void salvoRocketFliesToItsPointAndBreaksBlocksThere() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        truck.placeTargetFromScreen(player(), 60.5, 0.5);
        Matcher explosion = EXPLOSION.matcher(act("use " + truck.getId(), "tick 60"));
        assertTrue(explosion.find());
        // The explosion lands exactly on the placed point, at y 64, the top of the grass layer at
        // y 63.
        assertEquals("60.50 64.00 0.50", explosion.group(1) + " " + explosion.group(2) + " " + explosion.group(3));
        assertTrue(Integer.parseInt(explosion.group(4)) > 0);
        // The grass block directly under the point is destroyed.
        assertTrue(Main.server.getBlockState(new BlockPos(60, 63, 0)).is(Blocks.AIR));
    }

    @Test
    void withoutMobGriefingNoBlockBreaks() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        truck.placeTargetFromScreen(player(), 60.5, 0.5);
        Matcher explosion = EXPLOSION.matcher(act("gamerule mobGriefing false", "use " + truck.getId(), "tick 60"));
        assertTrue(explosion.find());
        assertEquals("0", explosion.group(4));
        // With griefing off the explosion still happens but breaks nothing, so the grass under the
        // point survives.
        assertTrue(Main.server.getBlockState(new BlockPos(60, 63, 0)).is(Blocks.GRASS_BLOCK));
    }

    @Test
    void rocketPassesBlocksFarFromItsTargetAndExplodesOnOneNearIt() throws Exception {
        // Builds two stone walls, 30 blocks tall from y 60, across the rocket's path at z 10 and z
        // 30, straddling its launch height of 70.
        for (int y = 60; y < 90; y++) {
            act("setblock 0 " + y + " 10 stone", "setblock 0 " + y + " 30 stone");
        }
        // The target is 40 blocks down +z from the launch point, and the rocket flies along +z at
        // 2.6 blocks per tick.
        MlrsRocketEntity rocket = launch(new Vec3(0.5, 64.0, 40.5), new Vec3(0.0, 0.0, 1.0));
        Matcher explosion = EXPLOSION.matcher(act("tick 20"));
        assertTrue(explosion.find());
        assertFalse(rocket.isAlive());
        // Stopped by the wall 10 blocks short of the target, not by the one 30 blocks short.
        assertEquals(30.0, Double.parseDouble(explosion.group(3)), 4.0);
    }

    @Test
    void rocketWithoutTargetExplodesAfterAMinute() throws Exception {
        // A rocket with no target sent straight up survives 1200 ticks, one minute at 20 ticks a
        // second, and explodes on the 1201st.
        MlrsRocketEntity rocket = launch(null, new Vec3(0.0, 1.0, 0.0));
        assertFalse(act("tick 1200").contains("explosion"));
        assertTrue(act("tick").contains("explosion"));
        assertFalse(rocket.isAlive());
    }

    private static MlrsRocketEntity launch(Vec3 target, Vec3 direction) {
        MlrsRocketEntity rocket = new MlrsRocketEntity(M270MlrsMod.MLRS_ROCKET.get(), Main.server);
        rocket.snapTo(0.5, 70.0, 0.5, 0.0F, 0.0F);
        if (target != null) {
            rocket.setTarget(target);
        }
        // The rocket starts at 2.6 blocks per tick along the given direction; its target, if any,
        // is set before this call.
        rocket.shoot(direction, 2.6);
        Main.server.addFreshEntity(rocket);
        return rocket;
    }
}

/*
 * Tests the truck end to end through the test host: placing it and turning it back into an item,
 * loading rockets and maps, and seating. It also covers why firing is refused, salvo timing and
 * ring pattern, and retargeting mid-salvo. Other tests check the order of target choice, how saved
 * state is clamped, what a reload keeps, and that damage is ignored. Salvo timing throughout is 30
 * ticks of aiming, then one rocket every 6 ticks.
 */
package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TruckTest extends GameTestBase {
    @Test
    void truckItemPlacesTruckOnTheBlockAndShrinksOnlyOutsideCreative() throws Exception {
        // Facing yaw 90 before placing makes the truck take yaw 90, centred on block 0 63 0 and
        // standing on its top at y 64.
        act("look 90 0");
        M270TruckEntity truck = placeTruck();
        assertEquals(0.5, truck.getX());
        assertEquals(64.0, truck.getY());
        assertEquals(90.0F, truck.getYRot());
        assertTrue(player().getMainHandItem().isEmpty());

        // With instabuild set the item is not consumed, so a second truck appears and the stack
        // keeps its one item.
        player().getAbilities().instabuild = true;
        act("give m270mlrs:m270_truck", "use 5 63 5");
        assertEquals(2, all(M270TruckEntity.class).size());
        assertEquals(1, player().getMainHandItem().getCount());
    }

    @Test
    void sneakUseTurnsTruckBackIntoItemAndTakesItsMarker() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        act("give minecraft:filled_map", "tick");
        M270TargetMarkerEntity marker = only(M270TargetMarkerEntity.class);
        // Picked up by someone else while the rider still holds the map.
        truck.interact(sneakingStranger(), net.minecraft.world.InteractionHand.MAIN_HAND, truck.position());
        assertFalse(truck.isAlive());
        assertFalse(marker.isAlive());
        assertEquals("1 m270mlrs:m270_truck", only(ItemEntity.class).getItem().toString());
    }

    /**
     * A fresh server player with sneaking on, separate from the test's own player.
     */
    private static ServerPlayer sneakingStranger() {
        ServerPlayer stranger = new ServerPlayer(Main.server);
        stranger.setShiftKeyDown(true);
        return stranger;
    }

    @Test
    void rocketsLoadOneAClickUpToTwelve() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        // Fires the full salvo, waits past its last launch, sneaks to dismount, then holds 16
        // rockets.
        act("use " + truck.getId(), "tick 100", "sneak on", "sneak off", "give m270mlrs:mlrs_rocket 16");
        assertEquals(0, truck.getAmmo());
        // Each use loads one rocket and takes one from the stack, so one use leaves 15.
        assertTrue(act("use " + truck.getId()).contains("[chat] M270 rockets: 1/12"));
        assertEquals(15, player().getMainHandItem().getCount());
        for (int i = 0; i < 11; i++) {
            act("use " + truck.getId());
        }
        // After 12 loads the stack holds 4; the 13th use reports full and takes nothing more.
        assertTrue(act("use " + truck.getId()).contains("[chat] M270 rockets full: 12/12"));
        assertEquals(4, player().getMainHandItem().getCount());
    }

    @Test
    void filledMapLoadsIntoTruckAndIsPaintedAroundThePlayer() throws Exception {
        M270TruckEntity truck = placeTruck();
        String shown = act("give minecraft:filled_map", "use " + truck.getId());
        assertTrue(shown.contains("[chat] Targeting map loaded."));
        MapId map = player().getMainHandItem().get(net.minecraft.core.component.DataComponents.MAP_ID);
        assertEquals(map.id(), truck.getLoadedMapId());
        // Index 64 + 64 × 128 = 8256 is the map's middle pixel, where the player stands; a
        // non-zero colour means it was painted.
        byte[] colors = Main.server.getMapData(map).colors;
        assertNotEquals(0, colors[64 + 64 * 128]);
    }

    @Test
    void emptyTruckSeatsOnePlayerAtTheSeat() throws Exception {
        act("look 90 0");
        M270TruckEntity truck = placeTruck();
        act("use " + truck.getId());
        assertSame(truck, player().getVehicle());
        // The seat (-1.8, 2.8, -0.25) turned by the truck's yaw of 90 degrees.
        Vec3 seat = player().position().subtract(truck.position());
        assertEquals(0.25, seat.x, 1.0E-6);
        assertEquals(2.8, seat.y, 1.0E-6);
        assertEquals(-1.8, seat.z, 1.0E-6);
        // The truck has one seat, so a second player cannot mount it.
        assertFalse(new ServerPlayer(Main.server).startRiding(truck));
    }

    @Test
    void firingIsRefusedWithoutMapOrRockets() throws Exception {
        M270TruckEntity truck = placeTruck();
        act("use " + truck.getId());
        // Using the truck again while riding it, with no map loaded, is refused with a prompt to
        // load one.
        assertTrue(act("use " + truck.getId()).contains("[chat] Load a filled map into the M270 first"));
        act("give minecraft:filled_map", "use " + truck.getId(), "give minecraft:air");
        // Sets the ammo to zero while keeping a map id, so the refusal is about rockets only.
        truck.load(new ValueInput(Map.of("Ammo", 0, "MapId", 0)));
        assertTrue(act("use " + truck.getId()).contains("[chat] M270 MLRS empty"));
    }

    @Test
    void salvoAimsThirtyTicksThenFiresEveryRocketSixTicksApart() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        assertTrue(act("use " + truck.getId()).contains("[chat] Aiming 12-rocket salvo"));
        assertTrue(truck.isLauncherActive());
        List<Integer> launchTicks = new java.util.ArrayList<>();
        for (int tick = 1; tick <= 110; tick++) {
            if (act("tick").contains("mlrs_rocket at")) {
                launchTicks.add(tick);
            }
        }
        // The first rocket leaves at tick 31, after 30 aiming ticks, then every 6 ticks: 31 + 6 ×
        // 11 = 97 for the twelfth.
        assertEquals(List.of(31, 37, 43, 49, 55, 61, 67, 73, 79, 85, 91, 97), launchTicks.subList(0, 12));
        assertEquals(0, truck.getAmmo());
        assertFalse(truck.isLauncherActive());
    }

    @Test
    void salvoHitsCentreThenRingsOfFiveAtSevenAndSixAtFourteen() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        act("gamerule mobGriefing false");
        truck.placeTargetFromScreen(player(), 100.5, 0.5);
        act("use " + truck.getId());
        // 97 ticks reach the twelfth launch, so all 12 targets are collected in launch order.
        List<Vec3> targets = launchedTargets(97);
        assertEquals(12, targets.size());
        Vec3 centre = new Vec3(100.5, 64.0, 0.5);
        assertEquals(centre.toString(), targets.get(0).toString());
        for (int i = 1; i < 12; i++) {
            // Rocket 0 hits the centre, rockets 1 to 5 lie 7 blocks out and 6 to 11 lie 14 blocks
            // out, all on the ground at y 64.
            assertEquals(i <= 5 ? 7.0 : 14.0, horizontalDistance(targets.get(i), centre), 1.0E-4, "rocket " + i);
            assertEquals(64.0, targets.get(i).y);
        }
        // The outer ring is turned 30 degrees: its first point lies at 30 degrees from +x.
        Vec3 outer = targets.get(6);
        assertEquals(Math.PI / 6, Math.atan2(outer.z - centre.z, outer.x - centre.x), 1.0E-4);
    }

    @Test
    void newOrderMidSalvoRetargetsTheRemainingRockets() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        truck.placeTargetFromScreen(player(), 100.5, 0.5);
        act("use " + truck.getId());
        // 31 ticks bring the first launch, aimed at the first point.
        assertEquals(100.5, launchedTargets(31).get(0).x, 1.0E-4);
        truck.placeTargetFromScreen(player(), 0.5, 200.5);
        // Using the truck while its salvo runs takes the newly placed point for the rockets not
        // yet launched.
        assertTrue(act("use " + truck.getId()).contains("[chat] Retargeting remaining rockets"));
        // The re-aim takes 10 ticks, then the salvo goes on at the new point.
        List<Vec3> targets = launchedTargets(11);
        assertEquals(1, targets.size());
        // The next rocket is the salvo's second, so it lands on the inner ring 7 blocks from the
        // new centre.
        assertEquals(7.0, horizontalDistance(targets.get(0), new Vec3(0.5, 64, 200.5)), 1.0E-4);
    }

    @Test
    void targetIsThePlacedOneThenTheMarkerThenTheView() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        // View: 30 degrees down from the eye meets the ground.
        act("look 0 30");
        // No target has been placed and no map is held, so the launch falls back to the rider's
        // view.
        truck.launchRocket(player());
        Vec3 eye = player().getEyePosition();
        Vec3 viewed = launchedTargets(31).get(0);
        assertEquals(64.0, viewed.y, 1.0E-4);
        // The view meets ground y 64 at a horizontal distance of the eye's height above 64 divided
        // by tan 30 degrees, along +z at yaw 0.
        assertEquals((eye.y - 64.0) / Math.tan(Math.toRadians(30)), viewed.z - eye.z, 1.0E-3);

        // Marker: it stays where the rider looked at the last tick.
        act("tick 100", "give minecraft:filled_map", "look 90 30", "tick", "look 0 30");
        Vec3 marker = only(M270TargetMarkerEntity.class).position();
        truck.load(new ValueInput(Map.of("MapId", truck.getLoadedMapId())));
        truck.launchRocket(player());
        // The last tick looked at yaw 90, so the marker sits west of the eye; the launch uses it
        // although the view has since turned back to yaw 0.
        assertEquals(marker.toString(), launchedTargets(31).get(0).toString());

        // Placed: wins over the marker.
        act("tick 100");
        truck.placeTargetFromScreen(player(), 40.5, 40.5);
        // The placed target is set both from the screen and in the loaded state, while the marker
        // is still present.
        truck.load(new ValueInput(Map.of("MapId", truck.getLoadedMapId(), "HasPlacedTarget", true,
                "PlacedTargetX", 40.5F, "PlacedTargetY", 64.0F, "PlacedTargetZ", 40.5F)));
        truck.launchRocket(player());
        assertEquals(new Vec3(40.5, 64.0, 40.5).toString(), launchedTargets(31).get(0).toString());
    }

    @Test
    void savedStateKeepsAmmoWithinBoundsAndDropsASalvoWithoutTarget() throws Exception {
        M270TruckEntity truck = placeTruck();
        // An ammo count of 50 is clamped to 12, and the salvo stays active because a salvo target
        // is flagged.
        truck.load(new ValueInput(Map.of("Ammo", 50, "SalvoRocketsRemaining", 30, "HasSalvoTarget", true)));
        assertEquals(12, truck.getAmmo());
        assertTrue(truck.isLauncherActive());
        // A negative count is clamped to 0, and with no ammo the salvo is dropped.
        truck.load(new ValueInput(Map.of("Ammo", -3, "SalvoRocketsRemaining", 5, "HasSalvoTarget", true)));
        assertEquals(0, truck.getAmmo());
        assertFalse(truck.isLauncherActive());
        // Without a salvo target flag the remaining count alone does not keep the launcher active,
        // and with no MapId the loaded map id reads -1.
        truck.load(new ValueInput(Map.of("SalvoRocketsRemaining", 5)));
        assertFalse(truck.isLauncherActive());
        assertEquals(-1, truck.getLoadedMapId());
    }

    @Test
    void reloadKeepsTheSalvoAndTheRocketsButNoMarker() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        truck.placeTargetFromScreen(player(), 100.5, 0.5);
        // 37 ticks cover the launches at ticks 31 and 37, so two rockets are out and 10 remain.
        act("use " + truck.getId(), "tick 37");
        assertEquals(1, all(M270TargetMarkerEntity.class).size());
        Vec3 rocketTarget = targetOf(all(MlrsRocketEntity.class).get(0));
        act("reload");
        // The rider is off after the reload, and no marker comes back, since markers are never
        // saved.
        assertNull(player().getVehicle());
        assertTrue(all(M270TargetMarkerEntity.class).isEmpty());
        M270TruckEntity loaded = only(M270TruckEntity.class);
        // The reloaded truck is a new entity object but carries over the ammo, map, placed target
        // and running salvo.
        assertNotEquals(truck, loaded);
        assertEquals(10, loaded.getAmmo());
        assertEquals(truck.getLoadedMapId(), loaded.getLoadedMapId());
        assertEquals(truck.getPlacedTarget().toString(), loaded.getPlacedTarget().toString());
        assertTrue(loaded.isLauncherActive());
        assertEquals(rocketTarget.toString(), targetOf(all(MlrsRocketEntity.class).get(0)).toString());
        // 60 more ticks are enough for the remaining 10 rockets at 6 ticks apart.
        act("tick 60");
        assertEquals(0, loaded.getAmmo());
    }

    @Test
    void trucksAndRocketsIgnoreDamage() throws Exception {
        M270TruckEntity truck = rideMapTruck();
        act("use " + truck.getId(), "tick 31");
        MlrsRocketEntity rocket = only(MlrsRocketEntity.class);
        // Each attack must print a line ending in "no harm", one for the truck and one for the
        // rocket.
        assertTrue(act("attack " + truck.getId(), "attack " + rocket.getId()).matches("(?s)attacked .*: no harm\\R.*: no harm\\R"));
        assertTrue(truck.isAlive() && rocket.isAlive());
    }
}

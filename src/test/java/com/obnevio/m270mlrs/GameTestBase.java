package com.obnevio.m270mlrs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once through the stand-in host and gives each test a new flat world, with the
 * player at (0.5, 64, 0.5) on grass at y 63.
 */
abstract class GameTestBase {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeAll
    static void loadMod() throws Exception {
        Main.out = new PrintStream(OutputStream.nullOutputStream());
        Main.load();
    }

    @BeforeEach
    void newWorld() {
        Main.newWorld();
        Main.out = new PrintStream(output, true);
    }

    /** Performs the typed actions and returns what the game printed for them. */
    String act(String... actions) throws Exception {
        output.reset();
        for (String action : actions) {
            Main.act(action);
        }
        return output.toString();
    }

    static ServerPlayer player() {
        return Minecraft.getInstance().serverPlayer;
    }

    static <T> List<T> all(Class<T> type) {
        return Main.server.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static <T> T only(Class<T> type) {
        List<T> found = all(type);
        assertEquals(1, found.size(), "entities of " + type.getSimpleName());
        return found.get(0);
    }

    M270TruckEntity placeTruck() throws Exception {
        act("give m270mlrs:m270_truck", "use 0 63 0");
        return only(M270TruckEntity.class);
    }

    /** A placed truck with a map loaded, ridden by the player with empty hands. */
    M270TruckEntity rideMapTruck() throws Exception {
        M270TruckEntity truck = placeTruck();
        act("give minecraft:filled_map", "use " + truck.getId(), "give minecraft:air", "use " + truck.getId());
        return truck;
    }

    /** The point a rocket is guided to, as the rocket saves it. */
    static Vec3 targetOf(Entity rocket) {
        ValueOutput saved = new ValueOutput();
        rocket.saveWithoutId(saved);
        return new Vec3((Float) saved.values.get("TargetX"), (Float) saved.values.get("TargetY"), (Float) saved.values.get("TargetZ"));
    }

    /** Runs the ticks one by one and returns the target of each rocket launched, in launch order. */
    List<Vec3> launchedTargets(int ticks) throws Exception {
        List<MlrsRocketEntity> earlier = all(MlrsRocketEntity.class);
        Map<MlrsRocketEntity, Vec3> targets = new LinkedHashMap<>();
        for (int i = 0; i < ticks; i++) {
            act("tick");
            all(MlrsRocketEntity.class).stream().filter(rocket -> !earlier.contains(rocket))
                    .forEach(rocket -> targets.putIfAbsent(rocket, targetOf(rocket)));
        }
        return List.copyOf(targets.values());
    }

    static double horizontalDistance(Vec3 a, Vec3 b) {
        return Math.hypot(a.x - b.x, a.z - b.z);
    }
}

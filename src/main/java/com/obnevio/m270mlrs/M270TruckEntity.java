/*
 * A stationary launcher vehicle that one player rides to fire salvos of rockets at a point on the
 * ground. Ammo, the loaded map id, a map-placed target and a launcher-active flag live in synced
 * entity data, while salvo timing and the salvo target stay in plain server-side fields. Clicking
 * the truck picks it up, reloads it, installs a map, mounts it, or arms a salvo. launchRocketAt
 * arms the salvo, and tick then fires one rocket at a time through launchNextRocket, which spreads
 * the hits with getSalvoImpactPoint. Save and load keep an unfinished salvo so it resumes after a
 * reload.
 */
package com.obnevio.m270mlrs;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class M270TruckEntity extends Entity {
    /**
     * These values are registered as synced entity data, so clients see the same ammo, map, target
     * and active state as the server.
     */
    private static final EntityDataAccessor<Integer> AMMO = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> MAP_ID = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> HAS_PLACED_TARGET = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> PLACED_TARGET_X = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> PLACED_TARGET_Y = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> PLACED_TARGET_Z = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> LAUNCHER_ACTIVE = SynchedEntityData.defineId(M270TruckEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * This is also the tube count: tubeIndex is MAX_ROCKETS minus the remaining ammo, and the
     * impact pattern has 1 + 5 + 6 = 12 points.
     */
    private static final int MAX_ROCKETS = 12;
    /**
     * This is the number of ticks between consecutive rockets of one salvo.
     */
    private static final int LAUNCH_COOLDOWN_TICKS = 6;
    private static final int AIMING_TICKS = 30;
    /**
     * This is both the length of the look ray and the largest horizontal distance allowed for a
     * target placed from the map screen.
     */
    private static final double MAX_TARGET_RANGE = 4096.0;
    /**
     * These salvo fields are server-only and never synced, and targetMarker is not saved at all,
     * so updateTargetMarker rebuilds the marker after a load.
     */
    private int launchCooldown;
    private int aimingTicksRemaining;
    private int salvoRocketsRemaining;
    private Vec3 salvoTarget;
    private M270TargetMarkerEntity targetMarker;

    public M270TruckEntity(EntityType<? extends M270TruckEntity> entityType, Level level) {
        super(entityType, level);
        // The truck occupies its space like a solid object, so blocks cannot be placed inside its
        // bounding box.
        this.blocksBuilding = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // A new truck starts fully loaded, and a map id of -1 means no map, because hasMap accepts
        // only ids of 0 or more.
        builder.define(AMMO, MAX_ROCKETS);
        builder.define(MAP_ID, -1);
        builder.define(HAS_PLACED_TARGET, false);
        builder.define(PLACED_TARGET_X, 0.0F);
        builder.define(PLACED_TARGET_Y, 0.0F);
        builder.define(PLACED_TARGET_Z, 0.0F);
        builder.define(LAUNCHER_ACTIVE, false);
    }

    @Override
    public void tick() {
        // launchCooldown is decremented before the fire check, and aimingTicksRemaining after it.
        // A salvo armed with 30 aiming ticks therefore fires its first rocket on the 31st tick,
        // and each later rocket follows exactly 6 ticks after the one before.
        super.tick();
        if (this.launchCooldown > 0) {
            this.launchCooldown--;
        }
        // Movement is cleared every tick, so the truck never drifts; isPushable also keeps other
        // entities from moving it.
        this.setDeltaMovement(Vec3.ZERO);
        if (!this.level().isClientSide()) {
            if (this.salvoRocketsRemaining > 0 && this.aimingTicksRemaining <= 0 && this.launchCooldown <= 0 && this.level() instanceof ServerLevel level) {
                this.launchNextRocket(level);
            }
            if (this.aimingTicksRemaining > 0) {
                this.aimingTicksRemaining--;
            }
            this.updateTargetMarker();
        }
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // The truck takes one rider at a time, and only a player.
        return this.getPassengers().isEmpty() && passenger instanceof Player;
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        // At yaw 0 the seat is 1.8 blocks toward -X, 2.8 blocks up and 0.25 blocks toward -Z; the
        // yaw is converted to radians so the seat turns with the truck.
        Vec3 seat = new Vec3(-1.8, 2.8, -0.25).yRot(-this.getYRot() * ((float)Math.PI / 180));
        moveFunction.accept(passenger, this.getX() + seat.x, this.getY() + seat.y, this.getZ() + seat.z);
        passenger.setYBodyRot(this.getYRot());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The checks run in priority order. Sneaking removes the truck whatever is held, and a
        // rocket item or a filled map is handled before any mount or fire. The client returns
        // SUCCESS without changing state, and the server does the work.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (player.isShiftKeyDown()) {
            if (this.level() instanceof ServerLevel serverLevel) {
                this.spawnAtLocation(serverLevel, M270MlrsMod.M270_TRUCK_ITEM.get());
                this.discard();
            }
            return InteractionResult.SUCCESS;
        }
        ItemStack held = player.getItemInHand(hand);
        if (this.isReloadItem(held)) {
            if (!this.level().isClientSide()) {
                this.reload(player, held);
            }
            return InteractionResult.SUCCESS;
        }
        if (held.is(Items.FILLED_MAP)) {
            if (!this.level().isClientSide()) {
                this.installMap(player, held);
            }
            return InteractionResult.SUCCESS;
        }
        if (!this.level().isClientSide()) {
            // An empty truck is mounted. Once it is occupied, the click arms a salvo, or retargets
            // one that is running.
            if (this.getPassengers().isEmpty()) {
                player.startRiding(this);
            } else {
                this.launchRocket(player);
            }
        }
        return InteractionResult.SUCCESS;
    }

    private void installMap(Player player, ItemStack mapStack) {
        MapId mapId = mapStack.get(DataComponents.MAP_ID);
        // A filled map without a MAP_ID component stores -1, which leaves the truck with no map
        // loaded.
        this.setMapId(mapId == null ? -1 : mapId.id());
        if (mapId != null && this.level() instanceof ServerLevel serverLevel) {
            MapItemSavedData mapData = MapItem.getSavedData(mapId, serverLevel);
            if (mapData != null) {
                ((MapItem)Items.FILLED_MAP).update(serverLevel, player, mapData);
            }
        }
        player.sendSystemMessage(Component.literal("Targeting map loaded. Mount the M270 and right-click with the map to open targeting."));
        this.level().playSound(null, this.blockPosition(), SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * This returns true only when every colour byte, read unsigned, is 0, and an empty array also
     * counts as blank.
     */
    private boolean isBlankMap(byte[] colors) {
        for (byte color : colors) {
            if ((color & 255) != 0) {
                return false;
            }
        }
        return true;
    }

    private void reload(Player player, ItemStack stack) {
        int ammo = this.getAmmo();
        // A full truck consumes nothing and only reports the count.
        if (ammo >= MAX_ROCKETS) {
            player.sendSystemMessage(Component.literal("M270 rockets full: " + MAX_ROCKETS + "/" + MAX_ROCKETS));
            return;
        }
        // Each click loads exactly one rocket, and players in creative mode keep their stack.
        int loaded = 1;
        this.setAmmo(ammo + loaded);
        if (!player.getAbilities().instabuild) {
            stack.shrink(loaded);
        }
        player.sendSystemMessage(Component.literal("M270 rockets: " + this.getAmmo() + "/" + MAX_ROCKETS));
        this.level().playSound(null, this.blockPosition(), SoundEvents.ARMOR_EQUIP_IRON.value(), SoundSource.BLOCKS, 1.0F, 0.8F);
    }

    private boolean isReloadItem(ItemStack stack) {
        return stack.is(M270MlrsMod.MLRS_ROCKET_ITEM.get());
    }

    public void launchRocket(Player player) {
        // The target comes from getCurrentTarget, which prefers a placed target, then the live
        // marker's position, then a fresh look ray.
        this.launchRocketAt(player, this.getCurrentTarget(player));
    }

    public void launchRocketAt(Player player, Vec3 requestedTarget) {
        if (!this.hasMap()) {
            player.sendSystemMessage(Component.literal("Load a filled map into the M270 first"));
            return;
        }
        int ammo = this.getAmmo();
        if (ammo <= 0) {
            player.sendSystemMessage(Component.literal("M270 MLRS empty"));
            return;
        }
        // While a salvo is running, a new request only moves the remaining rockets to the new
        // target and pauses them for 10 ticks. The salvo size and ammo stay as they are.
        if (this.salvoRocketsRemaining > 0) {
            this.salvoTarget = requestedTarget;
            this.aimingTicksRemaining = 10;
            player.sendSystemMessage(Component.literal("Retargeting remaining rockets"));
            return;
        }
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }
        this.salvoTarget = requestedTarget;
        // A new salvo always commits all the ammo currently loaded.
        this.salvoRocketsRemaining = ammo;
        this.aimingTicksRemaining = AIMING_TICKS;
        this.entityData.set(LAUNCHER_ACTIVE, true);
        player.sendSystemMessage(Component.literal("Aiming " + ammo + "-rocket salvo"));
        level.playSound(null, this.blockPosition(), SoundEvents.RAVAGER_ROAR, SoundSource.BLOCKS, 16.0F, 0.55F);
    }

    private void launchNextRocket(ServerLevel level) {
        int ammo = this.getAmmo();
        // A salvo with no ammo, no rockets left or no target is cleared, which also covers a salvo
        // restored from a save in an inconsistent state.
        if (ammo <= 0 || this.salvoRocketsRemaining <= 0 || this.salvoTarget == null) {
            this.salvoRocketsRemaining = 0;
            this.salvoTarget = null;
            return;
        }
        // Tube and impact slot are both derived from ammo. A full 12-rocket salvo uses indices 0
        // to 11, starting at the centre. A salvo started with 4 rockets uses indices 8 to 11, so
        // every hit falls on the outer ring.
        int tubeIndex = MAX_ROCKETS - ammo;
        Vec3 target = this.getSalvoImpactPoint(level, this.salvoTarget, tubeIndex);
        Vec3 launcherBase = this.position().add(0.0, 3.4, 0.0);
        Vec3 horizontalAim = new Vec3(target.x - launcherBase.x, 0.0, target.z - launcherBase.z).normalize();
        // A target straight above or below the launcher leaves no horizontal direction, so the
        // rocket faces +Z instead.
        if (horizontalAim.lengthSqr() < 1.0E-4) {
            horizontalAim = new Vec3(0.0, 0.0, 1.0);
        }
        // The rocket leaves steeply: a horizontal share of 0.55 against 1.0 upward puts it about
        // 29 degrees off vertical.
        Vec3 launchAim = new Vec3(horizontalAim.x * 0.55, 1.0, horizontalAim.z * 0.55).normalize();
        Vec3 sideways = new Vec3(-horizontalAim.z, 0.0, horizontalAim.x).normalize();
        // The tubes form three columns of four rows. For index 7, 7 % 3 - 1 = 0 gives no side
        // offset, and 7 / 3 = 2 gives a height of 3.4 + 0.30 = 3.7.
        double sideOffset = (tubeIndex % 3 - 1) * 0.28;
        double heightOffset = 3.4 + (tubeIndex / 3) * 0.15;
        Vec3 start = this.position().add(horizontalAim.scale(1.75)).add(sideways.scale(sideOffset)).add(0.0, heightOffset, 0.0);
        MlrsRocketEntity rocket = new MlrsRocketEntity(M270MlrsMod.MLRS_ROCKET.get(), level);
        rocket.snapTo(start.x, start.y, start.z, this.getYRot(), 0.0F);
        rocket.setTarget(target);
        rocket.shoot(launchAim, 2.6);
        level.addFreshEntity(rocket);
        level.playSound(null, this.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.BLOCKS, 32.0F, 0.65F);
        this.setAmmo(ammo - 1);
        this.salvoRocketsRemaining--;
        // The salvo ends when either its count or the ammo reaches zero. This resets every salvo
        // field and clears the synced active flag that clients read.
        if (this.salvoRocketsRemaining > 0 && this.getAmmo() > 0) {
            this.launchCooldown = LAUNCH_COOLDOWN_TICKS;
        } else {
            this.launchCooldown = 0;
            this.salvoRocketsRemaining = 0;
            this.salvoTarget = null;
            this.entityData.set(LAUNCHER_ACTIVE, false);
        }
    }

    // First rocket hits the center, then an inner ring of five and an outer ring of six rotated by 30 degrees.
    private Vec3 getSalvoImpactPoint(ServerLevel level, Vec3 center, int rocketIndex) {
        if (rocketIndex == 0) {
            return center;
        }
        // Indices 1 to 5 go to ring slots 0 to 4 at radius 7, and 6 to 11 go to slots 0 to 5 at
        // radius 14. For index 3, slot 2 gives 144 degrees, which is about (-5.66, +4.11) from the
        // centre. For index 6, slot 0 plus 30 degrees gives about (+12.12, +7.0).
        int ringIndex = rocketIndex <= 5 ? rocketIndex - 1 : rocketIndex - 6;
        int ringCount = rocketIndex <= 5 ? 5 : 6;
        double radius = rocketIndex <= 5 ? 7.0 : 14.0;
        double angle = Math.PI * 2 * ringIndex / ringCount + (rocketIndex <= 5 ? 0.0 : Math.PI / 6);
        double x = center.x + Math.cos(angle) * radius;
        double z = center.z + Math.sin(angle) * radius;
        // Ring points are dropped to the heightmap surface, ignoring leaves, while the centre
        // keeps whatever y it was given.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)Math.floor(x), (int)Math.floor(z));
        return new Vec3(x, y, z);
    }

    public int getAmmo() {
        return this.entityData.get(AMMO);
    }

    private void setAmmo(int ammo) {
        // Ammo is clamped to 0..12, so loaded saves and reloads can never leave it out of range.
        this.entityData.set(AMMO, Math.max(0, Math.min(MAX_ROCKETS, ammo)));
    }

    private boolean hasMap() {
        return this.entityData.get(MAP_ID) >= 0;
    }

    private void setMapId(int mapId) {
        this.entityData.set(MAP_ID, mapId);
    }

    private void updateTargetMarker() {
        // The marker exists only while a map is loaded and the first passenger is a player.
        if (!this.hasMap() || this.getFirstPassenger() == null) {
            this.removeTargetMarker();
            return;
        }
        if (!(this.getFirstPassenger() instanceof Player player)) {
            this.removeTargetMarker();
            return;
        }
        Vec3 target;
        // A placed target keeps the marker visible whatever the rider holds. Without one, the
        // marker follows the look ray only while the main hand holds a filled map.
        if (this.hasPlacedTarget()) {
            target = this.getPlacedTarget();
        } else {
            if (!player.getMainHandItem().is(Items.FILLED_MAP)) {
                this.removeTargetMarker();
                return;
            }
            target = this.calculateTarget(player);
        }
        // The marker is created on first use and again if it has died, and it is lifted 0.05 above
        // the target point.
        if (this.targetMarker == null || !this.targetMarker.isAlive()) {
            this.targetMarker = new M270TargetMarkerEntity(M270MlrsMod.TARGET_MARKER.get(), this.level());
            this.targetMarker.snapTo(target.x, target.y + 0.05, target.z, 0.0F, 0.0F);
            this.level().addFreshEntity(this.targetMarker);
        }
        this.targetMarker.snapTo(target.x, target.y + 0.05, target.z, 0.0F, 0.0F);
    }

    private void removeTargetMarker() {
        // Clearing the reference after discarding it lets updateTargetMarker spawn a new marker
        // later.
        if (this.targetMarker != null) {
            this.targetMarker.discard();
            this.targetMarker = null;
        }
    }

    private Vec3 getCurrentTarget(Player player) {
        if (this.hasPlacedTarget()) {
            return this.getPlacedTarget();
        }
        if (this.targetMarker != null && this.targetMarker.isAlive()) {
            return this.targetMarker.position();
        }
        return this.calculateTarget(player);
    }

    private Vec3 calculateTarget(Player player) {
        // The ray ignores fluids and runs up to 4096 blocks; a miss returns the far end point,
        // which may be in mid-air.
        Vec3 from = player.getEyePosition();
        Vec3 to = from.add(player.getLookAngle().normalize().scale(MAX_TARGET_RANGE));
        HitResult hit = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
    }

    public void placeTargetFromScreen(Player player, double targetX, double targetZ) {
        // Only a server-side call from this truck's own rider, with a map loaded, can place a
        // target, and non-finite coordinates are rejected.
        if (!this.hasMap() || player.getVehicle() != this || !(this.level() instanceof ServerLevel level)) {
            return;
        }
        if (!Double.isFinite(targetX) || !Double.isFinite(targetZ)) {
            return;
        }
        Vec3 offset = new Vec3(targetX - this.getX(), 0.0, targetZ - this.getZ());
        // A point too far away is pulled back along the same direction: a truck at (0, 0) with a
        // target at (5000, 0) gets (4096, 0).
        if (offset.lengthSqr() > MAX_TARGET_RANGE * MAX_TARGET_RANGE) {
            offset = offset.normalize().scale(MAX_TARGET_RANGE);
        }
        double clampedX = this.getX() + offset.x;
        double clampedZ = this.getZ() + offset.z;
        // The target height is taken from the heightmap surface, ignoring leaves.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)Math.floor(clampedX), (int)Math.floor(clampedZ));
        this.setPlacedTarget(new Vec3(clampedX, y, clampedZ));
        player.sendSystemMessage(Component.literal("Target marker placed"));
    }

    public boolean hasLoadedMap() {
        return this.hasMap();
    }

    public int getLoadedMapId() {
        return this.entityData.get(MAP_ID);
    }

    public void setTargetingMapId(int mapId) {
        // Any id is accepted as given, and a negative id unloads the map.
        this.setMapId(mapId);
    }

    public boolean hasPlacedTarget() {
        return this.entityData.get(HAS_PLACED_TARGET);
    }

    public boolean isLauncherActive() {
        return this.entityData.get(LAUNCHER_ACTIVE);
    }

    public Vec3 getPlacedTarget() {
        return new Vec3(this.entityData.get(PLACED_TARGET_X), this.entityData.get(PLACED_TARGET_Y), this.entityData.get(PLACED_TARGET_Z));
    }

    private void setPlacedTarget(Vec3 target) {
        this.entityData.set(HAS_PLACED_TARGET, true);
        // The coordinates are stored as floats, so precision drops far from the origin: near x =
        // 3,000,000, neighbouring values are 0.25 apart.
        this.entityData.set(PLACED_TARGET_X, (float)target.x);
        this.entityData.set(PLACED_TARGET_Y, (float)target.y);
        this.entityData.set(PLACED_TARGET_Z, (float)target.z);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // Every missing key falls back to the default for a fresh truck.
        this.setAmmo(input.getInt("Ammo").orElse(MAX_ROCKETS));
        this.launchCooldown = input.getInt("LaunchCooldown").orElse(0);
        this.aimingTicksRemaining = input.getInt("AimingTicks").orElse(0);
        this.setMapId(input.getInt("MapId").orElse(-1));
        this.entityData.set(HAS_PLACED_TARGET, input.getBooleanOr("HasPlacedTarget", false));
        this.entityData.set(PLACED_TARGET_X, input.getFloatOr("PlacedTargetX", 0.0F));
        this.entityData.set(PLACED_TARGET_Y, input.getFloatOr("PlacedTargetY", 0.0F));
        this.entityData.set(PLACED_TARGET_Z, input.getFloatOr("PlacedTargetZ", 0.0F));
        // The restored salvo count is capped at the ammo. A salvo resumes only when its target was
        // saved too; otherwise all salvo state is cleared.
        this.salvoRocketsRemaining = Math.min(this.getAmmo(), input.getInt("SalvoRocketsRemaining").orElse(0));
        this.entityData.set(LAUNCHER_ACTIVE, this.salvoRocketsRemaining > 0);
        if (this.salvoRocketsRemaining > 0 && input.getBooleanOr("HasSalvoTarget", false)) {
            this.salvoTarget = new Vec3(input.getDoubleOr("SalvoTargetX", 0.0), input.getDoubleOr("SalvoTargetY", 0.0), input.getDoubleOr("SalvoTargetZ", 0.0));
        } else {
            this.salvoRocketsRemaining = 0;
            this.salvoTarget = null;
            this.entityData.set(LAUNCHER_ACTIVE, false);
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage never affects the truck, so players remove it by sneak-clicking.
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Ammo", this.getAmmo());
        output.putInt("LaunchCooldown", this.launchCooldown);
        output.putInt("AimingTicks", this.aimingTicksRemaining);
        output.putInt("MapId", this.entityData.get(MAP_ID));
        output.putBoolean("HasPlacedTarget", this.entityData.get(HAS_PLACED_TARGET));
        output.putFloat("PlacedTargetX", this.entityData.get(PLACED_TARGET_X));
        output.putFloat("PlacedTargetY", this.entityData.get(PLACED_TARGET_Y));
        output.putFloat("PlacedTargetZ", this.entityData.get(PLACED_TARGET_Z));
        output.putInt("SalvoRocketsRemaining", this.salvoRocketsRemaining);
        // The salvo target keys are written only while a target exists, and a load without them
        // reads HasSalvoTarget as false.
        if (this.salvoTarget != null) {
            output.putBoolean("HasSalvoTarget", true);
            output.putDouble("SalvoTargetX", this.salvoTarget.x);
            output.putDouble("SalvoTargetY", this.salvoTarget.y);
            output.putDouble("SalvoTargetZ", this.salvoTarget.z);
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // The marker is not saved, so it is discarded here to keep it from being left in the world
        // without its truck.
        this.removeTargetMarker();
        super.remove(reason);
    }
}

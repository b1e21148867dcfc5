/*
 * Guided rocket that flies toward a synced target point, steering every server tick and exploding
 * when it hits a block near the target, when it reaches the target, or when its lifetime runs out.
 * The launcher calls shoot to set the initial velocity and setTarget to give the aim point. Each
 * server tick then steers, whistles, traces a ray through blocks and runs the explosion checks in
 * that order before moving. The target is held in synched entity data so clients see the same
 * values, while life and whistleCooldown are server-side counters saved with the entity.
 */
package com.obnevio.m270mlrs;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class MlrsRocketEntity extends Entity {
    /**
     * HAS_TARGET gates every target-dependent check; while it is false the TARGET_ values are
     * ignored, so the rocket flies straight and explodes on any block hit or at the end of its
     * lifetime.
     */
    private static final EntityDataAccessor<Boolean> HAS_TARGET =
            SynchedEntityData.defineId(MlrsRocketEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Target coordinates are stored as floats, so setTarget rounds large coordinates to float
     * precision.
     */
    private static final EntityDataAccessor<Float> TARGET_X =
            SynchedEntityData.defineId(MlrsRocketEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> TARGET_Y =
            SynchedEntityData.defineId(MlrsRocketEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> TARGET_Z =
            SynchedEntityData.defineId(MlrsRocketEntity.class, EntityDataSerializers.FLOAT);

    private static final float TNT_EXPLOSION_RADIUS = 4.0F;
    private static final float BLAST_RADIUS = 8.0F;
    /**
     * 1200 ticks, one minute at the standard 20 ticks per second; only server ticks count toward
     * it.
     */
    private static final int MAX_LIFE_TICKS = 20 * 60;
    /**
     * Speed in blocks per tick; guidance rescales every steered velocity to exactly this length.
     */
    private static final double CRUISE_SPEED = 3.7D;
    /**
     * Blend weight per tick: the new velocity is 0.7 of the old one plus 0.3 of the desired one.
     */
    private static final double TURN_RATE = 0.3D;

    private int life;
    private int whistleCooldown;

    public MlrsRocketEntity(EntityType<? extends MlrsRocketEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(HAS_TARGET, false);
        builder.define(TARGET_X, 0.0F);
        builder.define(TARGET_Y, 0.0F);
        builder.define(TARGET_Z, 0.0F);
    }

    public void setTarget(Vec3 target) {
        this.entityData.set(HAS_TARGET, true);
        this.entityData.set(TARGET_X, (float) target.x);
        this.entityData.set(TARGET_Y, (float) target.y);
        this.entityData.set(TARGET_Z, (float) target.z);
    }

    public void shoot(Vec3 direction, double speed) {
        Vec3 velocity = direction.normalize().scale(speed);
        this.setDeltaMovement(velocity);
        // Yaw is atan2(z, x) minus 90 degrees, so a velocity of (0, 0, 1) gives 90 - 90 = 0; pitch
        // is negated so a climbing rocket gets a negative X rotation.
        this.setYRot((float) (Math.atan2(velocity.z, velocity.x) * (180.0D / Math.PI)) - 90.0F);
        this.setXRot((float) (-(Math.atan2(velocity.y, velocity.horizontalDistance()) * (180.0D / Math.PI))));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = this.position();
        // On the client this end point uses the velocity as it stands; only the server recomputes
        // it after steering.
        Vec3 end = start.add(this.getDeltaMovement());

        if (this.level().isClientSide()) {
            this.level().addParticle(ParticleTypes.SMOKE, start.x, start.y, start.z, 0.0D, 0.0D, 0.0D);
            this.level().addParticle(ParticleTypes.FLAME, start.x, start.y, start.z, 0.0D, 0.0D, 0.0D);
        } else {
            // Steering runs before the ray trace so the traced segment matches the velocity this
            // tick's move will use.
            guideTowardTarget();
            end = start.add(this.getDeltaMovement());

            playWhistle((ServerLevel) this.level());

            HitResult hitResult = this.level().clip(new ClipContext(
                    start,
                    end,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    this
            ));

            // A block hit far from the target does not stop the rocket, because the move below
            // uses setPos whatever the trace found.
            if (hitResult.getType() != HitResult.Type.MISS && shouldExplodeOnBlock(hitResult.getLocation())) {
                explode();
                return;
            }

            if (hasReachedTarget(end)) {
                // Detonates at the target point itself, not at the rocket, which may still be up
                // to 7 blocks off horizontally and 12 vertically.
                explodeAt(getTarget());
                return;
            }

            // The counter advances only when no earlier check fired; exceeding 1200 means the
            // rocket explodes on its 1201st server tick.
            if (++this.life > MAX_LIFE_TICKS) {
                explode();
                return;
            }
        }

        // Reached only when no explosion happened, since every explode branch returns first.
        this.setPos(end);
        updateRotationFromVelocity();
    }

    private void guideTowardTarget() {
        if (!this.entityData.get(HAS_TARGET)) {
            return;
        }

        Vec3 target = getTarget();
        Vec3 position = this.position();
        Vec3 horizontalToTarget = new Vec3(target.x - position.x, 0.0D, target.z - position.z);
        double horizontalDistance = horizontalToTarget.length();
        // Aims above the target by 12% of the horizontal distance, clamped to 1..100: 500 blocks
        // away gives 60, 1000 gives 100, 5 gives 1. As the rocket closes in, the aim point sinks
        // toward the target and the path curves down.
        double flightHeight = Math.max(1.0D, Math.min(100.0D, horizontalDistance * 0.12D));
        Vec3 aimPoint = new Vec3(target.x, target.y + flightHeight, target.z);
        Vec3 desiredVelocity = aimPoint.subtract(position).normalize().scale(CRUISE_SPEED);

        Vec3 currentVelocity = this.getDeltaMovement();
        // Blending and then rescaling changes only the direction, keeping speed at CRUISE_SPEED;
        // if the blend nearly cancels to zero, the old velocity is kept.
        Vec3 steered = currentVelocity.scale(1.0D - TURN_RATE).add(desiredVelocity.scale(TURN_RATE));
        if (steered.lengthSqr() > 0.0001D) {
            this.setDeltaMovement(steered.normalize().scale(CRUISE_SPEED));
        }
    }

    private boolean shouldExplodeOnBlock(Vec3 hitLocation) {
        if (!this.entityData.get(HAS_TARGET)) {
            return true;
        }

        Vec3 target = getTarget();
        // Only the horizontal distance counts, so a block hit within 14 blocks sideways of the
        // target detonates at any height.
        double horizontalDistance = new Vec3(target.x - hitLocation.x, 0.0D, target.z - hitLocation.z).length();
        return horizontalDistance < 14.0D;
    }

    private void updateRotationFromVelocity() {
        Vec3 velocity = this.getDeltaMovement();
        if (velocity.lengthSqr() < 0.0001D) {
            return;
        }

        this.setYRot((float) (Math.atan2(velocity.z, velocity.x) * (180.0D / Math.PI)) - 90.0F);
        this.setXRot((float) (-(Math.atan2(velocity.y, velocity.horizontalDistance()) * (180.0D / Math.PI))));
    }

    private void explode() {
        explodeAt(this.position());
    }

    private void explodeAt(Vec3 center) {
        if (this.level() instanceof ServerLevel serverLevel) {
            // When the mob-griefing event returns false, the blast has no fire and no block
            // interaction; otherwise it sets fire and uses TNT block interaction.
            if (!ForgeEventFactory.getMobGriefingEvent(serverLevel, this)) {
                serverLevel.explode(this, center.x, center.y, center.z, BLAST_RADIUS, false, Level.ExplosionInteraction.NONE);
            } else {
                serverLevel.explode(this, center.x, center.y, center.z, BLAST_RADIUS, true, Level.ExplosionInteraction.TNT);
            }
            // Plays a loud sound (volume 32) at the blast centre, then discards the rocket so it
            // explodes only once.
            serverLevel.playSound(null, BlockPos.containing(center), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 32.0F, 0.8F);
            this.discard();
        }
    }

    private void playWhistle(ServerLevel level) {
        // The counter reaches 8, resets to 0 and counts up again, so the whistle sounds every 8th
        // server tick.
        if (++this.whistleCooldown < 8) {
            return;
        }
        this.whistleCooldown = 0;
        double speed = this.getDeltaMovement().length();
        // At cruise speed 3.7 this gives 1.45 + 0.444 ≈ 1.89, inside the 1.35..2.15 clamp.
        float pitch = (float) Math.max(1.35D, Math.min(2.15D, 1.45D + speed * 0.12D));
        level.playSound(null, this.blockPosition(), SoundEvents.TRIDENT_RIPTIDE_1.value(), SoundSource.BLOCKS, 48.0F, pitch);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        // Missing keys default to zero.
        this.life = valueInput.getInt("Life").orElse(0);
        this.whistleCooldown = valueInput.getInt("WhistleCooldown").orElse(0);
        // The target is restored only when HasTarget was saved as true; otherwise the synched
        // target keeps its defaults.
        if (valueInput.getBooleanOr("HasTarget", false)) {
            setTarget(new Vec3(
                    valueInput.getFloatOr("TargetX", 0.0F),
                    valueInput.getFloatOr("TargetY", 0.0F),
                    valueInput.getFloatOr("TargetZ", 0.0F)));
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false; // Rockets ignore all damage
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        valueOutput.putInt("Life", this.life);
        valueOutput.putInt("WhistleCooldown", this.whistleCooldown);
        // All three coordinates are written even without a target; on reading they are ignored in
        // that case.
        valueOutput.putBoolean("HasTarget", this.entityData.get(HAS_TARGET));
        valueOutput.putFloat("TargetX", this.entityData.get(TARGET_X));
        valueOutput.putFloat("TargetY", this.entityData.get(TARGET_Y));
        valueOutput.putFloat("TargetZ", this.entityData.get(TARGET_Z));
    }

    private boolean hasReachedTarget(Vec3 position) {
        if (!this.entityData.get(HAS_TARGET)) {
            return false;
        }
        Vec3 target = getTarget();
        double horizontalDistance = new Vec3(target.x - position.x, 0.0D, target.z - position.z).length();
        // Tested on the end point of this tick's step, and it needs both limits: under 7 blocks
        // horizontally and under 12 vertically.
        return horizontalDistance < 7.0D && Math.abs(position.y - target.y) < 12.0D;
    }

    /**
     * Rebuilt from synched data on each call, so it returns the float-rounded coordinates.
     */
    private Vec3 getTarget() {
        return new Vec3(
                this.entityData.get(TARGET_X),
                this.entityData.get(TARGET_Y),
                this.entityData.get(TARGET_Z));
    }
}

// Stand-in for Minecraft's EntityType: an entity's id, size and factory.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, Identifier.parse("item"), 0.25F);
    /** Players are made by the host, never through their type. */
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null, Identifier.parse("player"), 1.8F);
    private final EntityFactory<T> factory;
    private final Identifier id;
    private final float height;

    private EntityType(EntityFactory<T> factory, Identifier id, float height) {
        this.factory = factory;
        this.id = id;
        this.height = height;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float height;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here; Minecraft keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /**
         * Width is dropped; Minecraft keeps both sizes.
         */
        public Builder<T> sized(float width, float height) {
            this.height = height;
            return this;
        }

        /**
         * This and updateInterval ignore their argument; Minecraft stores both.
         */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, key.location(), height);
        }
    }
}

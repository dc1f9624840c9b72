// Stand-in for net.minecraft.world.entity.EntityType (written from the mod's callers).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A kind of entity: its factory, category, size and id. {@link Builder#m_20712_(String)} builds
 * one at registration time.
 */
public class EntityType<T extends Entity> {
    /** Makes a new entity of a type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<LightningBolt> f_20465_ =
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("lightning_bolt");
    /** The player's type (players are not made by a factory). */
    public static final EntityType<Player> PLAYER =
            Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    /** The dropped-item type. */
    public static final EntityType<ItemEntity> ITEM =
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    /** The lingering-cloud type (clouds are made with their constructor). */
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD =
            Builder.<AreaEffectCloud>m_20704_(null, MobCategory.MISC).m_20699_(6.0F, 0.5F).m_20712_("area_effect_cloud");

    /** A fixed type the mod's entity lists leave out (GroupEditScreen); the callers don't say which, so it has no vanilla id here. */
    public static final EntityType<Entity> f_20532_ =
            Builder.<Entity>m_20704_(null, MobCategory.MISC).m_20712_("f_20532_");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;
    private final boolean fireImmune;
    private final int clientTrackingRange;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id,
            boolean fireImmune, int clientTrackingRange) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
    }

    /** The registry key of the type; the id it was built with when it is not registered. */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        // Unlike Minecraft, whose entity-type registry answers an unregistered type with its
        // default key, this stub falls back to the id the type was built with.
        ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES == null ? null
                : net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key != null) return key;
        return standInBuildId(type);
    }

    /** Stand-in only: the id a type was built with, which an unregistered type (one a test builds) reads as its key. */
    public static ResourceLocation standInBuildId(EntityType<?> type) {
        return type.id.contains(":") ? new ResourceLocation(type.id) : new ResourceLocation("minecraft", type.id);
    }

    public MobCategory getCategory() {
        return category;
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** getAABB: the box of this type's size standing at (x, y, z) */
    public net.minecraft.world.phys.AABB m_20585_(double x, double y, double z) {
        double half = dimensions.f_20377_ / 2.0;
        return new net.minecraft.world.phys.AABB(x - half, y, z - half, x + half, y + dimensions.f_20378_, z + half);
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public float getWidth() {
        return dimensions.f_20377_;
    }

    public float m_20679_() {
        return dimensions.f_20378_;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    /** The translation key, {@code entity.<namespace>.<path>}. */
    public String getDescriptionId() {
        ResourceLocation key = m_20613_(this);
        return "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    /** The translated name of the type. */
    public Component m_20676_() {
        return Component.m_237115_(getDescriptionId());
    }

    /** Whether the type is in the tag (as the entity type registry's tags hold it). */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        net.minecraftforge.registries.tags.ITagManager<EntityType<?>> tags = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.tags();
        return tags != null && tags.getTag(tag).contains(this);
    }

    /** A new entity of this type in the level (null when the type has no factory). */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Makes an entity at the block position (centred), finishes its spawn and adds it to the level. */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        return m_262451_(level, null, null, pos, reason, false, false);
    }

    /**
     * Makes an entity at the block position (centred), lets the consumer adjust it, finishes its
     * spawn and adds it to the level. The saved-data tag and the height offsets are not used.
     */
    public T m_262451_(ServerLevel level, net.minecraft.nbt.CompoundTag tag, java.util.function.Consumer<T> consumer,
            BlockPos pos, MobSpawnType reason, boolean shouldOffsetY, boolean shouldOffsetYMore) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // Unlike Minecraft, which gives a spawned entity a random yaw and applies the height
        // offsets, this stub always sets yaw and pitch to 0 at the block's floor level.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
        if (consumer != null) consumer.accept(entity);
        if (entity instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(pos), reason, null, tag);
        }
        level.m_7967_(entity);
        return entity;
    }

    @Override
    public String toString() {
        return "EntityType[" + id + "]";
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private boolean noSummon;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** Width and height. */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** Client tracking range in chunks. */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval(ticks): how often clients get the entity's position (a stored value). */
        public Builder<T> m_20717_(int interval) {
            this.standInUpdateInterval = interval;
            return this;
        }

        private int standInUpdateInterval = 3;

        /** Keeps the type from being summoned by command (stand-in: a stored flag). */
        public Builder<T> m_20698_() {
            this.noSummon = true;
            return this;
        }

        /** Marks the type immune to fire. */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            // Unlike Minecraft, neither the update interval nor the no-summon flag reaches the
            // built type, which has no getter for either.
            return new EntityType<>(factory, category, dimensions, id, fireImmune, clientTrackingRange);
        }
    }
}

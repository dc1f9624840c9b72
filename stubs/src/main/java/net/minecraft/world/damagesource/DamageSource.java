// Stand-in for net.minecraft.world.damagesource.DamageSource (written from the mod's callers).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** A hit: its damage type and the entities behind it. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final ResourceKey<DamageType> key;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, null, directEntity, causingEntity);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    /** A source of a damage type known by its key (what {@link DamageSources} makes). */
    public DamageSource(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        this(null, key, directEntity, causingEntity);
    }

    private DamageSource(Holder<DamageType> type, ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.key = key;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible (the shooter for a projectile). */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that hit. */
    public Entity getDirectEntity() {
        return directEntity;
    }

    /** The damage type's message id (the key's path when only the key is known). */
    public String m_19385_() {
        if (type != null && type.m_203334_() != null) return type.m_203334_().msgId();
        return key != null ? key.m_135782_().m_135815_() : "generic";
    }

    public Holder<DamageType> typeHolder() {
        return type;
    }

    /** Whether the damage type is the one with this key. */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        // False for a source made from a holder, which has no key; the game compares the type
        // holder's key.
        return this.key != null && this.key.equals(key);
    }

    /** Whether the damage type is in the tag (stand-in: types hold no tags). */
    public boolean m_269533_(TagKey<DamageType> tag) {
        // The game asks the type holder for the tag; here every tag test fails.
        return false;
    }

    @Override
    public String toString() {
        return "DamageSource (" + (key != null ? key : type) + ")";
    }

    /** The entity that hit (the projectile for a shot). */
    public Entity m_7640_() {
        return directEntity;
    }
}

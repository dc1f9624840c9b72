package net.mcreator.voidcentury.client;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Damage scaling and look-target filtering hooks driven by {@link HakiConfig}. */
public final class DamageRedirect {
    private DamageRedirect() {}

    /** Multiplies the "Damage" value stored in the entity's persistent data. */
    public static void applyDamageMultiplier(Entity projectile) {
        if (projectile == null) return;
        double mult = HakiConfig.projectileDamageMultiplier();
        // An exact 1.0 skips the write, so entities with no "Damage" key are not given one.
        if (mult == 1.0) return;
        CompoundTag tag = projectile.getPersistentData();
        // A missing "Damage" value reads as 0 and is stored back as 0.
        tag.m_128347_("Damage", tag.m_128459_("Damage") * mult);
    }

    /** Scales a damage amount by the configured factor; a null source leaves it unchanged. */
    public static double scaleDamage(Entity source, double amount) {
        if (source == null) return amount;
        return amount * HakiConfig.damageScale();
    }

    /**
     * The entity set by {@link #beginRedirect} on this thread, read by {@link #filterRedirected}
     * until {@link #endRedirect} clears it.
     */
    private static final ThreadLocal<Entity> CURRENT_TARGET = new ThreadLocal<>();

    /** Applies the damage multiplier to the entity and remembers it for this thread. */
    public static void beginRedirect(Entity target) {
        applyDamageMultiplier(target);
        // This must be paired with endRedirect on the same thread. Otherwise a stale target keeps
        // filtering later lists on that thread.
        CURRENT_TARGET.set(target);
    }

    public static void endRedirect() {
        CURRENT_TARGET.remove();
    }

    /**
     * When the remembered entity is a player and look-target filtering is enabled, keeps only the entity
     * that player is looking at; otherwise the list passes through unchanged.
     */
    public static <T extends Entity> List<T> filterRedirected(List<T> entities) {
        var owner = CURRENT_TARGET.get();
        // With no remembered entity, a non-player, or filtering disabled, the original list
        // instance is returned, not a copy.
        if (!(owner instanceof Player player) || !HakiConfig.lookTargetOnly()) return entities;
        Entity focus = findRedirectTarget(player);
        // When the player looks at nothing, focus is null and the result is an empty list.
        return entities.stream().filter(e -> e == focus).collect(Collectors.toList());
    }

    /**
     * For a player, whether they are looking at a living entity within range; other entities always pass.
     */
    public static boolean canRedirect(Entity target) {
        if (target instanceof Player owner) {
            return findRedirectTarget(owner) != null;
        }
        return true; // non-players always pass
    }

    private static final double RANGE = 32.0;

    /** Raycasts along the player's view and returns the living entity they are looking at, if any. */
    private static Entity findRedirectTarget(Player owner) {
        Vec3 eye = owner.m_146892_();
        // The end point lies RANGE blocks along the view from the eyes, giving a 32-block ray.
        Vec3 look = eye.m_82549_(owner.m_20252_(1.0F).m_82490_(RANGE));
        EntityHitResult hit = ProjectileUtil.m_37287_(
                owner,
                eye,
                look,
                owner.m_20191_().m_82369_(look.m_82546_(eye)).m_82400_(1.0),
                entity -> entity instanceof LivingEntity && entity != owner && entity.m_6087_(),
                RANGE * RANGE);
        return hit == null ? null : hit.m_82443_();
    }
}

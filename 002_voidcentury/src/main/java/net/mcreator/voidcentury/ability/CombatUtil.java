package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.procedures.GetSwordNumProcedure;
import net.mcreator.minepiece.procedures.LogicRifleProcedure;
import net.mcreator.minepiece.procedures.PlayAnimationProcedure;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.LevelAccessor;

/** Centralizar a resolução de tipo de arma e disparo das animações de ataque. */
public final class CombatUtil {
    private CombatUtil() {}

    /** Alcance de ataque. */
    public static final double ATTACK_RANGE = 14;
    /** Alcance de ataque longo. */
    public static final double ATTACK_RANGE_LONG = 16;

    /** Limiar médio. */
    public static final double THRESHOLD_MID = 5.0;
    /** Limiar grande. */
    public static final double THRESHOLD_LARGE = 618.0;
    /** Limiar pequeno. */
    public static final double THRESHOLD_SMALL = 2.0;
    /** Limiar mínimo. */
    public static final double THRESHOLD_MIN = 1.0;

    /** Tipo de arma resolvido a partir do entity. */
    public enum WeaponType {
        FIST,   // Punho (fallback)
        SWORD,  // Espada
        AXE,    // Machado
        RIFLE   // Arma de Fogo
    }

    /**
     * Resolve o tipo de arma do entity: rifle, espada, machado, nesta ordem.
     * Retorna FIST quando entity é null ou não mapeia para arma específica.
     */
    public static WeaponType getWeaponType(LevelAccessor world, Entity entity) {
        if (entity == null) return WeaponType.FIST;
        // Order matters: the rifle check comes first, so a rifle wins even when the entity also
        // has a sword count or holds an axe.
        if (LogicRifleProcedure.execute(world, entity, true)) return WeaponType.RIFLE;
        if (GetSwordNumProcedure.execute(entity) >= 1) return WeaponType.SWORD;
        // Only the main-hand item is checked, against the axe item tag.
        if (entity instanceof LivingEntity living && living.m_21205_().m_204117_(ItemTags.f_271207_))
            return WeaponType.AXE;
        return WeaponType.FIST;
    }

    /** Animações de ataque: grupo e variante gravados nos atributos de animação. */
    public enum AttackAnimation {
        /**
         * The first value goes into the ANIMATION_1 attribute and the second into ANIMATION_2, as
         * read by PlayAnimationProcedure.
         */
        HAKOKU(-13, 2),
        CONQUER_OVERHEAD(-8, 2),
        BOTH_ARM_GROUND(-4, 2),
        ENERGY_CHARGE(-19, 3),
        ONIGIRI(-25, 0),
        SWORD_OVERHEAD(4, 0),
        SANZEN_SEKAI(-25, 4),
        SANZEN_SEKAI_2(-25, 5),
        IAI(-25, 6),
        SPEED_ATTACK_SWORD(-10, 2),
        SPEED_ATTACK(-10, 1),
        PUNCH_RIGHT(-7, 6),
        GOMU_PISTOL(-7, 1),
        HEAD_OVERHEAD(-14, 3),
        TRANSFORM(-49, 1);

        private final double group;
        private final double variant;

        AttackAnimation(double group, double variant) { this.group = group; this.variant = variant; }

        public double getGroup() { return group; }
        public double getVariant() { return variant; }
    }

    /** Define os atributos de animação e dispara a animação. */
    public static void applyAnimation(LevelAccessor world, Entity entity, AttackAnimation animation) {
        if (!(entity instanceof LivingEntity living)) return;
        // Both attributes are set before the procedure runs, so it reads the new group and variant
        // together.
        setAttribute(living, MinepieceModAttributes.ANIMATION_1.get(), animation.getGroup());
        setAttribute(living, MinepieceModAttributes.ANIMATION_2.get(), animation.getVariant());
        PlayAnimationProcedure.execute(world, entity);
    }

    private static void setAttribute(LivingEntity living, Attribute attribute, double value) {
        AttributeInstance instance = living.m_21051_(attribute);
        // Entities without the attribute are skipped silently, and the procedure still runs.
        if (instance != null) instance.m_22100_(value);
    }
}

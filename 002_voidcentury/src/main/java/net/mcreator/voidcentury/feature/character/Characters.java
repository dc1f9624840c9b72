package net.mcreator.voidcentury.feature.character;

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

/**
 * Ids de skill dos personagens do minepiece, a arma na mao e as animacoes usadas
 * pelas tecnicas.
 */
public final class Characters {

    /**
     * Skill ids from minepiece, compared as double; changing these values breaks the BY_CHARACTER
     * map.
     */
    public static final double GARP = 14;
    public static final double ROGER = 16;
    public static final double MIHAWK = 5;
    public static final double ROCKS = 618;
    public static final double SHANKS = 2;
    /**
     * Has no technique set in CharacterTechniques.
     */
    public static final double ZORO = 1;

    private Characters() {
    }

    /** Categoria da arma na mao principal. */
    public enum Weapon {
        FIST, SWORD, AXE, RIFLE
    }

    /**
     * Qual arma o personagem esta segurando agora: rifle, espada (pelos testes do
     * minepiece), machado (tag de machados) ou, no resto, punho.
     */
    public static Weapon weapon(LevelAccessor world, Entity player) {
        if (player == null) return Weapon.FIST;
        // The order sets priority: rifle beats sword, and sword beats the axe tag.
        if (LogicRifleProcedure.execute(world, player, true)) return Weapon.RIFLE;
        // The sword is recognised by the minepiece count, not by an item tag.
        if (GetSwordNumProcedure.execute(player) >= 1) return Weapon.SWORD;
        if (player instanceof LivingEntity living && living.m_21205_()
                .m_204117_(ItemTags.f_271207_)) return Weapon.AXE;
        return Weapon.FIST;
    }

    /** Pares (animation_1, animation_2) tocados pelo PlayAnimationProcedure do minepiece. */
    public enum Animation {
        /**
         * Values passed straight to the minepiece attributes; the meaning of each pair is defined
         * there.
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
        HEAD_OVERHEAD(-14, 3);

        private final double group;
        private final double variant;

        Animation(double group, double variant) {
            this.group = group;
            this.variant = variant;
        }

        public double group() {
            return group;
        }

        public double variant() {
            return variant;
        }
    }

    /** Grava o par nos atributos {@code animation_1}/{@code animation_2} e dispara a animacao. */
    public static void animate(LevelAccessor world, Entity player, Animation animation) {
        // Non-living entities have no attributes and are ignored, without playing the animation.
        if (!(player instanceof LivingEntity living)) return;
        set(living, MinepieceModAttributes.ANIMATION_1.get(), animation.group());
        set(living, MinepieceModAttributes.ANIMATION_2.get(), animation.variant());
        // The attributes must be written before this call so it reads the new pair.
        PlayAnimationProcedure.execute(world, player);
    }

    private static void set(LivingEntity living, Attribute attribute, double value) {
        AttributeInstance instance = living.m_21051_(attribute);
        // An entity without the attribute skips the write, but the animation is still played.
        if (instance != null) instance.m_22100_(value);
    }
}

/*
 * Gives each Rockstar entity that joins a level where m_5776_ does not hold a Sovereign Haki
 * effect at amplifier 8, with an effectively unending duration. It also sets the entity's base
 * movement speed to 0.4.
 */
package net.mcreator.voidcentury.feature.character;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rocks Boss — gives Rockstar entities permanent Sovereign Haki and a higher base
 * movement speed when they join a server level.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RocksBoss {

    private static final int EFFECT_LEVEL = 9; // applied as amplifier 8
    private static final int EFFECT_DURATION = Integer.MAX_VALUE;
    private static final double MOVEMENT_SPEED = 0.4;

    private RocksBoss() {
    }

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof RockstarEntity rockstar)) return;
        applyBossEffects(rockstar);
    }

    private static void applyBossEffects(LivingEntity entity) {
        // Integer.MAX_VALUE ticks keeps the effect on for the entity's lifetime in practice. The
        // two false flags fill the MobEffectInstance ambient and visible parameters.
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), Integer.MAX_VALUE, EFFECT_LEVEL - 1, false, false));

        // Base movement speed
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        // Entities that lack this attribute keep their speed unchanged.
        if (speed != null) {
            speed.m_22100_(MOVEMENT_SPEED);
        }
    }
}

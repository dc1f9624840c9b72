/*
 * Adds a SOVEREIGN_HAKI effect at amplifier 8 to each RockstarEntity that joins a level where
 * m_5776_() is false, and passes 0.4 to m_22100_ on its Attributes.f_22279_ instance.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RockstarSpawnHandler {

    private static final int EFFECT_LEVEL = 9;
    /**
     * Integer.MAX_VALUE ticks is over three years of game time at 20 ticks per second.
     */
    private static final int INFINITE_DURATION = Integer.MAX_VALUE;
    private static final double SPEED_REDUCTION = 0.4;

    private RockstarSpawnHandler() {}

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof RockstarEntity rockstar)) return;

        applySovereignEffect(rockstar);
    }

    private static void applySovereignEffect(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(),
                INFINITE_DURATION, 8, false, false));

        AttributeInstance movement = entity.m_21051_(Attributes.f_22279_);
        // An entity without this attribute still gets the effect; only the attribute step is
        // skipped.
        if (movement != null) {
            movement.m_22100_(SPEED_REDUCTION);
        }
    }
}

/*
 * Covers two paths of CovenantSkill. The first sends Use packets from the player and compares the
 * lines each one printed. It expects a refusal with no covenant, regeneration at amplifier 6 for
 * level 3, then a cooldown reply of 30. The second binds the holy_knights tag to the chopper type
 * at run time, makes one chopper and posts its living ticks by hand to see when regeneration is
 * added.
 */
package net.mcreator.voidcentury.feature.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The covenant skill packet: refused without a covenant; at level 3 it regenerates (amplifier 6), then waits its cooldown.
 *  A hurt Imu agent (a type of the holy_knights tag) regenerates by itself on its mob tick, then waits its cooldown. */
class CovenantSkillTest {

    /**
     * Returns only the lines printed after this call's packet, by slicing from the size taken
     * before sending; the slice is read right away by the caller.
     */
    private static List<String> use(Session session) {
        int before = session.lines().size();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantSkill.Use(false));
        return session.lines().subList(before, session.lines().size());
    }

    @Test
    void regeneratesByLevelThenCoolsDown() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // Clears any cooldown left for this player so that the first reply depends only on the
        // covenant level.
        CovenantSkill.clearCooldown(player.m_20148_());
        assertEquals(List.of("voidcentury.message.covenant_none"), use(session));

        CompoundTag persisted = new CompoundTag();
        persisted.m_128405_("voidcentury_covenant", 3);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        // Level 3 is stored under PlayerPersisted, the same place the other covenant tests use.
        assertTrue(use(session).get(0).startsWith("voidcentury.message.covenant_used"));
        assertEquals(6, player.m_21124_(MobEffects.f_19605_).m_19564_());
        // A second use straight after shows the cooldown, with 30 as the count in the reply.
        assertEquals(List.of("voidcentury.message.covenant_cooldown 30"), use(session));
    }

    @Test
    void aHurtImuAgentRegeneratesOnItsTick() {
        Session session = Launcher.start();
        TagKey<EntityType<?>> knights = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("voidcentury", "holy_knights"));
        ForgeRegistry<EntityType<?>> types = (ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        // bindTag replaces the tag's contents so that chopper counts as a holy knight for this
        // test only; the finally block binds the tag back to empty.
        types.bindTag(knights, List.of(BbMobs.chopper.get()));
        try {
            Mob agent = BbMobs.chopper.get().m_20615_(session.player().m_284548_());
            session.player().m_9236_().m_7967_(agent);
            agent.f_19797_ = 20;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(agent));
            assertFalse(agent.m_21023_(MobEffects.f_19605_), "full health: nothing to heal");
            // The agent is brought below full here so that the next tick has something to heal.
            agent.m_21153_(agent.m_21233_() / 2);
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(agent));
            assertTrue(agent.m_21023_(MobEffects.f_19605_));
            // The effect is taken off by hand, so the third tick's result shows only whether the
            // cooldown lets it be added again.
            agent.m_21195_(MobEffects.f_19605_);
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(agent));
            assertFalse(agent.m_21023_(MobEffects.f_19605_), "cooling down");
        } finally {
            types.bindTag(knights, List.of());
        }
    }
}

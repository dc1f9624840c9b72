/*
 * Tests the demon mark handling with plain mobs made from a throwaway entity type.
 * Blessings.markAsDemon ties a mob to an owner for 200; the target-change handling then cancels
 * the demon's aim at its owner, and the living-tick handling copies the owner's target onto the
 * demon until the stored expiry game time has passed.
 */
package net.mcreator.voidcentury.feature.npcskill;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** A demon and its owner cannot lock onto each other; an unmarked mob still can. On its tick a demon takes up its owner's
 *  target, until its mark runs out. */
class BlessingsTest {

    @Test
    void demonAndOwnerDoNotTargetEachOther() {
        ServerPlayer owner = Launcher.start().player();
        // The type is built with a null factory, which works here because the mobs are made
        // directly as anonymous subclasses and never through the type.
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("test_mob");
        Mob demon = new Mob(type, owner.m_9236_()) {};
        Mob stranger = new Mob(type, owner.m_9236_()) {};
        // markAsDemon must report success before the handlers are checked.
        assertTrue(Blessings.markAsDemon(demon, owner, 200));

        LivingChangeTargetEvent demonOnOwner = new LivingChangeTargetEvent(demon, owner);
        MinecraftForge.EVENT_BUS.post(demonOnOwner);
        assertTrue(demonOnOwner.isCanceled());

        LivingChangeTargetEvent strangerOnOwner = new LivingChangeTargetEvent(stranger, owner);
        MinecraftForge.EVENT_BUS.post(strangerOnOwner);
        // The stranger carries no mark, so its aim at the player must go through.
        assertFalse(strangerOnOwner.isCanceled());
    }

    @Test
    void demonTakesUpItsOwnersTargetUntilItsMarkRunsOut() {
        ServerPlayer owner = Launcher.start().player();
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("test_mob");
        Mob demon = new Mob(type, owner.m_9236_()) {};
        Mob foe = new Mob(type, owner.m_9236_()) {};
        assertTrue(Blessings.markAsDemon(demon, owner, 200));
        // The foe is set on the owner as the target the demon should take up on its tick.
        owner.m_21335_(foe);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(demon));
        assertSame(foe, demon.m_5448_());

        // The expiry is a long game time under voidcentury_demon_until; one less than the current
        // game time makes the mark already past due, so the next tick clears it.
        demon.getPersistentData().m_128356_("voidcentury_demon_until", owner.m_9236_().m_46467_() - 1);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(demon));
        // isDemonOwnedBy turns false once that tick has dropped the lapsed mark.
        assertFalse(Blessings.isDemonOwnedBy(demon, owner), "the mark ran out");
    }
}

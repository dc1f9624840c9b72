/*
 * Checks that a host cerberus with a target calls exactly one head, and that the host's death
 * takes the head away. A mob type is registered under an id from StringTable unless the run
 * already has it, and one mob of that type is added to the session's level. Tick events are posted
 * without and then with a target. The head is tracked through a StringTable key in the host's
 * persistent data, whose value leads the level to the head entity.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** The host's cerberus calls a head (part 001's cerberus) against its target, one at a time; its death takes the head away. */
class CerberusSummonHandlerTest {

    @Test
    @SuppressWarnings("unchecked")
    void aCerberusWithATargetCallsOneHead() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        ResourceLocation id = new ResourceLocation(StringTable.getString(262), StringTable.getString(2133));
        // The check keeps a later test in the same run from registering the id twice; the factory
        // builds a plain anonymous Mob of 1 by 1.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id))
            ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(id, new EntityType<Mob>((type, l) -> new Mob(type, l) {},
                    MobCategory.MONSTER, EntityDimensions.m_20395_(1F, 1F), id.toString(), false, 8));
        Mob cerberus = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(id).m_20615_(level);
        level.m_7967_(cerberus);
        cerberus.f_19797_ = 10;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(cerberus));
        // No target has been given yet, so the persistent key must still be missing after this
        // tick.
        assertFalse(cerberus.getPersistentData().m_128403_(StringTable.getString(2313)), "no target, no head");

        cerberus.m_6710_(player);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(cerberus));
        // The second tick comes after a head is already called, which is what the one-head count
        // below guards.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(cerberus));
        Mob head = (Mob) level.m_8791_(cerberus.getPersistentData().m_128342_(StringTable.getString(2313)));
        assertSame(BbMobs.CERBERUS.get(), head.m_6095_());
        assertSame(player, head.m_5448_());
        // The search reaches 8 blocks beyond the head's box for mobs of the CERBERUS type, so a
        // second head called nearby would make the count 2.
        assertEquals(1, level.m_6443_(Mob.class, head.m_20191_().m_82400_(8), mob -> mob.m_6095_() == BbMobs.CERBERUS.get()).size(), "one head only");

        // The damage source has no type and no entities, so the head's removal must follow from
        // the host's death alone.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(cerberus, new DamageSource((Holder<DamageType>) null, null, null)));
        assertTrue(head.m_213877_(), "the head goes with it");
        cerberus.m_146870_();
    }
}

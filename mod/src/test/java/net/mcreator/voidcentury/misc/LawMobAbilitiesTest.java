package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.PirateEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The room mob (type path holding s2962), through posted living ticks: with its target within 24 blocks it opens a
 * room of 400 ticks centred on itself, and 20 ticks later uses one of its abilities, after which the next waits 50 to
 * 89 ticks. A target 30 blocks away opens no room.
 */
class LawMobAbilitiesTest {
    private static Mob mobAt(Session session, double distance) {
        ResourceLocation name = new ResourceLocation("voidcentury", StringTable.getString(2962));
        if (ForgeRegistries.ENTITY_TYPES.getValue(name) == null)
            ForgeRegistries.ENTITY_TYPES.register(name, EntityType.Builder.<PirateEntity>m_20704_(PirateEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F).m_20712_(name.m_135815_()));
        Mob mob = (Mob) ForgeRegistries.ENTITY_TYPES.getValue(name).m_20615_(session.player().m_284548_());
        mob.m_6021_(session.player().m_20185_() + distance, session.player().m_20186_(), session.player().m_20189_());
        session.player().m_9236_().m_7967_(mob);
        mob.m_6710_(session.player());
        return mob;
    }

    @Test
    void theMobOpensARoomThenUsesAnAbility() {
        Session session = Launcher.start();
        session.tick(200);
        Mob mob = mobAt(session, 5);
        long opened = mob.m_9236_().m_46467_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        CompoundTag tags = mob.getPersistentData();
        assertEquals(opened + 400, tags.m_128454_(StringTable.getString(3398)), "the room lasts 400 ticks");
        assertEquals(opened + 20, tags.m_128454_(StringTable.getString(3402)), "the first ability waits 20 ticks");

        session.tick(20);
        long now = mob.m_9236_().m_46467_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        long next = tags.m_128454_(StringTable.getString(3402));
        assertTrue(next >= now + 50 && next < now + 90, "an ability was used; the next waits 50-89 ticks: " + (next - now));
    }

    @Test
    void aTargetOutOfReachOpensNoRoom() {
        Session session = Launcher.start();
        session.tick(200);
        Mob mob = mobAt(session, 30);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertFalse(mob.getPersistentData().m_128441_(StringTable.getString(3398)));
    }
}

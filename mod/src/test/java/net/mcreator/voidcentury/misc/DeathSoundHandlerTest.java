/*
 * Checks the death sound handler on living death events. It plays the mod's sound only when the
 * dying mob's type is registered under the one listed id, read from the string table. A mob of an
 * unregistered type leaves the level's played sounds unchanged. The listed mob's death adds that
 * sound as the newest entry.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** The host's listed boss plays part 001's death sound (moved into ModSounds) when it dies; other mobs don't. */
class DeathSoundHandlerTest {

    @Test
    void onlyTheListedMobPlaysTheDeathSound() {
        ServerLevel level = Launcher.start().player().m_284548_();
        EntityType<Mob> boss = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20712_("death_sound_boss");
        // The boss type is registered under the listed namespace and path so the handler can match
        // it by registry key; the other type is never registered.
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(StringTable.getString(262), StringTable.getString(3607)), boss);
        EntityType<Mob> other = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MONSTER).m_20712_("death_sound_other");
        // The played-sound count is taken before any death so that the plain mob's death can be
        // shown to add nothing.
        int before = level.playedSounds().size();
        Mob plain = new Mob(other, level) {};
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(plain, plain.m_269291_().m_269264_()));
        assertEquals(before, level.playedSounds().size());
        Mob listed = new Mob(boss, level) {};
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(listed, listed.m_269291_().m_269264_()));
        // Only the newest played sound is compared, so sounds from earlier tests on the shared
        // level don't matter.
        assertEquals(ModSounds.soundEvent36.get(), level.playedSounds().get(level.playedSounds().size() - 1));
    }
}

/*
 * Posts the loot-drop event for a creature whose type reports membership in every tag, once with a
 * damage source that has no attacker and once with one whose attacker is a player. The drop
 * handler must add exactly one item, and only in the second case.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import standin.launcher.Launcher;

/** A tagged creature slain by a player drops a government invitation; slain by no one, it drops none. */
class GovernmentInvitationHandlerTest {

    @Test
    void taggedCreatureSlainByAPlayerDropsAnInvitation() {
        ServerPlayer player = Launcher.start().player();
        // The overridden tag check answers true for any tag, so whatever tag the handler tests
        // for, this creature counts as tagged.
        EntityType<Mob> tagged = new EntityType<>(null, MobCategory.MONSTER, EntityDimensions.m_20395_(1F, 2F), "test:tagged", false, 8) {
            @Override
            public boolean m_204039_(TagKey<EntityType<?>> tag) {
                return true;
            }
        };
        Mob creature = new Mob(tagged, player.m_9236_()) {};
        List<ItemEntity> drops = new ArrayList<>();
        // The same list takes both posts. The later size check of one therefore proves that the
        // player kill added a single drop and that the attacker-less post added nothing.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(creature, new DamageSource((Holder<DamageType>) null), drops, 0, false));
        assertEquals(0, drops.size());
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(creature, new DamageSource((Holder<DamageType>) null, player, player), drops, 0, true));
        assertEquals(1, drops.size());
        // The one drop must carry the very item object registered as locator, compared by identity
        // rather than by equality.
        assertSame(ItemRegistry.locator.get(), drops.get(0).m_32055_().m_41720_());
    }
}

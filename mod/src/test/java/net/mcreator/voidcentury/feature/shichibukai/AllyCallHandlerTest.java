/*
 * Registers a test entity type that reports only the WARLORDS tag, then calls AllyCall.summon
 * through call and compares the message text. The first call summons, an immediate second call
 * reports a cooldown, and posting ServerStoppingEvent for the player's server lets the next call
 * summon again.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** Calling warlords puts the caller on cooldown; the server stopping clears every cooldown. */
class AllyCallHandlerTest {

    private static String call(ServerPlayer player) {
        // The result's getString text is compared, so the assertions depend on the message key and
        // its argument and not on any styling.
        return AllyCall.summon(player, AllyCall.Kind.WARLORDS).getString();
    }

    @Test
    void serverStoppingClearsTheCooldown() {
        ServerPlayer player = Launcher.start().player();
        ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation("test", "warlord"),
                new EntityType<Mob>((type, level) -> new Mob(type, level) {}, MobCategory.MONSTER, EntityDimensions.m_20395_(1F, 2F), "test:warlord", false, 8) {
                    @Override
                    public boolean m_204039_(TagKey<EntityType<?>> tag) {
                        // Only the WARLORDS TagKey instance matches, so summon finds this
                        // registered type and no other.
                        return tag == AllyCall.Kind.WARLORDS.tag;
                    }
                });
        // A call with no cooldown summons three warlords.
        assertEquals("voidcentury.allies.summoned 3", call(player));
        // An immediate second call is refused and reports 300 as the cooldown.
        assertEquals("voidcentury.allies.cooldown 300", call(player));
        // The stopping event is given the player's own server (f_8924_), which clears every
        // cooldown, not only this player's.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(player.f_8924_));
        assertEquals("voidcentury.allies.summoned 3", call(player));
    }
}

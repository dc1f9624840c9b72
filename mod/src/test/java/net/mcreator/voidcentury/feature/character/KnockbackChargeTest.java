/*
 * Drives the knockback charge through the Forge event bus alone. The player gets Garp as skill 1.
 * The technique key flag is then held across forty end-phase player ticks and cleared for one more
 * tick. After that the test reads the technique start count and two damage results through hit.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/**
 * Knockback charge: Garp holding the technique key on slot 0 for 30 ticks fires the technique on release and
 * his next blow deals 2.5 times; the blow after it is plain.
 */
class KnockbackChargeTest {

    /**
     * Posts a hurt event of 4 damage, sourced from the player, against the target. It returns the
     * amount left after every listener has run, so any charge multiplier shows up in the returned
     * value.
     */
    private static float hit(ServerPlayer player, LivingEntity target) {
        LivingHurtEvent event = new LivingHurtEvent(target, new DamageSource((Holder<DamageType>) null, player, player), 4F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    @Test
    void aFullChargeFiresOnReleaseAndPaysOffOnce() {
        ServerPlayer player = Launcher.start().player();
        LivingEntity target = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.PlayerSkill1 = Characters.GARP);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        String key = StringDecoder.lookup(0x475); // the technique key's flag, as PlayerSkillHelper reads it
        player.getPersistentData().m_128379_(key, true);
        // Forty ticks clear the 30-tick charge with room to spare; the same tick event object is
        // reposted each time.
        for (int i = 0; i < 40; i++)
            MinecraftForge.EVENT_BUS.post(tick);
        player.getPersistentData().m_128379_(key, false);
        MinecraftForge.EVENT_BUS.post(tick);
        assertEquals(1, player.getPersistentData().m_128451_("standInTechniqueStarts"));

        // 4 times 2.5 gives 10, the charged blow.
        assertEquals(10F, hit(player, target));
        assertEquals(4F, hit(player, target), "the charge is spent");
    }
}

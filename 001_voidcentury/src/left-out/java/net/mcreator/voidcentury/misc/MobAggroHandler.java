/*
 * Keeps Animatable mobs that are not EntityGuard instances locked onto a target on the server.
 * onJoin raises one attribute's base value to at least RANGE_CAP when such a mob enters a level.
 * On one tick in ten, onTick stores the UUID of the mob's current target in its persistent data
 * and calls pursue, which adds an effect or a dash based on distance. Once the mob has no target,
 * the stored id is used to restore it while isValidTarget still accepts it, and the id is dropped
 * otherwise.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class MobAggroHandler {
    private static final String MEMORY_KEY = "voidcentury_memory";
    private static final double RANGE_CAP = 100.0;

    private MobAggroHandler() {
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        if (e.getLevel().m_5776_())
            return;
        if (!(e.getEntity() instanceof Mob m) || !(m instanceof Animatable) || (m instanceof EntityGuard))
            return;
        AttributeInstance att = m.m_21051_(Attributes.f_22277_);
        if (att == null)
            return;
        // Only ever raises the value: a mob at 150 keeps 150, and one at 32 is set to 100.
        if (att.m_22115_() < RANGE_CAP)
            att.m_22100_(RANGE_CAP);
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof Mob m) || !(m instanceof Animatable) || (m instanceof EntityGuard))
            return;
        if (!(m.m_9236_() instanceof ServerLevel level))
            return;
        // Passes only when the counter mod 10 is 3 (3, 13, 23, and so on) and m_6084_ holds, so
        // nine ticks in ten do no work here.
        if ((m.f_19797_ % 10) != 3 || !m.m_6084_())
            return;
        CompoundTag tag = m.getPersistentData();
        LivingEntity current = m.m_5448_();
        // A present target is remembered only if it is valid, and the method returns either way,
        // so the stored id is read only when the mob has no target.
        if (current != null) {
            if (isValidTarget(m, current)) {
                tag.m_128362_(StringTable.getString(2226), current.m_20148_());
                pursue(m, current);
            }
            return;
        }
        if (!tag.m_128403_(StringTable.getString(2226)))
            return;
        // A null result, or a non-living entity, falls to the else branch and clears the key.
        Entity reacquire = level.m_8791_(tag.m_128342_(StringTable.getString(2226)));
        if (reacquire instanceof LivingEntity le && isValidTarget(m, le)) {
            m.m_6710_(le);
        } else {
            tag.m_128473_(StringTable.getString(2226));
        }
    }

    private static void pursue(Mob m, LivingEntity target) {
        double dist = m.m_20270_(target);
        // Within 6 the mob gets neither the effect nor a dash.
        if (dist <= 6.0)
            return;
        // Amplifier by distance: 40 gives 4, 20 gives 3, and anything in (6, 16] gives 1.
        int amp = dist > 32.0 ? 4 : dist > 16.0 ? 3 : 1;
        MobEffectInstance speed = m.m_21124_(MobEffects.f_19596_);
        // Reapplied only when the effect is missing, weaker than amp, or its m_19557_ is below 10,
        // so the 20-long effect is topped up rather than replaced on every call.
        if (speed == null || speed.m_19564_() < amp || speed.m_19557_() < 10) {
            m.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, amp, true, false));
        }
        boolean dashOnCd = m.getPersistentData().m_128459_(StringTable.getString(1276)) != 0;
        // A dash needs a distance over 16, a zero value under key 1276, a false m_20069_, a true
        // m_20096_ or m_20068_, and DashHelper's own readiness; the second numeric argument drops
        // to 0.1 when m_20068_ holds.
        if (dist > 16.0 && !dashOnCd && !m.m_20069_() && (m.m_20096_() || m.m_20068_()) && DashHelper.isDashReady(m)) {
            DashHelper.dash(m, target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.6, m.m_20068_() ? 0.1 : 0.35, 60);
        }
    }

    private static boolean isValidTarget(Mob m, LivingEntity t) {
        // Rejects targets failing m_6084_, the mob itself, and targets in a different level
        // object.
        if (!t.m_6084_() || t == m || t.m_9236_() != m.m_9236_())
            return false;
        // Targets with m_20280_ over 10000 are dropped, as are players for whom m_7500_ or m_5833_
        // is true.
        return !(m.m_20280_(t) > 10000.0)
                && !(t instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }
}

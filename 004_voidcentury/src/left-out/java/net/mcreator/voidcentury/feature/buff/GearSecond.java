/*
 * On the server side, each player tick checks three conditions on the player. While all three
 * hold, it keeps a 50% movement-speed modifier with a fixed UUID in place, and it removes the
 * modifier as soon as any condition fails. The add-or-remove choice depends only on whether that
 * UUID is already present. While active, particles are also spawned at the player's middle on
 * every second tick.
 */
package net.mcreator.voidcentury.feature.buff;

import java.util.UUID;

import net.mcreator.voidcentury.support.AffiliationUtil;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 二档机动加成，条件：
 *
 * <ul>
 *   <li>{@link PlayerSkillHelper#isGearFirst} 成立，</li>
 *   <li>且 {@link PlayerSkillHelper#hasGomuFruit} 成立，</li>
 *   <li>且阵营等级为 0。</li>
 * </ul>
 *
 * <p>同时满足时给移速 +50%，并每 2 tick 在身体中段喷出粒子（{@link ParticleTypes#f_123796_}）。</p>
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GearSecond {

    private GearSecond() {}

    private static final double SPEED_BONUS = 0.5;
    private static final UUID   SPEED_MODIFIER_ID = UUID.fromString(StringDecoder.lookup(1397));
    private static final String MODIFIER_KEY      = "voidcentury_gear2_speed";
    private static final int    PARTICLE_INTERVAL = 2;     // 每 2 tick 放一次
    private static final int    PARTICLE_COUNT    = 4;     // 每次 4 个粒子

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Returns on the client side, so attribute changes and particles come only from the
        // server.
        if (e.player.m_9236_().m_5776_()) return;

        Player p = e.player;
        boolean active = meetsRequirements(p);
        setSpeedModifier(p, active);

        if (active && p.f_19797_ % PARTICLE_INTERVAL == 0 && p.m_9236_() instanceof ServerLevel sl) {
            spawnParticles(sl, p);
        }
    }

    private static boolean meetsRequirements(Player p) {
        if (!PlayerSkillHelper.isGearFirst(p)) return false;
        if (!PlayerSkillHelper.hasGomuFruit(p)) return false;
        // The affiliation level must equal exactly 0.0.
        return AffiliationUtil.getAffiliationLevel(p) == 0.0;
    }

    private static void setSpeedModifier(Player p, boolean active) {
        AttributeInstance s = p.m_21051_(Attributes.f_22279_);
        if (s == null) return;
        boolean has = s.m_22111_(SPEED_MODIFIER_ID) != null;
        // When the modifier's presence already matches the state, nothing is done, so it is not
        // rebuilt every tick.
        if (active == has) return;
        if (active) {
            // MULTIPLY_TOTAL with 0.5 scales the final speed by 1.5, for example 0.1 to 0.15.
            s.m_22118_(new AttributeModifier(SPEED_MODIFIER_ID, StringDecoder.lookup(1396), SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL));
        } else {
            s.m_22120_(SPEED_MODIFIER_ID);
        }
    }

    /**
     * Sends 4 particles per call, spread 0.35, 0.55 and 0.35 on the three axes, with speed 0.01.
     */
    private static void spawnParticles(ServerLevel sl, Player p) {
        // 身体中段（约 0.9 格高）喷出粒子
        sl.m_8767_(ParticleTypes.f_123796_,
                p.m_20185_(), p.m_20186_() + 0.9, p.m_20189_(),
                PARTICLE_COUNT,
                0.35, 0.55, 0.35,
                0.01);
    }
}

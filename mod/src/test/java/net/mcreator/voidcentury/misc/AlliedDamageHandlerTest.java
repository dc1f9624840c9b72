/*
 * Builds two mobs of the same entity class under different type ids and posts LivingHurtEvents
 * between them. A hit of 4 from the listed attacker to the listed target must become 10 (4 x 2.5),
 * and a hit of 4 the other way must become 1.4 (4 x 0.35). Both are KaidouEntity, so only their
 * type ids tell the pair apart.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.KaidouEntity;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.launcher.Launcher;

/** The listed mob hits its listed target 2.5 times as hard and takes 0.35 of the blows back (type ids are table placeholders). */
class AlliedDamageHandlerTest {

    @Test
    void listedPairScalesDamageBothWays() {
        Level level = Launcher.start().player().m_9236_();
        KaidouEntity attacker = mob(level, 2173);
        KaidouEntity target = mob(level, 2143);
        // The attacker is both the direct and the causing entity of the source.
        LivingHurtEvent hit = new LivingHurtEvent(target, new DamageSource((Holder<DamageType>) null, attacker, attacker), 4.0F);
        MinecraftForge.EVENT_BUS.post(hit);
        assertEquals(10.0F, hit.getAmount(), 1e-4F);
        // The reverse hit swaps the roles: the target strikes the attacker.
        LivingHurtEvent back = new LivingHurtEvent(attacker, new DamageSource((Holder<DamageType>) null, target, target), 4.0F);
        MinecraftForge.EVENT_BUS.post(back);
        assertEquals(1.4F, back.getAmount(), 1e-4F);
    }

    /**
     * The id is the namespace from table entry 72 plus the path entry passed in; each call builds
     * a new EntityType and creates one mob from it.
     */
    private static KaidouEntity mob(Level level, int path) {
        return EntityType.Builder.<KaidouEntity>m_20704_(KaidouEntity::new, MobCategory.MONSTER)
                .m_20712_(StringTable.getString(72) + ":" + StringTable.getString(path)).m_20615_(level);
    }
}

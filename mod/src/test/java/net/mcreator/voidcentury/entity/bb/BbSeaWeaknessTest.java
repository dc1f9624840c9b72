/*
 * Builds throwaway entity types around a bare Mob subclass, so the sea-weakness handler can be run
 * on chosen ids without the host mod's real entities. One helper sinks a mob in a column of water
 * and reports the health lost over a single posted tick. The second test puts a mob in one water
 * block next to a solid block and reads the motion the handler sets.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** Sea weakness (built as misc.ShoreHandler; ids are table strings, typed by their placeholders): a listed character sunk in water with no air left loses 8% of its health each second; others do not. One wading heads for the nearest shore. */
class BbSeaWeaknessTest {

    /**
     * Minimal mob that also implements Animatable and returns null animations; BbMemoryTest reuses
     * it as its character.
     */
    static class Character extends Mob implements Animatable {
        Character(EntityType<Character> type, Level level) {
            super(type, level);
        }

        @Override
        public MobInfo getAnimations() {
            return null;
        }
    }

    /**
     * Returns health before minus health after one tick, so 0 means the handler left the mob
     * alone.
     */
    private static float healthLostUnderWater(String typeId, Level level) {
        EntityType<Character> type = EntityType.Builder.<Character>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_(typeId);
        Character mob = new Character(type, level);
        mob.setPos(100.5, 60, 100.5);
        // The loop spans y 58 to 63 around the mob's y of 60, so a body 1.8 tall is covered from
        // below and above.
        for (int y = 58; y <= 63; y++)
            level.m_46597_(new BlockPos(100, y, 100), Blocks.f_49990_.m_49966_());
        // Air is zeroed and the tick counter set to 20, which meets the no-air condition and lands
        // on the once-a-second pass.
        mob.m_20301_(0);
        mob.f_19797_ = 20;
        float before = mob.m_21223_();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        return before - mob.m_21223_();
    }

    @Test
    void sunkCharacterDrowns() {
        Level level = Launcher.start().player().m_9236_();
        // The expected loss is 8% of a 20-point health pool, 20 × 0.08 = 1.6, with a small
        // tolerance for float rounding.
        assertEquals(20F * 0.08F, healthLostUnderWater("minepiece:" + net.mcreator.voidcentury.misc.StringTable.getString(2142), level), 1e-4);
        // The same setup under an unlisted id must lose exactly nothing, and no tolerance is
        // given.
        assertEquals(0F, healthLostUnderWater("minepiece:marine", level));
    }

    @Test
    void wadingCharacterHeadsForTheShore() {
        Level level = Launcher.start().player().m_9236_();
        EntityType<Character> type = EntityType.Builder.<Character>m_20704_(null, MobCategory.MONSTER).m_20699_(0.6F, 1.8F)
                .m_20712_("minepiece:" + net.mcreator.voidcentury.misc.StringTable.getString(2142));
        Character mob = new Character(type, level);
        mob.setPos(300.5, 60, 300.5);
        // A single water block at the mob and one solid block five blocks further along the first
        // axis give the handler exactly one shore to find.
        level.m_46597_(new BlockPos(300, 60, 300), Blocks.f_49990_.m_49966_());
        level.m_46597_(new BlockPos(305, 59, 300), Blocks.f_50069_.m_49966_());
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertTrue(mob.m_20184_().f_82479_ > 0.05, "towards the shore at x 305");
        // Zero motion on the third axis shows the mob heads straight along the first axis towards
        // x 305, not diagonally.
        assertEquals(0.0, mob.m_20184_().f_82481_, 1e-6);
    }
}

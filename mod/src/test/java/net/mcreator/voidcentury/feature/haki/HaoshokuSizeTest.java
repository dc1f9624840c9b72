/*
 * Builds a throwaway mob type under a given id and posts a size event for a 2 by 2.5 entity of
 * that type. It then reads the resulting height. The id minepiece:entity_haoshoku_haki_2 must come
 * back at 80%, 2.5 × 0.8 = 2.0, while minepiece:entity_haoshoku_haki keeps its 2.5.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import standin.launcher.Launcher;

/** The Haoshoku discharge entity is sized down to 80%; other entities keep their size. */
class HaoshokuSizeTest {

    /**
     * The type is built fresh on each call, so the size handler sees only the id passed in.
     */
    private static float heightAfterSizeEvent(String typeId, Level level) {
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_(null, MobCategory.MISC).m_20699_(2.0F, 2.5F).m_20712_(typeId);
        // Mob is instantiated through an anonymous subclass; the event starts from the same 2 by
        // 2.5 size as the type.
        EntityEvent.Size event = new EntityEvent.Size(new Mob(type, level) {}, EntityDimensions.m_20395_(2.0F, 2.5F), 2.0F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSize().f_20378_;
    }

    @Test
    void dischargeShrinksOthersDoNot() {
        Level level = Launcher.start().player().m_9236_();
        assertEquals(2.0F, heightAfterSizeEvent("minepiece:entity_haoshoku_haki_2", level), 1e-5);
        assertEquals(2.5F, heightAfterSizeEvent("minepiece:entity_haoshoku_haki", level), 1e-5);
    }
}

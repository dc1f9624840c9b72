/*
 * Posts an EntityEvent.Size for a mob built from a fresh EntityType whose id is chosen on each
 * call, then reads the height the listeners left in the event; the Oars id must come back taller
 * than the 2 it started with, while another id comes back unchanged.
 */
package net.mcreator.voidcentury.feature.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import standin.launcher.Launcher;

/** OarsSize: the Oars entity's size is scaled up when its size is worked out; other entities keep theirs. */
class OarsSizeTest {

    /**
     * Only the type id differs between calls; the entity class, category and 1 x 2 dimensions stay
     * the same, so any change in size comes from the id.
     */
    private static float heightAfterSizeEvent(String typeId, ServerLevel level) {
        EntityType<RockstarEntity> type = new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                EntityDimensions.m_20395_(1F, 2F), typeId, false, 8);
        // The event starts from the same 1 x 2 dimensions, with 1.6 as the eye height passed
        // alongside.
        EntityEvent.Size event = new EntityEvent.Size(new RockstarEntity(type, level), EntityDimensions.m_20395_(1F, 2F), 1.6F);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSize().f_20378_;
    }

    @Test
    void onlyOarsIsScaled() {
        ServerLevel level = Launcher.start().server().m_129783_();
        // The Oars id is two StringDecoder entries joined with a colon, in namespace:path form.
        float oars = heightAfterSizeEvent(StringDecoder.lookup(165) + ":" + StringDecoder.lookup(2918), level);
        assertEquals(2F, heightAfterSizeEvent("minepiece:rockstar", level));
        // Only the direction of the change is checked, so any scale above 1 passes.
        assertEquals(true, oars > 2F, "Oars grew: " + oars);
    }
}

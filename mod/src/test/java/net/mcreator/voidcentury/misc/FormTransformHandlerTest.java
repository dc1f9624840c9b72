/*
 * Posts size events for a Marco entity before and after its FORM attribute is set to
 * FormTransformHandler.FORM_SCALE, and reads back the new size the handler leaves on each event.
 * Out of form, the width stays at the 0.6 passed in; in form, the handler replaces the size with
 * 1.4 by 2.0.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.MarcoEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import standin.launcher.Launcher;

/** Marco in his form (FORM at 2) takes the form's 1.4 x 2.0 hitbox; out of form he keeps his own. */
class FormTransformHandlerTest {

    @Test
    void theFormSetsTheHitbox() {
        ServerLevel level = Launcher.start().server().m_129783_();
        // A local entity type with a 0.6 by 1.8 size and Marco's id is built here, so the test
        // needs no registry entry.
        EntityType<MarcoEntity> type = new EntityType<>(MarcoEntity::new, MobCategory.MONSTER,
                EntityDimensions.m_20395_(0.6F, 1.8F), "minepiece:marco", false, 8);
        MarcoEntity marco = new MarcoEntity(type, level);
        EntityEvent.Size human = new EntityEvent.Size(marco, EntityDimensions.m_20395_(0.6F, 1.8F), 1.6F);
        MinecraftForge.EVENT_BUS.post(human);
        assertEquals(0.6F, human.getNewSize().f_20377_);

        // FORM is set to FORM_SCALE rather than to a literal, so the test follows whatever value
        // the handler treats as being in form.
        marco.m_21051_(MinepieceModAttributes.FORM.get()).m_22100_(FormTransformHandler.FORM_SCALE);
        // A fresh event is posted because the first one already carries the handler's earlier
        // result.
        EntityEvent.Size form = new EntityEvent.Size(marco, EntityDimensions.m_20395_(0.6F, 1.8F), 1.6F);
        MinecraftForge.EVENT_BUS.post(form);
        assertEquals(1.4F, form.getNewSize().f_20377_);
        assertEquals(2.0F, form.getNewSize().f_20378_);
    }
}

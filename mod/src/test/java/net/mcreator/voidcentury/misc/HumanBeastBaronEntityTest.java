/*
 * A freshly built human-beast baron starts in form 1 with the texture from string table entry
 * 2397. When its form is forced to 2 and its texture replaced, one base tick puts both back. The
 * same entry supplies the expected texture before and after, which ties form 1 to that texture.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's human-beast Ethanbaron (registered in VoidCenturyModEntities): it keeps its human-beast form; when its beast form is unknown it goes back to form 1. */
class HumanBeastBaronEntityTest {

    @Test
    void aLostFormIsRestoredWhenTheBeastFormIsUnknown() {
        Session session = Launcher.start();
        HumanBeastBaronEntity baron = VoidCenturyModEntities.humanBeastBaronEntity.get().m_20615_(session.player().m_9236_());
        assertEquals(1, baron.m_20088_().m_135370_(EthanbaronVNusjuroEntity.DATA_form));
        assertEquals(StringTable.getString(2397), baron.getTexture());

        // Form 2 is written straight into the synced entity data, so no setter on the baron sees
        // the change. Only the tick below can correct it.
        baron.m_20088_().m_135381_(EthanbaronVNusjuroEntity.DATA_form, 2);
        baron.setTexture("other");
        // The restore happens during this base tick and not when the data is set. Without the
        // tick, both values would stay at 2 and "other".
        baron.m_6075_();
        assertEquals(1, baron.m_20088_().m_135370_(EthanbaronVNusjuroEntity.DATA_form));
        assertEquals(StringTable.getString(2397), baron.getTexture());
    }
}

package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.procedures.ChangeCursedTechniqueRightClickedInAirProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.world.entity.Entity;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The skill-activate request (part 003's ActivateSkillPacket = SyncRequestPacket): the server runs the host's technique procedure for its sender. */
class SyncRequestPacketTest {

    @Test
    void requestRunsTheHostTechniqueForTheSender() {
        Session session = Launcher.start();
        List<Entity> ran = new ArrayList<>();
        ChangeCursedTechniqueRightClickedInAirProcedure.onExecute = ran::add;
        try {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new SyncRequestPacket());
        } finally {
            ChangeCursedTechniqueRightClickedInAirProcedure.onExecute = entity -> {
            };
        }
        assertEquals(List.of(session.player()), ran);
    }
}

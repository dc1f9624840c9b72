/*
 * Drives BaseRaids.enter and BaseRaids.leave by hand against one MinepieceModVariables store, with
 * the session player as one party and a chopper mob tagged solo:rival as another. Each test gives
 * CREW_RAIDS true before opening a scope and false at the end, so later tests start with the rule
 * off. Raid state moves in a fixed order: enter loads a party's stage into the shared store, the
 * test writes store.raid_stage, and leave or the next server tick saves it back under that party.
 * Checking that each party reads back its own value shows the store is swapped rather than shared.
 */
package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The raid-flag hooks (BaseRaidFlagMixin): each party keeps its own raid state in the shared world store; a mob that
 *  joins inside a party's scope belongs to that party; a bracketed @a is narrowed to the party in one selector; a scope
 *  left open is closed on the next server tick. */
class BaseRaidsTest {

    @Test
    void eachPartyReadsBackItsOwnRaidStage() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(true, session.server());
        MinepieceModVariables.MapVariables store = MinepieceModVariables.MapVariables.get(level);
        Mob rival = BbMobs.chopper.get().m_20615_(level);
        // The party id goes straight into persistent data under voidcentury_raid_party, so this
        // mob belongs to solo:rival without passing through the join hook.
        rival.getPersistentData().m_128359_("voidcentury_raid_party", "solo:rival");

        BaseRaids.enter(level, player);
        // Stage 3 is written while only the player's scope is open; the leave just below must save
        // it under the player's party before the store is used again.
        store.raid_stage = 3;
        BaseRaids.leave();

        BaseRaids.enter(level, rival);
        // A party seen for the first time reads 0, which also shows that the player's 3 did not
        // stay in the shared store.
        assertEquals(0, store.raid_stage, "the rival party starts with no raid");
        store.raid_stage = 7;
        BaseRaids.leave();

        // The rival wrote 7 last, so reading 3 here proves enter reloads the player's saved stage
        // instead of keeping whatever the store held.
        BaseRaids.enter(level, player);
        assertEquals(3, store.raid_stage, "the player's party reads back its own stage");
        BaseRaids.leave();
        level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(false, session.server());
    }

    @Test
    void aBracketedAtAIsNarrowedInOneSelector() {
        Session session = Launcher.start();
        ServerLevel level = session.player().m_284548_();
        level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(true, session.server());
        BaseRaids.enter(level, session.player());
        // The try/finally makes leave and the CREW_RAIDS reset run even when the assertion fails,
        // so no open scope or rule value carries into another test.
        try {
            // Only the bracketed selector changes: name="Dev" is put first inside the existing
            // brackets, distance=..9 and the rest of the command stay as they were, and no second
            // selector is added.
            assertEquals("effect give @a[name=\"Dev\",distance=..9] minecraft:glowing",
                    BaseRaids.crewCommand("effect give @a[distance=..9] minecraft:glowing"));
        } finally {
            BaseRaids.leave();
            level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(false, session.server());
        }
    }

    @Test
    void aMobSpawnedInTheScopeJoinsTheParty() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerLevel level = player.m_284548_();
        level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(true, session.server());
        MinepieceModVariables.MapVariables store = MinepieceModVariables.MapVariables.get(level);
        try {
            BaseRaids.enter(level, player);
            Mob spawned = BbMobs.chopper.get().m_20615_(level);
            // Posting EntityJoinLevelEvent by hand runs the join hook while the player's scope is
            // open, which stamps that party on the new mob.
            MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(spawned, level));
            // The stamped id is "solo:" followed by the player's m_20148_ value, the same form as
            // the hand-written "solo:rival".
            assertEquals("solo:" + player.m_20148_(), spawned.getPersistentData().m_128461_("voidcentury_raid_party"));
            store.raid_stage = 5;
            // enter is deliberately left unmatched here; one server tick has to close the scope
            // and save stage 5 under the player's party.
            session.tick(1); // the scope was never left

            Mob rival = BbMobs.chopper.get().m_20615_(level);
            rival.getPersistentData().m_128359_("voidcentury_raid_party", "solo:rival");
            BaseRaids.enter(level, rival);
            // Reading 0 shows the open scope was closed and its 5 saved, not carried over to the
            // rival.
            assertEquals(0, store.raid_stage, "the open scope was closed: the rival loads its own state");
            BaseRaids.leave();
            BaseRaids.enter(level, spawned);
            // The spawned mob gets the stage the player wrote, so mobs stamped by the join hook
            // share their party's state.
            assertEquals(5, store.raid_stage, "the spawned mob reads its party's stage");
            BaseRaids.leave();
        } finally {
            level.m_46469_().m_46170_(VoidCenturyGameRules.CREW_RAIDS).m_46246_(false, session.server());
        }
    }
}

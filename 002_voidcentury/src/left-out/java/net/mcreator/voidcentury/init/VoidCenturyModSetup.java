/*
 * Runs the mod's common setup. When Forge posts the common-setup event, it queues a single task
 * that calls register() on each networking, sync, feature and command helper in turn. The calls
 * run one after another, in the written order, on the main thread after the parallel setup stage.
 * An exception thrown by any register() ends the task at that point, and every call after it is
 * skipped. To add a helper, add its register() call to this list; where it sits decides only when
 * it runs relative to the others.
 */
package net.mcreator.voidcentury.init;

import net.mcreator.voidcentury.ability.ClashCinematicSender;
import net.mcreator.voidcentury.ability.ClashPacketHandler;
import net.mcreator.voidcentury.ability.ClientSync;
import net.mcreator.voidcentury.ability.CountdownPacket;
import net.mcreator.voidcentury.ability.CovenantOath;
import net.mcreator.voidcentury.ability.CovenantRaid;
import net.mcreator.voidcentury.ability.DomainController;
import net.mcreator.voidcentury.ability.ChangeRules;
import net.mcreator.voidcentury.ability.ExtraPackets;
import net.mcreator.voidcentury.ability.Gear5FadePacket;
import net.mcreator.voidcentury.ability.HakiRequestPacket;
import net.mcreator.voidcentury.ability.HakiStateSyncPacket;
import net.mcreator.voidcentury.ability.HakiToggleMessage;
import net.mcreator.voidcentury.ability.HaoshokuBeaconPacket;
import net.mcreator.voidcentury.ability.HaoshokuTogglePacket;
import net.mcreator.voidcentury.ability.MorphNetwork;
import net.mcreator.voidcentury.ability.OpeOpeRoomPackets;
import net.mcreator.voidcentury.ability.Packets;
import net.mcreator.voidcentury.ability.PlayerSync;
import net.mcreator.voidcentury.ability.RaidMessages;
import net.mcreator.voidcentury.ability.RaidPackets;
import net.mcreator.voidcentury.ability.ReactionReset;
import net.mcreator.voidcentury.ability.ServerFeatureReset;
import net.mcreator.voidcentury.ability.ShichibukaiActions;
import net.mcreator.voidcentury.ability.ShichibukaiAdmin;
import net.mcreator.voidcentury.ability.SightTargetPacket;
import net.mcreator.voidcentury.ability.SkillChoosePacket;
import net.mcreator.voidcentury.ability.ShipData;
import net.mcreator.voidcentury.ability.StringSyncPacket;
import net.mcreator.voidcentury.ability.SyncPackets;
import net.mcreator.voidcentury.ability.BeastTogglePacket;
import net.mcreator.voidcentury.ability.AllyInteraction;
import net.mcreator.voidcentury.ability.EmethPackets;
import net.mcreator.voidcentury.ability.VoidCenturyCommand;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.feature.character.CooldownStatus;
import net.mcreator.voidcentury.feature.character.TechniquePages;
import net.mcreator.voidcentury.feature.covenant.ArmCut;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.feature.haki.HaoshokuVisualStyle;
import net.mcreator.voidcentury.feature.pose.Poses;
import net.mcreator.voidcentury.feature.prison.ImpelDownPrison;
import net.mcreator.voidcentury.feature.race.RaceBody;
import net.mcreator.voidcentury.feature.race.Races;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.feature.sea.CalmBelt;
import net.mcreator.voidcentury.feature.shichibukai.TitleNetwork;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.mcreator.voidcentury.feature.wano.WanoGate;
import net.mcreator.voidcentury.feature.world.IslandGuides;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Must listen on the mod bus, because that is where FMLCommonSetupEvent is posted; on the game bus
 * this handler would never fire.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VoidCenturyModSetup {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork holds the block back until the parallel setup stage is done, then runs it on
        // the main thread.
        event.enqueueWork(() -> {
            // MorphNetwork is registered first, ahead of every other helper in the list.
            MorphNetwork.register();

            // Blank lines only group the calls visually; each line is a separate static call on
            // its own class, and nothing is passed between them.
            BeastTogglePacket.register();
            ClientRules.register();
            ChangeRules.register();
            HaoshokuTogglePacket.register();
            CovenantSkill.register();
            CovenantOath.register();
            Belly.register();
            Poses.register();
            ShipData.register();
            IslandGuides.register();
            RaceBody.register();
            CooldownStatus.register();
            ServerFeatureReset.register();
            DomainController.register();
            VoidCenturyCommand.register();
            Gear5FadePacket.register();
            ReactionReset.register();
            ArmCut.register();
            CovenantRaid.register();
            AllyInteraction.register();
            HakiToggleMessage.register();
            Packets.register();

            Races.register();
            TechniquePages.register();
            HakiStateSyncPacket.register();
            HakiRequestPacket.register();
            HaoshokuBeaconPacket.register();
            HaoshokuVisualStyle.register();

            // Both clash helpers register back to back, the sender before the handler.
            ClashCinematicSender.register();
            ClashPacketHandler.register();

            SightTargetPacket.register();
            RaidMessages.register();
            SkillChoosePacket.register();
            StringSyncPacket.register();
            EmethPackets.register();

            TitleNetwork.register();
            TitlePrefix.register();
            ShichibukaiActions.register();
            ShichibukaiAdmin.register();
            ImpelDownPrison.register();
            WanoGate.register();
            CountdownPacket.register();
            OpeOpeRoomPackets.register();

            SyncPackets.register();
            ClientSync.register();
            ExtraPackets.register();
            PlayerSync.register();
            RaidPackets.register();
            // CalmBelt comes last, so it is registered only if every register() above completed
            // without throwing.
            CalmBelt.register();
        });
    }
}

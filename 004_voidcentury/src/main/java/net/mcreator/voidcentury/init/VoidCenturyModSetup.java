/*
 * Runs the mod's common-setup registrations: one handler on the MOD event bus queues a single task
 * that calls each network, registry and feature initializer in a fixed sequence. enqueueWork
 * defers that task to the main thread after the parallel setup phase, so these calls do not run
 * alongside other mods' setup work. The calls take no arguments and share no state in this class;
 * any ordering they need among themselves comes only from their sequence in the lambda.
 */
package net.mcreator.voidcentury.init;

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
import net.mcreator.voidcentury.ability.ShichibukaiAdmin;
import net.mcreator.voidcentury.support.AnimationEffects;
import net.mcreator.voidcentury.support.BeamHelper;
import net.mcreator.voidcentury.support.BiomeRegistry;
import net.mcreator.voidcentury.ability.ClashCinematicSender;
import net.mcreator.voidcentury.support.BoardingHandler;
import net.mcreator.voidcentury.support.BountyRegistry;
import net.mcreator.voidcentury.support.ChoosePacket;
import net.mcreator.voidcentury.support.ClashNetwork;
import net.mcreator.voidcentury.support.ClashReset;
import net.mcreator.voidcentury.support.ClientEvents;
import net.mcreator.voidcentury.support.CommandRegistry;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.DevilFruitRegistry;
import net.mcreator.voidcentury.ability.ShichibukaiActions;
import net.mcreator.voidcentury.support.EffectRegistry;
import net.mcreator.voidcentury.support.GameRuleSyncPacket;
import net.mcreator.voidcentury.support.GuiRegistry;
import net.mcreator.voidcentury.ability.Gear5FadePacket;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.HakiSyncMessage;
import net.mcreator.voidcentury.support.ImuCooldownNetwork;
import net.mcreator.voidcentury.support.LightningEffects;
import net.mcreator.voidcentury.ability.CovenantRaid;
import net.mcreator.voidcentury.support.MorphNetwork;
import net.mcreator.voidcentury.support.PacketRegistry;
import net.mcreator.voidcentury.support.ParticleRegistry;
import net.mcreator.voidcentury.support.RecipeRegistry;
import net.mcreator.voidcentury.support.ResetNetwork;
import net.mcreator.voidcentury.support.SoundRegistry;
import net.mcreator.voidcentury.support.SyncRequestPacket;
import net.mcreator.voidcentury.support.WorldGenRegistry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(
   modid = "voidcentury",
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public class VoidCenturyModSetup {
   /**
    * VoidCenturyModEntities.onSpawnPlacement handles the same FMLCommonSetupEvent with its own
    * queued task, and nothing in either class orders one before the other.
    */
   @SubscribeEvent
   public static void onCommonSetup(FMLCommonSetupEvent e) {
      // All calls share one lambda, so an exception from any of them skips every call after it.
      e.enqueueWork(() -> {
         // MorphNetwork's messages are registered here, before any server tick in which
         // FullBeastEvents calls MorphNetwork.broadcastMorphChange.
         MorphNetwork.registerPackets();
         PacketRegistry.init();
         ClientRules.registerPacket();
         GuiRegistry.init();
         // Common setup fires on both physical sides, so ClientEvents.init and
         // ClientRules.registerPacket also run on a dedicated server.
         ClientEvents.init();
         CovenantSkill.register();
         GameRuleSyncPacket.register();
         Belly.registerPackets();
         Poses.init();
         IslandGuides.init();
         RaceBody.init();
         CooldownStatus.init();
         CommandRegistry.init();
         ShichibukaiAdmin.register();
         HakiSync.init();
         HakiSyncMessage.register();
         Gear5FadePacket.register();
         ArmCut.register();
         ImuCooldownNetwork.registerAll();
         ClashNetwork.registerMessages();
         ClashReset.init();
         DevilFruitRegistry.init();
         Races.init();
         TechniquePages.init();
         ChoosePacket.register();
         SyncRequestPacket.register();
         ResetNetwork.registerPackets();
         HaoshokuVisualStyle.register();
         BoardingHandler.init();
         ShichibukaiActions.register();
         CountdownPacket.register();
         SoundRegistry.init();
         AnimationEffects.init();
         LightningEffects.init();
         BeamHelper.init();
         TitleNetwork.init();
         TitlePrefix.register();
         EffectRegistry.init();
         ParticleRegistry.init();
         ImpelDownPrison.registerPackets();
         WanoGate.registerPackets();
         BiomeRegistry.init();
         ClashCinematicSender.registerPackets();
         BountyRegistry.init();
         RaidNetwork.register();
         CovenantRaid.register();
         RecipeRegistry.init();
         WorldGenRegistry.init();
         CalmBelt.init();
         // From here on the initializers are named by full package path instead of imports; they
         // run in the same queued task and sequence as the calls above.
         net.mcreator.voidcentury.support.AnimationPacket.register();
         net.mcreator.voidcentury.ability.BeastTogglePacket.register();
         net.mcreator.voidcentury.feature.technique.TechniqueWheelNetwork.register();
         net.mcreator.voidcentury.feature.passive.PassiveNetwork.register();
         net.mcreator.voidcentury.misc.ClearFlagPacket.register();
         net.mcreator.voidcentury.misc.JumpscarePacket.register();
         net.mcreator.voidcentury.misc.OpenMenuMessage.register();
         net.mcreator.voidcentury.feature.haki.ObservationNetwork.register();
         net.mcreator.voidcentury.support.IceSkills.registerSkills();
         net.mcreator.voidcentury.support.CrimsonSkills.registerSkills();
         net.mcreator.voidcentury.support.NpcSkillEffects.registerSkills();
         net.mcreator.voidcentury.support.NpcSkillDefinitions.register();
         net.mcreator.voidcentury.support.NpcSkillAnimations.registerSkills();
         net.mcreator.voidcentury.support.BossSkillSetup.registerAll();
         net.mcreator.voidcentury.support.SkillVisuals.registerSkills();
         net.mcreator.voidcentury.feature.haki.HakiNetwork.register();
         net.mcreator.voidcentury.misc.EntityNetwork.registerMessages();
         net.mcreator.voidcentury.support.NpcSkillSetup.registerSkills();
         net.mcreator.voidcentury.misc.FloatSyncPacket.register();
         net.mcreator.voidcentury.misc.KnockbackGuard.register();
         net.mcreator.voidcentury.misc.ItemColorHelper.register();
         net.mcreator.voidcentury.misc.StoryTracker.register();
         net.mcreator.voidcentury.misc.VoidMeleeSkills.registerAll();
         net.mcreator.voidcentury.misc.SkillEffects.registerAll();
         net.mcreator.voidcentury.misc.RevolutionManager.register();
         net.mcreator.voidcentury.misc.BountyInfluence.register();
         net.mcreator.voidcentury.misc.FlightSync.register();
         net.mcreator.voidcentury.support.RaidSyncPackets.register();
         net.mcreator.voidcentury.misc.SyncUtil.register();
         net.mcreator.voidcentury.misc.MusicPackets.register();
         net.mcreator.voidcentury.misc.ShipPackets.register();
         net.mcreator.voidcentury.misc.DarkNikaChecker.register();
         net.mcreator.voidcentury.misc.AttackPackets.register();
         net.mcreator.voidcentury.misc.DevilFruitGuard.register();
         net.mcreator.voidcentury.misc.ModPackets.register();
         net.mcreator.voidcentury.misc.EntityHurtHandler.register();
         net.mcreator.voidcentury.misc.PacketHandler.register();
         net.mcreator.voidcentury.misc.StatusSync.register();
         net.mcreator.voidcentury.misc.CrewModel.register();
         net.mcreator.voidcentury.misc.PiratesButtonPackets.register();
         net.mcreator.voidcentury.misc.PacketTypes.register();
         net.mcreator.voidcentury.misc.PagedListNetwork.register();
         net.mcreator.voidcentury.misc.SkillTypes.register();
         net.mcreator.voidcentury.misc.ProgressPacket.register();
         net.mcreator.voidcentury.misc.EffectPacket.register();
         net.mcreator.voidcentury.misc.BlockGroupPackets.registerMessages();
         net.mcreator.voidcentury.misc.NetworkPackets.registerPackets();
         net.mcreator.voidcentury.misc.MachineOutfits.register();
         net.mcreator.voidcentury.misc.SelectionPackets.register();
         net.mcreator.voidcentury.misc.AbilityPacket.register();
         net.mcreator.voidcentury.misc.Placements.register();
      });
   }
}

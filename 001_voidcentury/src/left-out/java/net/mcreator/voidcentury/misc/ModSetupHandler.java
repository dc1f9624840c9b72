/*
 * During mod loading, common setup hands one queued task to the main thread, and that task calls
 * each module's static register method in turn. The calls run one after another in the order
 * listed, all within the same lambda. No state is passed between them, so any coupling among them
 * comes only from that order.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

// This class runs the static setup of the mod's modules during common setup.
// The calls are queued so they run on the main thread in a fixed order.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = "voidcentury")
public class ModSetupHandler {
	/**
	 * The annotation places this handler on the mod event bus, which is where FMLCommonSetupEvent
	 * is posted during loading.
	 */
	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		// enqueueWork defers the lambda until the parallel setup phase is over and then runs it on
		// the main thread, so these static registrations do not race with each other.
		event.enqueueWork(() -> {
			// If any call throws, the calls after it in this lambda never run, so a failure early
			// in the list can leave many later modules unregistered.
			NetworkPackets2.registerMessages();
			AttackPackets.register();
			ToggleRequest.register();
			SyncedFlagsPacket.register();
			TogglePacket.register();
			ToggleStatePacket.register();
			CombatHelper.register();
			DialogSender.register();
			BellyManager.registerPackets();
			CommonMessages.register();
			StateMessages.register();
			WorldSelectPacket.register();
			ShipStructureFilter.register();
			GuideTravelPackets.register();
			ActionMessages.register();
			RequestMessages.register();
			UpdateMessages.register();
			LivingDeathHandler.register();
			ShopResetHelper.register();
			CommandRegistrar.registerMessages();
			SkillData.registerPacket();
			InventoryResetHelper.register();
			CovenantEvents.registerPackets();
			SkillManager.register();
			EventMessages.register();
			InputMessages.register();
			NetworkMessages2.register();
			NetworkPackets.registerPackets();
			EntityHurtHandler.register();
			PlayerValues.register();
			LogiaPushCheck.register();
			SetFlightPacket.register();
			NetworkMessages.register();
			DataMessages.register();
			ResponseMessages.register();
			ColorValues.register();
			KnockbackGuard.register();
			SettingMessages.register();
			EntityStatePacket.register();
			ProgressPacket.register();
			EffectPacket2.register();
			Outcome.register();
			SharedPackets.registerMessages();
			SkillTypes.register();
			ModPackets.register();
			StatusMessages.register();
			ControlPacket.register();
			ChoicePacket.register();
			ExplosionHandler.register();
			DevilFruitGuard.register();
			DodgeStatePacket.register();
			JumpscarePacket.register();
			EffectPacket.register();
			SyncPacket.register();
			RankSync.registerPackets();
			BlockEventHandler.register();
			ScreenMessages.register();
			CrewModel.register();
			MusicPackets.register();
			SoundMessages.register();
			DuelItems.register();
			HakiAbility.register();
			ServerMessages.register();
			SurfaceFinder.register();
			SyncIndexPacket.register();
			CurseNetwork.register();
			ClientMessages.register();
			// BeamRenderer registers here; LivingEffectHandler later calls BeamRenderer.render
			// when a beam fires.
			BeamRenderer.register();
			EffectSpawner.register();
			EntityNetwork.registerMessages();
			SyncUtil.register();
			TriggerMessages.register();
			SelectionMessages.register();
			ClearFlagPacket.register();
			RevolutionManager.register();
			DarkNikaChecker.register();
			ArmStateCheck.register();
			StoryTracker.register();
			FloatSyncPacket.register();
			PlacementPacket.register();
			ComboCounter.register();
			Packets.register();
			OpenMenuMessage.register();
			PacketTypes.register();
			BlockGroupPackets.registerMessages();
			BountyInfluence.register();
			AbilityPacket.register();
			PacketHandler.register();
			StatusUtil.register();
			ReachCheck.register();
			// This is the last call in the queued task, so a registration added below it runs
			// after all of the others.
			TechniqueBlockCheck.register();
		});
	}
}

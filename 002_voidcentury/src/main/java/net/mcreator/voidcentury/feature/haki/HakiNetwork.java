/*
 * Carries one integer from client to server, the position of the chosen entry in
 * HakiAbilities.ALL, and acts on it there. handle runs on the main thread and ignores the packet
 * if there is no sender or the index is out of range. It then recomputes that entry's block reason
 * for the sending player, shows the reason in red on the action bar if one exists, and otherwise
 * hands the entry to run. The index only makes sense while client and server share the same ALL
 * order.
 */
package net.mcreator.voidcentury.feature.haki;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Pacchetto tasto Haki: C→S con l'indice della voce scelta in {@link HakiAbilities#ALL}.
 * Il server ri-controlla il motivo di blocco (mai fidarsi del client) e, se libera, esegue l'abilità.
 */
public class HakiNetwork {
	private final int index;

	public HakiNetwork(int index) {
		this.index = index;
	}

	public HakiNetwork(FriendlyByteBuf buffer) {
		// This read must stay the counterpart of the write in encode.
		this.index = buffer.m_130242_();
	}

	public static void encode(HakiNetwork message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.index);
	}

	public static void handle(HakiNetwork message, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null)
				return;
			// byIndex returns empty for a negative index or one at or past the list size, so index
			// 7 with seven entries is dropped without a message.
			Optional<HakiAbilities.Ability> chosen = HakiAbilities.byIndex(message.index);
			if (chosen.isEmpty())
				return;
			HakiAbilities.Ability ability = chosen.get();
			Optional<Component> blocked = ability.blockedFor(player);
			if (blocked.isPresent()) {
				// The reason is sent with the action-bar flag set to true, and the ability is not
				// run.
				player.m_5661_(blocked.get().m_6881_().m_130940_(ChatFormatting.RED), true);
				return;
			}
			run(player, ability);
		});
		context.setPacketHandled(true);
	}

	/** Esegue l'abilità scelta. */
	public static void run(ServerPlayer player, HakiAbilities.Ability ability) {
		// Entries are matched by identity against the HakiAbilities constants, so an Ability not
		// listed here does nothing.
		if (ability == HakiAbilities.ARMAMENT) {
			HakiSwitch.ARMAMENT.toggle(player);
		} else if (ability == HakiAbilities.OBSERVATION) {
			HakiSwitch.OBSERVATION.toggle(player);
		} else if (ability == HakiAbilities.INFUSION) {
			HaoshokuInfusion.toggleInfusion(player);
		} else if (ability == HakiAbilities.RYOU) {
			net.mcreator.voidcentury.support.HakiStateManager.tick(player);
		} else if (ability == HakiAbilities.HARDENING) {
			FullBodyHaki.activate(player);
		} else if (ability == HakiAbilities.AUTO_DODGE) {
			HakiState.toggleAutoDodge(player);
			AutoDodge.sendDodgeStatus(player);
		} else if (ability == HakiAbilities.FUTURE_SIGHT) {
			FutureSight.activate(player);
		}
	}

	public static void register() {
		net.mcreator.voidcentury.VoidCenturyMod.addNetworkMessage(HakiNetwork.class, HakiNetwork::encode,
				HakiNetwork::new, HakiNetwork::handle);
	}
}

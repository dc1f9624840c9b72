package net.mcreator.voidcentury.feature.character;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * The skills a player can choose, and how each one is given.
 */
public final class Skills {
	/**
	 * A skill someone can be given.
	 *
	 * @param id        used to build the translation keys
	 * @param apply     gives the skill to the player
	 * @param available who is allowed to take it
	 */
	public record Skill(String id, Consumer<ServerPlayer> apply, Predicate<Player> available) {
		public Component name() {
			return Component.m_237115_("gui.voidcentury.skills." + this.id);
		}

		public Component hint() {
			return Component.m_237115_("gui.voidcentury.skills." + this.id + ".hint");
		}
	}

	/**
	 * Used for skills anyone may take.
	 */
	private static final Predicate<Player> ALWAYS = player -> true;

	/** What is on offer, in the order the list is drawn. */
	public static final List<Skill> ALL = List.of(
			new Skill("joyboy", Skills::chooseJoyBoy, ALWAYS));

	/**
	 * Skips a player who already has JoyBoy, so choosing it twice does not apply it again.
	 */
	private static void chooseJoyBoy(ServerPlayer player) {
		if (JoyBoy.isActive(player))
			return;
		JoyBoy.activate(player);
	}

	private Skills() {
	}

	/** The skill the player picked, if such a skill is on offer. */
	public static Optional<Skill> byIndex(int index) {
		// Negative and too-large indices both give empty, so callers never index past ALL.
		if (index < 0 || index >= ALL.size())
			return Optional.empty();
		return Optional.of(ALL.get(index));
	}

	/**
	 * The index of the skill the player carries, or {@code -1} for none.
	 */
	public static int current(Player player, boolean hasJoyBoy) {
		// A null player gives -1, the same value as carrying no skill.
		if (player == null)
			return -1;
		if (hasJoyBoy)
			return indexOf("joyboy");
		return -1;
	}

	/**
	 * Returns -1 when the id is not in ALL, so renaming the "joyboy" entry makes current report
	 * none.
	 */
	private static int indexOf(String id) {
		for (int i = 0; i < ALL.size(); i++)
			if (ALL.get(i).id().equals(id))
				return i;
		return -1;
	}
}

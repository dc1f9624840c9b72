/*
 * Broadcasts a gold, translated chat line to every player on the server. GradeComponent arguments
 * are first turned into translated components, so each client shows the key's text rather than the
 * key.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide bounty news: a translated line, with its arguments, sent to every online player's
 * chat. Written from its callers (the Will of D kill line; the bounty-set mixin's broadcast).
 */
public final class BountyMessenger {
	private BountyMessenger() {
	}

	/** Sends the translated line {@code key} with {@code args} to every player on the server. */
	public static void announce(MinecraftServer server, String key, Object... args) {
		// A null server makes the call do nothing.
		if (server == null) {
			return;
		}
		// A GradeComponent argument shows as its translated key.
		Object[] shown = args.clone();
		// The loop works on a clone, so the caller's array keeps its GradeComponent objects; other
		// arguments pass through unchanged, so (GradeComponent("a"), 3) becomes (translatable "a",
		// 3).
		for (int i = 0; i < shown.length; i++) {
			if (shown[i] instanceof GradeComponent grade)
				shown[i] = Component.m_237115_(grade.key());
		}
		// The false flag sends it as a chat line, not an overlay.
		server.m_6846_().m_240416_(Component.m_237110_(key, shown).m_130940_(ChatFormatting.GOLD), false);
	}

	/** An argument of a server-wide line that is a translation key (an item's or a grade's name); written from its callers. */
	public record GradeComponent(String key) {
	}

	/** The same server-wide line, under the name the bounty-set mixin calls. */
	public static void broadcast(MinecraftServer server, String key, Object... args) {
		announce(server, key, args);
	}
}

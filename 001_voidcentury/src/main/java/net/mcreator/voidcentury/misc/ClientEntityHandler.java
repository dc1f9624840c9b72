/*
 * Looks up an entity by network id in the client level and sets its invisibility from a visibility
 * value sent by the server.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client side of EntityNetwork's packet: applies a received visibility flag to the entity of
 * that id in the client's level.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientEntityHandler {
	private ClientEntityHandler() {
	}

	/** Shows or hides the entity with this network id; unknown ids and a missing level are ignored. */
	public static void applyVisibility(int entityId, boolean visible) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null)
			return;
		Entity entity = minecraft.f_91073_.m_6815_(entityId);
		// The invisibility flag is the inverse of visible, hence the negation.
		if (entity != null)
			entity.m_6842_(!visible);
	}
}

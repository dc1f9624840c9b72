// Stand-in for net.minecraft.client.multiplayer.ClientLevel (written from the mod's callers): the client's level; everything the mod calls on it is Level's.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}

// Stand-in for net.mcreator.minepiece.network.KeyHaoshokuHakiMessage (a class the mod's mixins target; bare).
package net.mcreator.minepiece.network;

public class KeyHaoshokuHakiMessage {
}

// Stand-in for net.minecraft.client.gui.components.EditBox (written from the mod's callers).
package net.minecraft.client.gui.components;

public class EditBox {
}

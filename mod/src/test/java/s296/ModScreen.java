/*
 * A Screen with an empty title and no widgets of its own, placed in package s296 so that its class
 * name carries that prefix.
 */
package s296;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A screen of "the mod's package" under the placeholder table: CursorMemory tracks screens whose class name starts with table entry 296, which is the text s296 there. */
public class ModScreen extends Screen {
	public ModScreen() {
		super(Component.m_237119_());
	}
}

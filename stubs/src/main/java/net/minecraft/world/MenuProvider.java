// Stand-in for net.minecraft.world.MenuProvider (written from the mod's callers): a named maker of menus.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}

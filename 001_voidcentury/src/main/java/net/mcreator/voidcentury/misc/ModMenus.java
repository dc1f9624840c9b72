/*
 * Registers the mod's menu types through a DeferredRegister under namespace entry 72. Its one
 * entry is built with IForgeMenuType, whose factory returns a VoidContainerMenu for the given
 * window id and inventory, using ContainerLevelAccess.f_39287_.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, StringTable.getString(72));

public static final RegistryObject<MenuType<VoidContainerMenu>> CONTAINER_MENU =
        MENU_TYPES.register(StringTable.getString(6033),
                () -> IForgeMenuType.create((windowId, inv, buf) -> {
                    // The buffer sent with the open request is never read, so nothing extra has to
                    // be written when the menu is opened.
                    return new VoidContainerMenu(windowId, inv, ContainerLevelAccess.f_39287_);
}));
}

// Stand-in for net.minecraft.client.gui.screens.worldselection.CreateWorldScreen (written from the mod's callers): the create-world screen with its settings and its world-type button.
package net.minecraft.client.gui.screens.worldselection;

import java.util.List;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final WorldCreationUiState uiState = new WorldCreationUiState();

    public CreateWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.create"));
        this.lastScreen = lastScreen;
    }

    /** getUiState */
    public WorldCreationUiState m_267748_() {
        return uiState;
    }

    /** init: the world-type button, cycling the current type (it sets the type chosen) */
    @Override
    protected void m_7856_() {
        // The game lists every selectable world type; with one entry here, a press picks the same
        // type again.
        m_142416_(new CycleButton.Builder<>(List.of(uiState.m_267828_()), uiState.m_267828_())
                .m_168936_(f_96543_ / 2 + 5, 100, 150, 20, Component.m_237115_("selectWorld.mapType"), (button, type) -> uiState.setWorldType(type)));
    }
}

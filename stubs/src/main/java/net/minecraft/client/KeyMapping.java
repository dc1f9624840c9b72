// Stand-in for net.minecraft.client.KeyMapping (written from the mod's callers): a named key with its held state and queued clicks; setDown/click stand in for the keyboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private final IKeyConflictContext context;
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name) {
        this(name, -1, "");
    }

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = type.m_84895_(keyCode);
        this.category = category;
    }

    /** getName */
    public String m_90860_() {
        return name;
    }

    /** getCategory */
    public String m_90858_() {
        return category;
    }

    public IKeyConflictContext getKeyConflictContext() {
        return context;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** setDown: pressing also queues one click, as a key press does */
    public void m_7249_(boolean down) {
        // Each press queues a click here, while the real setDown only sets the held state and
        // clicks come from the static click method.
        if (down && !this.down)
            clickCount++;
        this.down = down;
    }

    /** consumeClick: takes one queued click */
    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    /** Presses or releases the key (stand-in: what a key event would do). */
    public void setDown(boolean down) {
        m_7249_(down);
    }

    /** matches: whether a pressed key (key code, or scan code for a scan-code mapping) is this mapping's key */
    public boolean m_90832_(int keyCode, int scanCode) {
        return key.m_84873_() != -1 && key.m_84873_() == (key.m_84868_() == InputConstants.Type.SCANCODE ? scanCode : keyCode);
    }

    /** getTranslatedKeyMessage: the bound key's name, as a translatable text. */
    public net.minecraft.network.chat.Component m_90863_() {
        // Builds the name from the key type and code, while the real method gives the key's
        // display name.
        return net.minecraft.network.chat.Component.m_237115_(key.m_84868_().name().toLowerCase(java.util.Locale.ROOT) + "." + key.m_84873_());
    }
}

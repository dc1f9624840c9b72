// Stand-in for net.mcreator.minepiece.init.MinepieceModKeyMappings (written from the mod's callers): the host mod's key mappings.
package net.mcreator.minepiece.init;

import net.minecraft.client.KeyMapping;

public class MinepieceModKeyMappings {
    public static final KeyMapping KEY_START_TECHNIQUE = new KeyMapping("key.minepiece.start_technique", 82, "key.categories.minepiece");
    public static final KeyMapping KEY_RESET_TECHNIQUE = new KeyMapping("key.minepiece.reset_technique", 90, "key.categories.minepiece");
    public static final KeyMapping KEY_HAOSHOKU_HAKI = new KeyMapping("key.minepiece.haoshoku_haki", 86, "key.categories.minepiece");
    public static final KeyMapping KEY_FORWARD = new KeyMapping("key.minepiece.forward", 87, "key.categories.minepiece");
    public static final KeyMapping KEY_BACKSTEP = new KeyMapping("key.minepiece.backstep", 83, "key.categories.minepiece");
    public static final KeyMapping KEY_SPACE = new KeyMapping("key.minepiece.space", 32, "key.categories.minepiece");
}

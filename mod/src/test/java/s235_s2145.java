/*
 * An Item with default properties that adds nothing to Item.
 */
import net.minecraft.world.item.Item;

/** Test stand-in for a chest item whose class name the gear watcher classifies (prefix s235, suffix s2145 under the placeholder table). */
public class s235_s2145 extends Item {
    public s235_s2145() {
        super(new Item.Properties());
    }
}

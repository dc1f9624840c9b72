/*
 * Alters key and mouse input in SkillzClientMod. The devil-fruit transformation permission check
 * is forced to true there. Each packet sent to the server is also inspected: one packet class,
 * named by a StringTable entry, is swapped for MinePiece's KeyTransformMessage on MinePiece's
 * channel, and every other packet goes out on YouPiece's channel unchanged.
 */
package net.mcreator.voidcentury.mixins;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.network.KeyTransformMessage;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.simple.SimpleChannel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/*
 * Lets YouPiece's transformation key through on every page and
 * replaces one of its packets with MinePiece's transform key message.
 */
@Pseudo
@Mixin(targets = "com.youpiece.skillz.client.SkillzClientMod", remap = false)
public class YouPieceTransformKeyMixin {

    @Redirect(method = {"onKeyInput", "onMouseButton"}, remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lcom/youpiece/skillz/skills/SkillzManager;canPlayerUseDevilFruitTransformation(Lnet/minecraft/world/entity/player/Player;)Z"))
    private static boolean voidcentury$everyPage(Player player) {
        // The player is ignored; every call in these two methods answers true.
        return true;
    }

    @Redirect(method = {"onKeyInput", "onMouseButton"}, remap = false, require = 0,
            at = @At(value = "INVOKE", remap = false,
                    target = "Lnet/minecraftforge/network/simple/SimpleChannel;sendToServer(Ljava/lang/Object;)V"))
    private static void voidcentury$oneKey(SimpleChannel channel, Object packet) {
        // The matching packet class is replaced; every other packet is sent unchanged.
        if (packet != null && StringTable.getString(6315).equals(packet.getClass().getName())) {
            // Fixed values 0 and 0 are sent whichever key or button produced the original packet,
            // and the original packet is never sent.
            MinepieceMod.PACKET_HANDLER.sendToServer(new KeyTransformMessage(0, 0));
            return;
        }
        // The redirected call is made on the same channel instance, so packets that do not match
        // behave exactly as before.
        channel.sendToServer(packet);
    }
}

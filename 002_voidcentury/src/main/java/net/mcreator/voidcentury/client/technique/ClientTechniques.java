package net.mcreator.voidcentury.client.technique;

import java.util.List;

import net.mcreator.voidcentury.feature.technique.TechniqueWheel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * O catálogo do dono como o cliente o vê: serve para a roda dizer os nomes.
 * Vai preenchido quando o servidor manda.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientTechniques {

    /**
     * Starts as an empty immutable list, so the wheel shows its empty message until the server
     * sends a catalog.
     */
    private static List<TechniqueWheel.Entry> entries = List.of();

    private ClientTechniques() {
    }

    public static void accept(List<TechniqueWheel.Entry> received) {
        // Copied as an immutable list, so later changes to the received list never reach the
        // wheel; a null list throws here.
        entries = List.copyOf(received);
    }

    public static List<TechniqueWheel.Entry> entries() {
        return entries;
    }
}

// Stand-in for net.minecraftforge.client.model.data.ModelData (written from the mod's callers): a block model's extra data (none here).
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}

// Stand-in for software.bernie.geckolib.loading.object.GeometryTree (a read model's bone tree; plain).
package software.bernie.geckolib.loading.object;

import software.bernie.geckolib.loading.json.raw.Model;

public record GeometryTree(Model model) {
    public static GeometryTree fromModel(Model model) {
        return new GeometryTree(model);
    }
}

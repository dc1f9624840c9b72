// Stand-in for software.bernie.geckolib.loading.json.raw.Model (a model file as read; plain, it keeps nothing of the file).
package software.bernie.geckolib.loading.json.raw;

public class Model {
}

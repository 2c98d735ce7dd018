/*
 * Writes one data-pack JSON file per material from ModMaterials.definedMaterials() into the
 * hephaestus_tools/materials folder, each named after the material. For each material, run builds
 * the body with toJson and wraps it in a condition that the material is available. It then queues
 * a stable write whose file path is the id hephaestusmetalworks:<material name>. The returned
 * future completes once every queued write has finished. toJson turns the material's ingredient,
 * colour and stats into ingredient, head, handle and binding sections.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import com.google.gson.JsonObject;

import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public class MaterialsProvider implements DataProvider
{
    /**
     * Turns an id into <data root>/<namespace>/hephaestus_tools/materials/<path>.json.
     */
    private final PackOutput.PathProvider pathProvider;

    public MaterialsProvider(PackOutput output) {
        // FOLDER is a compile-time constant, so reading it here works even though it is declared
        // at the end of the class.
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, FOLDER);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();

        for (ModMaterials.Material mat : ModMaterials.definedMaterials()) {
            JsonObject json = toJson(mat);
            json = Conditions.withConditions(json, Conditions.materialAvailable(mat));
            futures.add(DataProvider.saveStable(
                    cache,
                    json,
                    pathProvider.json(Identifier.fromNamespaceAndPath("hephaestusmetalworks", mat.name()))
            ));
        }

        // allOf over an empty list completes at once, so no defined materials means no files and
        // no error.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private static JsonObject toJson(ModMaterials.Material material) {
        // A material without stats throws here, which fails the whole provider run instead of
        // writing an incomplete file.
        var stats = material.stats().orElseThrow();

        // Serialize ingredient: a leading '#' marks a tag, otherwise an item id
        JsonObject ingredient = new JsonObject();
        String ing = material.ingredient();
        // For example "#c:ingots/steel" becomes {"tag":"c:ingots/steel"} and
        // "minecraft:iron_ingot" becomes {"item":"minecraft:iron_ingot"}.
        if (ing.startsWith("#")) {
            ingredient.addProperty("tag", ing.substring(1));
        } else {
            ingredient.addProperty("item", ing);
        }

        // Serialize part stats
        JsonObject headStats = new JsonObject();
        headStats.addProperty("durability", stats.durability());
        headStats.addProperty("mining_speed", stats.miningSpeed());
        headStats.addProperty("attack_damage", stats.attackDamage());
        // Attack speed is written as 1.0 for every material and does not come from the stats.
        headStats.addProperty("attack_speed", 1.0f);
        headStats.addProperty("tier", stats.tier().toString());
        headStats.addProperty("enchantability", stats.enchantability());
        // An empty trait leaves the key out of the JSON entirely rather than writing an empty
        // string.
        if (!stats.trait().isEmpty()) {
            headStats.addProperty("trait", stats.trait());
        }

        JsonObject handleStats = new JsonObject();
        handleStats.addProperty("durability_mult", stats.durabilityMult());
        handleStats.addProperty("speed_mult", stats.speedMult());
        handleStats.addProperty("damage_mult", stats.damageMult());
        handleStats.addProperty("attack_speed_mult", stats.attackSpeedMult());

        JsonObject bindingStats = new JsonObject();
        bindingStats.addProperty("durability", stats.bindingDurability());

        // Compose all together
        JsonObject json = new JsonObject();
        json.addProperty("id", material.materialId().toString());
        json.add("ingredient", ingredient);
        json.addProperty("color", material.color());
        json.add("head_stats", headStats);
        json.add("handle_stats", handleStats);
        json.add("binding_stats", bindingStats);

        return json;
    }

    @Override
    public String getName() {
        return "Hephaestus Metalworks Materials";
    }

    private static final String FOLDER = "hephaestus_tools/materials";
}

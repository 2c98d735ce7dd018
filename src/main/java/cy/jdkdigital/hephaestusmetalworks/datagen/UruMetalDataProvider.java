/*
 * Hand-writes the uru metal data as raw JSON under the data-pack root. This covers item and block
 * tags, four shapeless compression recipes and the storage block's loot table. run clears the
 * shared futures list and then calls tag, shapeless and blockLoot. Each of these builds a
 * JsonObject and passes it to save, which only queues a stable write. run then returns a future
 * that completes when all queued writes finish. The recipes and the loot table are wrapped in a
 * condition that disables them when SGEAR_METALWORKS is loaded; the tags are not wrapped.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class UruMetalDataProvider implements DataProvider {
    /**
     * Plain item ids, used as optional tag entries, recipe results and the loot drop.
     */
    private static final String INGOT = "hephaestusmetalworks:uru_metal_ingot";
    private static final String NUGGET = "hephaestusmetalworks:uru_metal_nugget";
    private static final String BLOCK  = "hephaestusmetalworks:uru_metal_block";

    /**
     * The leading '#' marks a tag reference, both in tag "values" arrays and in recipe ingredient
     * strings.
     */
    private static final String INGOT_TAG = "#c:ingots/uru_metal";
    private static final String NUGGET_TAG = "#c:nuggets/uru_metal";
    private static final String BLOCK_TAG  = "#c:storage_blocks/uru_metal";

    private final Path dataFolder;
    /**
     * Instance state that is rebuilt by each run call. Every save between the clear and the return
     * adds to it.
     */
    private final List<CompletableFuture<?>> futures = new ArrayList<>();

    public UruMetalDataProvider(PackOutput output) {
        this.dataFolder = output.getOutputFolder(PackOutput.Target.DATA_PACK);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Without this clear, a second run would also wait on, and return, the futures from the
        // previous run.
        futures.clear();

        tag(cache, "c", "item/ingots/uru_metal", optional(INGOT));
        tag(cache, "c", "item/nuggets/uru_metal", optional(NUGGET));
        tag(cache, "c", "item/storage_blocks/uru_metal", optional(BLOCK));
        // The parent tag includes the child tag by reference, so c:ingots picks up the uru ingot
        // without listing the item itself. Entries given as a bare string are required by default.
        tag(cache, "c", "item/ingots", new JsonPrimitive(INGOT_TAG));
        tag(cache, "c", "item/nuggets", new JsonPrimitive(NUGGET_TAG));
        tag(cache, "c", "item/storage_blocks", new JsonPrimitive(BLOCK_TAG));
        tag(cache, "c", "block/storage_blocks/uru_metal", optional(BLOCK));
        tag(cache, "c", "block/storage_blocks", new JsonPrimitive(BLOCK_TAG));
        // Marks the block as mined with a pickaxe and needing diamond-tier tools.
        tag(cache, "minecraft", "block/mineable/pickaxe", optional(BLOCK));
        tag(cache, "minecraft", "block/needs_diamond_tool", optional(BLOCK));

        shapeless(cache, "uru_metal_block_from_ingot", INGOT_TAG, 9, BLOCK, 1);
        shapeless(cache, "uru_metal_ingot_from_block", BLOCK_TAG, 1, INGOT, 9);
        shapeless(cache, "uru_metal_ingot_from_nugget", NUGGET_TAG, 9, INGOT, 1);
        shapeless(cache, "uru_metal_nugget_from_ingot", INGOT_TAG, 1, NUGGET, 9);
        blockLoot(cache);

        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * With required set to false, a missing id is skipped instead of making the whole tag fail to
     * load.
     */
    private static JsonObject optional(String id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("required", false);
        return entry;
    }

    private void tag(CachedOutput cache, String namespace, String path, JsonElement value) {
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject json = new JsonObject();
        json.add("values", values);
        // For example, namespace "c" and path "item/ingots/uru_metal" resolve to <data
        // root>/c/tags/item/ingots/uru_metal.json.
        save(cache, json, dataFolder.resolve(namespace).resolve("tags").resolve(path + ".json"));
    }

    private void shapeless(CachedOutput cache, String name, String ingredient, int ingredientCount, String result, int resultCount) {
        JsonArray ingredients = new JsonArray();
        // The ingredient string is repeated ingredientCount times. Nine copies of INGOT_TAG, for
        // instance, give a nine-slot shapeless recipe.
        for (int i = 0; i < ingredientCount; i++) {
            ingredients.add(ingredient);
        }

        JsonObject resultJson = new JsonObject();
        // count is written only above 1. The block recipe (result count 1) has just "id", while
        // ingot_from_block writes "count": 9.
        if (resultCount > 1) {
            resultJson.addProperty("count", resultCount);
        }
        resultJson.addProperty("id", result);

        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", "misc");
        json.add("ingredients", ingredients);
        json.add("result", resultJson);
        // Files land at <data root>/hephaestusmetalworks/recipe/crafting/<name>.json.
        save(cache, withoutSilentGearMetalworks(json), dataFolder.resolve("hephaestusmetalworks").resolve("recipe/crafting/" + name + ".json"));
    }

    private void blockLoot(CachedOutput cache) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", BLOCK);

        JsonArray entries = new JsonArray();
        entries.add(entry);

        // This condition applies to the whole pool, so the block drops itself unless an
        // explosion's decay roll removes the drop.
        JsonObject survivesExplosion = new JsonObject();
        survivesExplosion.addProperty("condition", "minecraft:survives_explosion");

        JsonArray conditions = new JsonArray();
        conditions.add(survivesExplosion);

        JsonObject pool = new JsonObject();
        pool.addProperty("bonus_rolls", 0.0f);
        pool.add("conditions", conditions);
        pool.add("entries", entries);
        // Exactly one roll and no bonus rolls, so at most one block item drops.
        pool.addProperty("rolls", 1.0f);

        JsonArray pools = new JsonArray();
        pools.add(pool);

        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:block");
        json.add("pools", pools);
        json.addProperty("random_sequence", "hephaestusmetalworks:blocks/uru_metal_block");
        save(cache, withoutSilentGearMetalworks(json), dataFolder.resolve("hephaestusmetalworks").resolve("loot_table/blocks/uru_metal_block.json"));
    }

    /**
     * Adds the condition not(mod_loaded(SGEAR_METALWORKS)), so these files are ignored whenever
     * that mod is present.
     */
    private static JsonObject withoutSilentGearMetalworks(JsonObject json) {
        return Conditions.withConditions(json, List.of(Conditions.not(
            Conditions.modLoaded(HephaestusMetalworks.SGEAR_METALWORKS)
        )));
    }

    /**
     * Nothing is written here. The write is queued and only awaited through the future that run
     * returns.
     */
    private void save(CachedOutput cache, JsonObject json, Path path) {
        futures.add(DataProvider.saveStable(cache, json, path));
    }

    @Override
    public String getName() {
        return "Hephaestus Metalworks Uru Metal";
    }
}

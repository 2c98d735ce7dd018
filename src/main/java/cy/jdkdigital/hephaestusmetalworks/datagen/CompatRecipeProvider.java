/*
 * Writes recipe JSON for every material in ModMaterials.ALL. run clears the shared futures list
 * and then calls the generators for each material. Each generator builds a list of load conditions
 * per recipe through Conditions and a recipe body through melting or inline, then passes both to
 * save. save wraps the body with its conditions and queues a stable write under this mod's
 * namespace, and run returns one future that waits on every queued write.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cy.jdkdigital.hephaestusmetalworks.HephaestusMetalworks;
import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;
import cy.jdkdigital.hephaestusmetalworks.util.ToolParts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

/**
 * Generates the melting (parts, tags and items) and casting recipes for the materials,
 * written as raw JSON.
 */
public class CompatRecipeProvider implements DataProvider
{
    /**
     * A tag family, its tag prefix and the fluid amount one item of it melts into.
     */
    private record MeltForm(String family, String tagPrefix, int amount)
    {
    }

    // Metals melt from more tag families than gems do
    private static final List<MeltForm> METAL_FORMS = List.of(
            new MeltForm("storage_blocks", "storage_blocks/", ModMaterials.Shape.METAL.block),
            new MeltForm("raw_storage_blocks", "storage_blocks/raw_", 1620),
            new MeltForm("ores", "ores/", 270),
            new MeltForm("ingots", "ingots/", ModMaterials.Shape.METAL.unit),
            new MeltForm("nuggets", "nuggets/", ModMaterials.Shape.METAL.nugget),
            new MeltForm("raw_materials", "raw_materials/", 180),
            new MeltForm("dusts", "dusts/", ModMaterials.Shape.METAL.unit),
            new MeltForm("gears", "gears/", 360),
            new MeltForm("rods", "rods/", 45),
            new MeltForm("plates", "plates/", ModMaterials.Shape.METAL.unit)
    );

    /**
     * As with the metal forms, tagMelting builds each tag as c: plus the prefix plus the material
     * name, and the unit and block amounts come from the same Shape constants that DataMapProvider
     * uses for its gem units.
     */
    private static final List<MeltForm> GEM_FORMS = List.of(
            new MeltForm("gems", "gems/", ModMaterials.Shape.GEM.unit),
            new MeltForm("storage_blocks", "storage_blocks/", ModMaterials.Shape.GEM.block),
            new MeltForm("ores", "ores/", 300),
            new MeltForm("dusts", "dusts/", ModMaterials.Shape.GEM.unit)
    );

    /**
     * Maps a recipe id to its JSON file in the data pack's recipe folder for that id's namespace.
     */
    private final PackOutput.PathProvider recipePath;
    /**
     * Holds one write future per saved recipe; run clears it first so the returned future waits
     * only on this run's writes.
     */
    private final List<CompletableFuture<?>> futures = new ArrayList<>();

    public CompatRecipeProvider(PackOutput output)
    {
        this.recipePath = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput)
    {
        futures.clear();
        for (ModMaterials.Material material : ModMaterials.ALL) {
            partMelting(cachedOutput, material);
            // Tag, item and casting recipes only for own and Mystical Agradditions materials
            if (material.source() == ModMaterials.Source.OWN || material.source() == ModMaterials.Source.MYSTICALAGRADDITIONS) {
                tagMelting(cachedOutput, material);
                itemMelting(cachedOutput, material);
                casting(cachedOutput, material);
            }
        }
        // Completes once all writes are done, and completes exceptionally if any write fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private void partMelting(CachedOutput cachedOutput, ModMaterials.Material material)
    {
        // Mutable copy because the material conditions get appended; Gson compares JsonObjects by
        // content, so the required-mod condition that both helpers produce is added only once.
        List<JsonObject> conditions = new ArrayList<>(Conditions.fluidAvailable(material));
        if (material.defined()) {
            Conditions.materialAvailable(material).stream().filter(condition -> !conditions.contains(condition)).forEach(conditions::add);
        }
        // The base recipes melt into the material's own fluid and get no path suffix.
        partMelting(cachedOutput, material, material.fluidId(), "", conditions);

        // When all mods it yields to are loaded, parts melt into the yielded fluid instead
        material.yieldsTo().ifPresent(yieldsTo -> {
            // The fluidAvailable conditions are left out because their not-all-loaded check would
            // contradict allLoaded, so the base recipe and the yielded recipe can never both load.
            List<JsonObject> yielded = new ArrayList<>(material.defined() ? Conditions.materialAvailable(material) : List.of());
            yielded.add(Conditions.allLoaded(yieldsTo.mods()));
            // orElseThrow stops generation for a material that yields but has no yielded fluid id;
            // a namespace ns turns each path into <part>_ns.
            partMelting(cachedOutput, material, material.yieldedFluidId().orElseThrow(), "_" + yieldsTo.namespace(), yielded);
        });
    }

    private void partMelting(CachedOutput cachedOutput, ModMaterials.Material material, Identifier fluid, String suffix, List<JsonObject> conditions)
    {
        // One recipe per tool part, each melting into part.amount() of fluid.
        for (ToolParts part : ToolParts.ALL) {
            JsonObject components = new JsonObject();
            components.addProperty("hephaestus_tools:part_material", material.materialId().toString());

            JsonObject ingredient = new JsonObject();
            // A NeoForge components ingredient: it matches this part's hephaestus_tools item whose
            // part_material component equals the material id, and strict false lets the item carry
            // other components as well.
            ingredient.addProperty("neoforge:ingredient_type", "neoforge:components");
            ingredient.add("components", components);
            ingredient.addProperty("items", HephaestusMetalworks.HEPHAESTUS_TOOLS + ":" + part.name());
            ingredient.addProperty("strict", false);

            save(cachedOutput, "melting/parts/" + material.name() + "/" + part.name() + suffix, conditions, melting(ingredient, material, fluid, part.amount()));
        }
    }

    private void tagMelting(CachedOutput cachedOutput, ModMaterials.Material material)
    {
        // Any shape other than GEM takes the metal forms.
        List<MeltForm> forms = material.shape() == ModMaterials.Shape.GEM ? GEM_FORMS : METAL_FORMS;

        for (MeltForm form : forms) {
            // For a material named foo, the ores form gives c:ores/foo and the raw storage blocks
            // form gives c:storage_blocks/raw_foo.
            String tag = "c:" + form.tagPrefix() + material.name();
            List<JsonObject> conditions = new ArrayList<>(Conditions.fluidAvailable(material));
            // The recipe loads only when the tag has entries.
            conditions.add(Conditions.tagNotEmpty(tag));

            JsonObject json = melting(new JsonPrimitive("#" + tag), material, form.amount());
            // The path uses the family, not the prefix, so the storage block and raw storage block
            // recipes of one material go to separate files.
            save(cachedOutput, "melting/" + form.family() + "/" + material.name(), conditions, json);
        }
    }

    private void itemMelting(CachedOutput cachedOutput, ModMaterials.Material material)
    {
        // One recipe per listed item, melting into the amount for that entry's form.
        for (Map.Entry<ModMaterials.Form, Identifier> entry : material.meltItems().entrySet()) {
            List<JsonObject> conditions = new ArrayList<>(Conditions.fluidAvailable(material));
            conditions.add(Conditions.registeredItem(entry.getValue()));

            JsonObject json = melting(new JsonPrimitive(entry.getValue().toString()), material, amount(material, entry.getKey()));
            // An item ns:path is saved at melting/items/ns/path, so same-named items from
            // different mods don't collide.
            save(cachedOutput, "melting/items/" + entry.getValue().getNamespace() + "/" + entry.getValue().getPath(), conditions, json);
        }
    }

    /**
     * Casts each form into the first registered of its candidate items; a later candidate
     * only gets used when all earlier ones are missing.
     */
    private void casting(CachedOutput cachedOutput, ModMaterials.Material material)
    {
        for (Map.Entry<ModMaterials.Form, List<Identifier>> entry : material.casts().entrySet()) {
            ModMaterials.Form form = entry.getKey();
            List<Identifier> candidates = entry.getValue();

            for (int i = 0; i < candidates.size(); i++) {
                Identifier result = candidates.get(i);

                // With candidates A, B and C, the recipe for C needs C registered and neither A
                // nor B registered, so at most one of the three recipes loads.
                List<JsonObject> conditions = new ArrayList<>(Conditions.fluidAvailable(material));
                conditions.add(Conditions.registeredItem(result));
                for (int j = 0; j < i; j++) {
                    // Only cast if none of the earlier candidates are registered
                    conditions.add(Conditions.not(Conditions.registeredItem(candidates.get(j))));
                }

                JsonObject fluid = new JsonObject();
                fluid.addProperty("amount", amount(material, form));
                // Own fluids are matched through the c:molten_<name> fluid tag that
                // FluidTagProvider fills, and other fluids by their exact id.
                fluid.addProperty("ingredient", material.ownFluid() ? "#c:molten_" + material.name() : material.fluidId().toString());

                JsonObject resultJson = new JsonObject();
                resultJson.addProperty("id", result.toString());

                JsonObject json = new JsonObject();
                // Blocks use block casting, other forms their matching cast, which is not consumed
                if (form == ModMaterials.Form.BLOCK) {
                    // Block casting gets no cast property, so castName is never reached with BLOCK
                    // here.
                    json.addProperty("type", "productivemetalworks:block_casting");
                } else {
                    json.addProperty("type", "productivemetalworks:item_casting");
                    json.addProperty("cast", "productivemetalworks:" + castName(form));
                }
                json.addProperty("consume_cast", false);
                json.add("fluid", fluid);
                json.add("result", resultJson);

                // The first candidate keeps the plain path and later ones add their namespace,
                // e.g. casting/ingots/foo and casting/ingots/foo_ns, where INGOT lowercased plus s
                // gives the ingots folder.
                String suffix = i == 0 ? "" : "_" + result.getNamespace();
                save(cachedOutput, "casting/" + form.name().toLowerCase() + "s/" + material.name() + suffix, conditions, json);
            }
        }
    }

    private static JsonObject melting(JsonElement ingredient, ModMaterials.Material material, int amount)
    {
        // Shortcut that melts into the material's own fluid.
        return melting(ingredient, material, material.fluidId(), amount);
    }

    private static JsonObject melting(JsonElement ingredient, ModMaterials.Material material, Identifier fluidId, int amount)
    {
        JsonObject fluid = new JsonObject();
        fluid.addProperty("amount", amount);
        fluid.addProperty("id", fluidId.toString());

        JsonArray result = new JsonArray();
        result.add(fluid);

        // Builds a productivemetalworks:item_melting recipe with one fluid result and the
        // material's temperature as its minimum.
        JsonObject json = new JsonObject();
        json.addProperty("type", "productivemetalworks:item_melting");
        json.add("ingredient", ingredient);
        json.addProperty("maximum_temperature", 0);
        json.addProperty("minimum_temperature", material.temperature());
        json.add("result", result);
        return json;
    }

    private static int amount(ModMaterials.Material material, ModMaterials.Form form)
    {
        // Ingots and gems both use the shape's unit, so one case covers both shapes.
        return switch (form) {
            case INGOT, GEM -> material.shape().unit;
            case NUGGET -> material.shape().nugget;
            case BLOCK -> material.shape().block;
        };
    }

    /**
     * The cast item name for a form; blocks have none.
     */
    private static String castName(ModMaterials.Form form)
    {
        return switch (form) {
            case INGOT -> "ingot_cast";
            case GEM -> "gem_cast";
            case NUGGET -> "nugget_cast";
            case BLOCK -> "";
        };
    }

    private void save(CachedOutput cachedOutput, String path, List<JsonObject> conditions, JsonObject json)
    {
        // Every recipe goes under this mod's namespace, whichever mod's items it uses.
        Identifier id = Identifier.fromNamespaceAndPath(HephaestusMetalworks.MODID, path);
        // The conditions are merged into the body before writing, and the write future is kept for
        // run to await.
        futures.add(DataProvider.saveStable(cachedOutput, Conditions.withConditions(json, conditions), recipePath.json(id)));
    }

    @Override
    public String getName()
    {
        return "Hephaestus Metalworks Compat Recipes";
    }
}

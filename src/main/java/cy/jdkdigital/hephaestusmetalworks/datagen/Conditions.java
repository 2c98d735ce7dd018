/*
 * Static builders for NeoForge load-condition JSON. Each primitive is a fresh object whose type
 * comes from type(), while not and allLoaded nest other conditions. fluidAvailable and
 * materialAvailable bundle the per-material lists that the recipe provider uses, and
 * withConditions attaches such a list to a recipe body.
 */
package cy.jdkdigital.hephaestusmetalworks.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cy.jdkdigital.hephaestusmetalworks.registry.ModMaterials;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Builds neoforge:conditions JSON for generated recipes.
 */
public final class Conditions
{
    public static final String KEY = "neoforge:conditions";

    private Conditions()
    {
    }

    public static JsonObject modLoaded(String modId)
    {
        JsonObject condition = type("mod_loaded");
        condition.addProperty("modid", modId);
        return condition;
    }

    public static JsonObject allLoaded(List<String> mods)
    {
        // A single mod needs no and wrapper; two or more mods become an and of mod_loaded
        // conditions.
        if (mods.size() == 1) {
            return modLoaded(mods.getFirst());
        }

        JsonArray values = new JsonArray();
        mods.forEach(mod -> values.add(modLoaded(mod)));

        JsonObject condition = type("and");
        condition.add("values", values);
        return condition;
    }

    public static JsonObject not(JsonObject value)
    {
        JsonObject condition = type("not");
        condition.add("value", value);
        return condition;
    }

    public static JsonObject tagNotEmpty(String tag)
    {
        // Having entries is expressed as not tag_empty.
        JsonObject tagEmpty = type("tag_empty");
        tagEmpty.addProperty("tag", tag);
        return not(tagEmpty);
    }

    public static JsonObject registeredItem(Identifier item)
    {
        JsonObject condition = type("registered");
        condition.addProperty("value", item.toString());
        return condition;
    }

    /**
     * Conditions for the material's fluid being used: not all of the mods it yields to are
     * loaded, and its required mod, if any, is loaded.
     */
    public static List<JsonObject> fluidAvailable(ModMaterials.Material material)
    {
        List<JsonObject> conditions = new ArrayList<>();
        // The yield check comes first, then the required mod; with neither set the list is empty.
        material.yieldsTo().ifPresent(yieldsTo -> conditions.add(not(allLoaded(yieldsTo.mods()))));
        material.requiredMod().ifPresent(mod -> conditions.add(modLoaded(mod)));
        return conditions;
    }

    /**
     * Conditions for the material being available: its required mod, if any, is loaded and
     * its ingredient item is registered or ingredient tag is not empty.
     */
    public static List<JsonObject> materialAvailable(ModMaterials.Material material)
    {
        List<JsonObject> conditions = new ArrayList<>();
        material.requiredMod().ifPresent(mod -> conditions.add(modLoaded(mod)));

        String ingredient = material.ingredient();
        // A leading # marks a tag, e.g. #c:gems/foo checks tag c:gems/foo for entries; any other
        // string is parsed as an item id.
        conditions.add(ingredient.startsWith("#") ? tagNotEmpty(ingredient.substring(1)) : registeredItem(Identifier.parse(ingredient)));
        return conditions;
    }

    public static JsonObject withConditions(JsonObject json, List<JsonObject> conditions)
    {
        // With no conditions the body is returned as it is, without an empty conditions key.
        if (conditions.isEmpty()) {
            return json;
        }

        // The conditions key goes into a new object ahead of the body's entries; the body's values
        // are shared, not copied.
        JsonObject result = new JsonObject();
        JsonArray array = new JsonArray();
        conditions.forEach(array::add);
        result.add(KEY, array);
        json.entrySet().forEach(entry -> result.add(entry.getKey(), entry.getValue()));
        return result;
    }

    private static JsonObject type(String type)
    {
        JsonObject condition = new JsonObject();
        // Prefixes the neoforge namespace, e.g. not becomes neoforge:not.
        condition.addProperty("type", "neoforge:" + type);
        return condition;
    }
}

// Stand-in for Minecraft's recipe manager: loads the data packs' recipes through their serializers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.common.conditions.ICondition;

public final class RecipeManager
{
    private final RecipeMap recipes;

    public RecipeManager(RecipeMap recipes) {
        this.recipes = recipes;
    }

    public RecipeMap recipeMap() {
        return recipes;
    }

    /**
     * Loads data/<ns>/recipe/**.json whose conditions hold. A recipe whose type has no serializer is
     * skipped, with one line per such type; one that fails to decode is skipped with its error.
     */
    public static RecipeManager load(ResourceManager resources, Consumer<String> log) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        Map<String, Integer> unknownTypes = new TreeMap<>();
        for (Map.Entry<Identifier, JsonElement> file : resources.listJson("recipe").entrySet()) {
            JsonObject json = file.getValue().getAsJsonObject();
            if (!ICondition.conditionsMatch(json)) {
                continue;
            }
            String type = json.get("type").getAsString();
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(Identifier.parse(type));
            if (serializer == null) {
                // Minecraft logs a parse error for each recipe whose type it does not know; this
                // stub only counts such recipes per type here and reports the counts after the
                // loop.
                unknownTypes.merge(type, 1, Integer::sum);
                continue;
            }
            try {
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, file.getKey()), serializer.codec().decode(json)));
            } catch (IllegalArgumentException e) {
                log.accept("Couldn't parse recipe " + file.getKey() + ": " + e.getMessage());
            }
        }
        unknownTypes.forEach((type, count) -> log.accept("Skipped " + count + " recipes of " + type + ": no serializer"));
        return new RecipeManager(RecipeMap.create(recipes));
    }
}

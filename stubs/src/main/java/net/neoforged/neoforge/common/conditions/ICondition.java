// Stand-in for NeoForge's load conditions: the mod_loaded, registered, tag_empty, not and and conditions, read from and written to JSON.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface ICondition
{
    String KEY = "neoforge:conditions";

    /**
     * This takes no argument here, while NeoForge's test takes an IContext that it uses for tag
     * lookups.
     */
    boolean test();

    JsonObject toJson();

    /** Adds the conditions under KEY; with none, the JSON stays as it is. */
    static void write(JsonObject json, ICondition... conditions) {
        if (conditions.length > 0) {
            JsonArray array = new JsonArray();
            for (ICondition condition : conditions) {
                array.add(condition.toJson());
            }
            json.add(KEY, array);
        }
    }

    /** True when the JSON has no conditions, or all of them hold. */
    static boolean conditionsMatch(JsonObject json) {
        if (!json.has(KEY)) {
            return true;
        }
        for (JsonElement condition : json.getAsJsonArray(KEY)) {
            if (!fromJson(condition.getAsJsonObject()).test()) {
                return false;
            }
        }
        return true;
    }

    static ICondition fromJson(JsonObject json) {
        String type = json.get("type").getAsString();
        return switch (type) {
            case "neoforge:mod_loaded" -> new ModLoadedCondition(json.get("modid").getAsString());
            case "neoforge:registered" -> new RegisteredCondition<>(ResourceKey.create(
                    ResourceKey.createRegistryKey(Identifier.parse(json.has("registry") ? json.get("registry").getAsString() : "minecraft:item")),
                    Identifier.parse(json.get("value").getAsString())));
            case "neoforge:tag_empty" -> of(json, () -> BuiltInRegistries.byKey(Registries.ITEM)
                    .getTagOrEmpty(TagKey.create(Registries.ITEM, Identifier.parse(json.get("tag").getAsString()))).isEmpty());
            case "neoforge:not" -> {
                ICondition value = fromJson(json.getAsJsonObject("value"));
                yield of(json, () -> !value.test());
            }
            case "neoforge:and" -> {
                List<ICondition> values = new ArrayList<>();
                json.getAsJsonArray("values").forEach(value -> values.add(fromJson(value.getAsJsonObject())));
                yield of(json, () -> values.stream().allMatch(ICondition::test));
            }
            // Only these five types are read, and NeoForge's or, true and false conditions throw
            // here.
            default -> throw new IllegalArgumentException("Unknown condition " + type);
        };
    }

    private static ICondition of(JsonObject json, java.util.function.BooleanSupplier test) {
        return new ICondition()
        {
            @Override
            public boolean test() {
                return test.getAsBoolean();
            }

            @Override
            public JsonObject toJson() {
                return json;
            }
        };
    }
}

// Stand-in for NeoForge's registered condition: an id is present in its registry.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public record RegisteredCondition<T>(ResourceKey<T> key) implements ICondition
{
    @Override
    public boolean test() {
        var registry = BuiltInRegistries.REGISTRY.get(key.registry());
        return registry != null && registry.containsKey(key.location());
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "neoforge:registered");
        json.addProperty("registry", key.registry().toString());
        json.addProperty("value", key.location().toString());
        return json;
    }
}

// Stand-in for NeoForge's mod_loaded condition.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonObject;

import net.neoforged.fml.ModList;

public record ModLoadedCondition(String modid) implements ICondition
{
    @Override
    public boolean test() {
        return ModList.get().isLoaded(modid);
    }

    /**
     * Built by hand here; NeoForge writes conditions through a codec instead.
     */
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "neoforge:mod_loaded");
        json.addProperty("modid", modid);
        return json;
    }
}

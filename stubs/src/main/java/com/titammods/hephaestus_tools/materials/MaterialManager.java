// Stand-in for hephaestus_tools' MaterialManager: the materials loaded from the data packs.
package com.titammods.hephaestus_tools.materials;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.common.conditions.ICondition;

import org.jetbrains.annotations.Nullable;

public final class MaterialManager
{
    private static final MaterialManager INSTANCE = new MaterialManager();

    private volatile Map<MaterialId, Material> materials = Map.of();

    /** A loaded material: its id and the JSON it was read from. */
    public record Material(MaterialId id, JsonObject json)
    {
    }

    private MaterialManager() {
    }

    public static MaterialManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Material getMaterial(MaterialId id) {
        return materials.get(id);
    }

    /**
     * Reads every pack's hephaestus_tools/materials files; a file whose conditions fail, or that has
     * no "id", is skipped. A later file with the same id replaces an earlier one.
     */
    public void load(ResourceManager resourceManager) {
        Map<MaterialId, Material> loaded = new LinkedHashMap<>();
        for (JsonElement element : resourceManager.listJson("hephaestus_tools/materials").values()) {
            if (!(element instanceof JsonObject json) || !json.has("id") || !ICondition.conditionsMatch(json)) {
                continue;
            }
            MaterialId id = MaterialId.parse(json.get("id").getAsString());
            loaded.put(id, new Material(id, json));
        }
        materials = Map.copyOf(loaded);
    }
}

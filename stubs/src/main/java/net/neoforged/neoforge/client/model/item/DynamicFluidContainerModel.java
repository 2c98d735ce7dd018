// Stand-in for NeoForge's DynamicFluidContainerModel: only the members this mod calls.
package net.neoforged.neoforge.client.model.item;

import com.google.gson.JsonObject;

import java.util.Optional;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluid;

public final class DynamicFluidContainerModel
{
    private DynamicFluidContainerModel()
    {
    }

    public record Unbaked(Textures textures, Fluid fluid, boolean flipGas, boolean coverIsMask, boolean applyFluidLuminosity) implements ItemModel.Unbaked
    {
        /**
         * The JSON is built by hand here, while NeoForge encodes this model through a codec rather
         * than a toJson method.
         */
        @Override
        public JsonObject toJson()
        {
            JsonObject json = new JsonObject();
            json.addProperty("type", "neoforge:fluid_container");
            json.addProperty("fluid", BuiltInRegistries.FLUID.getKey(fluid).toString());
            json.add("textures", textures.toJson());
            json.addProperty("flip_gas", flipGas);
            json.addProperty("cover_is_mask", coverIsMask);
            json.addProperty("apply_fluid_luminosity", applyFluidLuminosity);
            return json;
        }
    }

    public record Textures(Optional<Material> particle, Optional<Material> base, Optional<Material> fluid, Optional<Material> cover)
    {
        /**
         * The textures given, by name; empty ones are left out.
         */
        JsonObject toJson()
        {
            JsonObject json = new JsonObject();
            particle.ifPresent(material -> json.addProperty("particle", material.texture().toString()));
            base.ifPresent(material -> json.addProperty("base", material.texture().toString()));
            fluid.ifPresent(material -> json.addProperty("fluid", material.texture().toString()));
            cover.ifPresent(material -> json.addProperty("cover", material.texture().toString()));
            return json;
        }
    }
}

// Stand-in for Minecraft's ModelTemplates: only the templates this mod calls.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

public final class ModelTemplates
{
    public static final ModelTemplate CUBE_ALL = new ModelTemplate(Identifier.withDefaultNamespace("block/cube_all"), "all");
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), "layer0");

    private ModelTemplates()
    {
    }
}

// Stand-in for Minecraft's sprite Material: only the members this mod calls.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture)
{
}

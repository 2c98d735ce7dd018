// Stand-in for NeoForge's BlockCapability: a named capability of a block, asked for with a context.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.Identifier;

public record BlockCapability<T, C>(Identifier name)
{
}

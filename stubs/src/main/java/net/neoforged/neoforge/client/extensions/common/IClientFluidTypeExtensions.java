// Stand-in for NeoForge's client fluid type extensions: how a fluid type is drawn.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.Identifier;

public interface IClientFluidTypeExtensions
{
    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    Identifier getStillTexture();

    Identifier getFlowingTexture();
}

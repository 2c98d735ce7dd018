// Stand-in for NeoForge's IModFileInfo: the file a mod was loaded from.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo
{
    IModFile getFile();
}

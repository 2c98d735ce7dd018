// Stand-in for NeoForge's IModFile: reads files out of a mod's jar.
package net.neoforged.neoforgespi.locating;

import java.io.IOException;

public interface IModFile
{
    Contents getContents();

    interface Contents
    {
        /** The file's bytes, or null when the mod has no such file. */
        byte[] readFile(String path) throws IOException;
    }
}

// Stand-in for Minecraft's CachedOutput: only the members this mod calls.
package net.minecraft.data;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.nio.file.Path;

public interface CachedOutput
{
    void writeIfNeeded(Path path, byte[] data, HashCode hash) throws IOException;
}

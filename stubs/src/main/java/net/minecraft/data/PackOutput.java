// Stand-in for Minecraft's PackOutput: only the members this mod calls.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class PackOutput
{
    private final Path root;

    public PackOutput(Path root)
    {
        this.root = root;
    }

    public Path getOutputFolder()
    {
        return root;
    }

    public Path getOutputFolder(Target target)
    {
        return root.resolve(target.folder);
    }

    public PathProvider createPathProvider(Target target, String kind)
    {
        return new PathProvider(getOutputFolder(target), kind);
    }

    /**
     * Holds only the data and assets folders; Minecraft's pack output target also has a reports
     * folder.
     */
    public enum Target
    {
        DATA_PACK("data"),
        RESOURCE_PACK("assets");

        private final String folder;

        Target(String folder)
        {
            this.folder = folder;
        }
    }

    /**
     * Paths of one kind of file: {@code <folder>/<namespace>/<kind>/<path>.<extension>}.
     */
    public static class PathProvider
    {
        private final Path folder;
        private final String kind;

        PathProvider(Path folder, String kind)
        {
            this.folder = folder;
            this.kind = kind;
        }

        public Path json(Identifier id)
        {
            return file(id, "json");
        }

        public Path file(Identifier id, String extension)
        {
            return folder.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + "." + extension);
        }
    }
}

// Stand-in for Minecraft's DataGenerator: only the members this mod and the stand-in launcher call.
package net.minecraft.data;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletionException;

public class DataGenerator
{
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput packOutput)
    {
        this.packOutput = packOutput;
    }

    public PackOutput getPackOutput()
    {
        return packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider)
    {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /**
     * Runs the added providers one after another, printing each one's name and then, indented,
     * the files it wrote relative to the output root. A provider's failure stops the run.
     */
    public void run(PrintStream out)
    {
        Path root = packOutput.getOutputFolder();
        for (DataProvider provider : providers) {
            Set<String> written = new TreeSet<>();
            CachedOutput cache = (path, data, hash) -> write(root, path, data, written);
            try {
                provider.run(cache).join();
            } catch (CompletionException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : e;
            }
            out.println(provider.getName());
            written.forEach(file -> out.println("  " + file));
        }
    }

    private static void write(Path root, Path path, byte[] data, Set<String> written) throws IOException
    {
        if (path.getParent() != null) {
            Files.createDirectories(path.getParent());
        }
        Files.write(path, data);
        synchronized (written) {
            written.add(root.relativize(path).toString().replace('\\', '/'));
        }
    }
}

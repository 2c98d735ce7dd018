// Stand-in for FML's ModList: which mods are loaded; every mod's files lie on the class path here.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.neoforged.neoforgespi.language.IModFileInfo;

public final class ModList
{
    private static ModList instance;

    private final List<String> mods;

    private ModList(List<String> mods) {
        this.mods = List.copyOf(mods);
    }

    /** Set by the loader before any mod class loads. */
    public static void setLoadedMods(List<String> mods) {
        instance = new ModList(mods);
    }

    public static ModList get() {
        if (instance == null) {
            throw new IllegalStateException("The mod list is asked for before the mods are found");
        }
        return instance;
    }

    public List<String> getMods() {
        return mods;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    public IModFileInfo getModFileById(String modId) {
        if (!isLoaded(modId)) {
            return null;
        }
        return () -> () -> path -> {
            try (InputStream in = ModList.class.getClassLoader().getResourceAsStream(path)) {
                return in == null ? null : in.readAllBytes();
            }
        };
    }
}

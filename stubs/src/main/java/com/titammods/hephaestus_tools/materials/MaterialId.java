// Stand-in for hephaestus_tools' MaterialId: only the members this mod calls.
package com.titammods.hephaestus_tools.materials;

public record MaterialId(String namespace, String path)
{
    public static final MaterialId EMPTY = new MaterialId("", "");

    public static MaterialId of(String namespace, String path) {
        return new MaterialId(namespace, path);
    }

    /** "ns:path"; without a colon the namespace is hephaestus_tools. */
    public static MaterialId parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new MaterialId("hephaestus_tools", id) : new MaterialId(id.substring(0, colon), id.substring(colon + 1));
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    @Override
    public String toString() {
        return isEmpty() ? "" : namespace + ":" + path;
    }
}

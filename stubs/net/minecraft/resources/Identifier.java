// Stand-in for Minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
  public Identifier {
    if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) throw new IllegalArgumentException(namespace + ":" + path);
  }
  public static Identifier parse(String id) {
    int colon = id.indexOf(':');
    return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
  }
  public static Identifier tryParse(String id) {
    try {
      return parse(id);
    } catch (IllegalArgumentException e) { return null; }
  }
  @Override
  public String toString() { return namespace + ":" + path; }
}

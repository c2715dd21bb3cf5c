/*
 * Reads and writes one side's options as a small TOML-style text file. load collects each "key =
 * value" line under "group.key", hands every option of that side its text, then always calls save,
 * so the file is rewritten with current values and bad entries vanish. save walks
 * SkylineConfig.ALL in order and writes a header whenever the group changes, so a group gets one
 * header only if its options are adjacent in ALL.
 */
package dev.torlerio.config;

import dev.torlerio.SkylineConfig;
import dev.torlerio.Torlerio;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/** torlerio-common.toml and torlerio-client.toml in the config folder, laid out as NeoForge writes them. */
public final class ConfigFiles {
  private ConfigFiles() {}

  static Path file(Path configDir, Option.Side side) {
    return configDir.resolve("torlerio-" + side.name().toLowerCase(Locale.ROOT) + ".toml");
  }

  /** Sets that side's options from its file, then writes it back. */
  public static void load(Path configDir, Option.Side side) {
    Map<String, String> values = new HashMap<>();
    Path file = file(configDir, side);
    if (Files.isRegularFile(file)) {
      try {
        String group = "";
        for (String raw : Files.readAllLines(file)) {
          String line = raw.trim();
          int eq = line.indexOf('=');
          // A header such as [experimental] makes the prefix "experimental."; keys before any
          // header get none, and a repeated key keeps its last value.
          if (line.startsWith("[") && line.endsWith("]")) group = line.substring(1, line.length() - 1).trim() + ".";
          else if (!line.startsWith("#") && eq > 0) values.put(group + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
      } catch (IOException e) {
        // readAllLines fails before the loop runs, so the map stays empty and every option takes
        // its default.
        Torlerio.LOGGER.warn("Could not read {}, using defaults: {}", file, e.toString());
      }
    }
    for (Option<?> option : SkylineConfig.ALL) { if (option.side == side) option.load(values.get(path(option))); }
    save(configDir, side);
  }

  public static void save(Path configDir, Option.Side side) {
    StringBuilder out = new StringBuilder();
    String group = null;
    for (Option<?> option : SkylineConfig.ALL) {
      if (option.side != side) continue;
      if (!Objects.equals(group, option.group)) {
        group = option.group;
        if (group != null) out.append("# ").append(SkylineConfig.GROUP_COMMENTS.getOrDefault(group, "")).append("\n[").append(group).append("]\n\n");
      }
      for (String line : option.comment) out.append("# ").append(line).append('\n');
      out.append(option.key).append(" = ").append(option.text()).append("\n\n");
    }
    Path file = file(configDir, side);
    try {
      Files.createDirectories(configDir);
      Files.writeString(file, out);
    } catch (IOException e) {
      Torlerio.LOGGER.warn("Could not write {}: {}", file, e.toString());
    }
  }

  private static String path(Option<?> option) { return option.group == null ? option.key : option.group + "." + option.key; }
}

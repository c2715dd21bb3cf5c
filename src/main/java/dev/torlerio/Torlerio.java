package dev.torlerio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod-wide constants shared by client and server code. */
public final class Torlerio {

  public static final String MOD_ID = "torlerio";

  /**
   * The logger is named after MOD_ID. SkylineService logs timing and failures here.
   */
  public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

  /** Serverbound: the player's skyline request. */
  public static final String REQUEST_CHANNEL = "torlerio:request";

  /** Clientbound: the server's view of the skyline around the player. */
  public static final String PROFILE_CHANNEL = "torlerio:skyline";

  /**
   * A biome id in the same form as SkylineProfile palette entries.
   */
  public static final String PLAINS = "minecraft:plains";

  private Torlerio() {}
}

// Stand-in for Minecraft.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
  private static Minecraft instance;
  public ClientLevel level;
  public Player player;
  public ClientPacketListener connection;
  public ServerData currentServer;
  public Screen screen;
  public final Options options = new Options();
  public final GameRenderer gameRenderer = new GameRenderer();
  public final Font font = new Font(), f_91062_ = font;
  public final Gui gui = new Gui(this);
  private final TextureManager textures = new TextureManager();
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  public Minecraft() { instance = this; }
  public static Minecraft getInstance() { return instance; }
  public static Minecraft m_91087_() { return instance; }
  public ClientPacketListener getConnection() { return connection; }
  public ClientPacketListener m_91403_() { return connection; }
  public ServerData getCurrentServer() { return currentServer; }
  public void execute(Runnable task) { tasks.add(task); }
  public void runTasks() { for (Runnable task; (task = tasks.poll()) != null; ) task.run(); }
  public TextureManager getTextureManager() { return textures; }
  /**
   * Screens are always initialised at 427 by 800 here, not at the window's scaled size as in
   * Minecraft.
   */
  public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 427, 800); }
  public void m_91152_(Screen screen) { setScreen(screen); }
  public static class Options {
    /**
     * Always 12 here, while Minecraft derives it from the render distance option and the server's
     * view distance.
     */
    public int getEffectiveRenderDistance() { return 12; }
  }
  public static class ServerData {
    public final String ip;
    public ServerData(String ip) { this.ip = ip; }
  }
}

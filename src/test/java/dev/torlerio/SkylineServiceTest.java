/*
 * Drives SkylineService tick by tick on a bare Host, through McServer with a Net that treats only
 * host.player as having the mod and collects each sent profile. Every test begins after a join and
 * a first profile, and next waits a given number of ticks for one more.
 */
package dev.torlerio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dev.torlerio.example.*;
import dev.torlerio.mc.McServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.*;

import static org.junit.jupiter.api.Assertions.*;

/** The server's sampling rules, through McServer. */
class SkylineServiceTest {
  final Host host = new Host(null, null);
  final List<SkylineProfile> sent = new CopyOnWriteArrayList<>();

  @BeforeEach
  void join() {
    host.join(0, 0);
    McServer.install(new McServer.Net() {
      public boolean canReceive(ServerPlayer player) { return player == host.player; }

      public void send(ServerPlayer player, SkylineProfile profile) { sent.add(profile); }
    });
    SkylineService.serverStarting();
    assertNotNull(next(200));
  }

  SkylineProfile next(int ticks) {
    int before = sent.size();
    // Stops at the first new profile and returns it, or returns null when none arrives in time.
    for (int i = 0; i < ticks && sent.size() == before; i++) {
      host.server.tick();
      SkylineService.tick(new McServer(host.server));
      Host.pause();
    }
    return sent.size() > before ? sent.get(before) : null;
  }

  void move(double dx, double dy) { host.moveTo(host.player, host.player.x + dx, host.player.y + dy, host.player.z); }

  @Test
  void samplesThePlayerWithTheModAgainWhenMovedClimbedOrStaleUnlessSamplingIsOff() {
    assertNull(next(60));
    // Moving 100 blocks from 0 resamples centred at 100; 50 more does not, but climbing 30 does.
    move(100, 0);
    assertEquals(100, next(200).centerX());
    move(50, 0);
    assertNull(next(60));
    move(0, 30);
    assertNotNull(next(200));
    // With sampling off even a 500 block move sends nothing; turning it back on sends within 200
    // ticks.
    SkylineConfig.SAMPLING.set(false);
    move(500, 0);
    assertNull(next(60));
    SkylineConfig.SAMPLING.set(true);
    assertNotNull(next(200));
    // A 5 second refresh resamples a stale profile without any move; 60 is set back afterwards.
    SkylineConfig.REFRESH_SECONDS.set(5);
    assertNotNull(next(300));
    SkylineConfig.REFRESH_SECONDS.set(60);
  }

  @Test
  void requestsAreClampedToTheServersLimitsAndResampleAtOnce() {
    // 99 layers clamps to 8 and distances to 16..3200; the same request sent again brings no
    // resample.
    SkylineService.setRequest(host.player.getUUID(), new SkylineRequest(1, 99, 99999));
    SkylineProfile profile = next(200);
    assertEquals(8, profile.layers());
    for (short d : profile.distances()) assertTrue(d >= 16 && d <= 3200, "distance " + d);
    SkylineService.setRequest(host.player.getUUID(), new SkylineRequest(1, 99, 99999));
    assertNull(next(60));
    // 50000, 1 and 100 come out as 2 layers spanning 8192 to 8592, 400 blocks for the two layers.
    SkylineService.setRequest(host.player.getUUID(), new SkylineRequest(50000, 1, 100));
    profile = next(200);
    assertEquals(2, profile.layers());
    for (short d : profile.distances()) assertTrue(d >= 8192 && d <= 8592, "distance " + d);
  }

  @Test
  void forgetsTheRequestOfAPlayerWhoLeft() {
    SkylineService.setRequest(host.player.getUUID(), new SkylineRequest(200, 5, 3000));
    assertEquals(5, next(200).layers());
    // Once the player's request is forgotten, the next profile falls back to 3 layers.
    SkylineService.playerLeft(host.player.getUUID());
    assertEquals(3, next(200).layers());
  }
}

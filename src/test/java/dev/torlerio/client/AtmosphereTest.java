/*
 * Checks Atmosphere's colour model: transmittance drops with distance and most for blue, and a low
 * sun makes inscattered light redder, more so facing it.
 */
package dev.torlerio.client;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AtmosphereTest {
  static final float[] FOG = {0.75F, 0.85F, 1.0F};
  static final float NOON = 0F, SUNSET = 85F / 360F;

  @Test
  void fartherAirLetsLessThroughAndBlueLeastOfAll() {
    float[] near = new float[3], far = new float[3];
    var air = new Atmosphere(80, NOON, FOG, 15);
    air.transmittance(500, 80, near);
    air.transmittance(4000, 80, far);
    for (int c = 0; c < 3; c++) assertTrue(far[c] < near[c]);
    // Channels are red, green, blue in order, so far light keeps red best and blue least.
    assertTrue(far[2] < far[1] && far[1] < far[0]);
  }

  @Test
  void aLowSunIsRedderAndTheHazeIsWarmerTowardsIt() {
    float[] high = new float[3], low = new float[3], towards = new float[3], away = new float[3];
    new Atmosphere(80, NOON, FOG, 15).inscatter(0, high);
    var sunset = new Atmosphere(80, SUNSET, FOG, 15);
    sunset.inscatter(0, low); // across the sun's path: the same phase as at noon
    assertTrue(low[0] / low[2] > high[0] / high[2]);
    sunset.inscatter(Math.PI / 2, towards);
    sunset.inscatter(3 * Math.PI / 2, away);
    // Towards the sun the haze must be both stronger in red and higher in red over blue.
    assertTrue(towards[0] > away[0] && towards[0] / towards[2] > away[0] / away[2]);
  }
}

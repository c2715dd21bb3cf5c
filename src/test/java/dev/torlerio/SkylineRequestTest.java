/*
 * Checks SkylineRequest.bands: 100 to 800 over 3 layers doubles each bound, while 1000 to 1200
 * over 2 layers is stretched so the last bound reaches 1400.
 */
package dev.torlerio;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SkylineRequestTest {
  @Test
  void bandsGrowGeometricallyFromStartToFarAndSpanAtLeast200BlocksALayer() {
    assertArrayEquals(new double[] {100, 200, 400, 800}, SkylineRequest.bands(100, 800, 3), 1e-9);
    double[] stretched = SkylineRequest.bands(1000, 1200, 2);
    assertEquals(1000, stretched[0], 1e-9);
    assertEquals(1400, stretched[2], 1e-9);
  }
}

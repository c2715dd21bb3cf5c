package dev.torlerio.client;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AtmosphereTest {
  static final float[] FOG = {0.75F, 0.85F, 1.0F};

  @Test
  void airDimsBlueFirstAndThickerAirMore() {
    float[] near = new float[3], far = new float[3], thick = new float[3];
    var air = new Atmosphere(80, 0F, FOG, 15);
    air.transmittance(500, 80, near);
    air.transmittance(4000, 80, far);
    new Atmosphere(80, 0F, FOG, 50).transmittance(4000, 80, thick);
    assertTrue(far[2] < far[1] && far[1] < far[0] && far[2] < near[2] && thick[2] < far[2]);
    assertEquals(Math.exp(-5.8e-6 * 15 * 4000 * Math.exp(-17 / 8000.0)), far[0], 1e-4);
  }

  @Test
  void aLowSunReddensTheHazeMostTowardsItAndApplyBlendsIntoIt() {
    float[] noon = new float[3], towards = new float[3], away = new float[3];
    new Atmosphere(80, 0F, FOG, 15).inscatter(Math.PI / 2, noon);
    var sunset = new Atmosphere(80, 85F / 360F, FOG, 15);
    sunset.inscatter(Math.PI / 2, towards);
    sunset.inscatter(3 * Math.PI / 2, away);
    assertTrue(towards[0] / towards[2] > noon[0] / noon[2]);
    assertTrue(towards[0] > away[0] && towards[0] / towards[2] > away[0] / away[2]);
    assertEquals(0x4A7A3A, sunset.apply(0x4A7A3A, new float[] {1, 1, 1}, towards));
    assertEquals(0xFF0080, sunset.apply(0x0000FF, new float[] {0, 0, 0.5F}, new float[] {2F, 0F, 0.004F}));
  }
}

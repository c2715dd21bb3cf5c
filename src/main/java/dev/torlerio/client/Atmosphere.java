package dev.torlerio.client;

/** Rayleigh aerial perspective: what the air between the eye and a range lets through and adds. */
final class Atmosphere {
    /** Per block (1 block = 1 m) at sea level; red, green, blue. */
    private static final double[] BETA = {5.8e-6, 13.5e-6, 33.1e-6};
    private static final double SEA_LEVEL = 63.0;
    private static final double SCALE_HEIGHT = 8000.0;
    /** Earth radius in scale heights. */
    private static final double RADIUS = 6.371e6 / SCALE_HEIGHT;
    /** Light from the whole sky (multiple scattering), a share of the fog colour. */
    private static final double SKYLIGHT = 0.2;
    /** A mild aerosol forward lobe (Henyey-Greenstein): Rayleigh alone is symmetric. */
    private static final double AEROSOL = 0.2;
    private static final double G = 0.3;

    private final double eye;
    private final double thickness;
    private final double sunX;
    private final float[] fog;
    private final double[] sun = new double[3];

    Atmosphere(double eye, float timeOfDay, float[] fog, int thickness) {
        this.eye = eye;
        this.fog = fog;
        this.thickness = thickness;
        // A timeOfDay of 0 puts the sun overhead (up = 1); 0.25 puts it on the horizon towards -x.
        double angle = timeOfDay * Math.PI * 2.0;
        sunX = -Math.sin(angle);
        double up = Math.cos(angle);
        // Air mass of a spherical shell: 1 overhead, about 40 at the horizon; only twilight below it.
        double mu = Math.max(0.0, up);
        // With RADIUS about 796 scale heights, μ = 0 gives √1593.75 ≈ 39.9 and μ = 1 gives exactly
        // 1.
        double mass = Math.sqrt(RADIUS * mu * RADIUS * mu + 2.0 * RADIUS + 1.0) - RADIUS * mu;
        // Below the horizon the light falls by a factor of e for every 0.05 of up; up = -0.1 gives
        // e^-2 ≈ 0.14.
        double twilight = Math.exp(Math.min(0.0, up) / 0.05);
        // Relative to an overhead sun (the fog colour is the daylit sky), through real air.
        for (int c = 0; c < 3; c++) {
            // density(eye) thins the path for a higher eye, and the mass - 1 term makes an
            // overhead sun exactly 1.
            sun[c] = twilight * Math.exp(-BETA[c] * SCALE_HEIGHT * density(eye) * (mass - 1.0));
        }
    }

    private static double density(double y) { return Math.exp(-(y - SEA_LEVEL) / SCALE_HEIGHT); }

    /** e^(-β·distance·mean density), the exponential profile averaged between the eye and targetY. */
    void transmittance(double distance, double targetY, float[] out) {
        double dy = targetY - eye;
        // Nearly level paths use the eye's density directly, so there is no division by a tiny dy.
        double mean = Math.abs(dy) < 1e-3 ? density(eye)
                : SCALE_HEIGHT * (density(eye) - density(targetY)) / dy;
        // thickness scales the optical depth of the air.
        for (int c = 0; c < 3; c++) out[c] = (float) Math.exp(-BETA[c] * thickness * distance * mean);
    }

    /** The colour the air adds looking along yaw (direction (-sin yaw, 0, cos yaw)). */
    void inscatter(double yaw, float[] out) {
        double cos = -Math.sin(yaw) * sunX; // the view is level, the sun lies in the x/up plane
        // Both phase functions average 1 over the sphere.
        double phase = (1.0 - AEROSOL) * 0.75 * (1.0 + cos * cos)
                + AEROSOL * (1.0 - G * G) / Math.pow(1.0 + G * G - 2.0 * G * cos, 1.5);
        for (int c = 0; c < 3; c++) {
            // With no sun at all, SKYLIGHT still leaves 0.2 of the fog colour.
            out[c] = (float) (fog[c] * (SKYLIGHT + (1.0 - SKYLIGHT) * sun[c] * phase));
        }
    }

    /** Per channel c·t + 255·in·(1 - t), as 0xRRGGBB. */
    int apply(int rgb, float[] t, float[] in) {
        int out = 0;
        for (int c = 0; c < 3; c++) {
            int shift = 16 - 8 * c;
            // in is 0..1, hence the 255; t = 1 keeps the colour and t = 0 gives pure inscatter,
            // and the result is clamped to 0..255.
            double v = ((rgb >> shift) & 0xFF) * t[c] + 255.0 * in[c] * (1.0 - t[c]);
            out |= (int) Math.max(0, Math.min(255, Math.round(v))) << shift;
        }
        return out;
    }
}

package dev.torlerio.client;

/** Textures, meshes and a draw pass after the sky (McGpu). */
public interface Gpu {
    /** Written (ABGR) on any thread, uploaded and closed on the main thread. */
    interface Texture {
        void write(int[] abgr);

        void upload();

        void close();
    }

    interface Mesh {
        void close();
    }

    Texture texture(String name, int width, int height);

    /** Quads from interleaved x, y, z, u, v floats, 4 vertices each. */
    Mesh mesh(float[] vertices);

    /**
     * Draws go between begin and end; the projection is passed through without a fixed type.
     */
    void begin(Object worldProjection);

    void draw(Mesh mesh, Texture texture, float alpha);

    void end();
}

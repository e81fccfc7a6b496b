// Stand-in for Minecraft's ClientLevel: the client's view of the same world as the server's.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<DustParticleOptions> particles = new ArrayList<>();

    public ClientLevel(Level world) { super(world); }

    public void addParticle(DustParticleOptions options, double x, double y, double z, double dx, double dy, double dz) { particles.add(options); }
}

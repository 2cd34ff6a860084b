// Stand-in for Minecraft's ParticleType, which is also the options of a plain particle.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
}

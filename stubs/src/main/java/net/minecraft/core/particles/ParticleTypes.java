// Stand-in for Minecraft's ParticleTypes
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<?> f_123759_ = new ParticleType<>();
    public static final ParticleType<?> f_123762_ = new ParticleType<>();
    public static final ParticleType<?> f_123744_ = new ParticleType<>();
    public static final ParticleType<?> f_175827_ = new ParticleType<>();
    public static final ParticleType<?> f_123809_ = new ParticleType<>();
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>();
}

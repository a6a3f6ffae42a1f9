// Stand-in for Minecraft 1.20.1: a living entity, with health and the status effects it was given.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // All damage lands in full and the call always returns true. Minecraft applies
        // invulnerability, armor and effects first.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public float getHealth() { return health; }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
}

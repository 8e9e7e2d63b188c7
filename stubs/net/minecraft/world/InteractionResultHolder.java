// Stand-in for Minecraft's InteractionResultHolder: only failed results are made here.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    public final T object;

    private InteractionResultHolder(T object) { this.object = object; }

    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(object); }
}

// Stand-in for the NeoForge class of that name: the entries are made when it is bound to the mod bus.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister<R> {
    private final String namespace;
    private final List<DeferredHolder<R, ?>> entries = new ArrayList<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <R> DeferredRegister<R> create(ResourceKey<? extends Registry<R>> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public <I extends R> DeferredHolder<R, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<R, I> holder = new DeferredHolder<>(namespace + ":" + name, factory);
        entries.add(holder);
        return holder;
    }

    /**
     * Creates every entry at once, unlike NeoForge, which waits for the registry event on the bus.
     */
    public void register(IEventBus bus) {
        entries.forEach(DeferredHolder::bind);
    }
}

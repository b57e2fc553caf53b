// Stand-in for Minecraft's HolderSet: a plain list of holders.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    static <T> HolderSet<T> direct(List<? extends Holder<T>> contents) {
        List<Holder<T>> holders = List.copyOf(contents);
        return holders::contains;
    }
}

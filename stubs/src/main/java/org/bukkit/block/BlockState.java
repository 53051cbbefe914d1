// Stand-in for the Bukkit API (stubs/, see README.md): the state of a block.
package org.bukkit.block;

public class BlockState {
}

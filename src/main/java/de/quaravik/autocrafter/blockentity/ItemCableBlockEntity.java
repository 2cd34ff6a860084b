/*
 * Moves items one at a time between inventories that touch a network of connected cable blocks.
 * Each cable counts down a cooldown and, on reaching zero, walks the connected cables
 * breadth-first. Only the elected cable then acts, so a network makes one transfer attempt per
 * interval rather than one per cable. That cable gathers the item handlers facing the network and
 * sorts them into plain inventories and the input or output faces of crafters. It tries transfers
 * in a fixed priority and stops after the first item moved, and each successful move is shown by
 * item particles between the two blocks.
 */
package de.quaravik.autocrafter.blockentity;

import de.quaravik.autocrafter.block.ItemCableBlock;
import de.quaravik.autocrafter.registry.ModBlockEntities;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ItemCableBlockEntity extends BlockEntity {
    /**
     * After processing, the cooldown is 4 and drops by one per tick (4 to 3, 2, 1, 0), so a cable
     * processes on every fifth tick.
     */
    private static final int TRANSFER_INTERVAL = 4;
    /**
     * Caps the breadth-first search; once 256 cables are visited, the rest of a larger network is
     * not seen from this cable.
     */
    private static final int MAX_NETWORK_CABLES = 256;

    private int cooldown = 0;

    public ItemCableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ITEM_CABLE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ItemCableBlockEntity be) {
        if (level.f_46443_) return;
        if (be.cooldown > 0) {
            be.cooldown--;
            return;
        }
        be.cooldown = TRANSFER_INTERVAL;
        be.processNetworkOnce();
    }

    private void processNetworkOnce() {
        if (f_58857_ == null) return;
        Set<BlockPos> network = collectNetwork();
        if (network.isEmpty()) return;
        // Only the cable with the lowest position handles transfers for the whole network.
        BlockPos controller = network.stream().min(Comparator.comparingLong(BlockPos::m_121878_)).orElse(f_58858_);
        if (!f_58858_.equals(controller)) return;

        List<Endpoint> endpoints = collectEndpoints(network);
        // Fewer than two endpoints leave nothing to move between.
        if (endpoints.size() < 2) return;

        boolean hasCrafterInput = endpoints.stream().anyMatch(endpoint -> endpoint.type() == EndpointType.CRAFTER_INPUT);
        boolean hasCrafterOutput = endpoints.stream().anyMatch(endpoint -> endpoint.type() == EndpointType.CRAFTER_OUTPUT);
        // Feeding crafters comes first, and crafter outputs are emptied only if no item reached a
        // crafter input. Plain-to-plain transfers run only in networks with no crafter face at
        // all, so a network touching a crafter never shuffles between plain inventories.
        if (hasCrafterInput && transferGenericToCrafterInput(endpoints)) return;
        if (hasCrafterOutput && transferCrafterOutputToGeneric(endpoints)) return;
        if (!hasCrafterInput && !hasCrafterOutput) transferGenericToGeneric(endpoints);
    }

    private boolean transferGenericToCrafterInput(List<Endpoint> endpoints) {
        for (Endpoint source : endpoints) {
            if (source.type() != EndpointType.GENERIC) continue;
            for (Endpoint target : endpoints) {
                if (target.type() != EndpointType.CRAFTER_INPUT || source.sameInventoryAs(target)) continue;
                if (moveOneItem(source, target)) return true;
            }
        }
        return false;
    }

    private boolean transferCrafterOutputToGeneric(List<Endpoint> endpoints) {
        for (Endpoint source : endpoints) {
            if (source.type() != EndpointType.CRAFTER_OUTPUT) continue;
            for (Endpoint target : endpoints) {
                if (target.type() != EndpointType.GENERIC || source.sameInventoryAs(target)) continue;
                if (moveOneItem(source, target)) return true;
            }
        }
        return false;
    }

    private boolean transferGenericToGeneric(List<Endpoint> endpoints) {
        for (Endpoint source : endpoints) {
            if (source.type() != EndpointType.GENERIC) continue;
            for (Endpoint target : endpoints) {
                // Skips pairs on the same block, so an inventory reached through two faces never
                // feeds itself.
                if (target.type() != EndpointType.GENERIC || source.sameInventoryAs(target)) continue;
                if (moveOneItem(source, target)) return true;
            }
        }
        return false;
    }

    private boolean moveOneItem(Endpoint sourceEndpoint, Endpoint targetEndpoint) {
        IItemHandler source = sourceEndpoint.handler();
        IItemHandler target = targetEndpoint.handler();
        for (int sourceSlot = 0; sourceSlot < source.getSlots(); sourceSlot++) {
            // Simulated first, so nothing leaves the source unless some target slot would take the
            // item.
            ItemStack simulatedExtract = source.extractItem(sourceSlot, 1, true);
            if (simulatedExtract.m_41619_()) continue;
            int targetSlot = findInsertSlot(target, simulatedExtract);
            if (targetSlot < 0) continue;

            ItemStack extracted = source.extractItem(sourceSlot, 1, false);
            // The real extract can still differ from the simulation, so emptiness is checked
            // again.
            if (extracted.m_41619_()) continue;
            ItemStack remainder = target.insertItem(targetSlot, extracted, false);
            if (remainder.m_41619_()) {
                spawnTransferParticles(extracted, sourceEndpoint.pos(), targetEndpoint.pos());
                return true;
            }
            // Put whatever the target refused back into the source.
            ItemStack rollback = remainder;
            // Refilling tries source slots from 0 upward, so the item may land in a different slot
            // than it came from; false is then returned without trying later slots.
            for (int slot = 0; slot < source.getSlots() && !rollback.m_41619_(); slot++) {
                rollback = source.insertItem(slot, rollback, false);
            }
            return false;
        }
        return false;
    }

    private void spawnTransferParticles(ItemStack stack, BlockPos sourcePos, BlockPos targetPos) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;

        // A one-item copy, so the moved stack is not changed by the particle.
        ItemStack particleStack = stack.m_41777_();
        particleStack.m_41764_(1);
        double sx = sourcePos.m_123341_() + 0.5D;
        double sy = sourcePos.m_123342_() + 0.5D;
        double sz = sourcePos.m_123343_() + 0.5D;
        double tx = targetPos.m_123341_() + 0.5D;
        double ty = targetPos.m_123342_() + 0.5D;
        double tz = targetPos.m_123343_() + 0.5D;
        // Three points at a quarter, half and three quarters of the way between block centres;
        // e.g. from x=0 to x=4 the centres are 0.5 and 4.5, giving x = 1.5, 2.5 and 3.5.
        for (int i = 1; i <= 3; i++) {
            double t = i / 4.0D;
            double px = sx + (tx - sx) * t;
            double py = sy + (ty - sy) * t;
            double pz = sz + (tz - sz) * t;
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, particleStack), px, py, pz, 1, 0.02D, 0.02D, 0.02D, 0.0D);
        }
    }

    private int findInsertSlot(IItemHandler target, ItemStack stack) {
        for (int slot = 0; slot < target.getSlots(); slot++) {
            // A copy keeps the simulation from touching the caller's stack. A slot counts if it
            // would take any part of the stack, e.g. a remainder of 0 for a one-item stack, and -1
            // means no slot takes anything.
            ItemStack remainder = target.insertItem(slot, stack.m_41777_(), true);
            if (remainder.m_41613_() < stack.m_41613_()) return slot;
        }
        return -1;
    }

    private Set<BlockPos> collectNetwork() {
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        // The search starts at this cable and, in all six directions, queues only neighbours whose
        // block is a cable.
        queue.add(f_58858_);
        while (!queue.isEmpty() && visited.size() < MAX_NETWORK_CABLES) {
            BlockPos pos = queue.remove();
            // A position can be queued more than once before it is visited; the set rejects the
            // repeats.
            if (!visited.add(pos)) continue;
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.m_121945_(direction);
                if (!visited.contains(next) && f_58857_ != null && f_58857_.m_8055_(next).m_60734_() instanceof ItemCableBlock) {
                    queue.add(next);
                }
            }
        }
        return visited;
    }

    private List<Endpoint> collectEndpoints(Set<BlockPos> network) {
        List<Endpoint> endpoints = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (BlockPos cablePos : network) {
            for (Direction direction : Direction.values()) {
                BlockPos endpointPos = cablePos.m_121945_(direction);
                // Neighbours that belong to the network are links between cables, not endpoints.
                if (network.contains(endpointPos)) continue;
                BlockEntity be = f_58857_.m_7702_(endpointPos);
                if (be == null || be instanceof ItemCableBlockEntity) continue;
                // The capability is asked for on the neighbour's face that touches the cable, e.g.
                // a block east of the cable is queried on its west face.
                Direction capabilitySide = direction.m_122424_();
                LazyOptional<IItemHandler> capability = be.getCapability(ForgeCapabilities.ITEM_HANDLER, capabilitySide);
                if (!capability.isPresent()) continue;
                // Keying by position and face counts a face reached from several cables once,
                // while faces of one block stay separate, e.g. a chest touching cables on its
                // north and west faces yields two endpoints.
                String key = endpointPos.m_121878_() + ":" + capabilitySide.m_122411_();
                if (!seen.add(key)) continue;
                IItemHandler handler = capability.orElseThrow(IllegalStateException::new);
                EndpointType type = classifyEndpoint(be, capabilitySide);
                if (type == EndpointType.INVALID) continue;
                endpoints.add(new Endpoint(endpointPos, capabilitySide, handler, type));
            }
        }
        return endpoints;
    }

    // The back of a crafter takes ingredients; the front and sides give results.
    private EndpointType classifyEndpoint(BlockEntity be, Direction capabilitySide) {
        if (be instanceof AutoCrafterBlockEntity crafter) {
            BlockState state = crafter.m_58900_();
            // A crafter state without the horizontal facing property is treated as facing north.
            Direction facing = state.m_61138_(HorizontalDirectionalBlock.f_54117_)
                    ? state.m_61143_(HorizontalDirectionalBlock.f_54117_)
                    : Direction.NORTH;
            // E.g. a crafter facing north is an input on its south face and an output on its north
            // face.
            if (capabilitySide == facing.m_122424_()) return EndpointType.CRAFTER_INPUT;
            if (capabilitySide == facing || capabilitySide == facing.m_122427_() || capabilitySide == facing.m_122428_()) {
                return EndpointType.CRAFTER_OUTPUT;
            }
            // Faces that are neither back, front nor side are dropped by the caller.
            return EndpointType.INVALID;
        }
        // Any other block with an item handler counts as a plain inventory.
        return EndpointType.GENERIC;
    }

    private enum EndpointType {
        GENERIC,
        CRAFTER_INPUT,
        CRAFTER_OUTPUT,
        INVALID
    }

    private record Endpoint(
            BlockPos pos,
            Direction side,
            IItemHandler handler,
            EndpointType type
    ) {
        /**
         * Compares only positions, so two faces of one block count as the same inventory.
         */
        boolean sameInventoryAs(Endpoint other) {
            return pos.equals(other.pos);
        }
    }
}

// Stand-in for the Minecraft class of that name, with NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Level level;
    private Vec3 position;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void teleportTo(Level level, Vec3 position, float yRot, float xRot) {
        this.level = level;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** This entity's own value, made from the type's default on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.defaultValue().get());
    }

    /**
     * As when the game makes the respawned player: copyOnDeath attachments pass through NBT into
     * fresh values, and the others are dropped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsOnDeath() {
        Map<AttachmentType<?>, Object> old = new HashMap<>(attachments);
        attachments.clear();
        old.forEach((type, value) -> {
            if (type.copyOnDeath() && value instanceof INBTSerializable serializable) {
                INBTSerializable fresh = (INBTSerializable) type.defaultValue().get();
                // A null registry provider is passed here, where the game passes the player's
                // registry access.
                fresh.deserializeNBT(null, serializable.serializeNBT(null));
                attachments.put(type, fresh);
            }
        });
    }
}

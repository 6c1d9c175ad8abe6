package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft 26.2's entity: a typed thing with a position, a facing and a mount. */
public class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Entity vehicle;
    private int airSupply = 300;
    private boolean underWater;
    private int ticksFrozen;

    public Entity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() { return type; }
    public UUID getUUID() { return uuid; }
    /**
     * Always the type's name, while Minecraft returns a custom name first when the entity has one.
     */
    public Component getName() { return type.getDescription(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Yaw in degrees: 0 faces +z (south), 90 faces -x (west). */
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Entity getVehicle() { return vehicle; }
    /**
     * Only records the vehicle, while Minecraft also checks that riding is allowed and adds this
     * entity to the vehicle's passengers.
     */
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }

    public int getAirSupply() { return airSupply; }
    public int getMaxAirSupply() { return 300; }
    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }
    public boolean isUnderWater() { return underWater; }
    public void setUnderWater(boolean underWater) { this.underWater = underWater; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticksFrozen) { this.ticksFrozen = ticksFrozen; }
    public int getTicksRequiredToFreeze() { return 140; }
}

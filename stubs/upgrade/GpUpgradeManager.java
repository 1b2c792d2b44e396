/*
 * Stand-in for the Play Store in-app upgrade service: no upgrade is ever offered.
 */
package upgrade;

/**
 * In-app upgrades through the Play Store. The store's upgrade service is not part of this build,
 * so no upgrade is ever offered.
 */
public final class GpUpgradeManager {
    public static final GpUpgradeManager instance = new GpUpgradeManager();

    /** Set when the store reported an upgrade. */
    public boolean upgradeAvailable;

    public boolean isUpgradeAvailable() {
        return upgradeAvailable;
    }
}

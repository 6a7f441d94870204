/*
 * An immutable snapshot of one map region's install or update progress: its phase, item counts and
 * whether progress can be measured. The nested Phase enum attaches a string, icon and colour
 * resource to each phase and groups the phases into installed, installing, and installed or
 * installing.
 */
package com.milevio.garlera.model.beldalin;

import com.milevio.garlera.R;

import app.map.MountainRegion;

public class UpdateStatus {
    public enum Phase {
        ERROR(R.string.update_status_error, R.drawable.ic_baseline_error_24, R.color.error_color),
        UPDATE_AVAILABLE(R.string.update_status_update_available, R.drawable.ic_baseline_update_24, R.color.installed_color),
        DOWNLOADING(R.string.update_status_downloading, R.drawable.ic_baseline_download_24, R.color.working_color),
        EXTRACTING(R.string.update_status_extracting, R.drawable.ic_baseline_miscellaneous_services_24, R.color.working_color),
        OPTIMISING(R.string.update_status_optimising, R.drawable.ic_baseline_settings_suggest_24, R.color.working_color),
        INDEXING(R.string.update_status_indexing, R.drawable.ic_baseline_playlist_add_check_circle_24, R.color.working_color),
        REMOVING(R.string.update_status_removing, R.drawable.ic_baseline_delete_24, R.color.working_color),
        QUEUED(R.string.update_status_queued, R.drawable.ic_baseline_hourglass_empty_24, R.color.working_color),
        INSTALLED(R.string.update_status_installed, R.drawable.ic_baseline_check_circle_24, R.color.installed_color),
        NOT_INSTALLED(R.string.update_status_not_installed, R.drawable.ic_baseline_download_24, R.color.uninstalled_color);
        public final int statusRes;
        public final int iconRes;
        public final int colorRes;

        Phase(int statusRes, int iconRes, int colorRes) {
            this.statusRes = statusRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        /**
         * Returns the first constant whose name matches while ignoring case, so "downloading"
         * gives DOWNLOADING; a null or unknown name gives defaultVal, because equalsIgnoreCase
         * returns false for null.
         */
        public static Phase forName(String name, Phase defaultVal) {
            for (Phase type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return defaultVal;
        }

        /**
         * UPDATE_AVAILABLE counts as installed, next to INSTALLED.
         */
        public boolean isInstalled() {
            switch (this) {
                case INSTALLED:
                case UPDATE_AVAILABLE:
                    return true;
            }
            return false;
        }

        /**
         * The union of isInstalled and isInstalling; only ERROR, REMOVING and NOT_INSTALLED return
         * false.
         */
        public boolean isInstalledOrInstalling() {
            switch (this) {
                case INSTALLED:
                case UPDATE_AVAILABLE:
                case DOWNLOADING:
                case EXTRACTING:
                case OPTIMISING:
                case INDEXING:
                case QUEUED:
                    return true;
            }
            return false;
        }

        /**
         * QUEUED counts as installing, while REMOVING does not.
         */
        public boolean isInstalling() {
            switch (this) {
                case DOWNLOADING:
                case EXTRACTING:
                case OPTIMISING:
                case INDEXING:
                case QUEUED:
                    return true;
            }
            return false;
        }

        /**
         * Prefixes the constant's name, so QUEUED gives "PHASE_MARKER_QUEUED".
         */
        public String markerName() {
            return "PHASE_MARKER_" + name();
        }
    }

    private MountainRegion mapRegion;
    private Phase phase;
    private int totalItems;
    private int itemsProcessed;
    /**
     * When true, the item counts are not meant to be read as measurable progress.
     */
    private boolean indeterminate;

    /**
     * Stores the values as given, with no check that itemsProcessed stays within totalItems.
     */
    public UpdateStatus(MountainRegion mapRegion, Phase phase, int totalItems, int itemsProcessed, boolean indeterminate) {
        this.mapRegion = mapRegion;
        this.phase = phase;
        this.totalItems = totalItems;
        this.itemsProcessed = itemsProcessed;
        this.indeterminate = indeterminate;
    }


    public int getItemsProcessed() {
        return itemsProcessed;
    }

    public MountainRegion getMapRegion() {
        return mapRegion;
    }

    public Phase getPhase() {
        return phase;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }
}

/*
 * Each status pairs a label and an icon resource for showing the upload state. PRIVATE and
 * NOT_SIGNED_IN share the blocked icon, so only the label tells them apart, and ERROR shows the
 * needs-upload label.
 */
package com.milevio.garlera.model;

import com.milevio.garlera.R;

/**
 * State of the live location upload while an activity is recorded.
 */
public enum LocationUploadStatus {
    UPLOADED(R.string.entity_status_uploaded, R.drawable.ic_baseline_public_24),
    PRIVATE(R.string.photo_unpublished, R.drawable.ic_baseline_block_red_24),
    NOT_SIGNED_IN(R.string.not_logged_in, R.drawable.ic_baseline_block_red_24),
    OFFLINE(R.string.entity_status_not_uploaded, R.drawable.ic_baseline_cloud_off_24),
    ERROR(R.string.entity_status_needs_upload, R.drawable.ic_baseline_error_24);

    public final int labelRes;
    public final int iconRes;

    LocationUploadStatus(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}

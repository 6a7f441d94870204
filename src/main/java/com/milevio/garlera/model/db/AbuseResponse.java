/*
 * Firestore model for a moderator's reply; responseTime is filled by the server when null, and
 * status starts as "closed".
 */
package com.milevio.garlera.model.db;

import java.util.Date;

import com.google.firebase.firestore.ServerTimestamp;

public class AbuseResponse {
    public @ServerTimestamp
    Date responseTime;
    public String moderatorResponse;

    public Boolean accepted;

    /**
     * new, closed
     */
    public String status = "closed";
}

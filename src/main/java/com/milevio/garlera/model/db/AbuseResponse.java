package com.milevio.garlera.model.db;

import java.util.Date;

import oc.p_2;

public class AbuseResponse {
    public @p_2
    Date responseTime;
    public String moderatorResponse;

    public Boolean accepted;

    /**
     * new, closed
     */
    public String status = "closed";
}

package com.milevio.garlera.ui.abuse;

import android.content.Intent;
import android.view.View;

import com.milevio.garlera.model.db.AbuseReport;

import java.util.HashMap;

import ui.abuse.ReportAbuseArgs;

/**
 * Opens a report of the abuse list in ReportAbuseActivity, where the moderator answers it.
 */
public class ReportClickListener implements View.OnClickListener {

    public final AbuseListFragment.ReportAdapter adapter;
    public final AbuseReport report;

    public ReportClickListener(AbuseListFragment.ReportAdapter adapter, AbuseReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("abuseDocumentPath", report.documentPath);
        Intent intent = new Intent(v.getContext(), ReportAbuseActivity.class);
        intent.putExtras(new ReportAbuseArgs(map).toBundle());
        v.getContext().startActivity(intent);
    }
}

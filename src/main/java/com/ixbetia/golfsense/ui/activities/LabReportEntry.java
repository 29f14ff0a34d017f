/*
 * Holds one named item with a checked state, together with the LabReportsActivity it belongs to.
 */
package com.ixbetia.golfsense.ui.activities;

class LabReportEntry {
    final LabReportsActivity labReportsActivity;
    public String name;
    public boolean checked;
    
    public LabReportEntry(LabReportsActivity labReportsActivity,
                          String name, boolean checked) {
        this.labReportsActivity = labReportsActivity;
        this.name = name;
        this.checked = checked;
    }
}

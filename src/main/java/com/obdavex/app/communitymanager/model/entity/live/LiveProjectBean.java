/*
 * Expands or collapses a project's monitoring entries in a flat list, the same way LiveComBean
 * does for projects one level up. The caller must set isChecked before calling toggle.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class LiveProjectBean extends LiveBean implements Serializable {

    public String ptyName;
    public int ptyType;
    public String ptyGuid;
    public String parentGuid;
    public boolean isLoading = false;
    public boolean isReady = false;
    public List<LiveMonitoringBean> monitorings = new ArrayList<>();

    public static void toggle(@NonNull List<LiveBean> optionalList, @NonNull LiveProjectBean parent) {
        if (parent.isChecked) {
            int index = optionalList.indexOf(parent);
            // Nothing is inserted when the project is missing from the list or has no monitorings;
            // calling again while checked inserts the same monitorings a second time.
            if (index >= 0 && parent.monitorings.size() > 0) {
                optionalList.addAll(index + 1, parent.monitorings);
            }
        } else {
            if (parent.monitorings.size() > 0) {
                // Rebuilding through a LinkedHashSet keeps the order but also merges repeated
                // entries, and only these exact monitoring instances are removed.
                LinkedHashSet<LiveBean> liveBeans = new LinkedHashSet<>(optionalList);
                liveBeans.removeAll(parent.monitorings);
                optionalList.clear();
                optionalList.addAll(liveBeans);
            }
        }
    }
}

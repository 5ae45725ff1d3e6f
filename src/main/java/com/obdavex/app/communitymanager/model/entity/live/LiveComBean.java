/*
 * Expands or collapses one com entry inside a flat display list. The caller must set the parent's
 * isChecked flag before calling toggle; toggle then either inserts the parent's projects right
 * after it or strips those projects and their monitorings back out.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class LiveComBean extends LiveBean implements Serializable {

    public String ptyName;
    public int ptyType;
    public String ptyGuid;
    public String parentGuid;
    public List<LiveProjectBean> projects = new ArrayList<>();

    public static void toggle(@NonNull List<LiveBean> optionalList, @NonNull LiveComBean parent) {
        if (parent.isChecked) {
            int index = optionalList.indexOf(parent);
            // If the parent is not in the list, indexOf gives -1 and nothing is inserted; calling
            // this twice while checked inserts the projects a second time.
            if (index >= 0 && parent.projects.size() > 0) {
                optionalList.addAll(index + 1, parent.projects);
            }
        } else {
            if (parent.projects.size() > 0) {
                // Rebuilding through a LinkedHashSet keeps the list order but also merges repeated
                // entries; removal matches by equals, which these classes do not override, so only
                // these exact instances are removed.
                LinkedHashSet<LiveBean> liveBeans = new LinkedHashSet<>(optionalList);
                liveBeans.removeAll(parent.projects);
                for (LiveProjectBean child : parent.projects) {
                    // Children are unchecked because their monitorings are removed here too, so
                    // expanding the parent again shows them collapsed.
                    child.isChecked = false;
                    if (child.monitorings.size() > 0) {
                        liveBeans.removeAll(child.monitorings);
                    }
                }
                optionalList.clear();
                optionalList.addAll(liveBeans);
            }
        }
    }
}

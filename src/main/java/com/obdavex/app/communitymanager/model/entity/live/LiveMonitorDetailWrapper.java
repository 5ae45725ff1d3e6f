/*
 * Holds one camera's name, stream address and id. Its convert method builds a Bean that pairs a
 * chosen monitoring entry with copies of the project and com entries found above it in the flat
 * list. It scans backwards from the monitoring's position, copies the nearest project it passes,
 * and stops at the first com.
 */
package com.obdavex.app.communitymanager.model.entity.live;

import androidx.annotation.NonNull;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LiveMonitorDetailWrapper extends EntityWrapper implements Serializable {

    public String cameraName;
    public String hlsUrl;
    public String cameraId;

    public static Bean convert(@NonNull List<LiveBean> optionalList, @NonNull LiveMonitoringBean current) {
        Bean bean = new Bean();
        // If current is absent, indexOf gives -1, the loop never runs and only monitoring is
        // filled in, leaving project and com null.
        int index = optionalList.indexOf(current);
        bean.monitoring = current;
        for (int i = index - 1; i >= 0; i--) {
            // Only the first project met walking upward is kept. For example, in [com, projA,
            // cam1, projB, cam2], converting cam2 copies projB, skips projA and then copies com
            // and stops.
            if (bean.project == null && optionalList.get(i) instanceof LiveProjectBean) {
                LiveProjectBean currentProject = (LiveProjectBean) optionalList.get(i);
                // The copy takes only the four identity fields, so the Bean carries no monitorings
                // or checked state, and later edits to list entries do not reach it.
                bean.project = new LiveProjectBean();
                bean.project.ptyGuid = currentProject.ptyGuid;
                bean.project.ptyName = currentProject.ptyName;
                bean.project.ptyType = currentProject.ptyType;
                bean.project.parentGuid = currentProject.parentGuid;
            } else if (optionalList.get(i) instanceof LiveComBean) {
                LiveComBean currentCom = (LiveComBean) optionalList.get(i);
                bean.com = new LiveComBean();
                bean.com.ptyGuid = currentCom.ptyGuid;
                bean.com.ptyName = currentCom.ptyName;
                bean.com.ptyType = currentCom.ptyType;
                bean.com.parentGuid = currentCom.parentGuid;
                // Stopping at the nearest com keeps an entry from an earlier group from
                // overwriting it.
                break;
            }
        }
        return bean;
    }

    public static class Bean implements Serializable {
        public LiveComBean com;
        public LiveProjectBean project;
        public LiveMonitoringBean monitoring;
        /**
         * convert never sets this field, so it stays null until a caller fills it.
         */
        public LiveMonitorDetailWrapper monitorDetail;
    }
}

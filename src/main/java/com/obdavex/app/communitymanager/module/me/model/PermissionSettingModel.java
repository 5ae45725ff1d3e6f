/*
 * Describes one permission group for a settings screen. The constructor stores the caller's
 * permission array and labels, and checks right away whether the group is granted. getBean then
 * maps the same array to a fixed title and explanation. Both isGranted and getBean choose their
 * branch by comparing the array reference with PermissionGroups constants, so a group is
 * recognized only when the caller passes that exact constant array, not an equal copy. The granted
 * flag is computed once and does not follow later changes the user makes.
 */
package com.obdavex.app.communitymanager.module.me.model;

import com.d.lib.common.component.mvp.model.BaseModel;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.common.utils.BackgroundWhitelistChecker;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;

public class PermissionSettingModel extends BaseModel {

    /**
     * Display pair for a permission group. getBean builds a new one on each call, holding the
     * title and explanatory text.
     */
    public static class Bean {
        public String title;
        public String desc;

        public Bean(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * Only the PermissionGroups arrays themselves reach the special branches in isGranted and
     * getBean. Any other array falls through to the generic check and the empty Bean.
     */
    public String[] permissions;
    public String title;
    public String desc;
    /**
     * Snapshot taken in the constructor and never updated here, so a caller that needs the current
     * state has to build a new model.
     */
    public boolean granted; // 是否授权

    public PermissionSettingModel(String[] permissions, String title, String desc) {
        this.permissions = permissions;
        this.title = title;
        this.desc = desc;
        // Reads the constructor parameter rather than the field, though both refer to the same
        // array here. The result reflects permission state at construction time.
        granted = isGranted(permissions);
    }

    /**
     * 校验权限status
     *
     * @param permissionGroup 对应的权限组
     * @return status
     */
    private boolean isGranted(String[] permissionGroup) {
        boolean granted;
        // The background group goes through the whitelist checker with the application context
        // from the ModelManager singleton, instead of the per-permission check used for the other
        // groups.
        if (PermissionGroups.BACKGROUND == permissionGroup) {
            granted = BackgroundWhitelistChecker.isWhitelisted(ModelManager.getInstance().getAppContext());
        } else {
            // For every other array, including unrecognized ones, the result is whatever
            // PermissionGroups.isAllGranted reports for that array.
            granted = PermissionGroups.isAllGranted(permissionGroup);
        }
        return granted;
    }

    /**
     * Picks the text on each call from the permissions reference alone. The title and desc fields
     * passed to the constructor are not read here.
     */
    public Bean getBean() {
        if (PermissionGroups.BACKGROUND == permissions) {
            // The background entry is a step-by-step guide through app settings, system
            // notification settings and vendor-specific manager apps, followed by a privacy policy
            // pointer.
            return new Bean("允许后台运行白名单", "受限于Android系统的省电策略，默认不允许应用后台运行。如需即时响应通知消息，请尝试如下步骤：\n\n" +
                    "1. 应用内 【我的】->【系统信息】->【系统权限设置】->【允许后台运行白名单】 开启，权限弹窗，点击允许后台运行（忽略省电策略）\n\n" +
                    "2. 手机系统设置 【通知】->【自在管家】->【允许通知】；开启 【音视频通话邀请通知】 类别，允许横幅通知\n\n" +
                    "3. 第三方系统管理软件限制收不到推送消息，需要用户手动操作第三方 ROM 的管理软件\n" +
                    "1). EMUI OS（华为）\n" +
                    "自启动管理：需要把应用加到【自启动管理】列表，否则杀进程或重新开机后进程不会开启，只能手动开启应用\n\n" +
                    "后台应用保护：需要手动把应用加到此列表，否则设备进入睡眠后会自动杀掉应用进程，只有手动开启应用才能恢复运行\n\n" +
                    "通知管理：应用状态有三种：提示、允许、禁止。禁止应用则通知栏不会有任何提醒\n\n" +
                    "\n" +
                    "2). Flyme OS（魅族）\n" +
                    "自启动管理：需要把应用加到【自启动管理】列表，否则杀进程或重新开机后进程无法开启\n\n" +
                    "通知栏推送：关闭应用通知则收到消息不会有任何展示\n\n" +
                    "\n" +
                    "3). Funtouch OS（VIVO）\n" +
                    "自启动管理：需要将应用加入“i管家”中的【自启动管理】列表，否则重启手机后进程不会自启。但强制手动杀进程，即使加了这个列表中，后续进程也无法自启动。\n\n" +
                    "\n" +
                    "4). Color OS（OPPO）\n" +
                    "冻结应用管理：需要将应用加入纯净后台，否则锁屏状态下无法及时收到消息\n\n" +
                    "自启动管理：将应用加入【自启动管理】列表的同时，还需要到设置-应用程序-正在运行里锁定应用进程，否则杀进程或者开机后进程不会开启，只能手动开启应用\n\n" +
                    "\n" +
                    "5). MIUI OS (小米)\n" +
                    "自启动管理：需要把应用加到【自启动管理】列表，否则杀进程或重新开机后进程无法开启\n\n" +
                    "省电策略：需要禁用应用省电策略，否则后台几分钟后会被系统限制联网\n\n" +
                    "MIUI 7 神隐模式： 允许用户设置后台联网应用，开启后应用即可在后台保持联网，否则应用进入后台时，应用无法正常接收消息。【设置】->【电量和性能】->【神隐模式】\n\n" +
                    "关于我们对于您个人信息的收集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施请您查看《自在管家隐私政策》。\n");
        } else if (PermissionGroups.CAMERA == permissions) {
            // The camera, gallery, NFC and push entries share the same privacy paragraphs. They
            // differ only in the title and the first paragraph naming the features that use the
            // permission.
            return new Bean("允许访问相机权限", "我们使用相机权限用于扫码、拍摄等上传图片场景，包括安防巡逻、物业管家、工单管家、客服管家、设备管家、视频监控、服务运营、培训管家、楼宇交付的任务处理、现场记录等功能。\n" +
                    "\n" +
                    "我们会使用不低于行业标准的加密技术、匿名化处理及相关合理可行的手段保护您的个人信息，并使用安全保护机制防止您的个人信息遭到恶意攻击。我们会建立专门安全管理制度、数据安全流程保障您的个人信息安全。我们采取严格的数据使用和访问制度，确保只有授权人员才可访问您的个人信息，并适时对数据和技术进行安全审计。\n" +
                    "\n" +
                    "您可以通过“我的—系统信息—系统隐私设置”和手机隐私权限设置中逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限（我们会指引您在您的设备系统中完成设置）。您开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，当您撤回同意或授权后，我们无法继续为您提供撤回同意或授权所对应的功能和服务，也不再处理您相应的个人信息。但您撤回同意或授权的决定，不会影响我们此前基于您的授权而开展的个人信息处理。\n" +
                    "\n" +
                    "关于我们对于您个人信息的收集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施请您查看《自在管家隐私政策》\n");
        } else if (PermissionGroups.GALLERY == permissions) {
            return new Bean("允许访问相册权限", "我们使用相册访问权限帮助实现图片和文件的保存与读取，用于各种图片上传场景，包括安防巡逻、物业管家、工单管家、客服管家、设备管家、视频监控、服务运营、培训管家、楼宇交付的任务处理、现场记录等功能。\n" +
                    "\n" +
                    "我们会使用不低于行业标准的加密技术、匿名化处理及相关合理可行的手段保护您的个人信息，并使用安全保护机制防止您的个人信息遭到恶意攻击。我们会建立专门安全管理制度、数据安全流程保障您的个人信息安全。我们采取严格的数据使用和访问制度，确保只有授权人员才可访问您的个人信息，并适时对数据和技术进行安全审计。\n" +
                    "\n" +
                    "您可以通过“我的—系统信息—系统隐私设置”和手机隐私权限设置中逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限（我们会指引您在您的设备系统中完成设置）。您开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，当您撤回同意或授权后，我们无法继续为您提供撤回同意或授权所对应的功能和服务，也不再处理您相应的个人信息。但您撤回同意或授权的决定，不会影响我们此前基于您的授权而开展的个人信息处理。\n" +
                    "\n" +
                    "关于我们对于您个人信息的收集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施请您查看《自在管家隐私政策》\n");
        } else if (PermissionGroups.NFC == permissions) {
            return new Bean("允许访问NFC权限", "我们使用NFC权限用于扫描功能的实现，包括安防巡逻的任务处理、现场记录等功能。\n" +
                    "\n" +
                    "我们会使用不低于行业标准的加密技术、匿名化处理及相关合理可行的手段保护您的个人信息，并使用安全保护机制防止您的个人信息遭到恶意攻击。我们会建立专门安全管理制度、数据安全流程保障您的个人信息安全。我们采取严格的数据使用和访问制度，确保只有授权人员才可访问您的个人信息，并适时对数据和技术进行安全审计。\n" +
                    "\n" +
                    "您可以通过“我的—系统信息—系统隐私设置”和手机隐私权限设置中逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限（我们会指引您在您的设备系统中完成设置）。您开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，当您撤回同意或授权后，我们无法继续为您提供撤回同意或授权所对应的功能和服务，也不再处理您相应的个人信息。但您撤回同意或授权的决定，不会影响我们此前基于您的授权而开展的个人信息处理。\n" +
                    "\n" +
                    "关于我们对于您个人信息的收集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施请您查看《自在管家隐私政策》\n");
        } else if (PermissionGroups.PUSH == permissions) {
            return new Bean("允许推送信息权限", "我们使用推送权限用于通知任务处理情况的场景，包括安防巡逻、物业管家、工单管家、客服管家、设备管家、视频监控、服务运营、培训管家、楼宇交付的任务处理、现场记录等功能。\n" +
                    "\n" +
                    "我们会使用不低于行业标准的加密技术、匿名化处理及相关合理可行的手段保护您的个人信息，并使用安全保护机制防止您的个人信息遭到恶意攻击。我们会建立专门安全管理制度、数据安全流程保障您的个人信息安全。我们采取严格的数据使用和访问制度，确保只有授权人员才可访问您的个人信息，并适时对数据和技术进行安全审计。\n" +
                    "\n" +
                    "您可以通过“我的—系统信息—系统隐私设置”和手机隐私权限设置中逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限（我们会指引您在您的设备系统中完成设置）。您开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，当您撤回同意或授权后，我们无法继续为您提供撤回同意或授权所对应的功能和服务，也不再处理您相应的个人信息。但您撤回同意或授权的决定，不会影响我们此前基于您的授权而开展的个人信息处理。\n" +
                    "\n" +
                    "关于我们对于您个人信息的收集、使用、共享的详尽方式以及我们所能提供的个人信息安全技术措施请您查看《自在管家隐私政策》\n");
        } else {
            // Any array that matches no known constant, null included, yields a Bean with empty
            // title and text rather than null, so callers always receive an object.
            return new Bean("", "");
        }
    }
}

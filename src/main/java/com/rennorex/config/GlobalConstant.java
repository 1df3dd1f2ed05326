/*
 * Each nested class reads its values in its static initialiser, which Java runs the first time
 * that nested class is touched. The values are then fixed for the life of the process, and a later
 * change in the profile is not seen. DB reads no profile value at all.
 */
package com.rennorex.config;

import com.rennorex.communication.ECloudApp;
import com.rennorex.profile.AppProfileManager;

/**
 * App-wide settings, read from the app profile when each group is first used, so the profile
 * factory must be registered before.
 */
public final class GlobalConstant {

    private GlobalConstant() {
    }

    public static final class Net {
        /**
         * Each getter runs once, during class initialisation; if one throws, the error surfaces as
         * ExceptionInInitializerError and the class stays unusable afterwards.
         */
        public static final String REST_BASE = AppProfileManager.profile().getRestBase();
        public static final String ATTENDANCE_BASE = AppProfileManager.profile().getAttendanceBase();
        public static final String EVALUATION_BASE = AppProfileManager.profile().getEvaluationArtificialServiceBase();
    }

    public static final class IM {
        public static final String FINANCE_SERVICE_ID = AppProfileManager.profile().getFinanceServiceId();
        public static final String FINANCE_SERVICE_GROUP_ID = AppProfileManager.profile().getFinanceServiceGroupId();
        public static final String MERGE_FORWARD_TOKEN = AppProfileManager.profile().getMergeForwardToken();
    }

    public static final class SenseTime {
        public static final String APP_KEY = AppProfileManager.profile().getSenseTimeAppKey();
        public static final String APP_SECRET = AppProfileManager.profile().getSenseTimeAppSecret();
        public static final String FACE_LICENSE_NAME = AppProfileManager.profile().getSenseTimeFaceLicense();
        public static final String OCE_LICENSE_NAME = AppProfileManager.profile().getSenseTimeOcrLicense();
    }

    public static final class LightApp {
        public static final String ICON_FONT_VERSION = AppProfileManager.profile().getIconfontLocalVersion();
    }

    public static final class Common {
        public static final String ICON_FONTTYPEFACE_PATH = AppProfileManager.profile().getIconFontTypefacePath();
    }

    public static final class FixedHtml {
        public static final String IM_HELPER = AppProfileManager.profile().getHelpUrl();
        public static final String FEED_BACK = AppProfileManager.profile().getFeedBackUrl();
    }

    public static final class DB {
        /**
         * This is a compile-time constant, so reading it triggers no initialisation.
         */
        public static final String APP_DB_NAME = "ecloud_app.db";
    }

    public static final class WebView {
        /**
         * ECloudApp.i() must return the running application when this is first read; the path is
         * computed only once.
         */
        public static final String CACHE_DIR = ECloudApp.i().getCacheDir().getAbsolutePath() + "/webview";
    }
}

/*
 * Both factories get their addresses through server, which loads the servers.properties asset once
 * into a static Properties object and then answers key lookups. http joins the host and a port key
 * into a base URL with IProfile.HTTP_PORT, and each profile getter adds its own path. setApiHosts
 * writes the same bases into Api's static setters, so it must run after the application instance
 * exists and before those hosts are used.
 */
package com.rennorex.ecloud.profile;

import android.content.Context;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.profile.IProfile;
import com.rennorex.communication.profile.IProfileFactory;
import com.rennorex.communication.utils.EncryptData;
import com.rennorex.ecloud.BuildConfig;
import com.rennorex.ecloud.R;
import com.rennorex.profile.IAppFactory;
import com.rennorex.profile.IAppProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Creates the app's profiles. Every server address comes from the asset servers.properties: the
 * host and the port of each server.
 */
public class ProfileFactory implements IProfileFactory, IAppFactory {
    private static final String SERVERS = "servers.properties";
    private static Properties servers;

    /** Only builds other than the production flavour offer the test switches. */
    public static boolean isTestMode() {
        // The flavour name is compared exactly and case-sensitively, so only a flavour named PRO
        // turns test mode off.
        return !"PRO".equals(BuildConfig.FLAVOR);
    }

    /**
     * synchronized makes the first load happen once even when several threads ask at the same
     * time. A missing asset throws IllegalStateException on every call, because servers stays
     * null.
     */
    private static synchronized String server(String key) {
        if (servers == null) {
            Properties properties = new Properties();
            try (InputStream in = ECloudApp.i().getAssets().open(SERVERS)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("asset " + SERVERS + " is missing", e);
            }
            servers = properties;
        }
        // A key that is not in the file returns null.
        return servers.getProperty(key);
    }

    /** http://host:port of the server whose port is set under portKey. */
    private static String http(String portKey) {
        // Every call looks up host and portKey through server again, but the file itself is loaded
        // only once.
        return String.format(IProfile.HTTP_PORT, server("host"), server(portKey));
    }

    /** Points the communication part's HTTP hosts at the configured servers. */
    public static void setApiHosts() {
        // One trailing slash is added here, so the suffixes below start without one: http +
        // "rest/" gives base/rest/.
        String http = http("http.port") + "/";
        Api.setRestHost(http);
        Api.setFriendHost(http);
        Api.setCloudFileMiddle(http);
        Api.setPhotoHead(http);
        // The meeting host uses its own port and a video path instead of the shared base.
        Api.setMeetingMiddle(http("meeting.port") + "/video/");
        Api.setXserviceHost(http + "nsimsapi/");
        Api.setScanHost(http + "rest/");
        Api.RECORD_MSG = http;
    }

    @Override
    public IProfile createProfile() {
        // Returns a new profile on every call; all instances read the same static properties.
        return new Profile();
    }

    @Override
    public IAppProfile createAppProfile() {
        return new AppProfile();
    }

    /**
     * Maps the communication layer's server fields onto keys in the properties file; the version
     * fields come from BuildConfig.
     */
    private static class Profile extends IProfile {
        @Override
        public String getFileServicePort() {
            return server("file.port");
        }

        @Override
        public String getMasterDomain() {
            // Domain and IP both come from the single host key.
            return server("host");
        }

        @Override
        public String getMasterIP() {
            return server("host");
        }

        @Override
        public String getMasterPort() {
            return server("master.port");
        }

        @Override
        public String getConferenceMiddlewarePort() {
            return server("meeting.port");
        }

        @Override
        public String getApkDownloadPort() {
            // APK downloads go through the HTTP port.
            return server("http.port");
        }

        @Override
        public String getVersion() {
            return BuildConfig.VERSION_NAME;
        }

        @Override
        public String getUpdateLableTime() {
            return BuildConfig.UPDATE_TIME;
        }

        @Override
        public String getCircleFileUrl() {
            // FILE_SERVICE is inherited from IProfile and sits between the HTTP base and /circle.
            return http("http.port") + FILE_SERVICE + "/circle";
        }
    }

    /**
     * Answers the shared app settings: URLs are built on the HTTP port, and the other values are
     * fixed strings or build constants.
     */
    private static class AppProfile implements IAppProfile {
        @Override
        public String decryptRestData(String data) {
            try {
                // The same key serves both directions, and any failure is rethrown unchecked with
                // its cause kept.
                return EncryptData.decryptAESRest(data, getRestRequestEncryptDataKey());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String encryptRestData(String data) {
            try {
                return EncryptData.encryptAESRest(data, getRestRequestEncryptDataKey());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getRestBase() {
            // GlobalConstant.Net stores this value when that class is first used.
            return http("http.port") + "/rest";
        }

        @Override
        public String getHelpUrl() {
            return http("http.port") + "/html/imhelper.html";
        }

        @Override
        public String getFeedBackUrl() {
            return http("http.port") + "/html/feedback.html";
        }

        @Override
        public String getDownloadPage() {
            return http("http.port") + "/download";
        }

        @Override
        public String getRestRequestEncryptDataKey() {
            return "YOUR_AES_KEY_16B";
        }

        @Override
        public String getIconfontLocalVersion() {
            return BuildConfig.ICON_FONT_VERSION;
        }

        @Override
        public String getIconFontTypefacePath() {
            // Points into the app's private files directory and is resolved on every call.
            return ECloudApp.i().getFilesDir() + "/iconfont";
        }

        @Override
        public String getMergeForwardPath() {
            return http("http.port") + "/mergeforward/";
        }

        @Override
        public String getMergeForwardToken() {
            return "YOUR_MERGE_FORWARD_TOKEN";
        }

        @Override
        public String getRecordMsgUrl() {
            return http("http.port") + "/recordmsg";
        }

        @Override
        public String getAPMHost() {
            return "";
        }

        @Override
        public String getAPMKey() {
            return "";
        }

        @Override
        public String getAttendanceBase() {
            return http("http.port") + "/attendance";
        }

        @Override
        public String getEvaluationArtificialServiceBase() {
            return http("http.port") + "/evaluation/";
        }

        @Override
        public String getCustomerServiceBase() {
            return http("http.port") + "/customer";
        }

        @Override
        public String getScanIdCardHelper() {
            return http("http.port") + "/html/idcardhelper.html";
        }

        @Override
        public String getFinanceServiceId() {
            return "10000";
        }

        @Override
        public String getFinanceServiceGroupId() {
            return "10001";
        }

        @Override
        public String getSenseTimeAppKey() {
            return "YOUR_SENSETIME_APP_KEY";
        }

        @Override
        public String getSenseTimeAppSecret() {
            return "YOUR_SENSETIME_APP_SECRET";
        }

        @Override
        public String getSenseTimeFaceLicense() {
            return "SenseID_Liveness.lic";
        }

        @Override
        public String getSenseTimeOcrLicense() {
            return "SenseID_OCR.lic";
        }

        /** Encryption is a test-mode switch (pref dev_uat_encrypt_flag, set in SettingActivity). */
        @Override
        public boolean restEncrypt() {
            ECloudApp app = ECloudApp.i();
            // The preference counts only in test mode, so this returns false in production
            // whatever the preference holds. The preference file is named by the packagename
            // string resource.
            return isTestMode() && app.getSharedPreferences(app.getString(R.string.packagename), Context.MODE_PRIVATE)
                    .getBoolean("dev_uat_encrypt_flag", false);
        }
    }
}

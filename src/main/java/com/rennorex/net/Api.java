/*
 * Groups request paths as string constants in nested interfaces, one per area: general app and
 * user endpoints, attendance and identity checks, and customer service. Interface fields are
 * implicitly public static final, so each value is a compile-time constant that callers reference
 * as Api.Rest.X and so on.
 */
package com.rennorex.net;

public interface Api {

    interface Rest {
        String USER_SSO_COOKIE = "/user/ssoCookie";
        String NEWS_TAB_LIST = "/newsnotice/newsTabList";
        String NEWS_LIST = "/newsnotice/newsList";
        String UNREAD_COUNT = "/app/unreadCount";
        String APP_LIST = "/app/appList";
        String APP_LIST_HOME = "/app/listHome";
        String APPROVAL_PUSH = "/user/approvalPush";
        String APPROVAL_PUSH_STATUS = "/user/approvalPushStatus";
        String PERSONAL_INFO = "/user/personalInfo";
        String UPDATE_USER_APP = "/app/updateUserappList";
        String QUICK_REPLY = "/quickreply/get";
        String SCAN_QRCODE = "/misc/scanQRCode";
        String GET_HIDE_PHONE = "/user/getHidePhone";
        String GET_FONT_RESOURCE = "/app/skin";
        String RESUME_INFO_NEW = "/resume/resumeInfoNew";
        String RESUME_POWER_NEW = "/resume/resumePowerNew";
        String UPDATE_NOTIFICATION_SWITCH_STATUS = "/todo/updateNotificationSwitchStatus";
        String QUERY_NOTIFICATION_SWITCH_STATUS = "/todo/queryNotificationSwitchStatus";
        String APP_GOTO = "/app/goto";
        String GET_TODO_COUNT = "/todo/getTodoCount";
        String GET_TODO_LIST = "/todo/getTodoList";
        String UPDATE_TODO = "/todo/updateTodo";
        String GET_HOME_PAGE_AD = "/advertise/getHomePageAd";
        String ADVERTISE_LIST = "/advertise/advertiseList";
        String ADD_TODO = "/todo/addTodo";
        String EHR_LABEL = "/user/EhrLabel";
        String DELETE_TODO = "/todo/deleteTodo";
    }

    /**
     * Every attendance path shares the /eoop-api prefix, and the punch-card entries sit under
     * /eoop-api/r/sys/punchcardV2.
     */
    interface Attendance {
        String QUERY_ATTENDANCE_TYPE = "/eoop-api/identify/queryAttendanceType";
        String FACE_IDENTIFY = "/eoop-api/identify/faceIdentify";
        String ID_CARD_IDENTIFY = "/eoop-api/identify/idCardIdentify";
        String GET_RECORD = "/eoop-api/r/sys/punchcardV2/GetPunshRecord";
        String CURR_RECORD = "/eoop-api/r/sys/punchcardV2/queryUserCurrRecord";
        String GET_ALL_POINT = "/eoop-api/r/sys/punchcardV2/GetAllPointV2";
        /**
         * This is the common base of the three punch-card paths above it, with no trailing segment
         * of its own.
         */
        String PUNCH_CARD_V2 = "/eoop-api/r/sys/punchcardV2";
    }

    interface Customer {
        String QUERY_VIRTUAL_GROUP = "/virtualgroup/queryVirtualgroup";
        String COMMIT_CUSTOMER_APPRAISE = "/customer-service/commitCustomerAppraise";
        String UPDATE_STATUS = "/customer-service/update-status";
        String RELEASE_SERVICE = "/customer-service/releaseService";
        String GET_MEMBER_ID = "/customer-service/getMemberId";
        String REQUEST_SERVICE = "/customer-service/requestService";
        String QUERY_VIRTUAL_GROUP_WELCOME_INFO = "/virtualgroup/queryVirtualgroupWelcomeInfo";
        /**
         * Unlike the other entries, this value is a bare word with no leading slash, so it is not
         * a path like its neighbours.
         */
        String EVALUATION_ARTIFICIAL_SERVICE = "feeling";
    }
}

/*
 * Defines the contact provider's authority, the Uris for user rows and related paths, the MIME
 * types for user rows, and the column names of the user table. Contacts holds the Uris: the user
 * table, the album and revoked-album paths, and paths named for home message count, home db count,
 * home refresh and the update manager, all under one authority. ContactColumns names each stored
 * attribute of a user: identity and codes, names and pinyin, department, sort and region, phone
 * numbers and address, album paths and update times, position, rank, enterprise, employment and
 * online status, and the hide flag.
 */
package com.rennorex.communication.im.data;

import android.net.Uri;

/**
 * <p>类描述：</p>
 *通讯录
 */
public class Contact {
    public static final String AUTHORITY = "com.rennorex.ecloud.im.contact";

    // 数据项的MIME类型字符串
    // single items must use the vnd.android.cursor.item form
    public static final class Contacts {

        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/ecloud_user");

        public static final Uri CONTENT_URI_ALBUM = Uri.parse("content://"
                + AUTHORITY + "/ecloud_user_album");

        public static final Uri CONTENT_URI_REVOKE_ALBUM = Uri.parse("content://"
                + AUTHORITY + "/ecloud_revoke_album");
        public static final Uri CONTENT_URI_HOME_MSGCOUNT = Uri.parse("content://"
                + AUTHORITY + "/home_msgcount");
        public static final Uri CONTENT_URI_HOME_DBCOUNT = Uri.parse("content://"
                + AUTHORITY + "/home_dbcount");
        public static final Uri CONTENT_URI_HOME_REFRESH = Uri.parse("content://"
                + AUTHORITY + "/home_refresh");
        public static final Uri CONTENT_URI_UPDATE_MANAGER = Uri.parse("content://"
                + AUTHORITY + "/updatemanager");
        /**
         * Both MIME strings use the ecloud_user suffix, the same as the CONTENT_URI path.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/ecloud_user";

        // multiple items just use a different CONTENT_TYPE form item
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/ecloud_user";

    }

    public interface ContactColumns {

        /**
         * userId
         */
        public static final String USER_ID = "user_id";

        /**
         * 用户名称
         */
        public static final String USER_NAME = "username";

        /**
         * USER_NAME_EN and PINYIN are columns separate from USER_NAME, so each form of the name is
         * stored and updated on its own.
         */
        public static final String USER_NAME_EN = "username_en";

        public static final String PINYIN = "pinyin";

        /**
         * 部门Id
         */
        public static final String DEPT_ID = "dept_id";

        /**
         * Department, sort and region are stored only as ids; this interface has no name columns
         * for them.
         */
        public static final String SORT_ID = "sort_id";
        public static final String REGION_ID = "region_id";
        // 数据表id
        public static final String _ID = "_id";
        /**
         * 初始化状态
         */
        public static final String INITIALIZE = "initialize";
        /**
         * 邮箱
         */
        public static final String EMAIL = "email";
        /**
         * 号码
         */
        public static final String PHONE = "phone";
        /**
         * 座机
         */
        public static final String TEL = "tel";
        /**
         * 传真
         */
        public static final String FAX = "fax";
        /**
         * 远程地址
         */
        public static final String ALBUM = "album";
        /**
         * 本地地址
         */
        public static final String LOCAL_ALBUM = "localalbum";
        /**
         * 缩略图
         */
        public static final String THUMBNAIL = "thumbnail";
        /**
         * 签名
         */
        public static final String SIGN = "sign";
        /**
         * 地址
         */
        public static final String ADDRESS = "address";
        /**
         * 应急电话
         */
        public static final String EMERGENCYTEL = "emergencytel";
        /**
         * 职位
         */
        public static final String POSITION = "position";
        /**
         * 性别
         */
        public static final String SEX = "sex";
        /**
         * 相册版本号
         */
        public static final String ALBUMUPDATETIME = "albumupdatetime";
        /**
         * user_code
         */
        public static final String USER_CODE = "usercode";
        /**
         * work_id
         */
        public static final String WORK_ID = "work_id";
        /**
         * 企业id
         */
        public static final String ENTERPRISE_ID = "enterpriseid";
        /**
         * 在职状态
         */
        public static final String DIMISSION = "dimission";
        /**
         * 在线状态
         */
        public static final String ONLINE_STATUS = "online_status";
        /**
         * 服务端相册更新时间
         */
        public static final String SERALBUMUPDATETIME = "seralbumupdatetime";
        /**
         * 家庭电话
         */
        public static final String HOUSETEL = "housetel";
        /**
         * 等级ID
         */
        public static final String RANK_ID = "rank_id";
        
        /**
         * 是否隐藏信息
         */
        public static final String HIDE_TYPE = "hide_type";
    }
}

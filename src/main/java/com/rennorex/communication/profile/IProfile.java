/*
 * Builds the app's service URLs from a host and ports that a concrete subclass supplies through
 * six abstract methods. Concrete getters join a scheme template with String.format, then append a
 * fixed path constant. The scheme templates come from protected getters, so a subclass can switch
 * them by overriding. The URLs differ in form: the file-service ones are http with host, port and
 * /FilesService. The mmtf token, offset and upload URLs are host:port with no scheme. Share and
 * download URLs are https with no port.
 */
package com.rennorex.communication.profile;

public abstract class IProfile {
    public static final String HTTP = "http://%s";
    public static final String HTTPS = "https://%s";
    public static final String HTTP_PORT = "http://%s:%s";
    public static final String HTTPS_PORT = "https://%s:%s";
    public static final String IP_PORT = "%s:%s";


    public static final String FILE_SERVICE = "/FilesService";                           //FileServlet 服务头
    public static final String FILE_UPLOAD = "";
    public static final String FILE_DOWNLOAD = "/download";
    public static final String IMG_UPLOAD = "/image/upload";                             //Reception 文件上传
    public static final String IMG_DOWNLOAD = "/download";
    public static final String DB_URL = "/download/";                                    //提供通讯录数据包下载
    public static final String CONFERENCE_MIDDLEWARE = "/middleware/hconference/";       //提供给app使用的会议接口
    public static final String ALBUM_UPLOAD = "/headupload";                              // 相册 上传
    public static final String ALBUM_DOWNLOAD = "/headdown";                              // 相册 下载
    public static final String DBFILE = "/download/";                                    //通讯录zip下载
    public static final String DB_NAME = "contactdb_android.zip";                        //通讯录zip名字
    public static final String UPLOAD = "/upload";
    public static final String MMF_TOKEN = "/mmtf/token";
    public static final String MMF_RESUME = "/mmtf/resume";
    public static final String MMF_VERIFY_IMAGES = "/mmtf/verifyimages";
    public static final String MMF_UPLOAD = "/mmtf/upload";

    public static String getMmfResume() {
        return MMF_RESUME;
    }

    public static String getMmfToken() {
        return MMF_TOKEN;
    }

    public static String getMmfVerifyImages() {
        return MMF_VERIFY_IMAGES;
    }

    public String getMmtfTokenUrl() {
        // IP_PORT carries no scheme. With domain "host" and port "9000" this returns
        // "host:9000/mmtf/token".
        return String.format(IP_PORT, getMasterDomain(), getMasterPort()) + getMmfToken();
    }

    public String getMmtfOffsetUrl() {
        return String.format(IP_PORT, getMasterDomain(), getMasterPort()) + getMmfResume();
    }

    public String getMmtfUploadUrl() {
        return String.format(IP_PORT, getMasterDomain(), getMasterPort()) + getMmtfUploadPost();
    }

    public String getMmtfVerifyImages() {
        return String.format(getHttpPortFormat(), getMasterDomain(), getMasterPort()) + getMmfVerifyImages();
    }


    public String getMmtfUploadPost() {
        // Returns the same path as MMF_UPLOAD. Because it is an overridable method, a subclass can
        // change the path used by getMmtfUploadUrl.
        return "/mmtf/upload";
    }


    protected String getHttpFormat() {
        return HTTP;
    }

    protected String getHttpPortFormat() {
        return HTTP_PORT;
    }

    protected String getHttpsFormat() {
        return HTTPS;
    }

    protected String getHttpsPortFormat() {
        return HTTPS_PORT;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isPublish() {

        return true;
    }

    /**
     * 获取文件上传路径
     * @return
     */
    public String getFileUploadUrl() {
        return FILE_UPLOAD + getFileServiceUrl();
    }

    /**
     * 获取文件下载路径
     * @return
     */
    public String getFileDownloadUrl() {
        return getFileServiceUrl() + FILE_DOWNLOAD;
    }

    /**
     * 获取图片上传路径
     * @return
     */
    public String getImageUploadUrl() {
        return String.format(getHttpPortFormat(), getMasterDomain(), getFileServicePort()) + IMG_UPLOAD;
    }

    /**
     * 获取图片下载路径
     * @return
     */
    public String getImageDownloadUrl() {
        return getFileServiceUrl() + IMG_DOWNLOAD;
    }

    /**
     * 获取数据库更新
     * @return
     */
    public String getDBUrl() {
        return String.format(getHttpPortFormat(), getMasterDomain(), getFileServicePort()) + DB_URL;
    }

    public String getDBName() {
        return DB_NAME;
    }


    public String getUploadHost() {
        // Returns the bare domain, with no scheme or port.
        return getMasterDomain();
    }

    /**
     * 获取文件服务端口
     * @return
     */
    public abstract String getFileServicePort();

    /**
     * 获取相册路径
     * @return
     */
    public String getAlbumUploadHost() {
        return String.format(IP_PORT, getMasterDomain(), getFileServicePort());
    }

    /**
     * 获取相册上传路径
     * @return
     */
    public String getAlbumUploadUrl() {
        return String.format(getHttpFormat(), getAlbumUploadHost() + getAlbumUploadPost());
    }

    /**
     * 获取相册上传后缀
     * @return
     */
    public String getAlbumUploadPost() {
        return FILE_SERVICE + ALBUM_UPLOAD;
    }

    /**
     * 获取相册下载地址
     * @return
     */
    public String getAlbumDownloadUrl() {
        return getFileServiceUrl() + ALBUM_DOWNLOAD;
    }

    /**
     * 获取文件下载或上传的域名
     * @return
     */
    public abstract String getMasterDomain();

    /**
     * 返回主机IP
     * @return
     */
    public abstract String getMasterIP();


    public String getFileUploadPost() {
        return FILE_SERVICE;
    }

    public String getImageUploadPost() {
        return FILE_SERVICE;
    }

    public abstract String getMasterPort();

    /**
     * 获取会议服务直连地址
     * @return
     */
    public String getConferenceMiddleware() {
        return String.format(getHttpsPortFormat(), getMasterDomain(), getConferenceMiddlewarePort()) + CONFERENCE_MIDDLEWARE;
    }

    /**
     * 获取会议服务端口
     * @return
     */
    public abstract String getConferenceMiddlewarePort();

    /**
     * 处理文件服务器地址的格式化
     * @return
     */
    private String getFileServiceUrl() {
        return String.format(getHttpPortFormat(), getMasterDomain(), getFileServicePort()) + FILE_SERVICE;
    }

    public String getVersion() {
        return "";
    }


    /**
     * 朋友圈获取文件地址
     * @return
     */
    public String getCircleFileUrl() {
        return "";
    }

    public String getUpdateLableTime() {
        return "";
    }

    public String getAboutVersion() {
        return "";
    }

    public String getShareUrl() {
        return String.format(getHttpsFormat(), getMasterDomain());
    }


    public String getDownloadUrl() {
        return String.format(getHttpsFormat(), getMasterDomain());
    }

    public abstract String getApkDownloadPort();

    public String getApkDownloadUrl() {
        return String.format(getHttpPortFormat(), getMasterDomain(), getApkDownloadPort());
    }
}

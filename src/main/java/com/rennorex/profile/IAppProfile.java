/*
 * Contract for per-build configuration that the rest of the app reads through AppProfileManager.
 * It returns addresses for REST bases and web pages, keys and licences for outside services, and a
 * boolean that says whether REST payloads pass through encryptRestData and decryptRestData. Every
 * value is a plain string except the restEncrypt flag.
 */
package com.rennorex.profile;

/**
 * App配置项接口
 */

public interface IAppProfile {

    // 解密接口返回数据
    String decryptRestData(String data);

    // 加密接口请求数据
    String encryptRestData(String data);

    // ...如HOST IP，端口，http or https协议等等
    String getRestBase();

    String getHelpUrl();

    String getFeedBackUrl();

    String getDownloadPage();

    // 请求数据加密秘钥
    String getRestRequestEncryptDataKey();

    // iconfont极速更新文件版本号
    String getIconfontLocalVersion();

    // iconfont路径
    String getIconFontTypefacePath();

    // 合并转发页面路径
    String getMergeForwardPath();

    //转发验证token参数
    String getMergeForwardToken();

    // 转发聊天消息
    String getRecordMsgUrl();

    String getAPMHost();

    String getAPMKey();

    // 考勤接口路径
    String getAttendanceBase();


    // 人工服务评价接口路径
    String getEvaluationArtificialServiceBase();

    // 客服接口路径
    String getCustomerServiceBase();

    // 扫描身份证帮助
    String getScanIdCardHelper();

    // 财务服务 appid org id
    String getFinanceServiceId();

    String getFinanceServiceGroupId();

    // 商汤科技扫描人脸秘钥等信息
    String getSenseTimeAppKey();

    String getSenseTimeAppSecret();

    String getSenseTimeFaceLicense();

    String getSenseTimeOcrLicense();

    // 数据传输需要加密则返回true
    boolean restEncrypt();
}

/*
 * Shared constants for the app: preference file and keys, fixed reply texts, storage folder names,
 * response codes, the request origin format and the server endpoint URLs.
 */
package com.ralsarex.xzs.app;

public class Const {
    // 本地配置
    public static final int PAGE_SIZE_10 = 10;
    /**
     * Province key read by AppWorkspaceManager both for the workspace path and for the origin
     * string.
     */
    public static final String SP_KEY_PROVINCE = "province";
    public static final String SP_KEY_NICK = "nick";
    public static final String SP_KEY_AVATAR = "avatar";
    public static final String SP_KEY_TOKEN = "token";
    /**
     * 最大聊天记录ID
     */
    public static final String SP_KEY_MAXID = "maxId";
    public static final String SP_KEY_MENUINFO = "menuInfo";
    /**
     * Read from the "xzs.base" system property, with the literal as fallback. Every URL below is
     * joined to it when the class loads, so the property must be set before Const is first
     * touched.
     */
    public static final String BASE = System.getProperty("xzs.base", "http://203.0.113.22:8000/blackboard/if");
    /**
     * 配置文件
     */
    public static final String XZS_CONFIG = "com.ralsarex.xzs.config";
    public static final String M_1 = "亲，您的留言我已收到，稍后回复您，请您耐心等待哦！";
    public static final String M_2 = "亲，我正在充电补充能量中……请您耐心等待我满血回归哦！";
    /**
     * Name of the upload image file, placed in the image workspace folder.
     */
    public static final String UPLOAD_IMAGE_FILE = "upload.jpeg";
    public static final String LOGO_PATH = "xiaozhushou/logo/";
    public static final String LOGO_NAME = "logo.png";
    public static final String EXTEND_KEY = "extend";
    /**
     * The first %s takes the province and the second takes the app version code. See
     * getRequestParamOrigin.
     */
    public static final String ORIGIN_FORMAT = "p%sa01v%s";
    public static final String ORIGIN_KEY = "origin";
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NO_LOGIN = 201608;
    /**
     * 登录接口
     */
    public static final String LOGIN = BASE + "/login?region=";
    /**
     * 文件的根目录
     */
    public static final String PATH_APP = "xiaozhushou";
    /**
     * Image subfolder under the xiaozhushou/<province> workspace.
     */
    public static final String PATH_IMAGE = "image";
    public static final String FILE_SERVER = "";
    /**
     * All endpoint URLs are fixed strings that start with BASE.
     */
    public static final String Url_Config = BASE + "/startpoint";
    public static final String Url_Unread = BASE + "/unread";
    public static final String Url_Visit = BASE + "/visit";
    public static final String Url_Record = BASE + "/csc/user/record";
    public static final String Url_SendText = BASE + "/csc/add/t";
    public static final String Url_SendPic = BASE + "/csc/add/p";
    public static final String Url_Recommend = BASE + "/csc/attention/gets";
}

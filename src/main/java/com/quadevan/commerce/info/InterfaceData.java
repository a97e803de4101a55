/*
 * Builds the request URLs for the server's endpoints by appending a relative path to
 * Constants.SERVERIP. SERVERIP ends in a slash and no path here starts with one, so each join
 * gives a single separator: SERVERIP plus app/news/getNewsList becomes the base address followed
 * directly by that path. Both parts are compile-time constant strings, so each URL is itself a
 * constant that the compiler copies into every class using it, and after SERVERIP changes those
 * classes must be recompiled too. Many names here match task-id constants in the model classes,
 * such as GET_NEWS_LIST in HomeMode.
 */
package com.quadevan.commerce.info;

/**
 * The paths follow no single pattern: some carry an auth segment, some end in .app and some have
 * neither, so a new entry must copy the exact path the server expects rather than a neighbour's
 * form. Only static constant fields are declared, so nothing here needs an instance.
 */
public class InterfaceData {
    //获取时间
    public static final String GET_TIME = Constants.SERVERIP + "app/user/getCurSysTimestamp.app";
    //获取验证码
    public static final String GET_VERIFCODE = Constants.SERVERIP + "app/user/getMsgCode.app";
    //登录
    public static final String DO_LOGIN = Constants.SERVERIP + "app/user/login";
    //获取所有地区
    public static final String GET_ALL_AREA = Constants.SERVERIP + "app/area/findAllChinaArea";
    //更新用户信息
    public static final String DO_UPDATE_USERINFO = Constants.SERVERIP + "app/user/auth/updateUserInfo";
    //反馈意见
    public static final String DO_FEEDBACK = Constants.SERVERIP + "app/feedback/auth/saveFeedback";
    //查询商协会状态
    public static final String GET_COMMER_STATE = Constants.SERVERIP + "app/user/auth/getCheckCommerce";
    //查询店铺状态
    public static final String GET_SHOP_STATE = Constants.SERVERIP + "app/user/auth/getCheckShop";
    //提交商协会申请
    public static final String DO_COMMER_SAVE = Constants.SERVERIP + "app/user/auth/saveCommerceInfo";
    //提交店铺申请
    public static final String DO_SHOP_SAVE = Constants.SERVERIP + "app/user/auth/saveShopInfo";
    //已参与活动列表
    public static final String GET_JOIN_LIST = Constants.SERVERIP + "app/user/auth/getActJoinList";
    //收藏列表
    public static final String GET_COLLECT_LIST = Constants.SERVERIP + "app/user/auth/getCollectList";
    //我发出的评论
    public static final String GET_COMMENT_LIST = Constants.SERVERIP + "app/user/auth/getAllComment";
    //随机获取广告页
    public static final String GET_SYS_CODE = Constants.SERVERIP + "app/adPageApi/getAdPageRandom";
    //获取系统二维码
    public static final String GET_CODE = Constants.SERVERIP + "app/codeApi/findCode.app";
    //获取分类列表
    public static final String GET_TYPES_LIST = Constants.SERVERIP + "app/news/getNewsTypeList";
    //获取新闻列表
    public static final String GET_NEWS_LIST = Constants.SERVERIP + "app/news/getNewsList";
    //获取新闻详情
    public static final String GET_NEWS_DETAILS = Constants.SERVERIP + "app/news/getNewsInfo";
    //获取广告列表
    public static final String GET_ADVER_LIST = Constants.SERVERIP + "app/advertis/getList";
    //文件上传接口
    public static final String UPLOAD_FILE = Constants.SERVERIP + "commonApi/updateFile";
    //收藏行为
    public static final String DO_COLLECT = Constants.SERVERIP + "app/collect/auth/changeCollect";
    //点赞行为
    public static final String DO_LIKE = Constants.SERVERIP + "app/like/auth/changeLike";
    //评论列表
    public static final String GET_DETAILS_COMMENT = Constants.SERVERIP + "app/comment/getCommentList.app";
    //提交评论
    public static final String DO_ADD_COMMENT = Constants.SERVERIP + "app/comment/auth/saveComment";
    //获取活动列表
    public static final String GET_LOHAS_LIST = Constants.SERVERIP + "app/act/getAllActList.app";
    //获取活动详情
    public static final String GET_LOHAS_DETAIS = Constants.SERVERIP + "app/act/getActInfo.app";
    //参加活动
    public static final String DO_LOHAS_SINGUP = Constants.SERVERIP + "app/act/auth/saveJoin.app";

    //获取会长列表
    public static final String GET_PRESID_LIST = Constants.SERVERIP + "app/president/getPresidentList";
    //获取会长详情
    public static final String GET_PRESID_DETAILS = Constants.SERVERIP + "app/president/getPresidentInfo";
    //获取商协会列表
    public static final String GET_COMMERCE_LIST = Constants.SERVERIP + "app/commerce/getCommerceList";
    //获取商协会详情
    public static final String GET_COMMERCE_DETAILS = Constants.SERVERIP + "app/commerce/getCommerceInfo";
    //获取商会店铺列表
    public static final String GET_SHOP_LIST = Constants.SERVERIP + "app/shop/getShopListByCommerce";
    //获取店铺详情
    public static final String GET_SHOP_DETAILS = Constants.SERVERIP + "app/shop/getShopInfo";

}

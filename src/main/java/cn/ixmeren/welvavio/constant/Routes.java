/*
 * Defines string constants for in-app navigation: one scheme-and-host prefix, and a nested group
 * of page paths that all start with the same group segment. Each path joins the private GROUP
 * prefix with a page segment at compile time, so the values are fixed strings. The classes have no
 * methods and no mutable state, and callers read the static fields directly. The paths carry no
 * scheme or host, so the host and the path stay in two separate constants.
 */
package cn.ixmeren.welvavio.constant;

/**
 * Holds only static constants and declares no instance fields or methods; the page paths live in
 * the nested class below.
 */
public class Routes {

    /**
     * Scheme and host part, kept apart from the paths below: each path starts with a slash and has
     * no host, so writing a path right after this value gives a route string with exactly one
     * slash between host and path.
     */
    public static final String HOST = "router://m.aliyun.com";

    /**
     * Static nested class that puts every page path under one name, so callers write
     * Routes.WelvaVio.ROUTE_X, and because it is static no Routes instance is needed.
     */
    public static class WelvaVio {

        /**
         * Changing this value changes every path below at once. Each path is a compile-time
         * constant, so other classes copy the value in when they are compiled and must be rebuilt
         * to see a change. For example, ROUTE_SEARCH is "/welvavio/search".
         */
        private final static String GROUP = "/welvavio";

        //发布求租
        public static final String ROUTE_PUBLISH_RENT = GROUP + "/publishRent";
        //我的需求
        public static final String ROUTE_MY_DEMAND = GROUP + "/myDemand";
        //搜索
        public static final String ROUTE_SEARCH = GROUP + "/search";
        //个人中心
        public static final String HOME = GROUP + "/home";
        //登录
        public static final String ROUTE_LOGIN = GROUP + "/login";
        //登录(帐号密码)
        public static final String ROUTE_LOGIN_BY_ACCOUNT = GROUP + "/loginByAccount";
        //注册
        public static final String ROUTE_REGISTER = GROUP + "/register";
        //忘记密码
        public static final String ROUTE_FORGOT_PASSWORD = GROUP + "/forgotPassword";
        //修改密码设置
        public static final String ROUTE_MODIFY_PASSWORD = GROUP + "/modifyPassword";
        //设置
        public static final String ROUTE_SETTING = GROUP + "/setting";
        //设置推送设置
        public static final String ROUTE_SETTING_PUSH = GROUP + "/settingPush";
        //征求意见
        public static final String ROUTE_FEEDBACK = GROUP + "/feedBack";
        //发布出售
        public static final String ROUTE_PUBLISH_SALES = GROUP + "/publishSales";
        //选择房号
        public static final String ROUTE_CHOOSE_DOOR_NUMBER = GROUP + "/chooseDoorNumber";
        //选择单元号
        public static final String ROUTE_CHOOSE_CELL_NUMBER = GROUP + "/chooseCellNumber";
        //选择楼栋号
        public static final String ROUTE_CHOOSE_BUILDING = GROUP + "/chooseBuilding";
        //选择小区
        public static final String ROUTE_CHOOSE_ESTATE = GROUP + "/chooseEstate";
        //小区搜索
        public static final String ROUTE_ESTATE_SEARCH = GROUP + "/estateSearch";
        //用户信息
        public static final String ROUTE_USER_INFO = GROUP + "/userInfo";
        //地图选房
        public static final String ROUTE_MAP_HOUSE = GROUP + "/mapHouse";
        //選房相冊
        public static final String ROUTE_HOUSE_PHOTO_ALBUM = GROUP + "/housePhotoAlbum";

        //优房商城
        public static final String ROUTE_MALL = GROUP + "/mall";
        //智能找房
        public static final String ROUTE_INTELLIGENT_FIND_HOUSE = GROUP + "/intelligentFindHouse";
        //关于
        public static final String ROUTE_ABOUT = GROUP + "/about";
        //P2P金融
        public static final String ROUTE_P2P = GROUP + "/p2p";
        //浏览历史
        public static final String ROUTE_BROWSW_HISTORY = GROUP + "/browseHistory";
        //评论列表
        public static final String ROUTE_COMMENT_LIST = GROUP + "/commentList";
        //新房
        public static final String ROUTE_NEW_HOUSE_HOME = GROUP + "/newHouseHome";
        /**
         * List page for new houses, paired with the new-house home page above; its value is
         * "/welvavio/newHouseList".
         */
        public static final String ROUTE_NEW_HOUSE_LIST = GROUP + "/newHouseList";
        //通用WEB界面
        public static final String ROUTE_WEB = GROUP + "/webview";
        //简单的WEB界面
        public static final String ROUTE_WEB_SIMPLE = GROUP + "/simpleWeb";

        //二手房
        public static final String ROUTE_USED_HOUSE_HOME = GROUP + "/usedHouseHome";
        /**
         * List page for second-hand houses, the partner of the home page above, giving
         * "/welvavio/usedHouseList".
         */
        public static final String ROUTE_USED_HOUSE_LIST = GROUP + "/usedHouseList";

        //租房
        public static final String ROUTE_RENT_HOUSE_HOME = GROUP + "/rentHouseHome";
        /**
         * List page for rentals, the partner of the rent home page above, giving
         * "/welvavio/rentHouseList".
         */
        public static final String ROUTE_RENT_HOUSE_LIST = GROUP + "/rentHouseList";

        //新房收藏
        public static final String ROUTE_COLLECTION_NEW = GROUP + "/collectionNew";
        //租房收藏
        public static final String ROUTE_COLLECTION_RENT = GROUP + "/collectionRent";
        //二手房收藏
        public static final String ROUTE_COLLECTION_OLD = GROUP + "/collectionOld";

        //我的委托
        public static final String ROUTE_MY_ENTRUST = GROUP + "/myEntrust";
        /**
         * Entrust history has its own path, but its text begins with the whole of
         * ROUTE_MY_ENTRUST, so a prefix match on "/welvavio/myEntrust" would match both values.
         */
        public static final String ROUTE_MY_ENTRUST_HISTORY = GROUP + "/myEntrustHistory";

        //我的贷款
        public static final String ROUTE_MY_LOAN_LIST = GROUP + "/myLoanList";
        /**
         * Loan detail page. Its value is "/welvavio/MyLoanDetails", with the capital M kept
         * exactly as written, while the list path above starts in lower case.
         */
        public static final String ROUTE_MY_LOAN_DETAILS = GROUP + "/MyLoanDetails";

        //房贷计算器
        public static final String ROUTE_CALCULATOR_REPORT = GROUP + "/calculatorReport";
        /**
         * Calculator input page, a separate value from the report page above, which is
         * "/welvavio/calculatorReport".
         */
        public static final String ROUTE_CALCULATOR = GROUP + "/calculator";

        //app引导界面
        public static final String ROUTE_APP_GUIDE = GROUP + "/appGuide";

        //经纪人
        public static final String ROUTE_AGENT_LIST = GROUP + "/agentList";
        /**
         * Detail page for a single agent, paired with the agent list path above.
         */
        public static final String ROUTE_AGENT_DETAIL = GROUP + "/agentDetail";

        //选择城市
        public static final String ROUTE_SWITCH_CITY = GROUP + "/switchCity";
        /**
         * Selector page. It sits under the city-switch comment, but it has its own value,
         * "/welvavio/selector", which is not tied to ROUTE_SWITCH_CITY.
         */
        public static final String ROUTE_SELECTOR = GROUP + "/selector";

        //收藏小区
        public static final String ROUTE_COLLECTION_COMMUNITY = GROUP + "/collectionCommunity";
        //热门小区列表
        public static final String ROUTE_COMMUNITY_LIST = GROUP + "/communityList";
        //小区详情
        public static final String ROUTE_COMMUNITY_DETAILS = GROUP + "/communityDetails";

        //选择地区
        public static final String ROUTE_SELECT_AREA = GROUP + "/select_area";

        //提交评论
        public static final String ROUTE_EVALUATE_SEND = GROUP + "/evaluateSend";
        //评论列表
        public static final String ROUTE_EVALUATE_LIST = GROUP + "/evaluateList";

        //二手房详情
        public static final String ROUTE_USED_HOUSE_DETAIL = GROUP + "/usedHouseDetail";
        //新房详情
        public static final String ROUTE_NEW_HOUSE_DETAIL = GROUP + "/newHouseDetail";
        //租房详情
        public static final String ROUTE_RENT_HOUSE_DETAIL = GROUP + "/rentHouseDetail";
        //租房小区列表
        public static final String ROUTE_RENT_HOUSE_COMMUNITY_LIST = GROUP + "/rentHouseCommunityList";

        //成交过程
        public static final String ROUTE_TRANSACTION_PROCESS = GROUP + "/transactionProcess";
        /**
         * Detail step of the transaction process, a separate path from the process overview above.
         */
        public static final String ROUTE_TRANSACTION_PROCESS_DETAIL = GROUP + "/transactionProcessDetail";
        /**
         * Community list for second-hand houses, the counterpart of
         * ROUTE_RENT_HOUSE_COMMUNITY_LIST. It sits below the transaction comment, but its value
         * has nothing to do with transactions.
         */
        public static final String ROUTE_USED_HOUSE_COMMUNITY_LIST = GROUP + "/usedHouseCommunityList";
        //二手房竞拍
        public static final String ROUTE_USED_HOUSE_BID = GROUP + "/usedHouseBid";
        //我的房产
        public static final String ROUTE_MY_ASSETS = GROUP + "/myAssets";
        //添加资产
        public static final String ROUTE_ADD_ASSETS = GROUP + "/addAssets";

        //清单详情
        public static final String ROUTE_MY_MATERIAL_DETAIL = GROUP + "/myMaterialDetail";

        //经纪人消息列表
        public static final String ROUTE_MESSAGE_LIST = GROUP + "/messageList";
        //经纪人消息详情列表
        public static final String ROUTE_MESSAGE_DETAIL = GROUP + "/messageDetail";


        //周边地图
        public static final String ROUTE_HOUSE_CIRCUM_MAP = GROUP + "/houseCircumMap";

        /**
         * Community introduction page, a separate path from ROUTE_COMMUNITY_DETAILS even though
         * both describe a community.
         */
        public static final String ROUTE_COMMUNITY_INTRODUCTION = GROUP + "/communityIntroduction";
        /**
         * New-house type page, which resolves to "/welvavio/newHouseType".
         */
        public static final String ROUTE_NEW_HOUSE_TYPE = GROUP + "/newHouseType";
        //楼盘图集扩大界面
        public static final String ROUTE_HOUSE_PHOTO_ALBUM_EXPAND = GROUP + "/housePhotoAlbumExpand";
        //举报房源
        public static final String ROUTE_REPORT_HOUSE = GROUP + "/ ReportHouse";

        //金融
        public static final String ROUTE_FINANCE_LIST = GROUP + "/financeList";
        /**
         * Finance posting page, grouped with the finance list above.
         */
        public static final String ROUTE_FINANCE_POST = GROUP + "/financePost";
        /**
         * Finance detail page, giving "/welvavio/financeDetails"; the three finance paths share
         * only the "/welvavio/finance" prefix.
         */
        public static final String ROUTE_FINANCE_DETAILS= GROUP + "/financeDetails";
        //我的委托(新)
        public static final String ROUTE_MY_BARGAINING = GROUP + "/myBargaining";
        //我的委托竞拍列表
        public static final String ROUTE_BARGAINING_LIST = GROUP + "/bargainingList";
        //我的委托竞拍详情
        public static final String ROUTE_BARGAINING_DETAIL = GROUP + "/bargainingDetail";
        //找房搜索
        public static final String ROUTE_FIND_HOUSE_SEARCH = GROUP + "/findHouseSearch";
        /**
         * These two are the only paths with a second segment after the group, e.g.
         * "/welvavio/community/serviceDetails".
         */
        public static final String ROUTE_COMMUNITY_SERVICE_DETAILS = GROUP + "/community/serviceDetails";
        /**
         * Service list, which shares the "/community" second segment with the service details path
         * above, giving "/welvavio/community/serviceList".
         */
        public static final String ROUTE_COMMUNITY_SERVICE_LIST = GROUP + "/community/serviceList";
        //地铁周边找房
        public static final String ROUTE_METRO_HOUSE = GROUP + "/metroHouse";
    }
}

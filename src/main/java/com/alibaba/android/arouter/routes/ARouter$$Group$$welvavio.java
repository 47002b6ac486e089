/*
 * Registers the "welvavio" group's navigation table with ARouter. Each entry ties a path string to
 * an Activity class, plus a map from extra name to ARouter's TypeKind ordinal for that extra. The
 * class keeps no state of its own. Its only output is the atlas map the caller passes in, which it
 * fills, and no call order is needed beyond calling loadInto before the paths are looked up. Every
 * entry here has route type ACTIVITY and priority -1. Each entry's last argument is either
 * -2147483648 or 1.
 */
package com.alibaba.android.arouter.routes;

import cn.ixmeren.welvavio.module.agent.AgentDetailActivity;
import cn.ixmeren.welvavio.module.agent.AgentListActivity;
import cn.ixmeren.welvavio.module.agent.MyAgentActivity;
import cn.ixmeren.welvavio.module.assets.AddAssetsActivity;
import cn.ixmeren.welvavio.module.assets.ChooseBuildingActivity;
import cn.ixmeren.welvavio.module.assets.ChooseDoorNumberActivity;
import cn.ixmeren.welvavio.module.assets.ChooseEstateActivity;
import cn.ixmeren.welvavio.module.assets.ChooseUnitNumberActivity;
import cn.ixmeren.welvavio.module.assets.MyAssetsActivity;
import cn.ixmeren.welvavio.module.assets.PublishRentHouseActivity;
import cn.ixmeren.welvavio.module.assets.PublishSalesHouseActivity;
import cn.ixmeren.welvavio.module.assets.SelectorActivity;
import cn.ixmeren.welvavio.module.bargaining.MyBargainingActivity;
import cn.ixmeren.welvavio.module.bargaining.MyBargainingDetailActivity;
import cn.ixmeren.welvavio.module.browse.BrowseHistoryActivity;
import cn.ixmeren.welvavio.module.calculator.CalculatorActivity;
import cn.ixmeren.welvavio.module.calculator.PurRefundReportActivity;
import cn.ixmeren.welvavio.module.city.CitySwitchActivity;
import cn.ixmeren.welvavio.module.collection.CommunityCollectionActivity;
import cn.ixmeren.welvavio.module.collection.NewHouseCollectionActivity;
import cn.ixmeren.welvavio.module.collection.OldHouseCollectionActivity;
import cn.ixmeren.welvavio.module.collection.RentHouseCollectionActivity;
import cn.ixmeren.welvavio.module.comment.MyCommentActivity;
import cn.ixmeren.welvavio.module.community.CommunityDetailsActivity;
import cn.ixmeren.welvavio.module.community.CommunityIntroductionActivity;
import cn.ixmeren.welvavio.module.community.CommunityListActivity;
import cn.ixmeren.welvavio.module.community.CommunityServiceDetailsActivity;
import cn.ixmeren.welvavio.module.community.CommunityServiceListActivity;
import cn.ixmeren.welvavio.module.demand.MyDemandActivity;
import cn.ixmeren.welvavio.module.demand.SelectAreaActivity;
import cn.ixmeren.welvavio.module.entrust.MyEntrustActivity;
import cn.ixmeren.welvavio.module.entrust.MyEntrustHistoryActivity;
import cn.ixmeren.welvavio.module.feedback.MyFeedBackActivity;
import cn.ixmeren.welvavio.module.finance.FinanceDetailsActivity;
import cn.ixmeren.welvavio.module.finance.FinanceListActivity;
import cn.ixmeren.welvavio.module.finance.FinancePostActivity;
import cn.ixmeren.welvavio.module.guide.GuideActivity;
import cn.ixmeren.welvavio.module.home.HomeActivity;
import cn.ixmeren.welvavio.module.intelligent_find_house.FindHouseSearchActivity;
import cn.ixmeren.welvavio.module.intelligent_find_house.IntelligentFindHouseActivity;
import cn.ixmeren.welvavio.module.login.ForgotPasswordActivity;
import cn.ixmeren.welvavio.module.login.LoginActivity;
import cn.ixmeren.welvavio.module.login.LoginByAccountActivity;
import cn.ixmeren.welvavio.module.login.RegisterActivity;
import cn.ixmeren.welvavio.module.map.MapHouseActivity;
import cn.ixmeren.welvavio.module.map.MapHouseCircumActivity;
import cn.ixmeren.welvavio.module.map.MetroHouseActivity;
import cn.ixmeren.welvavio.module.message.MyMessageActivity;
import cn.ixmeren.welvavio.module.message.MyMessageDetailActivity;
import cn.ixmeren.welvavio.module.my_loan.MyLoanDetailsActivity;
import cn.ixmeren.welvavio.module.my_loan.MyLoanListActivity;
import cn.ixmeren.welvavio.module.new_house.EvaluateListActivity;
import cn.ixmeren.welvavio.module.new_house.NewHouseDetailActivity;
import cn.ixmeren.welvavio.module.new_house.NewHouseHomeActivity;
import cn.ixmeren.welvavio.module.new_house.NewHouseListActivity;
import cn.ixmeren.welvavio.module.new_house.NewHouseTypeActivity;
import cn.ixmeren.welvavio.module.new_house.SendEvaluateActivity;
import cn.ixmeren.welvavio.module.photo_album.HousePhotoAlbumActivity;
import cn.ixmeren.welvavio.module.photo_album.HousePhotoAlbumExpandActivity;
import cn.ixmeren.welvavio.module.rent_house.RentHouseCommunityListActivity;
import cn.ixmeren.welvavio.module.rent_house.RentHouseDetailActivity;
import cn.ixmeren.welvavio.module.rent_house.RentHouseHomeActivity;
import cn.ixmeren.welvavio.module.rent_house.RentHouseListActivity;
import cn.ixmeren.welvavio.module.report_house.ReportHouseActivity;
import cn.ixmeren.welvavio.module.search.EstateSearchActivity;
import cn.ixmeren.welvavio.module.search.MySubscribeSearchActivity;
import cn.ixmeren.welvavio.module.search.SearchActivity;
import cn.ixmeren.welvavio.module.setting.AboutActivity;
import cn.ixmeren.welvavio.module.setting.SettingActivity;
import cn.ixmeren.welvavio.module.setting.SettingPushActivity;
import cn.ixmeren.welvavio.module.transaction.MyServiceMaterialDetailActivity;
import cn.ixmeren.welvavio.module.transaction.TransactionProcessActivity;
import cn.ixmeren.welvavio.module.transaction.TransactionProcessDetailActivity;
import cn.ixmeren.welvavio.module.used_house.UsedHouseBidActivity;
import cn.ixmeren.welvavio.module.used_house.UsedHouseCommunityListActivity;
import cn.ixmeren.welvavio.module.used_house.UsedHouseDetailActivity;
import cn.ixmeren.welvavio.module.used_house.UsedHouseHomeActivity;
import cn.ixmeren.welvavio.module.used_house.UsedHouseListActivity;
import cn.ixmeren.welvavio.module.user.ModifyPasswordActivity;
import cn.ixmeren.welvavio.module.user.UserInfoActivity;
import cn.ixmeren.welvavio.module.webview.MallActivity;
import cn.ixmeren.welvavio.module.webview.P2PActivity;
import cn.ixmeren.welvavio.module.webview.SimpleWebViewActivity;
import cn.ixmeren.welvavio.module.webview.WebViewActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for the group "welvavio", in the form ARouter expects from an IRouteGroup. ARouter
 * calls loadInto on a group only when a path in that group is first needed. So every path here
 * starts with "/welvavio/" and passes "welvavio" as its group argument; a route put under another
 * prefix would be looked up in a group that does not hold it.
 */
public class ARouter$$Group$$welvavio implements IRouteGroup {
  /**
   * Fills atlas with one RouteMeta per route, keyed by the path string exactly as written. String
   * keys compare case-sensitively, so "/welvavio/agentDetail" finds its entry and
   * "/welvavio/agentdetail" does not, even though the lowercase form is what is stored as the meta's
   * own path. If the same key is put twice, only the later RouteMeta is kept and no error is
   * raised, so every key must stay unique. Apart from that, the order of the puts has no effect.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map argument gives each extra name its ARouter TypeKind ordinal, in enum order: BOOLEAN
    // 0, BYTE 1, SHORT 2, INT 3, LONG 4, CHAR 5, FLOAT 6, DOUBLE 7, STRING 8, SERIALIZABLE 9,
    // PARCELABLE 10, OBJECT 11. So here houseId is a String and houseType an int. The key is
    // matched character for character against the path the caller builds, so callers must copy it
    // exactly as written in the first argument. The last two arguments are the priority, -1, and
    // the extra int, 1.
    atlas.put("/welvavio/ ReportHouse", RouteMeta.build(RouteType.ACTIVITY, ReportHouseActivity.class, "/welvavio/ reporthouse", "welvavio", new HashMap<String, Integer>() {{put("houseId", 8); put("houseType", 3); }}, -1, 1));
    // myLoanListData is declared 9 (SERIALIZABLE), so whatever object the list screen hands over
    // under this name must implement Serializable. Its name must match exactly, including the
    // capital L and D.
    atlas.put("/welvavio/MyLoanDetails", RouteMeta.build(RouteType.ACTIVITY, MyLoanDetailsActivity.class, "/welvavio/myloandetails", "welvavio", new HashMap<String, Integer>() {{put("myLoanListData", 9); }}, -1, 1));
    // A null parameter map means the route declares no typed extras, so ARouter has nothing to
    // convert or auto-inject by type for it. -2147483648 is Integer.MIN_VALUE, the default extra
    // of ARouter's @Route. 1 is the only other extra value used in this table; this class only
    // stores the value and never reads it.
    atlas.put("/welvavio/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/welvavio/about", "welvavio", null, -1, -2147483648));
    // Carries no declared extras. The route takes the default extra, unlike the myAssets route
    // further down, which is tagged 1.
    atlas.put("/welvavio/addAssets", RouteMeta.build(RouteType.ACTIVITY, AddAssetsActivity.class, "/welvavio/addassets", "welvavio", null, -1, -2147483648));
    // The extra name is "Id" with a capital I. Bundle keys are case-sensitive, so a caller that
    // puts "id", as most detail routes here use, does not reach this declared parameter.
    atlas.put("/welvavio/agentDetail", RouteMeta.build(RouteType.ACTIVITY, AgentDetailActivity.class, "/welvavio/agentdetail", "welvavio", new HashMap<String, Integer>() {{put("Id", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/agentList", RouteMeta.build(RouteType.ACTIVITY, AgentListActivity.class, "/welvavio/agentlist", "welvavio", null, -1, -2147483648));
    // The key "/welvavio/appGuide" opens GuideActivity. The path text and the class name differ,
    // so trace navigation by class, not by the path.
    atlas.put("/welvavio/appGuide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/welvavio/appguide", "welvavio", null, -1, -2147483648));
    // The detail route declares id as a String (8). The list route below it takes no extras, so
    // the id must come from the caller that opens this screen.
    atlas.put("/welvavio/bargainingDetail", RouteMeta.build(RouteType.ACTIVITY, MyBargainingDetailActivity.class, "/welvavio/bargainingdetail", "welvavio", new HashMap<String, Integer>() {{put("id", 8); }}, -1, 1));
    atlas.put("/welvavio/bargainingList", RouteMeta.build(RouteType.ACTIVITY, MyBargainingActivity.class, "/welvavio/bargaininglist", "welvavio", null, -1, 1));
    // position is an int (3). When the route is opened from a URI, ARouter parses a query value
    // such as position=2 into the int 2 because of this declaration.
    atlas.put("/welvavio/browseHistory", RouteMeta.build(RouteType.ACTIVITY, BrowseHistoryActivity.class, "/welvavio/browsehistory", "welvavio", new HashMap<String, Integer>() {{put("position", 3); }}, -1, 1));
    atlas.put("/welvavio/calculator", RouteMeta.build(RouteType.ACTIVITY, CalculatorActivity.class, "/welvavio/calculator", "welvavio", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    // Of the sixteen extras, twelve are 7 (DOUBLE), nx and status are ints (3), and title and time
    // are Strings (8). When opened through a URI, each query value is converted by its declared
    // type. For example, rate=4.9 becomes the double 4.9, while nx=20 becomes the int 20.
    atlas.put("/welvavio/calculatorReport", RouteMeta.build(RouteType.ACTIVITY, PurRefundReportActivity.class, "/welvavio/calculatorreport", "welvavio", new HashMap<String, Integer>() {{put("totol", 7); put("amountval", 7); put("zonglival", 7); put("comLoan", 7); put("nx", 3); put("rateAmountval", 7); put("title", 8); put("zemval", 7); put("huankuanmval", 7); put("zongval", 7); put("rate", 7); put("houProFunLoans", 7); put("ratel", 7); put("diffmval", 7); put("time", 8); put("status", 3); }}, -1, -2147483648));
    // chooseBuilding takes a single String named "key". The later steps of this chain instead take
    // the already chosen names under their own keys.
    atlas.put("/welvavio/chooseBuilding", RouteMeta.build(RouteType.ACTIVITY, ChooseBuildingActivity.class, "/welvavio/choosebuilding", "welvavio", new HashMap<String, Integer>() {{put("key", 8); }}, -1, -2147483648));
    // Path and class differ here: chooseCellNumber opens ChooseUnitNumberActivity. It needs
    // buildingName and estateName, both Strings. The door-number route below needs those two plus
    // unitsName, so each step forwards everything picked so far.
    atlas.put("/welvavio/chooseCellNumber", RouteMeta.build(RouteType.ACTIVITY, ChooseUnitNumberActivity.class, "/welvavio/choosecellnumber", "welvavio", new HashMap<String, Integer>() {{put("buildingName", 8); put("estateName", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/chooseDoorNumber", RouteMeta.build(RouteType.ACTIVITY, ChooseDoorNumberActivity.class, "/welvavio/choosedoornumber", "welvavio", new HashMap<String, Integer>() {{put("buildingName", 8); put("estateName", 8); put("unitsName", 8); }}, -1, -2147483648));
    // estateName is a String (8). The same key with the same type recurs on many routes in this
    // table, so one value can be forwarded from screen to screen unchanged.
    atlas.put("/welvavio/chooseEstate", RouteMeta.build(RouteType.ACTIVITY, ChooseEstateActivity.class, "/welvavio/chooseestate", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); }}, -1, -2147483648));
    // The four collection routes take no extras and all carry extra 1. Any code that treats extra
    // 1 specially applies to all four alike.
    atlas.put("/welvavio/collectionCommunity", RouteMeta.build(RouteType.ACTIVITY, CommunityCollectionActivity.class, "/welvavio/collectioncommunity", "welvavio", null, -1, 1));
    atlas.put("/welvavio/collectionNew", RouteMeta.build(RouteType.ACTIVITY, NewHouseCollectionActivity.class, "/welvavio/collectionnew", "welvavio", null, -1, 1));
    atlas.put("/welvavio/collectionOld", RouteMeta.build(RouteType.ACTIVITY, OldHouseCollectionActivity.class, "/welvavio/collectionold", "welvavio", null, -1, 1));
    atlas.put("/welvavio/collectionRent", RouteMeta.build(RouteType.ACTIVITY, RentHouseCollectionActivity.class, "/welvavio/collectionrent", "welvavio", null, -1, 1));
    atlas.put("/welvavio/commentList", RouteMeta.build(RouteType.ACTIVITY, MyCommentActivity.class, "/welvavio/commentlist", "welvavio", null, -1, 1));
    // A path may have more than one segment after the group. The group is still "welvavio", taken
    // from the explicit argument, so this route loads with the rest of this table.
    atlas.put("/welvavio/community/serviceDetails", RouteMeta.build(RouteType.ACTIVITY, CommunityServiceDetailsActivity.class, "/welvavio/community/servicedetails", "welvavio", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/community/serviceList", RouteMeta.build(RouteType.ACTIVITY, CommunityServiceListActivity.class, "/welvavio/community/servicelist", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); }}, -1, -2147483648));
    // isRent is declared 0 (BOOLEAN) and position 3 (INT), while name and id are Strings. A URI
    // query value for isRent is therefore parsed as a boolean, not kept as text.
    atlas.put("/welvavio/communityDetails", RouteMeta.build(RouteType.ACTIVITY, CommunityDetailsActivity.class, "/welvavio/communitydetails", "welvavio", new HashMap<String, Integer>() {{put("name", 8); put("id", 8); put("position", 3); put("isRent", 0); }}, -1, -2147483648));
    atlas.put("/welvavio/communityIntroduction", RouteMeta.build(RouteType.ACTIVITY, CommunityIntroductionActivity.class, "/welvavio/communityintroduction", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/communityList", RouteMeta.build(RouteType.ACTIVITY, CommunityListActivity.class, "/welvavio/communitylist", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/estateSearch", RouteMeta.build(RouteType.ACTIVITY, EstateSearchActivity.class, "/welvavio/estatesearch", "welvavio", null, -1, -2147483648));
    // type is an int here (3), but id stays a String (8). A numeric id must be passed as text to
    // match this declaration.
    atlas.put("/welvavio/evaluateList", RouteMeta.build(RouteType.ACTIVITY, EvaluateListActivity.class, "/welvavio/evaluatelist", "welvavio", new HashMap<String, Integer>() {{put("id", 8); put("type", 3); }}, -1, -2147483648));
    // isAnonymous is declared 8 (STRING), not 0 (BOOLEAN), so callers pass it as text. Putting a
    // boolean under this key stores a different Bundle type than declared.
    atlas.put("/welvavio/evaluateSend", RouteMeta.build(RouteType.ACTIVITY, SendEvaluateActivity.class, "/welvavio/evaluatesend", "welvavio", new HashMap<String, Integer>() {{put("isAnonymous", 8); put("relateId", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/feedBack", RouteMeta.build(RouteType.ACTIVITY, MyFeedBackActivity.class, "/welvavio/feedback", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/financeDetails", RouteMeta.build(RouteType.ACTIVITY, FinanceDetailsActivity.class, "/welvavio/financedetails", "welvavio", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/financeList", RouteMeta.build(RouteType.ACTIVITY, FinanceListActivity.class, "/welvavio/financelist", "welvavio", null, -1, -2147483648));
    // financePost declares the same id and title Strings as financeDetails above. This entry is
    // tagged with extra 1, while financeDetails keeps the default.
    atlas.put("/welvavio/financePost", RouteMeta.build(RouteType.ACTIVITY, FinancePostActivity.class, "/welvavio/financepost", "welvavio", new HashMap<String, Integer>() {{put("id", 8); put("title", 8); }}, -1, 1));
    // targetAreaList is 10 (PARCELABLE), so its value travels as a Parcelable extra. isModify is a
    // boolean and type an int, and workArea is a String.
    atlas.put("/welvavio/findHouseSearch", RouteMeta.build(RouteType.ACTIVITY, FindHouseSearchActivity.class, "/welvavio/findhousesearch", "welvavio", new HashMap<String, Integer>() {{put("workArea", 8); put("targetAreaList", 10); put("type", 3); put("isModify", 0); }}, -1, -2147483648));
    atlas.put("/welvavio/forgotPassword", RouteMeta.build(RouteType.ACTIVITY, ForgotPasswordActivity.class, "/welvavio/forgotpassword", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/welvavio/home", "welvavio", null, -1, -2147483648));
    // All five extras, latitude and longitude included, are declared 8 (STRING). Coordinates are
    // therefore passed as text rather than as doubles.
    atlas.put("/welvavio/houseCircumMap", RouteMeta.build(RouteType.ACTIVITY, MapHouseCircumActivity.class, "/welvavio/housecircummap", "welvavio", new HashMap<String, Integer>() {{put("locationSnippet", 8); put("locationName", 8); put("latitude", 8); put("selected", 8); put("longitude", 8); }}, -1, -2147483648));
    // fileName and filePath are both Strings. The expand route below declares none, so it gets
    // nothing from this map.
    atlas.put("/welvavio/housePhotoAlbum", RouteMeta.build(RouteType.ACTIVITY, HousePhotoAlbumActivity.class, "/welvavio/housephotoalbum", "welvavio", new HashMap<String, Integer>() {{put("fileName", 8); put("filePath", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/housePhotoAlbumExpand", RouteMeta.build(RouteType.ACTIVITY, HousePhotoAlbumExpandActivity.class, "/welvavio/housephotoalbumexpand", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/intelligentFindHouse", RouteMeta.build(RouteType.ACTIVITY, IntelligentFindHouseActivity.class, "/welvavio/intelligentfindhouse", "welvavio", null, -1, -2147483648));
    // requestLogin is declared 0 (BOOLEAN). A URI query value such as requestLogin=true is turned
    // into a boolean extra before the activity starts.
    atlas.put("/welvavio/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/welvavio/login", "welvavio", new HashMap<String, Integer>() {{put("requestLogin", 0); }}, -1, -2147483648));
    // "user" is 9 (SERIALIZABLE) and must implement Serializable to travel in the Intent.
    // "requestLogin" is 0 (BOOLEAN), the same as on "/welvavio/login".
    atlas.put("/welvavio/loginByAccount", RouteMeta.build(RouteType.ACTIVITY, LoginByAccountActivity.class, "/welvavio/loginbyaccount", "welvavio", new HashMap<String, Integer>() {{put("requestLogin", 0); put("user", 9); }}, -1, -2147483648));
    // mall takes only a url String and is tagged with extra 1. The p2p route further down has the
    // identical shape.
    atlas.put("/welvavio/mall", RouteMeta.build(RouteType.ACTIVITY, MallActivity.class, "/welvavio/mall", "welvavio", new HashMap<String, Integer>() {{put("url", 8); }}, -1, 1));
    // type is an int (3) here. The metroHouse route below declares a key of the same name as a
    // String, so the declared type is set per route, not per key name.
    atlas.put("/welvavio/mapHouse", RouteMeta.build(RouteType.ACTIVITY, MapHouseActivity.class, "/welvavio/maphouse", "welvavio", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
    // The key is "ID" in upper case. Senders must use that exact spelling, since "id" and "Id" are
    // different Bundle keys.
    atlas.put("/welvavio/messageDetail", RouteMeta.build(RouteType.ACTIVITY, MyMessageDetailActivity.class, "/welvavio/messagedetail", "welvavio", new HashMap<String, Integer>() {{put("ID", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/messageList", RouteMeta.build(RouteType.ACTIVITY, MyMessageActivity.class, "/welvavio/messagelist", "welvavio", null, -1, -2147483648));
    // metroLine, type and metroStation are all declared 8 (STRING). A caller passing the int form
    // of "type", as mapHouse expects, would put a value whose type differs from this declaration.
    atlas.put("/welvavio/metroHouse", RouteMeta.build(RouteType.ACTIVITY, MetroHouseActivity.class, "/welvavio/metrohouse", "welvavio", new HashMap<String, Integer>() {{put("metroLine", 8); put("type", 8); put("metroStation", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/modifyPassword", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/welvavio/modifypassword", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myAgent", RouteMeta.build(RouteType.ACTIVITY, MyAgentActivity.class, "/welvavio/myagent", "welvavio", null, -1, 1));
    // Routes tagged 1 with no extras, such as this one and myAgent, differ from the default-tagged
    // routes only in that last argument.
    atlas.put("/welvavio/myAssets", RouteMeta.build(RouteType.ACTIVITY, MyAssetsActivity.class, "/welvavio/myassets", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myBargaining", RouteMeta.build(RouteType.ACTIVITY, MySubscribeSearchActivity.class, "/welvavio/mybargaining", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myDemand", RouteMeta.build(RouteType.ACTIVITY, MyDemandActivity.class, "/welvavio/mydemand", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myEntrust", RouteMeta.build(RouteType.ACTIVITY, MyEntrustActivity.class, "/welvavio/myentrust", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myEntrustHistory", RouteMeta.build(RouteType.ACTIVITY, MyEntrustHistoryActivity.class, "/welvavio/myentrusthistory", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myLoanList", RouteMeta.build(RouteType.ACTIVITY, MyLoanListActivity.class, "/welvavio/myloanlist", "welvavio", null, -1, 1));
    atlas.put("/welvavio/myMaterialDetail", RouteMeta.build(RouteType.ACTIVITY, MyServiceMaterialDetailActivity.class, "/welvavio/mymaterialdetail", "welvavio", null, -1, 1));
    // imgUrl, estateName and id are Strings and position is an int. The rentHouseDetail and
    // usedHouseDetail routes below reuse estateName, id and position with the same types.
    atlas.put("/welvavio/newHouseDetail", RouteMeta.build(RouteType.ACTIVITY, NewHouseDetailActivity.class, "/welvavio/newhousedetail", "welvavio", new HashMap<String, Integer>() {{put("imgUrl", 8); put("estateName", 8); put("id", 8); put("position", 3); }}, -1, -2147483648));
    atlas.put("/welvavio/newHouseHome", RouteMeta.build(RouteType.ACTIVITY, NewHouseHomeActivity.class, "/welvavio/newhousehome", "welvavio", null, -1, -2147483648));
    // Only this list route declares sort as an int (3) beside sortSelectStr as a String.
    // subscribeParams and keyWord are also Strings.
    atlas.put("/welvavio/newHouseList", RouteMeta.build(RouteType.ACTIVITY, NewHouseListActivity.class, "/welvavio/newhouselist", "welvavio", new HashMap<String, Integer>() {{put("subscribeParams", 8); put("estateName", 8); put("sort", 3); put("sortSelectStr", 8); put("keyWord", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/newHouseType", RouteMeta.build(RouteType.ACTIVITY, NewHouseTypeActivity.class, "/welvavio/newhousetype", "welvavio", new HashMap<String, Integer>() {{put("position", 3); }}, -1, -2147483648));
    atlas.put("/welvavio/p2p", RouteMeta.build(RouteType.ACTIVITY, P2PActivity.class, "/welvavio/p2p", "welvavio", new HashMap<String, Integer>() {{put("url", 8); }}, -1, 1));
    atlas.put("/welvavio/publishRent", RouteMeta.build(RouteType.ACTIVITY, PublishRentHouseActivity.class, "/welvavio/publishrent", "welvavio", null, -1, 1));
    atlas.put("/welvavio/publishSales", RouteMeta.build(RouteType.ACTIVITY, PublishSalesHouseActivity.class, "/welvavio/publishsales", "welvavio", null, -1, 1));
    atlas.put("/welvavio/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/welvavio/register", "welvavio", null, -1, -2147483648));
    // estateName and sortSelectStr are both Strings. The usedHouseCommunityList route declares the
    // same pair with the same types.
    atlas.put("/welvavio/rentHouseCommunityList", RouteMeta.build(RouteType.ACTIVITY, RentHouseCommunityListActivity.class, "/welvavio/renthousecommunitylist", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); put("sortSelectStr", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/rentHouseDetail", RouteMeta.build(RouteType.ACTIVITY, RentHouseDetailActivity.class, "/welvavio/renthousedetail", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); put("id", 8); put("position", 3); }}, -1, -2147483648));
    atlas.put("/welvavio/rentHouseHome", RouteMeta.build(RouteType.ACTIVITY, RentHouseHomeActivity.class, "/welvavio/renthousehome", "welvavio", null, -1, -2147483648));
    // It declares the same four String extras as usedHouseList. It has no int sort, unlike
    // newHouseList.
    atlas.put("/welvavio/rentHouseList", RouteMeta.build(RouteType.ACTIVITY, RentHouseListActivity.class, "/welvavio/renthouselist", "welvavio", new HashMap<String, Integer>() {{put("subscribeParams", 8); put("estateName", 8); put("sortSelectStr", 8); put("keyWord", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/welvavio/search", "welvavio", null, -1, -2147483648));
    // The underscore survives lowercasing, so this key and the stored path are identical. By
    // contrast, the camel-case keys elsewhere differ from their stored paths.
    atlas.put("/welvavio/select_area", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/welvavio/select_area", "welvavio", null, -1, -2147483648));
    // title is the only declared extra, a String. The selector screen receives its heading from
    // the caller.
    atlas.put("/welvavio/selector", RouteMeta.build(RouteType.ACTIVITY, SelectorActivity.class, "/welvavio/selector", "welvavio", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/welvavio/setting", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/settingPush", RouteMeta.build(RouteType.ACTIVITY, SettingPushActivity.class, "/welvavio/settingpush", "welvavio", null, -1, -2147483648));
    // autoTitle is 0 (BOOLEAN), while title and url are Strings. A URI such as
    // ?autoTitle=false&url=... yields a boolean and a String extra respectively.
    atlas.put("/welvavio/simpleWeb", RouteMeta.build(RouteType.ACTIVITY, SimpleWebViewActivity.class, "/welvavio/simpleweb", "welvavio", new HashMap<String, Integer>() {{put("title", 8); put("autoTitle", 0); put("url", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/switchCity", RouteMeta.build(RouteType.ACTIVITY, CitySwitchActivity.class, "/welvavio/switchcity", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/transactionProcess", RouteMeta.build(RouteType.ACTIVITY, TransactionProcessActivity.class, "/welvavio/transactionprocess", "welvavio", null, -1, 1));
    // The detail route takes id as a String and, like its list route on the line above, carries
    // extra 1.
    atlas.put("/welvavio/transactionProcessDetail", RouteMeta.build(RouteType.ACTIVITY, TransactionProcessDetailActivity.class, "/welvavio/transactionprocessdetail", "welvavio", new HashMap<String, Integer>() {{put("id", 8); }}, -1, 1));
    atlas.put("/welvavio/usedHouseBid", RouteMeta.build(RouteType.ACTIVITY, UsedHouseBidActivity.class, "/welvavio/usedhousebid", "welvavio", null, -1, -2147483648));
    // Same pair of String extras as rentHouseCommunityList. Senders can build both intents the
    // same way.
    atlas.put("/welvavio/usedHouseCommunityList", RouteMeta.build(RouteType.ACTIVITY, UsedHouseCommunityListActivity.class, "/welvavio/usedhousecommunitylist", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); put("sortSelectStr", 8); }}, -1, -2147483648));
    atlas.put("/welvavio/usedHouseDetail", RouteMeta.build(RouteType.ACTIVITY, UsedHouseDetailActivity.class, "/welvavio/usedhousedetail", "welvavio", new HashMap<String, Integer>() {{put("estateName", 8); put("id", 8); put("position", 3); }}, -1, -2147483648));
    atlas.put("/welvavio/usedHouseHome", RouteMeta.build(RouteType.ACTIVITY, UsedHouseHomeActivity.class, "/welvavio/usedhousehome", "welvavio", null, -1, -2147483648));
    atlas.put("/welvavio/usedHouseList", RouteMeta.build(RouteType.ACTIVITY, UsedHouseListActivity.class, "/welvavio/usedhouselist", "welvavio", new HashMap<String, Integer>() {{put("subscribeParams", 8); put("estateName", 8); put("sortSelectStr", 8); put("keyWord", 8); }}, -1, -2147483648));
    // userInfo declares no extras and carries extra 1, like modifyPassword.
    atlas.put("/welvavio/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/welvavio/userinfo", "welvavio", null, -1, 1));
    // req is 9 (SERIALIZABLE), so the request object must implement Serializable. Unlike mall, p2p
    // and simpleWeb, which take a url String, this route takes its input as that single object.
    atlas.put("/welvavio/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/welvavio/webview", "welvavio", new HashMap<String, Integer>() {{put("req", 9); }}, -1, -2147483648));
  }
}

/*
 * Holds the app's shared codes and keys: status, type and payment codes, broadcast action strings,
 * intent keys, and a few static lookup tables and caches. Most codes are four-digit strings from
 * "1001" up, and the same value recurs in unrelated groups, so a value only has meaning against
 * the group of the field it came from. The two static blocks run once, when the class is first
 * initialized, and fill tables that map message type codes to icon resources and to list screens.
 * The two ArrayMaps start empty and hold goods lists by brand id for whatever code fills them.
 */
package com.gartetro.yxzj.projectconfig;

import android.support.v4.util.ArrayMap;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.bean.life_house.LifeGoods;
import com.gartetro.yxzj.view.activity.buy_car.Buy_CarOrder_List_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueOrder_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.my_coupon.My_Coupon_Activity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Order_Activity;
import com.gartetro.yxzj.view.activity.ygw.ScoreRecord_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so values are read as Constant.X, and the maps below are one
 * process-wide copy seen by every caller.
 */
public class Constant {

    /**
     * The LIFE_ codes take the run "1001" to "1004", the same values that ORDER_WAITING_PAY,
     * COMMON and other groups use for other meanings.
     */
    public static final String LIFE_DAITIJIAO = "1001";
    public static final String LIFE_DAIYANZHENG = "1002";
    public static final String LIFE_SECCESS = "1003";
    public static final String LIFE_FAIL = "1004";

    /** 买车订单状态*/
    public static final String BUY_CAR_ORDER_LOG_STATUS_PRE_ORDER = "100101";                               //已预约
    /**
     * Each log code has six digits, and its first four digits match a BUY_CAR_ORDER_STATUS_ stage
     * code further down. For example, 100203 falls in stage 1002, 100402 in stage 1004 and 200201
     * in stage 2002. Cutting a log code to four characters therefore gives its stage, and this
     * holds for every code in this group.
     */
    public static final String BUY_CAR_ORDER_LOG_STATUS_MARGIN_TRADING = "100102";                          //缴纳保证金中
    public static final String BUY_CAR_ORDER_LOG_STATUS_MARGIN_SUCCESSFUL = "100103";                       //已支付保证金
    /**
     * Cancellation in stages 1001, 1002, 1004 and 1005 uses the suffix 99, but stage 1003 uses
     * 100306 instead, so a cancellation check can't rely on the suffix alone.
     */
    public static final String BUY_CAR_ORDER_LOG_STATUS_MARGIN_CANCEL = "100199";                           //订单已取消(已付款)
    public static final String BUY_CAR_ORDER_LOG_STATUS_PRE_SEARCH_CAR_TYPE = "100201";                     //正在查找车型
    public static final String BUY_CAR_ORDER_LOG_STATUS_PRE_SEARCH_CAR_TYPE_CONTINUE = "100202";        //车辆型号非本店经营范围，继续查找车源中
    public static final String BUY_CAR_ORDER_LOG_STATUS_PRE_CONFIRM_CAR_TYPE = "100203";                   //车源已找到，请电话确认型号
    public static final String BUY_CAR_ORDER_LOG_STATUS_CONFIRM_SUCCESS = "100204";                         //车源已确定
    public static final String BUY_CAR_ORDER_LOG_STATUS_CONFIRM_CANCEL = "100299";                         //订单已取消
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_PENDING = "100301";                           //待签合同
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_SUCCESSFUL = "100302";                        //已签合同
    /**
     * Has the same value, "100303", as the next constant, so a status string equal to one equals
     * the other.
     */
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_PENDING_PAYMENT = "100303";
    public static final String BUY_CAR_ORDER_LOG_STATUS_WAITING_PAY_30PERCENT = "100303";                  //待交30%
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_SUCCESSFUL_TRADING = "100304";                //已交30%，交易中
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_SUCCESSFUL_PAYMENT = "100305";               //已交30%，待交尾款
    public static final String BUY_CAR_ORDER_LOG_STATUS_SIGN_CANCEL = "100306";                            //订单已取消，待退还保证金
    public static final String BUY_CAR_ORDER_LOG_STATUS_PROCUREMENT_PENDING = "100401";
    public static final String BUY_CAR_ORDER_LOG_STATUS_PROCUREMENT_SUCCESSFUL = "100402";
    public static final String BUY_CAR_ORDER_LOG_STATUS_PPROCUREMENT_ARRIVED = "100403";                   //车辆已到4S店
    public static final String BUY_CAR_ORDER_LOG_STATUS_PROCUREMENT_CANCEL = "100499";                     //订单已取消，待退还保证金
    public static final String BUY_CAR_ORDER_LOG_STATUS_PAYMENT_PENDING = "100501";                        //提车付尾款中
    public static final String BUY_CAR_ORDER_LOG_STATUS_PAYMENT_SUCCESSFUL_TRADING = "100502";             //提车付尾款成功,门店交易中
    public static final String BUY_CAR_ORDER_LOG_STATUS_PAYMENT_PAYMENT_SUCCESSFUL_BALANCE = "100503";    //提车付尾款成功,待结余额
    public static final String BUY_CAR_ORDER_LOG_STATUS_PAYMENT_SUCCESSFUL = "100504";                     //提车付尾款成功,车辆已售出
    public static final String BUY_CAR_ORDER_LOG_STATUS_PAYMENT_CANCEL = "100599";                         //订单已取消，待退还保证金
    public static final String BUY_CAR_ORDER_LOG_STATUS_SUCCESS = "200101";
    public static final String BUY_CAR_ORDER_LOG_STATUS_CANCEL = "200201";

    /**
     * The 100x values are in-progress stages and the 200x values are end states, so the leading
     * digit tells an open order from a closed one.
     */
    public static final String BUY_CAR_ORDER_STATUS_PRE_ORDER = "1001";     // 已预约
    public static final String BUY_CAR_ORDER_STATUS_CONFIG_CONFIRM = "1002";// 车型确认
    public static final String BUY_CAR_ORDER_STATUS_SIGN_CONTACT = "1003";  // 签署合同
    public static final String BUY_CAR_ORDER_STATUS_OVERSEA = "1004";       // 海运中
    public static final String BUY_CAR_ORDER_STATUS_PAY_GET = "1005";       // 付款提车
    public static final String BUY_CAR_ORDER_STATUS_SUCCESS = "2001";       // 成功
    public static final String BUY_CAR_ORDER_STATUS_CANCLE = "2002";        // 已取消

    public static final String BUY_CAR_TYPE_PROMPT = "1001"; // 提车
    public static final String BUY_CAR_TYPE_PRE = "1002";    // 预约

    /**
     * The order type values are not contiguous: 1005 to 1007, 1011 and 1013 have no named constant
     * here, and 1009 is declared after 1010.
     */
    public static final String ORDER_TYUE_BUY_CAR = "1001";        // 买车订单
    public static final String ORDER_TYUE_MAINTENANCE = "1002";    // 保养订单
    public static final String ORDER_TYUE_INSURANCE = "1003";      // 保险订单
    public static final String ORDER_TYUE_BUY_GOODS = "1004";      // 商品订单(全球购)
    public static final String ORDER_TYUE_LIFE_HOUSW_GOODS = "1008";// 鱼鹰生活馆订单
    public static final String ORDER_TYUE_CLUB_ACTIVITY = "1010";   //鱼鹰活动订单
    public static final String ORDER_TYUE_OPEN_VIP = "1009";  //绑定会员

    public static final String ORDER_TYUE_WASH_CAR = "1014";     // 洗车订单
    public static final String ORDER_TYUE_ACCOUNT_VIP = "1012";

    public static final String LAZY_UPDATA = "1002";
    /**
     * 以认领--已转出
     */
    public static final String YIZHUANCHU = "1003";
    /**
     * 以付款-请提车
     */
    public static final String YISHIYAONG = "1004";
    /**
     * COMMON (1001), LAZY_UPDATA (1002), YIZHUANCHU (1003) and YISHIYAONG (1004) together make the
     * run 1001 to 1004, though they are declared out of numeric order.
     */
    public static final String COMMON = "1001";
    /**
     * ORDER_STATUS_ALL and ORDER_ALL are both "1000", the same value as
     * WashCarOrderStatus_All_Order, so "1000" is the all-orders value in each of these lists. In
     * this group, 1002 and 1004 have no named constant.
     */
    public static final String ORDER_STATUS_ALL = "1000"; // 全部
    public static final String ORDER_WAITING_PAY = "1001";// 待交易/待支付
    public static final String ORDER_WAITING_REMARK = "1003";//待评价
    public static final String ORDER_WAITING_GET = "1005";// 待取货/待使用
    public static final String ORDER_WAITING_RETURN = "1006";
    public static final String ORDER_ALL = "1000";          // 全部

    /**
     * The wash-car statuses reuse 1001 to 1005 with meanings that differ from the ORDER_ group
     * above. For example, 1003 means awaiting review there but awaiting use here, so the two
     * groups can't be swapped.
     */
    public static final String WashCarOrderStatus_All_Order = "1000" ; //洗车订单全部
    public static final String WashCarOrderStatus_Pending_Payment = "1001" ; //洗车订单待交易/待支付
    public static final String WashCarOrderStatus_Trading = "1002" ;//洗车订单交易中
    public static final String WashCarOrderStatus_To_Be_Used = "1003" ;//洗车订单待使用
    public static final String WashCarOrderStatus_Completed = "1004" ;//洗车订单完成
    public static final String WashCarOrderStatus_Already_Evaluated = "1005" ;//洗车订单已评价

    /**
     * 购物车 普通商品
     */
    public static final String CART_TYPE_COMMEN = "1001";


     /**
      * This is user-facing label text, not a code, so changing it changes what the screen shows
      * rather than any server value.
      */
     public static final String  YXCM_HEADVIEWTEXT="选择品牌";

    /**
     * 微信支付
     */
    public static final String PAY_CHANNEL_WEIXIN = "1003";
    // 支付宝支付
    public static final String PAY_CHANNEL_ZFB = "1002";

    //报销返利
    public static final String PAY_CHANNEL_BAOXIANFANLI = "1004";

    //快钱
    public static final String PAY_CHANNEL_KUAIQIAN = "1005";

    //银联
    public static final String PAY_CHANNEL_YL = "1001";

    public static final String OPERATION_TYPE_LOGIN = "1001";

    /**
     * Each name ends in its own value, so ADVERTIS_TYPE_2001 is the only one outside the 1001 to
     * 1008 run.
     */
    public static final String ADVERTIS_TYPE_1001 = "1001";// 纯图片
    public static final String ADVERTIS_TYPE_1002 = "1002";// 活动
    public static final String ADVERTIS_TYPE_1003 = "1003";// 保险
    public static final String ADVERTIS_TYPE_1004 = "1004";// 保养
    public static final String ADVERTIS_TYPE_1005 = "1005";// 买车
    public static final String ADVERTIS_TYPE_1006 = "1006";// 活动图文详情
    public static final String ADVERTIS_TYPE_1007 = "1007";// 车享会
    public static final String ADVERTIS_TYPE_1008 = "1008";// 全球购
    public static final String ADVERTIS_TYPE_2001 = "2001";// 活动非图文详情

    // 延保期限购
    public static final String CAN_FREE = "1003";           // 可延保
    /**
     * This group mixes several concepts under one heading. JINKOU_CAR and FREE are both "1002",
     * and ZHONGGUI_CAR and SELECTABLE are both "1001", so an equality test against one of them
     * says nothing about which concept the value came from.
     */
    public static final String JINKOU_CAR = "1002";         // 进口车
    public static final String FREE = "1002";               // 到期
    public static final String ZHONGGUI_CAR = "1001";       // 中规车
    public static final String VIP_FREE = "1004";           // 会员无限期
    public static final String SELECTABLE = "1001";         //可编辑
    public static final String IN_SELECTABLE = "1002";      // 不可编辑

    // 车管家首页
    public static final String DAIFANLI = "1001";   // 待返利
    public static final String YIFANLI = "1002";   // 已返利（保养和买车返利成功过后）

    // 车辆类型
    public static final String CAR_TYPE_COMMON = "1001";    // 普通订单
    public static final String CAR_TYPE_PROMOTION = "1002"; // 优惠订单

    // 优惠券
    public static final String COUPON_STATUS_VALID_CODE = "1001";      // 有效
    public static final String COUPON_STATUS_USED_CODE = "1002";       // 已使用
    public static final String COUPON_STATUS_OUT_DATE_CODE = "1003";   // 已过期

    /**
     * The search type is a filter: 1001 asks for every coupon, while 1002 to 1004 each narrow the
     * result to one kind.
     */
    public static final String COUPON_SEARCH_TYPE_ALL_CODE = "1001";       // 所有优惠券
    public static final String COUPON_SEARCH_TYPE_BUSINESS_CODE = "1002";  // 业务优惠券
    public static final String COUPON_SEARCH_TYPE_INSUREANCE_CODE = "1003";// 保险优惠券
    public static final String COUPON_SEARCH_TYPE_GOOD_CODE = "1004";      // 商城优惠券

    public static final String SEX_MALE = "1001";
    public static final String SEX_FEMALE = "1002";
    public static final String SEX_OTHER = "1003";

    // 订阅号消息类型
    public static final String MESSAGE_TYPE_BUYCAR_ORDER = "1001";
    /**
     * These message type codes are the keys of messageIcons and messageClasses below, so adding a
     * type needs an entry in those tables as well.
     */
    public static final String MESSAGE_TYPE_MATAiNTENCE_ORDER = "1002";
    public static final String MESSAGE_TYPE_INSUREANCE_ORDER = "1003";
    public static final String MESSAGE_TYPE_UGO_ORDER = "1004";
    public static final String MESSAGE_TYPE_RESCUE_ORDER = "1005";
    public static final String MESSAGE_TYPE_PREDRIVING_ORDER = "1006";
    public static final String MESSAGE_TYPE_SCORE_ORDER = "1007";
    /**
     * 8001 and 9001 sit outside the 100x order run. Of the two, only 8001 has an entry in
     * messageClasses.
     */
    public static final String MESSAGE_TYPE_COUPON = "8001";// 优惠券
    public static final String MESSAGE_TYPE_COMMEN = "9001";// 系统通知
    /**
     * Shares "1001" with MESSAGE_TYPE_BUYCAR_ORDER, so a lookup with it in messageIcons or
     * messageClasses returns the buy-car icon and Buy_CarOrder_List_Activity.
     */
    public static final String MESSAGE_TYPE_CLUB_ACTIVITY_DETAIL = "1001";

    public static final String FRIENDS_LIST = "FRIENDS_LIST";
    public static final String DEFAULT_MESSAGE_CONTENT = "你好";


    /**
     * These three values select how one insurance form field is shown: as a text input, as a row
     * chosen by arrow, or as a checkbox.
     */
    public static final String INSURANCEDISPLAYTYPE_TEXT = "1001";// 输入
    public static final String INSURANCEDISPLAYTYPE_SELECT = "1002";// 箭头选择
    public static final String INSURANCEDISPLAYTYPE_CHECKBOX = "1003";// 勾选

    public static final String ITEM_NAME = "itemName";
    /**
     * The value of each of these keys is its own name, so the writer and the reader of a stored or
     * passed item have to use the same constant.
     */
    public static final String INSURANCE_ORDER_INFO_OWNER_INFO = "INSURANCE_ORDER_INFO_OWNER_INFO";// 投保人信息
    public static final String INSURANCE_ORDER_INFO_CAR_OWNER_INFO = "INSURANCE_ORDER_INFO_CAR_OWNER_INFO";// 保险汽车信息

    public static final String INSURACE_ORDER_INFO = "INSURACE_ORDER_INFO";// 保险订单信息
    public static final String SAVE_INSURANCE_INFO = "SAVE_INSURANCE_INFO";//保存保险上次暂存信息


    /**商品订单状态*/
    public static final String UgoOrderStatus_PendingPayment = "1001" ;//待支付
    public static final String UgoOrderStatus_Trading = "1002" ; //交易中
    public static final String UgoOrderStatus_Delivering = "1003" ; //配货中
    public static final String UgoOrderStatus_StayReceipt = "1004" ;//待签收
    public static final String UgoOrderStatus_Completed = "1005" ; //已完成
    public static final String UgoOrderStatus_Canceled = "1006" ;   //已取消
    public static final String UgoOrderStatus_Failed = "1007" ; //订单失败
    public static final String UgoOrderStatus_Refunding = "1008" ;  //退款中
    public static final String UgoOrderStatus_RefundSucceed = "1009" ;  //退款成功
    /**
     * This value has five characters, unlike 1001 to 1009 above. Compared as text it matches only
     * "10010", never "1010", and in string order it sorts between "1001" and "1002".
     */
    public static final String UgoOrderStatus_RefundFailed = "10010" ;   //退款失败


    /**保险投保状态*/
    public static final String InsuranceOrderStatus_PendingPayment  = "1001" ; //待支付
    public static final String InsuranceOrderStatus_Trading = "1002" ;//交易中
    public static final String InsuranceOrderStatus_Completed = "1003" ;//已完成
    public static final String InsuranceOrderStatus_Canceled = "1004" ;//已取消
    public static final String InsuranceOrderStatus_Failed = "1005" ; //交易失败
    /**
     * The review states 1006 to 1008 follow the payment states 1001 to 1005 in the same numbering.
     */
    public static final String InsuranceOrderStatus_CHECKING = "1006" ; //审核中
    public static final String InsuranceOrderStatus_CHECK_OK = "1007" ; //审核成功
    public static final String InsuranceOrderStatus_CHECK_FAILED = "1008" ; //审核失败

    /**俱乐部活动 待交易订单状态 */
    public static final String CLUB_ORDER_STATUS_WAITING_PAY = "1001" ;//待交易/待支付
    public static final String CLUB_ORDER_STATUS_PENDDING_TRADING= "1002" ;//交易中
    public static final String CLUB_ORDER_STATUS_COMPLETE = "1003" ; //已完成


    /**俱乐部活动订单 活动状态 */
    public static final String CLUB_ORDER_ACTIVITY_STATUS_VALID = "1001" ;//有效
    public static final String CLUB_ORDER_ACTIVITY_STATUS_EXPIRED = "1002" ;//已过期

    /**俱乐部活动 活动状态 */
    public static final String CIRCLE_ACTIVITY_STATUS_END = "1002" ;//已结束

    public static final String CLUB_ACTIVITY_SHARE_TYPE = "1001";

    public static final String APPOINTMENT_ORDER_STATUS_CANCLED = "1004" ;

    /**
     * The value is PAKAGE_NAME joined directly to HUODONG_DETAILS with no dot between them, so it
     * only matches where this exact constant is used.
     */
    public static final String HUODONG_DETAILS_REFRESH = "com.gartetro.yxzjHUODONG_DETAILS";
    public static final String HUODONG_DETAILS = "HUODONG_DETAILS";

    /**保养订单状态*/
    public static final String MAITANCE_ORDER_STATUS_WAITING_DISPOSE = "1001";//待处理
    /**
     * The maintenance statuses run 1001 to 1008 with no gap. 1005 has no note, but it sits between
     * confirmed (1004) and completed (1006).
     */
    public static final String MAITANCE_ORDER_STATUS_DISPOSEING = "1002";//处理中
    public static final String MAITANCE_ORDER_STATUS_WAITING_PAY= "1003";//待支付/待交易
    public static final String MAITANCE_ORDER_STATUS_CONFIRMED = "1004";//预约成功/已确认
    public static final String MAITANCE_ORDER_STATUS_PENDING_TRADING = "1005";
    public static final String MAITANCE_ORDER_STATUS_COMPLETE  = "1006";//已完成
    public static final String MAITANCE_ORDER_STATUS_CANCLE = "1007";//已取消
    public static final String MAITANCE_ORDER_STATUS_REMARKED= "1008";//订单已评价

    public static final String SAOCHEPAI = "1003" ;


    //消息状态
    public static final String  MESSAGE_STATUS_DAIYANZHENG ="1001" ;
    public static final String MESSAGE_STATUS_YITONGYI ="1002" ;

    //积分
    public static final String TRANSFER_TYPE_BANK = "1001" ; //转人银行
    public static final String TRANSFER_TYPE_YUEBAO = "1002" ;//转入余额宝

    //消息状态
    public static final String mobile_status_DAITIANJIA ="1001" ;
    /**
     * The mobile_status_ codes reuse 1001 and 1002 from MESSAGE_STATUS_ above, so the two sets
     * can't be told apart by value alone.
     */
    public static final String mobile_status_YITIANJIA ="1002" ;
    public static final String mobile_status_DAIYANZHENG ="1003" ;
    public static final String mobile_status_WEIZHUCE ="1004" ;



    /**
     * This group uses 1001, 1002 and 1005 and has no constant for 1003 or 1004.
     */
    public static final String ERWEIMA = "1001";    //二维码
    public  static final  String PHONE_CONTACTS ="1002";  // 电话联系人
    public  static final  String RECOMMEND_FRIEND ="1005";  // 推荐好友

    public static final String SELF_WRITE = "1001"; // 直接写
    /**
     * Matches the "com.gartetro.yxzj" prefix used by most broadcast actions below.
     */
    public static final String PAKAGE_NAME = "com.gartetro.yxzj" ;

	/* ***********************************广播标示********************************************* */

	public final static String ACTION_REFRESH_MESSAGE = "com.gartetro.yxzj.refreshdata";//刷新消息列表

	/**
	 * The strings under this heading are compared as whole text, so a sender and its listeners
	 * only meet when both use the same constant. A change to any value has to reach both sides.
	 */
	public final static String ACTION_STATUS_MESSAGE = "com.gartetro.yxzj.status";//状态广播

	public final static String ACTION_SHOPPING = "com.gartetro.yxzj.gohome";//跳转首页

	public final static String ACTION_EXTI_APP ="com.gartetro.yxzj.exitapp";

	public final static String ACTION_REFRESH_MY_GROUP= "com.gartetro.yxzj.refreshmygroup";

	public final static String  ACTION_DISSMISS_MY_GROUP="com.gartetro.yxzj.dissmissmygroup";

	public static final String ACTION_FRIENDREQUEST_CHANGE = "com.gartetro.yxzj.ACTION_FRIENDREQUEST_CHANGE";
	// 添加好友请求成功
	public final static String ACTION_SENDFRIENDREQUEST_SUCCESS = "com.gartetro.yxzj.ACTION_SENDFRIENDREQUEST_SUCCESS";
	// 真实添加好友成功
	public final static String ACTION_ADDFREND_SUCCESS = "com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS";
	// 刪除好友成功
	public final static String ACTION_DELETEFREND_SUCCESS = "com.gartetro.yxzj.ACTION_DELETEFREND_SUCCESS";
	// 关注车友会
	public final static String ACTION_FOLLOW_CIRCLE = "com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE";
	// 取消关注车友会
	public final static String ACTION_CANCLE_FOLLOW_CIRCLE = "com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE";

	public static final String ACTION_DIANZAN_SUCCESS = "com.gartetro.yxzj.ACTION_DIANZAN_SUCCESS";
    
    public static final String ACTION_REFRESH_REMARK_ORDER = "com.gartetro.yxzj.refreshRemarkOrder"; // 刷新评论订单
    public static final String ACTION_ACCOUNT_BALANCE_CHANGED = "com.gartetro.yxzj.ACTION_ACCOUNT_BALANCE_CHANGED"; // 账户余额改变

	public static final String ACTION_PAY_SUCCESS = "com.gartetro.yxzj.paysuccess";
    public static final String ACTION_VIP_PAY_SUCCESS = "com.gartetro.yxzj.vippaysuccess";

    public static final String ACTION_DUIHUAN_SUCCESS = "com.gartetro.yxzj.ACTION_DUIHUAN_SUCCESS";
    
    /**
     * These two keys carry no package prefix, unlike the actions around them, and are matched by
     * their bare names.
     */
    public final static String ADD_GROUP_MEMBER = "ADD_GROUP_MEMBER"; // 添加群成员
    public final static String DEL_GROUP_MEMBER = "DEL_GROUP_MEMBER"; // 删除群成员
    

    public final static String ACTION_USERINFO_REFRESH = "com.gartetro.yxzj.refreshuserinfo";  //刷新用户信息
    public final static String ACTION_UPDATE_CITY= "com.gartetro.yxzj.UPDATE_CITY";  //刷新地址

    public final static String LAZY_UPLOAD_SUCCESS = "LAZY_UPLOAD_SUCCESS";

    /**
     * The five codes here, together with INVITATION_TYPE (1009), are all different from one
     * another, but each value also appears in other groups above.
     */
    public final static String CAR_FRIEND = "1007";             //车友邀请
    public  static  final  String  CLUB_CIRCLE_TYPE ="1008";    //车友会邀请
    public  static  final  String  NEWS ="1001";               //资讯
    public  static  final  String  GROUP_TYPE ="1006";         //群组
    public  static  final  String  MY_MEMBER ="1004";          //我的会员

    public static  final String HEZI = "C" ;

    /**
     * These are single-letter codes, unlike the numeric ones elsewhere: JINKOU is "A", GUOCHAN is
     * "B" and HEZI (declared first) is "C".
     */
    public static  final String JINKOU = "A" ;
    public static  final String GUOCHAN = "B" ;

    public static  final String INVITATION_TYPE = "1009" ;//邀请码

    // 刷新车管家数据
    public static final String UPDATA_INSURANCE_ORDER_INFO = "UPDATA_INSURANCE_ORDER_INFO" ;
    public static final String UPDATA_WASH_CAR_ORDER_LIST = "UPDATA_WASH_CAR_ORDER_LIST" ;

    public static final String DISCONNECTED = "com.gartetro.yxzj.DISCONNECTED" ;


    public static final String SCAN_TYPE_ADD_FRIEND = "1001" ;     //扫一扫添加好友
    public static final String SCAN_TYPE_ADD_INVITATION = "1002" ; //扫一扫激活邀请码

    public static final String REGIST_CODE = "1001" ;                   //注册
    public static final String SET_LOGIN_PWD_CODE = "1002" ;                   //设置登录密码
    public static final String SET_PAY_CODE = "1003" ;                   //设置支付密码


    public final static String ACTION_NET_STATUST_ERROR = "com.gartetro.yxzj.netStatusError";
    public final static String ACTION_NET_STATUST_OK = "com.gartetro.yxzj.netStatusOk";

    public final static String KICKED_OFFLINE_BY_OTHER_CLIENT = "com.gartetro.yxzj.KICKED_OFFLINE_BY_OTHER_CLIENT";
    public final static String LOG_OUT = "com.gartetro.yxzj.logout";
    public final static String VIP_SUCCESSED = "com.gartetro.yxzj.vipSuccessed";
    public final static String SHOW_MY = "com.gartetro.yxzj.showmy";

    public final static String LOGIN_SUCCESS = "com.gartetro.yxzj.loginSuccess"; // 登陆成功
    public final static String UPDATE_FREEWASH_COUNT = "com.gartetro.yxzj.UPDATE_FREEWASH_COUNT";  //更新免费洗车

    /**
     * Some keys in this block carry the package prefix and some do not. Each is matched by its own
     * exact value, so the prefix can't be added or dropped on one side only.
     */
    public final static String UPDATE_MY_LOVE_CAR="UPDATE_MY_LOVE_CAR"; // 我的心驾车型变化
    public final static String UPDATE_MY_INCOME = "UPDATE_MY_INCOME";   // 收益变化
    public final static String UPDATE_SHOPCHART="com.gartetro.yxzj.updateShopCart";// 刷新購物車
    public final static String WITHDRAW_DEPOSIT_SUCCESS = "WITHDRAW_DEPOSIT_SUCCESS";   // 提现成功
    public static final String UPDATA_FRIEND_DETAIL = "UPDATA_FRIEND_DETAIL";   // 刷新好友详情
    public static final String UPDATE_XIAOCHUPAI = "UPDATE_XIAOCHUPAI";

    public final static String LIFE_HOUSE_ORDER_ADDED = "com.gartetro.yxzj.lifehouseorderadded"; // 鱼鹰生活馆订单创建成功

    /**
     * The value starts with a screen class name plus an action suffix instead of the package
     * prefix. Matching is still by the full string.
     */
    public static final String BUY_CARORDER_UPDATE = "Buy_Car_Order_Log_Margin_Trading_Detail_Activity.ACTION_BUY_CARORDER_UPDATE";

//---------------------------------------------------------------------------------------
    public static final String APK_NAME = "YouXinZhiJian.apk";

    public static final String LOG_TAG="YouXinZhiJian_Log";


    //订阅号跳转消息跳转界面
    public static Map<String, Integer> messageIcons = new HashMap<String, Integer>();// 订阅号消息图标
    static {
        // The block runs once, at class initialization, after messageIcons is created above. It
        // has to stay below that declaration so the map exists when put runs. It adds nine
        // entries, and a lookup with a type not put here, such as "1008", returns null.
        messageIcons.put(MESSAGE_TYPE_BUYCAR_ORDER,R.mipmap.maiche_new);
        messageIcons.put(MESSAGE_TYPE_MATAiNTENCE_ORDER ,R.mipmap.weibao_new);
        messageIcons.put(MESSAGE_TYPE_INSUREANCE_ORDER, R.mipmap.baoxian_new);
        messageIcons.put(MESSAGE_TYPE_UGO_ORDER ,R.mipmap.gouwu_new);
        messageIcons.put(MESSAGE_TYPE_RESCUE_ORDER,R.mipmap.jiuyuan_new);
        messageIcons.put(MESSAGE_TYPE_PREDRIVING_ORDER,R.mipmap.shijia_new);
        // SCORE_ORDER (1007) and COMMEN (9001) both map to R.mipmap.xiaoxi_2, so those two message
        // types share one icon.
        messageIcons.put(Constant.MESSAGE_TYPE_SCORE_ORDER, R.mipmap.xiaoxi_2);
        messageIcons.put(Constant.MESSAGE_TYPE_COUPON, R.mipmap.youhuijuan_new); // 优惠券订单
        messageIcons.put(Constant.MESSAGE_TYPE_COMMEN,  R.mipmap.xiaoxi_2);
    }

    /**
     * Maps a message type to the screen class that lists its orders, using a raw Class so any
     * activity type fits. It has eight entries, one fewer than messageIcons: 9001 has no entry, so
     * get returns null for system notices.
     */
    public static Map<String,Class> messageClasses = new HashMap<String, Class>();
    static {
        messageClasses.put(MESSAGE_TYPE_BUYCAR_ORDER,Buy_CarOrder_List_Activity.class);
        messageClasses.put(MESSAGE_TYPE_MATAiNTENCE_ORDER,Maintance_Order_List_Activity.class);
        messageClasses.put(MESSAGE_TYPE_INSUREANCE_ORDER,InsuranceOrder_List_Activity.class);
        messageClasses.put(MESSAGE_TYPE_UGO_ORDER,Order_All_Activity.class);
        messageClasses.put(MESSAGE_TYPE_RESCUE_ORDER,My_Rescue_Order_Activity.class);
        messageClasses.put(MESSAGE_TYPE_PREDRIVING_ORDER,YuYueOrder_List_Activity.class);
        messageClasses.put(Constant.MESSAGE_TYPE_SCORE_ORDER,ScoreRecord_Activity.class);
        messageClasses.put(Constant.MESSAGE_TYPE_COUPON, My_Coupon_Activity.class); // 优惠券订单
    }


    /**
     * A shared, mutable cache of goods lists keyed by brand id. It starts empty and nothing in
     * this class fills it, so get returns null for a brand not yet put. ArrayMap does no
     * synchronization of its own.
     */
    public static  ArrayMap<String, List<Good>> goodsMap =new ArrayMap<String, List<Good>>();//key 品牌Id

    /**
     * Laid out like goodsMap but holds LifeGoods lists. The two maps are separate, so a brand id
     * may be present in one and absent from the other.
     */
    public static  ArrayMap<String, List<LifeGoods>> lifeGoodsMap = new ArrayMap<String, List<LifeGoods>>();//key 品牌Id

}

/*
 * Wraps account-related server endpoints as blocking calls that each hand back an Android Bundle.
 * Every request method except logout follows one path. It builds a params object and lets
 * setDefaultStringParameter add the shared fields, then adds its own fields and posts to webUrl
 * plus an endpoint path. It parses the reply as JSON and treats a CODE of 0 as success. Results
 * come back under "success" and "message", plus a per-method payload key, usually a bean or list
 * built by jsonToBean. login and getBaseInfo write the signed-in user's id, name, phone, nickname
 * and avatar into the AppConfig singleton, and getBaseInfo and systemSaveDevice read some of those
 * values back.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.MD5Util;
import com.gartetro.core.widget.wheelarea.Cityinfo;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.AccountMember;
import com.gartetro.yxzj.bean.AccountRebateRollIn;
import com.gartetro.yxzj.bean.AccountReward;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.Area;
import com.gartetro.yxzj.bean.City;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.bean.My_Message;
import com.gartetro.yxzj.bean.Province;
import com.gartetro.yxzj.bean.vipcharge.Balance_Record;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields of its own. The only state its methods change lives in AppConfig and
 * in the RongIM client, so one shared object serves every caller and every request.
 */
public class AccountBusiness extends HttpBusiness {
    /**
     * Holds the lazily created shared instance; it stays null until the first getInstance call.
     */
    protected static AccountBusiness instance;

    public static synchronized AccountBusiness getInstance() {
        // Because the method is static synchronized, the null check and the assignment run as one
        // step under the class lock. Two threads calling at the same moment therefore cannot each
        // build an instance.
        if (instance == null) {
            instance = new AccountBusiness();
        }
        return instance;
    }

    /**
     * 获取验证码
     */
    public Bundle sendMobileMessage(String mobile_number, String operation_type) {
        // Asks the server to send a verification code to mobile_number, with operation_type passed
        // through unchanged. Only the success flag or the server's message comes back, never the
        // code itself. checkMobileMessage later sends the same mobile_number and operation_type
        // fields together with the code.
        GartetroLogger.d(TAG, "获取验证码 mobile_number:" + mobile_number + "operation_type :" + operation_type);
        Bundle result = new Bundle();
        try {
            //请求参数
            GartetroHttpParams params = new GartetroHttpParams();
            // Shared fields are added first and this call's own fields after. Every request method
            // in the class begins its params this way.
            this.setDefaultStringParameter(params);
            params.put("mobile_number", mobile_number);
            params.put("operation_type", operation_type);
            //发送请求获取json
            Object response = this.httpManager.postSync(this.webUrl
                    + "System/SendMobileMessage", params);
            // response.toString() runs before any parsing. A null response throws
            // NullPointerException here, and the general catch below turns that into success
            // false.
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            //判断是否Success
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 登录
     * @param login_name 登陆帐号
     * @param login_password 登陆密码
     */
    public Bundle login(String login_name, String login_password) {
        // Signs in with login_name and a hashed password. On success, the account id from the
        // reply's data and the typed login name are stored in AppConfig. Later calls read them
        // from there as the current user.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("login_name", login_name);
            // The password is lowercased before hashing, so "Pass123" and "pass123" send the same
            // MD5 value. regist and saveLoginPassword hash the same way, so all three send
            // comparable values. A null password throws NullPointerException here and ends as
            // success false.
            params.put("login_password", MD5Util.MD5(login_password.toLowerCase()));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/Login", params);
            // The raw reply, including its data object, is written to the debug log under a tag
            // with a "_login" suffix.
            GartetroLogger.d(TAG + "_login", "login : " + response);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // 保存用户基本信息
                JSONObject data = responseBean.getJSONObject("data");
                String account_id = data.getString("account_id");
                // The id has to be saved here before getBaseInfo runs, because getBaseInfo builds
                // the RongIM user from AppConfig.getAccount_id() rather than from its own
                // argument.
                AppConfig.getInstance().setAccount_id( account_id);
                // The stored username is the name as the caller typed it, not a value returned by
                // the server.
                AppConfig.getInstance().setUsername(login_name);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }



    /**
     * 获取基本信息
     */
    public Bundle getBaseInfo(String account_id) {
        // Loads the account profile from Account/BaseInfo, the same path getUserInfo uses. Unlike
        // getUserInfo, it also caches phone, nickname and avatar in AppConfig and pushes them to
        // the RongIM client. It returns the parsed Account under "mAccount".
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/BaseInfo", params);
            GartetroLogger.d(TAG, "获取账户基本信息 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // 获取基本信息
                JSONObject data = responseBean.getJSONObject("data");
                // The data object is turned back into text and handed to jsonToBean, which maps it
                // onto the Account bean.
                Account mAccount = jsonToBean(data.toString(), Account.class);
                // These three AppConfig writes must come before the UserInfo is built, because the
                // name and avatar given to RongIM are read back from AppConfig rather than from
                // mAccount.
                AppConfig.getInstance().setPhoneNum(mAccount.getMobile_telephone());
                AppConfig.getInstance().setMiniName(mAccount.getMini_name());
                AppConfig.getInstance().setImageHead(mAccount.getHead_image());
                // The user id comes from AppConfig.getAccount_id(), which login sets. The name and
                // avatar are the values cached just above. The avatar text is parsed into a Uri as
                // RongIM's UserInfo expects.
                UserInfo u = new UserInfo(AppConfig.getInstance().getAccount_id(),AppConfig.getInstance().getMininame(),Uri.parse(AppConfig.getInstance().getImageHead()));
                // The same UserInfo is set as the current user and then written into RongIM's user
                // cache. Views that already hold this user then pick up the new name and avatar.
                RongIM.getInstance().setCurrentUserInfo(u);
                RongIM.getInstance().refreshUserInfoCache(u);
                result.putSerializable("mAccount", mAccount);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取个人信息
     */
    public Bundle getUserInfo(String account_id) {
        // Posts to the same Account/BaseInfo path as getBaseInfo but only returns the parsed
        // Account under "mAccount". AppConfig and the RongIM client are left untouched, so it can
        // look up any account id without changing the current user.
        GartetroLogger.d(TAG, "account_id" + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/BaseInfo", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // 获取基本信息
                JSONObject data = responseBean.getJSONObject("data");
                Account mAccount = jsonToBean(data.toString(), Account.class);
                result.putSerializable("mAccount", mAccount);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取系统消息列表
     */
    public Bundle getMyMessageList(String account_id, Integer page_number) {
        // Loads one page of system messages as My_Message beans under "list". page_number goes
        // through String.valueOf(Object), so 2 becomes "2" and a null Integer becomes the text
        // "null".
        GartetroLogger.d(TAG, "查询系统消息 : ");
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/List", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // Each array element is turned back into text and mapped on its own by jsonToBean.
                // An empty array yields an empty list with success true, which callers can treat
                // as the end of paging.
                JSONArray datas = responseBean.getJSONArray("data");
                List<My_Message> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    My_Message c = jsonToBean(datas.get(i).toString(), My_Message.class);
                    list.add(c);
                }
                // ArrayList implements Serializable, so this cast holds for the list built above.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取个人消息列表
     */
    public Bundle getMySelfMessageList(String account_id, Integer page_number) {
        // Same flow as getMyMessageList but posts to Message/PersonalList. The data array is
        // mapped to My_Message one element at a time and returned under "list".
        GartetroLogger.d(TAG, "查询个人消息 : ");
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("page_number",String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/PersonalList",params );
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<My_Message> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    My_Message c = jsonToBean(datas.get(i).toString(), My_Message.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 系统消息详情
     */
    public Bundle getMyMessageDetail(String account_id,String message_id) {
        // Fetches one system message by message_id from Message/Detail and returns it as a
        // My_Message under "my_message". The account id is sent alongside it.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "message_id : " + message_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("message_id", message_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/Detail", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                My_Message my_message = jsonToBean(data.toString(), My_Message.class);
                result.putSerializable("my_message", my_message);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 个人消息详情
     */
    public Bundle getMySelfMessageDetail(String account_id,String message_id) {
        // Posts to Message/ReadPersonalDetail, the same path setReadPersonalDetail uses. Here the
        // reply's data is kept and mapped to My_Message under "my_message", so loading a personal
        // message's detail goes through the endpoint this class also uses to mark it read.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "message_id : " + message_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("message_id", message_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/ReadPersonalDetail", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                My_Message my_message = jsonToBean(data.toString(), My_Message.class);
                result.putSerializable("my_message", my_message);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 个人消息标记为已读
     */
    public Bundle setReadPersonalDetail(String account_id,String message_id) {
        // Calls Message/ReadPersonalDetail exactly like getMySelfMessageDetail but ignores the
        // data. It returns only the success flag, or the message on failure.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "message_id : " + message_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("message_id", message_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/ReadPersonalDetail", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 未读消息数
     */
    public Bundle getUnReadCount(String account_id) {
        // Returns unread system and personal message counts as two int entries whose keys match
        // the JSON field names. For example, a reply with 3 and 1 gives putInt entries 3 and 1; a
        // caller that needs one total adds them.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Message/UnReadCount", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // The values are boxed into Integer here and unboxed again by putInt on the next
                // lines.
                Integer unread_system_count = data.getInt("unread_system_count");
                Integer unread_personal_count = data.getInt("unread_personal_count");
                result.putInt("unread_system_count", unread_system_count);
                result.putInt("unread_personal_count", unread_personal_count);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 红包/券列表
     */
    public Bundle getAccountCouponList(String account_id, String search_status, String search_type, Integer page_number) {
        // Lists one page of coupons filtered by search_status and search_type, both sent exactly
        // as given. Each element is mapped to a Coupon bean and the list is returned under "list".
        // page_number is sent but not logged.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "search_status : " + search_status);
        GartetroLogger.d(TAG, "search_type : " + search_type);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("search_status", search_status);
            params.put("search_type", search_type);
            // String.valueOf(Object) is used, so page 1 is sent as "1" and a null page as "null".
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "AccountCoupon/List", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Coupon> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    Coupon c = jsonToBean(datas.get(i).toString(), Coupon.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 会员列表
     */
    public Bundle getAccountMemberList(String account_id, Integer page_number) {
        // The request is paged, yet the reply's data is a single object mapped to one
        // AccountMember and returned under "accountMember". The page's contents come back inside
        // that one bean rather than as a top-level array.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/MemberList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                AccountMember accountMember = jsonToBean(data.toString(), AccountMember.class);
                result.putSerializable("accountMember", accountMember);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 收益明细
     */
    public Bundle getAccountCollectList(String account_id, Integer page_number) {
        // Same shape as getAccountMemberList: one page is requested, and data is mapped to a
        // single AccountReward returned under "accountReward".
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/CollectList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                AccountReward accountReward = jsonToBean(data.toString(), AccountReward.class);
                result.putSerializable("accountReward", accountReward);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 余额转入明细分页
     */
    public Bundle getAccountRebateRollInList(String account_id, Integer page_number) {
        // Requests one page of Account/RebateRollInList and maps data to an AccountRebateRollIn
        // bean.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/RebateRollInList", params);
            GartetroLogger.d(TAG, "getAccountRebateRollInList 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                AccountRebateRollIn accountReward = jsonToBean(data.toString(), AccountRebateRollIn.class);
                // The key is "accountReward", the same key getAccountCollectList uses for an
                // AccountReward. A reader of this Bundle must therefore cast by which method
                // produced it.
                result.putSerializable("accountReward", accountReward);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 获取城区
     */
    public Bundle getCity_InfoList() {
        // Fetches location data and stores the raw data object as JSON text in AppConfig instead
        // of returning it. The Bundle carries only the success flag or message, and turning that
        // text into picker lists is left to a separate step such as parseCityInfo_Json.
        Bundle result = new Bundle();
        try {
            //请求参数
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            //发送请求获取json
            Object response = this.httpManager.postSync(this.webUrl
                    + "System/LocationList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                //获取地区json
                JSONObject datas = responseBean.getJSONObject("data");
                // Only the data object is stored, not the whole reply, so the saved text starts at
                // the level of the data fields.
                AppConfig.getInstance().setCity_Info_Json(datas.toString());
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 解析城区json
     */
    public Bundle parseCityInfo_Json(String datas_json) {
        // Builds the three levels of a province, city and area picker from one JSON object holding
        // province_list, city_list and area_list arrays, without any request. Provinces become a
        // flat list. Cities are grouped in a map keyed by province id and areas in a map keyed by
        // city id. A sorted list of every City bean is returned as well.
        Bundle result = new Bundle();
        try {
            // Calling toString on a String returns the same text. A null argument throws
            // NullPointerException, which the general catch turns into success false.
            JSONObject datas = new JSONObject(datas_json.toString());
            JSONArray province_list = datas.getJSONArray("province_list");
            JSONArray city_list = datas.getJSONArray("city_list");
            JSONArray area_list = datas.getJSONArray("area_list");
            List<Cityinfo> province_list_c = new ArrayList<>();
            HashMap<String, List<Cityinfo>> city_map = new HashMap<>();
            HashMap<String, List<Cityinfo>> couny_map = new HashMap<>();
            for (int i = 0; i < province_list.size(); i++) {
                Province p = jsonToBean(province_list.get(i).toString(), Province.class);
                Cityinfo c = new Cityinfo();
                c.setCity_name(p.getProvince_name());
                c.setId(p.getProvince_id());
                // A province with an empty id is left out of the list and gets no city bucket.
                if (!TextUtils.isEmpty(p.getProvince_id())) {
                    province_list_c.add(c);
                    // Each kept province starts with an empty city list, so cities can be appended
                    // by province id in the next loop.
                    city_map.put(p.getProvince_id(), new ArrayList<Cityinfo>());
                }
            }
            List<City> city_list_c = new ArrayList<>();
            for (int i = 0; i < city_list.size(); i++) {
                City c = jsonToBean(city_list.get(i).toString(), City.class);
                // Every city goes into city_list_c, including one with an empty id, before the id
                // checks further down.
                city_list_c.add(c);
                // The letter from MyPinYinHelper.getFirstLetter is set on the bean after it is
                // already in the list. The list holds the same object, so the later sort sees the
                // letter.
                c.setLitter( MyPinYinHelper.getFirstLetter(c.getCity_name()));
                Cityinfo cc = new Cityinfo();
                cc.setCity_name(c.getCity_name());
                cc.setId(c.getCity_id());
                if(!TextUtils.isEmpty(c.getCity_id())&&!TextUtils.isEmpty(c.getProvince_id())) {
                    // city_map.get returns null for a province id with no bucket, such as a city
                    // whose province was absent or had an empty id. add then throws
                    // NullPointerException, the general catch answers success false, and none of
                    // the collections reach the Bundle.
                    city_map.get(c.getProvince_id()).add(cc);
                    // Each placed city opens an empty area bucket under its id. A repeated city id
                    // replaces the earlier bucket with a fresh empty one and is appended to its
                    // province twice.
                    couny_map.put(c.getCity_id(), new ArrayList<Cityinfo>());
                }
            }
            // Sorting runs once every letter is set. The order is whatever Comparents defines, and
            // it affects only city_list_c, not the per-province lists in city_map.
            Collections.sort(city_list_c,new Comparents());
            for (int i = 0; i < area_list.size(); i++) {
                Area a = jsonToBean(area_list.get(i).toString(), Area.class);
                Cityinfo cc = new Cityinfo();
                cc.setCity_name(a.getArea_name());
                cc.setId(a.getArea_id());
                if(!TextUtils.isEmpty(a.getArea_id())&&!TextUtils.isEmpty(a.getCity_id())) {
                    // An area whose city id has no bucket hits the same null lookup and fails the
                    // whole parse, just like an unplaced city above.
                    couny_map.get(a.getCity_id()).add(cc);
                }
            }


            // 没有区县的城市补一个空项
            Iterator<Map.Entry<String, List<Cityinfo>>> iter2 = couny_map.entrySet().iterator();
            while (iter2.hasNext()) {
                Map.Entry<String, List<Cityinfo>> entry = iter2.next();
                List<Cityinfo> val = entry.getValue();
                // This is an empty check. The placeholder has an empty name and id, so a city with
                // 0 areas ends with a list of size 1 and the area wheel always has an entry to
                // show.
                if(val.size()<=0){
                    Cityinfo cc = new Cityinfo();
                    cc.setCity_name("");
                    cc.setId("");
                    val.add(cc);
                }
            }
            // The success path writes no "success" key, so callers look for these four keys
            // instead. HashMap is itself Serializable and needs no cast, while the two List
            // variables are cast.
            result.putSerializable("province_list",(Serializable)province_list_c);
            result.putSerializable("city_list",city_map);
            result.putSerializable("city_list_c",(Serializable)city_list_c);
            result.putSerializable("area_list",couny_map);
        } catch (JSONException e) {
           // A JSONException is only logged. Because all puts come last, the returned Bundle is
           // then empty, with no flag and no message.
           GartetroLogger.e(TAG,e);
        }  catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }



    /**
     * 意见反馈
     */
    public Bundle Feedback(String account_id, String feedback_content, String contact_name, String contact_phone) {
        // Submits feedback text with a contact name and phone to Feedback/AddDetails. Only the
        // success flag or the server's message comes back.
        GartetroLogger.d(TAG, "account_id:" + account_id);
        GartetroLogger.d(TAG, "feedback_content:" + feedback_content);
        GartetroLogger.d(TAG, "contact_name:" + contact_name);
        GartetroLogger.d(TAG, "contact_phone:" + contact_phone);
        Bundle result = new Bundle();
        try {
            //请求参数
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("feedback_content", feedback_content);
            params.put("contact_name", contact_name);
            params.put("contact_phone", contact_phone);
            //发送请求获取json
            Object response = this.httpManager.postSync(this.webUrl
                    + "Feedback/AddDetails", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                    result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 头像上传
     */
    public Bundle saveHeadImage(String account_id, File imageFile) {
        // Uploads imageFile as the "file" parameter, together with a "fileContentType" text field
        // of application/octet-stream. How a File value is encoded in the post is decided by the
        // params class. AppConfig's avatar is not updated here; in this class only getBaseInfo
        // writes it.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("file", imageFile);
            params.put("fileContentType", "application/octet-stream");
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/SaveHeadImage", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // In this method the general branch also passes the exception object to the error
            // logger before filling the Bundle.
            GartetroLogger.e(TAG, e);
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }


    /**
     * 保存个人昵称
     */

    public Bundle saveMiniName(String account_id, String mini_name) {
        // Saves a new nickname on the server. AppConfig's cached nickname and the RongIM user stay
        // as they were, and getBaseInfo is the method here that refreshes both from the server.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "miniName : " + mini_name);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("mini_name", mini_name);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/SaveMiniName", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            GartetroLogger.e(TAG, e);
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 保存个人性别
     */

    public Bundle saveSex(String account_id, String sex) {
        // Sends sex exactly as the string given. Which values are accepted is decided by the
        // server and is not checked here.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "SaveSex : " + sex);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("sex", sex);
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/SaveSex", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            GartetroLogger.e(TAG, e);
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 注册
     *
     * @param login_password 密码
     * @param mini_name 昵称
     */

    public Bundle regist(String mobile_number, String login_password, String mini_name) {

        // Registers with mobile_number, a nickname and the hashed password. Nothing is saved
        // locally, so AppConfig's account id is still only set by a later login call.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("mobile_number", mobile_number);
            params.put("mini_name", mini_name);
            // The hashing matches login: lowercase first, then MD5. A password registered as
            // "Abc123" and one later typed as "abc123" therefore send the same hash.
            params.put("login_password", MD5Util.MD5(login_password.toLowerCase()));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/Register", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 登录密码重置
     */

    public Bundle saveLoginPassword(String login_name, String login_password) {

        // Resets the password for login_name, hashing the new value exactly as login does so later
        // logins send a matching hash. This request carries no verification code;
        // checkMobileMessage is the separate call in this class that verifies one.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("login_name", login_name);
            params.put("login_password", MD5Util.MD5(login_password.toLowerCase()));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Account/SaveLoginPassword", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取收货地址列表
     */
    public Bundle getAddresslList(String account_id) {
        // Returns every saved address for the account in one unpaged request. Each element is
        // mapped to Address_Info and the list is returned under "list".
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "AccountAddress/List", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Address_Info> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    Address_Info c = jsonToBean(datas.get(i).toString(), Address_Info.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 删除收货地址
     */
    public Bundle deleteAddress(String account_id,String address_id) {
        // Deletes one address by address_id for the given account. No data is read from the reply;
        // only the success flag or message is returned.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("address_id", address_id);
            Object response = this.httpManager.postSync(this.webUrl
                    + "AccountAddress/Delete", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
    /**
     * 收货地址保存
     */
    public Bundle saveAddress(String account_id,String address_id,String province_id,String contact_name,String city_id,String area_id,String address_desc,String is_default,String contact_phone) {
        // Sends every address field, including address_id and is_default, as strings to
        // AccountAddress/Save. The values pass through unchanged, so the caller is responsible for
        // their format. province_id is sent but not logged.
        GartetroLogger.d(TAG, "account_id:" + account_id);
        GartetroLogger.d(TAG, "address_id:" + address_id);
        GartetroLogger.d(TAG, "contact_name:" + contact_name);
        GartetroLogger.d(TAG, "city_id:" + city_id);
        GartetroLogger.d(TAG, "area_id:" + area_id);
        GartetroLogger.d(TAG, "address_desc:" + address_desc);
        GartetroLogger.d(TAG, "is_default:" + is_default);
        GartetroLogger.d(TAG, "contact_phone:" + contact_phone);

        Bundle result = new Bundle();
        try {
            //请求参数
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("address_id", address_id);
            params.put("province_id", province_id);
            params.put("contact_name", contact_name);
            params.put("city_id",  city_id);
            params.put("area_id",  area_id);
            params.put("address_desc",  address_desc);
            params.put("is_default",  is_default);
            params.put("contact_phone",  contact_phone);
            //发送请求获取json
            Object response = this.httpManager.postSync(this.webUrl
                    + "AccountAddress/Save", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            // In this method both specific catches also set success false explicitly, so the
            // returned Bundle carries the flag on every path.
            result.putString("message", e.getMessage());
            result.putBoolean("success", false);
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
            result.putBoolean("success", false);
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }



    /**
     * 登出
     */
    public void logout(String account_id) throws Exception {
        // Posts Account/Logout and only logs the reply; CODE is never examined. Any exception,
        // including a failed post, reaches the caller through throws Exception. AppConfig and the
        // RongIM client are not touched here.
        GartetroHttpParams params = new GartetroHttpParams();
        this.setDefaultStringParameter(params);
        params.put("account_id", account_id);
        Object response = this.httpManager.postSync(this.webUrl
                + "Account/Logout", params);
        GartetroLogger.d(TAG, "响应信息 : " + response.toString());
    }


    /**
     * 验证验证码
     */
    public Bundle  checkMobileMessage(String mobile_number, String mobile_code,String operation_type) {
        // Verifies mobile_code for the given mobile_number and operation_type. It sends the same
        // two fields that sendMobileMessage sent, plus the code, and returns only the success flag
        // or the server's message.
        GartetroLogger.d(TAG, "验证验证码  : mobile_number: "+mobile_number+"operation_type :" + operation_type);
        Bundle result = new Bundle();
        try {
            //请求参数
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("mobile_number", mobile_number);
            params.put("mobile_code", mobile_code);
            params.put("operation_type", operation_type);
            //发送请求获取json
            Object response = this.httpManager.postSync(this.webUrl
                    + "System/CheckMobileMessage", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            //判断是否Success
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 余额充值
     */
    public Bundle rechargeAddOrder(String account_id,Integer recharge_money) {
        // Creates a recharge order for recharge_money. On success it returns order_id as a string
        // and order_pay_price as a double, both read from the reply's data.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "recharge_money : " + recharge_money);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // String.valueOf(Object) sends 100 as "100" and a null amount as the text "null".
            params.put("recharge_money", String.valueOf(recharge_money));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Recharge/AddOrder", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                String order_id = data.getString("order_id");
                result.putString("order_id",order_id);
                // The payable price is taken from the server's reply rather than copied from
                // recharge_money.
                result.putDouble("order_pay_price",data.getDouble("order_pay_price"));
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取充值订单列表
     */
    public Bundle getRechargeOrderList(String account_id,Integer page_number) {
        // Loads one page of recharge records, each mapped to Balance_Record, under "list". An
        // empty array gives an empty list with success true.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = this.httpManager.postSync(this.webUrl
                    + "Recharge/OrderList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Balance_Record> list = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    Balance_Record c = jsonToBean(datas.get(i).toString(), Balance_Record.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 保存设备token
     */
    public Bundle systemSaveDevice(String account_id,String device_token) {
        // Registers device_token for the account. device_name is AppConfig's stored phone number,
        // which getBaseInfo writes, so before that has run it is whatever AppConfig already holds.
        // device_type is the fixed string "1002" on every call.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            this.setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("device_token",device_token);
            params.put("device_name", AppConfig.getInstance().getPhoneNum());
            params.put("device_type", "1002");
            // The version is computed twice, once for the log and once for the parameter. Both go
            // through String.valueOf, so the logged text matches what is sent.
            GartetroLogger.d(TAG + "_systemSaveDevice","String.valueOf(YouXinZhiJianApplication.getVersion()):" + String.valueOf(YouXinZhiJianApplication.getVersion()));
            params.put("app_version",  String.valueOf(YouXinZhiJianApplication.getVersion()));
            Object response = this.httpManager.postSync(this.webUrl
                    + "System/SaveDevice", params);
            GartetroLogger.d(TAG + "_systemSaveDevice", "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

}

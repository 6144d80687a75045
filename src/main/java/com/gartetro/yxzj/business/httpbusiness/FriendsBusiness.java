/*
 * Wraps the server's friend endpoints. Each public method makes one POST to webUrl plus a path
 * under "Friend/" and turns the reply into an Android Bundle. Every method takes the same route:
 * it fills a fresh GartetroHttpParams through setDefaultStringParameter and its own fields, calls
 * httpManager.postSync, then parses the reply text as a JSONObject whose CODE field decides the
 * outcome. CODE 0 sets success to true and stores the parsed payload under keys chosen per method;
 * any other code sets success to false and stores the server's MESSAGE under message. The only
 * shared state is the lazily created singleton; the inherited httpManager, webUrl, TAG, CODE and
 * MESSAGE are read here but never written.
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
import com.gartetro.yxzj.bean.friends.FriendRequestBean;
import com.gartetro.yxzj.bean.friends.FriendRequestDetails;
import com.gartetro.yxzj.bean.friends.FriendsDetails;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.bean.friends.ImageListBean;
import com.gartetro.yxzj.bean.friends.RequestDetails;
import com.gartetro.yxzj.bean.friends.RequestMobileItem;
import com.gartetro.yxzj.bean.friends.SweepLeaderboardBean;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.utils.MyPinYinHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields of its own. Each method builds its own params and result Bundle, so
 * calls on the singleton share nothing but what the superclass holds.
 */
public class FriendsBusiness extends HttpBusiness {
    /**
     * Set once by getInstance and never cleared in this class, so after the first call every
     * caller gets the same object.
     */
    protected static FriendsBusiness instance;

    /**
     * 获取好友业务类单例
     */
    public synchronized static FriendsBusiness getInstance() {
        // getInstance is synchronized on the class, so two threads calling it at once cannot both
        // see null here and create two instances.
        if (instance == null) {
            instance = new FriendsBusiness();
        }
        return instance;
    }

    /**
     * 获取我的好友列表
     *
     * @param account_id
     * @return
     */
    public Bundle getMyFriendList(String account_id, int page_number, String search_key) {
        // This Bundle is filled in place and returned on every path, including the failure paths,
        // so the method never returns null. Callers read success, message and list from it.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            // The shared default fields are added before the call-specific ones. Every method in
            // this class follows the same order before posting.
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The page number is sent as text; for example, page 2 goes out as "2". search_key is
            // passed exactly as the caller gave it.
            params.put("page_number", String.valueOf(page_number));
            params.put("search_key", search_key);
            // The reply is used only through toString, whose text is parsed as JSON below. A
            // GartetroException thrown by the call goes straight to the first catch.
            Object response = httpManager.postSync(webUrl + "Friend/List", params);

            // A null reply would throw a NullPointerException here. The generic catch at the end
            // handles it and sets success to false.
            GartetroLogger.d(TAG, "获取好友列表 响应信息 : " + response.toString());

            // The reply is an envelope: CODE holds the result code, data holds the payload on
            // success, and MESSAGE holds the server's text.
            JSONObject responseBean = new JSONObject(response.toString());
            // Any nonzero code, for example 1, takes the else branch, and nothing under data is
            // read.
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<FriendsItem> list = new ArrayList<FriendsItem>();
                for (int i = 0; i < datas.size(); i++) {
                    // Each array element is turned back into text with toString and mapped to a
                    // FriendsItem by the inherited jsonToBean. The list keeps the server's order.
                    FriendsItem friendsItem = jsonToBean(datas.get(i).toString(), FriendsItem.class);
                    // A non-empty remark wins over the nickname, both for the index letter and for
                    // the chat display name. TextUtils.isEmpty treats null and "" alike. For
                    // example, remark "" with mini_name "Tom" uses "Tom" in both places.
                    if (!TextUtils.isEmpty(friendsItem.getFriend_remark())) {
                        friendsItem.setLitter(MyPinYinHelper.getFirstLetter(friendsItem.getFriend_remark()));
                        // An empty or null head_image gives a null portrait Uri instead of a Uri
                        // parsed from an empty string.
                        UserInfo userInfo = new UserInfo(friendsItem.getFriend_account_id(), friendsItem.getFriend_remark(), TextUtils.isEmpty(friendsItem.getHead_image()) ? null : Uri.parse(friendsItem.getHead_image()));
                        // Updates RongIM's cached user info for this friend's id with the chosen
                        // name and portrait. This runs once for each friend on every page fetched,
                        // so names in the cache follow the latest list.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);//刷新用户信息缓存
                        GartetroLogger.d(TAG, "刷新信息....");
                    } else {
                        // Same steps as the branch above, with mini_name used in place of the
                        // empty remark for both the letter and the display name.
                        friendsItem.setLitter(MyPinYinHelper.getFirstLetter(friendsItem.getMini_name()));
                        UserInfo userInfo = new UserInfo(friendsItem.getFriend_account_id(), friendsItem.getMini_name(), TextUtils.isEmpty(friendsItem.getHead_image()) ? null : Uri.parse(friendsItem.getHead_image()));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);//刷新用户信息缓存
                        GartetroLogger.d(TAG, "刷新信息....");
                    }
                    list.add(friendsItem);
                }

                // success and list are written only after every element has converted. If one
                // element fails partway through, this branch writes neither key, and the catches
                // below decide what is set.
                result.putBoolean("success", true);
                // The ArrayList is cast to Serializable to select the putSerializable overload.
                // ArrayList implements that interface, so the cast cannot fail.
                result.putSerializable("list", (Serializable) list);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e) {
            // Only message is set on this path. The success key stays absent, and
            // Bundle.getBoolean reads an absent key as false.
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            // A fixed Chinese text saying the JSON conversion failed replaces the exception's own
            // message, so the parse detail does not reach the caller. success is left absent, as
            // in the previous catch.
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // Catches everything else, including runtime errors raised in the loop above. Among
            // the three catches, only this one writes success false explicitly.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;

    }


    /**
     * 查看好友详情
     *
     * @param account_id
     * @param friend_account_id
     * @return
     */
    public Bundle getMyFriendDetails(String account_id, String friend_account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // Posts the user's id and the friend's id. On success, data here is a single object,
            // not an array.
            Object response = httpManager.postSync(webUrl + "Friend/Details", params);

            GartetroLogger.d(TAG, "获取好友详情 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // The whole data object is mapped into one FriendsDetails bean.
                FriendsDetails friendsDetails = jsonToBean(data.toString(), FriendsDetails.class);
                result.putBoolean("success", true);
                // A single FriendsDetails is stored under the key "list" even though it is not a
                // collection. Callers must read it back with getSerializable("list").
                result.putSerializable("list", friendsDetails);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 删除好友
     *
     * @param account_id
     * @param friend_account_id
     * @return
     */
    public Bundle deleteDetails(String account_id, String friend_account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // Only the envelope code matters for this call; any data in the reply is ignored.
            Object response = httpManager.postSync(webUrl + "Friend/DeleteDetails", params);

            GartetroLogger.d(TAG, "删除好友 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // A successful delete returns only success true, with no message key.
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 获取我的二维码
     *
     * @param account_id
     * @return
     */
    public Bundle getQRCodeString(String account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // Only the caller's account id is sent besides the defaults.
            Object response = httpManager.postSync(webUrl + "Friend/QRCodeString", params);

            GartetroLogger.d(TAG, "获取我的二维码 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // The code text comes from the qrcode_string field inside data.
                String QRCodeString = data.getString("qrcode_string");
                result.putBoolean("success", true);
                // The value is returned under the key QRCodeString, not list or message, and
                // callers must use that exact key.
                result.putString("QRCodeString", QRCodeString);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 扫二维码请求加好友
     */
    public Bundle qrCodeAddFriend(String account_id, String qrcode_string) {
        Bundle result = new Bundle();
        try {
            // Logs both inputs before posting. The first value and the second label are joined
            // with no separator, so they run together in the log.
            GartetroLogger.d(TAG, "account_id : " + account_id + "qrcode_string : " + qrcode_string);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("qrcode_string", qrcode_string);
            // The endpoint is RequestQRCodeString, whose name does not match this method's name.
            Object response = httpManager.postSync(webUrl + "Friend/RequestQRCodeString", params);
            GartetroLogger.d(TAG, "扫二维码请求加好友 响应信息 : " + response.toString());

            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {

                JSONObject datas = responseBean.getJSONObject("data");
                // friend_account_id and qrcode_type are both read from data with getString and
                // copied into the result as plain strings under the same names.
                String friend_account_id = datas.getString("friend_account_id");
                String qrcode_type = datas.getString("qrcode_type");
                result.putString("friend_account_id", friend_account_id);
                result.putString("qrcode_type", qrcode_type);

                // Unlike most methods here, the server's MESSAGE is also returned on success, so
                // callers can show it in either case.
                String message = responseBean.getString(MESSAGE);
                result.putString("message", message);
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 好友请求列表
     *
     * @param account_id
     * @return
     */
    public Bundle getFriendRequestList(String account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = httpManager.postSync(webUrl + "Friend/RequestList", params);

            GartetroLogger.d(TAG, "获取好友请求列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // Each element becomes a FriendRequestBean in server order. An empty array gives
                // an empty list, still with success true.
                JSONArray datas = responseBean.getJSONArray("data");
                List<FriendRequestBean> list = new ArrayList<FriendRequestBean>();
                for (int i = 0; i < datas.size(); i++) {
                    FriendRequestBean friendRequestBean = jsonToBean(datas.get(i).toString(), FriendRequestBean.class);

                    list.add(friendRequestBean);
                }
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 根据照片解析全部的车牌号码
     *
     * @param account_id
     * @param imageFile
     * @return
     */
    public Bundle resolveCarAreaNumber(String account_id, File imageFile) {
        Bundle result = new Bundle();
        // This log runs before the try block, so it is written even if building the request fails.
        GartetroLogger.d(TAG, "imageFile :" + imageFile);
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The File object itself goes in as a parameter, alongside a fileContentType value
            // naming a generic binary type. How the upload is encoded is left to
            // GartetroHttpParams and httpManager.
            params.put("file", imageFile);
            params.put("fileContentType", "application/octet-stream");
            Object response = httpManager.postSync(webUrl + "Friend/ResolveCarAreaNumber", params);
            GartetroLogger.d(TAG, "根据照片解析出所有车牌号码列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray data = responseBean.getJSONArray("data");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    // Each element is cast to JSONObject, and only its car_area_number field is
                    // kept, so the result is a list of plain strings. An element of another type
                    // throws ClassCastException, which the last catch only logs.
                    String car_area_number = ((JSONObject) data.get(i)).optString("car_area_number");
                    list.add(car_area_number);
                }
                result.putBoolean("success", true);
                // The list is stored under the key car_area_number, not list, unlike the other
                // list methods.
                result.putSerializable("car_area_number", (Serializable) list);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // This catch only logs. On this path the Bundle goes back with neither success nor
            // message, so callers must treat an empty Bundle as a failure.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }

    /**
     * 通过好友请求
     *
     * @param account_id
     * @param friend_request_id
     * @return
     */
    public Bundle agreeRequest(String account_id, String friend_request_id) {
        // Both inputs are logged before the Bundle is created.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_request_id : " + friend_request_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_request_id", friend_request_id);
            // Accepts the request identified by friend_request_id. The reply's data is not read,
            // only its code.
            Object response = httpManager.postSync(webUrl + "Friend/AgreeRequestDetails", params);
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
            // As in resolveCarAreaNumber, any other exception is only logged, and the Bundle is
            // returned without success or message.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }

    /**
     * 删除好友请求
     *
     * @param account_id
     * @param friend_request_id
     * @return
     */
    public Bundle deleteRequest(String account_id, String friend_request_id) {
        Bundle result = new Bundle();
        // The label and value are joined with no separator in these two log lines.
        GartetroLogger.d(TAG, "account_id" + account_id);
        GartetroLogger.d(TAG, "friend_request_id" + friend_request_id);
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_request_id", friend_request_id);
            // Deletes the request identified by friend_request_id. Only the envelope code is
            // checked.
            Object response = httpManager.postSync(webUrl + "Friend/DeleteRequestDetails", params);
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
            // Only logs, so an unexpected error here leaves the Bundle empty for the caller.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }


    /**
     * 批量检查手机号码
     *
     * @param account_id
     * @param mobile_telephone_list
     * @return
     */
    public Bundle requestMobileList(String account_id, String mobile_telephone_list) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // All phone numbers go as one string parameter. Its format is up to the caller and is
            // not checked here.
            params.put("mobile_telephone_list", mobile_telephone_list);
            Object response = httpManager.postSync(webUrl + "Friend/RequestMobileList", params);
            GartetroLogger.d(TAG, "批量检查手机号码 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<RequestMobileItem> list = new ArrayList<RequestMobileItem>();
                for (int i = 0; i < datas.size(); i++) {
                    // Each element of data maps to one RequestMobileItem, in server order.
                    RequestMobileItem requestMobileItem = jsonToBean(datas.get(i).toString(), RequestMobileItem.class);
                    list.add(requestMobileItem);
                }
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // Only logs; a runtime error while mapping items leaves the result without success or
            // message.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }

    /**
     * 发送我的好友请求信息
     *
     * @param friend_account_id
     * @param from_type
     * @param message_content
     * @return
     */
    public Bundle saveRequestDetails(String account_id, String friend_account_id, String from_type, String message_content) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            params.put("from_type", from_type);
            params.put("message_content", message_content);
            // Sends the friend request along with its origin type and message text. A successful
            // reply carries no data that is read.
            Object response = httpManager.postSync(webUrl + "Friend/SaveRequestDetails", params);

            GartetroLogger.d(TAG, "发送我的好友请求信息 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 获取我的好友请求详细
     *
     * @param account_id
     * @param friend_request_id
     * @return
     */
    public Bundle getRequestDetails(String account_id, String friend_request_id) {
        // Inputs are logged before the Bundle is created.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_request_id : " + friend_request_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_request_id", friend_request_id);
            Object response = httpManager.postSync(webUrl + "Friend/RequestDetails", params);

            GartetroLogger.d(TAG, "获取我的好友请求详细 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // data is used twice: once mapped as a whole into FriendRequestDetails, and once
                // more to read its image_list array, which is returned separately.
                FriendRequestDetails friendRequestDetails = jsonToBean(data.toString(), FriendRequestDetails.class);
                // The image array is read from the same data object, not from the top-level reply.
                JSONArray image_list = data.getJSONArray("image_list");
                List<ImageListBean> list = new ArrayList<ImageListBean>();
                for (int i = 0; i < image_list.size(); i++) {
                    // Each image entry maps to an ImageListBean. An empty array leaves the list
                    // empty, and it is still stored.
                    ImageListBean imageListBean = jsonToBean(image_list.get(i).toString(), ImageListBean.class);
                    list.add(imageListBean);
                }
                result.putSerializable("image_list", (Serializable) list);
                result.putBoolean("success", true);
                // The details bean goes under list and the images under image_list, so callers
                // read two keys to get the full request.
                result.putSerializable("list", friendRequestDetails);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 根据车牌号码获取对应的希望添加的好友id
     *
     * @param account_id
     * @param car_area_number
     * @return
     */
    public Bundle requestCarAreaNumber(String account_id, String car_area_number) {
        Bundle result = new Bundle();
        // Only the plate number is logged, not the account id.
        GartetroLogger.d(TAG, "car_area_number : " + car_area_number);
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("car_area_number", car_area_number);
            Object response = httpManager.postSync(webUrl + "Friend/RequestCarAreaNumber", params);

            GartetroLogger.d(TAG, "根据车牌号码获取对应的希望添加的好友id 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject Data = responseBean.getJSONObject("data");
                // The id is read with an explicit empty default instead of with getString, so a
                // reply without the field still returns success true. Callers should check the id
                // before using it.
                String friend_account_id = Data.optString("friend_account_id", "");
                result.putString("friend_account_id", friend_account_id);
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 保存备注
     *
     * @param account_id
     * @param friend_id
     * @param friend_remark
     * @return
     */
    public Bundle agreeRequest(String account_id, String friend_id, String friend_remark) {
        // This overloads the two-argument agreeRequest by adding a third parameter, but it posts
        // to SaveRemark and stores a remark instead of accepting a request.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_id : " + friend_id);
        GartetroLogger.d(TAG, "friend_remark : " + friend_remark);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The friend_id parameter is sent under the wire name friend_account_id.
            params.put("friend_account_id", friend_id);
            // The remark text is sent unchanged; an empty remark is not rejected here.
            params.put("friend_remark", friend_remark);
            Object response = httpManager.postSync(webUrl + "Friend/SaveRemark", params);

            GartetroLogger.d(TAG, "修改好友备注 响应信息 : " + response.toString());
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
            // Only logs, so on an unexpected error the caller gets a Bundle without success or
            // message.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }


    /**
     * 生成请求加好友时候的详细信息
     *
     * @param account_id
     * @param friend_account_id
     * @param from_type
     * @return
     */
    public Bundle generateRequestDetails(String account_id, String friend_account_id, String from_type) {
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_account_id : " + friend_account_id);
        GartetroLogger.d(TAG, "from_type : " + from_type);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            params.put("from_type", from_type);
            // Uses the same parsing as getRequestDetails: a details object under list and image
            // entries under image_list, with RequestDetails as the bean type.
            Object response = httpManager.postSync(webUrl + "Friend/GenerateRequestDetails", params);

            GartetroLogger.d(TAG, "生成请求加好友时候的详细信息 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // The whole data object, including its image_list field, is handed to jsonToBean.
                // The array is then read again below for the separate image list.
                RequestDetails requestDetails = jsonToBean(data.toString(), RequestDetails.class);
                JSONArray image_list = data.getJSONArray("image_list");
                List<ImageListBean> list = new ArrayList<ImageListBean>();
                for (int i = 0; i < image_list.size(); i++) {
                    ImageListBean imageListBean = jsonToBean(image_list.get(i).toString(), ImageListBean.class);
                    list.add(imageListBean);
                }
                result.putSerializable("image_list", (Serializable) list);
                result.putBoolean("success", true);
                result.putSerializable("list", requestDetails);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 获取扫车牌排行榜
     *
     * @param account_id
     * @return
     */
    public Bundle sweepLeaderboard(String account_id) {
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = httpManager.postSync(webUrl + "Friend/SweepLeaderboard", params);

            GartetroLogger.d(TAG, "获取扫车牌排行榜 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // The summary bean is filled field by field, not through jsonToBean. All six count
                // and ranking fields must be readable as ints and the three date fields as strings
                // before any list is parsed.
                SweepLeaderboardBean sweepLeaderboardBean = new SweepLeaderboardBean();
                sweepLeaderboardBean.setToday_sweep_count(data.getInt("today_sweep_count"));
                sweepLeaderboardBean.setToday_friends_ranking(data.getInt("today_friends_ranking"));
                sweepLeaderboardBean.setWeek_sweep_count(data.getInt("week_sweep_count"));
                sweepLeaderboardBean.setWeek_friends_ranking(data.getInt("week_friends_ranking"));
                sweepLeaderboardBean.setMonth_sweep_count(data.getInt("month_sweep_count"));
                sweepLeaderboardBean.setMonth_friends_ranking(data.getInt("month_friends_ranking"));
                sweepLeaderboardBean.setToday_sweep_date(data.getString("today_sweep_date"));
                sweepLeaderboardBean.setWeek_sweep_date(data.getString("week_sweep_date"));
                sweepLeaderboardBean.setMonth_sweep_date(data.getString("month_sweep_date"));

                //今日榜
                JSONArray today_sweep_list = data.getJSONArray("today_sweep_list");
                // Each period gets its own list, and each is stored even when empty.
                List<SweepListBean> today_list = new ArrayList<SweepListBean>();
                // When the array size is 0 this block is skipped, and the empty list is still put
                // into the result below.
                if (today_sweep_list.size() > 0) {
                    for (int i = 0; i < today_sweep_list.size(); i++) {
                        SweepListBean sweepListBean = jsonToBean(today_sweep_list.get(i).toString(), SweepListBean.class);
                        today_list.add(sweepListBean);
                    }
                }
                //本周榜
                JSONArray week_sweep_list = data.getJSONArray("week_sweep_list");
                // The week list is built the same way as the day list, from week_sweep_list.
                List<SweepListBean> week_list = new ArrayList<SweepListBean>();
                if (week_sweep_list.size() > 0) {
                    for (int i = 0; i < week_sweep_list.size(); i++) {
                        SweepListBean sweepListBean = jsonToBean(week_sweep_list.get(i).toString(), SweepListBean.class);
                        week_list.add(sweepListBean);
                    }
                }
                //本月榜
                JSONArray month_sweep_list = data.getJSONArray("month_sweep_list");
                // The month list follows the same steps, from month_sweep_list.
                List<SweepListBean> month_list = new ArrayList<SweepListBean>();
                if (month_sweep_list.size() > 0) {
                    for (int i = 0; i < month_sweep_list.size(); i++) {
                        SweepListBean sweepListBean = jsonToBean(month_sweep_list.get(i).toString(), SweepListBean.class);
                        month_list.add(sweepListBean);
                    }
                }
                // On success the Bundle holds success plus four payload keys: sweep_leader_board
                // for the summary bean, and today_sweep_list, week_sweep_list and month_sweep_list
                // for the rows.
                result.putBoolean("success", true);
                result.putSerializable("sweep_leader_board", sweepLeaderboardBean);
                result.putSerializable("today_sweep_list", (Serializable) today_list);
                result.putSerializable("week_sweep_list", (Serializable) week_list);
                result.putSerializable("month_sweep_list", (Serializable) month_list);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 热门账号
     *
     * @param account_id
     * @return
     */
    public Bundle hotAccount(String account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            // Only the account id is sent besides the defaults.
            Object response = httpManager.postSync(webUrl + "Friend/HotAccount", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray data = responseBean.getJSONArray("data");
                List<SweepListBean> list = new ArrayList<SweepListBean>();
                for (int i = 0; i < data.size(); i++) {
                    // Hot accounts reuse SweepListBean, the same row type as the leaderboard
                    // lists.
                    SweepListBean sweepListBean = jsonToBean(data.get(i).toString(), SweepListBean.class);
                    list.add(sweepListBean);
                }
                result.putBoolean("success", true);
                // The list is stored under the key sweepListBean, not list.
                result.putSerializable("sweepListBean", (Serializable) list);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // Only logs, leaving the result without success or message on an unexpected error.
            GartetroLogger.e(TAG, e);
        }
        return result;
    }


    /**
     * 根据好友备注或好友昵称搜索好友列表
     *
     * @param account_id
     * @return
     */
    public Bundle getListByMiniName(String account_id, String mini_name) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("mini_name", mini_name);
            // mini_name carries the search text. Matching on remark or nickname is done by the
            // server.
            Object response = httpManager.postSync(webUrl + "Friend/ListByMiniName", params);

            GartetroLogger.d(TAG, "根据好友备注或好友昵称搜索好友列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<FriendsItem> list = new ArrayList<FriendsItem>();
                for (int i = 0; i < datas.size(); i++) {
                    FriendsItem friendsItem = jsonToBean(datas.get(i).toString(), FriendsItem.class);
                    // Uses the same letter choice as getMyFriendList (remark if non-empty, else
                    // mini_name), but this method does not update the RongIM user cache.
                    if (!TextUtils.isEmpty(friendsItem.getFriend_remark())) {
                        friendsItem.setLitter(MyPinYinHelper.getFirstLetter(friendsItem.getFriend_remark()));
                    } else {
                        friendsItem.setLitter(MyPinYinHelper.getFirstLetter(friendsItem.getMini_name()));
                    }
                    list.add(friendsItem);
                }
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 保存是否查看他的车友圈
     *
     * @param account_id
     * @param friend_account_id
     * @param is_read
     * @return
     */
    public Bundle saveIsReadFriendMoment(String account_id, String friend_account_id, String is_read) {
        // All three inputs are logged before posting.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_account_id : " + friend_account_id);
        GartetroLogger.d(TAG, "is_read : " + is_read);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // is_read is a string forwarded unchanged. Its allowed values are not checked on this
            // side.
            params.put("is_read", is_read);
            Object response = httpManager.postSync(webUrl + "Friend/SaveIsReadFriendMoment", params);

            GartetroLogger.d(TAG, "保存是否查看他的车友圈 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // Success returns no data, only the flag.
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
     * 保存不让他看我的车友圈
     *
     * @param account_id
     * @param friend_account_id
     * @param is_allow
     * @return
     */
    public Bundle saveIsAllowReadMyMoment(String account_id, String friend_account_id, String is_allow) {
        // All three inputs are logged before posting.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_account_id : " + friend_account_id);
        GartetroLogger.d(TAG, "is_allow : " + is_allow);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // is_allow is forwarded as a string without local checks, in the same way as is_read
            // above.
            params.put("is_allow", is_allow);
            Object response = httpManager.postSync(webUrl + "Friend/SaveIsAllowReadMyMoment", params);

            GartetroLogger.d(TAG, "保存不让他看我的车友圈 响应信息 : " + response.toString());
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
     * 保存将一个好友编号推荐给另外一个好友的账号编号
     *
     * @param account_id
     * @param friend_account_id
     * @param receive_account_id
     * @return
     */
    public Bundle saveRecommendationFriend(String account_id, String friend_account_id, String receive_account_id) {
        // All three ids are logged before posting.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "friend_account_id : " + friend_account_id);
        GartetroLogger.d(TAG, "receive_account_id : " + receive_account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // Three ids are sent: the acting account, the friend being recommended, and the
            // account receiving the recommendation.
            params.put("receive_account_id", receive_account_id);
            Object response = httpManager.postSync(webUrl + "Friend/SaveRecommendationFriend", params);

            GartetroLogger.d(TAG, "保存将一个好友编号推荐给另外一个好友的账号编号 响应信息 : " + response.toString());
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
     * 是否是好友
     *
     * @param account_id
     * @param friend_account_id
     * @return
     */
    public Bundle whetherFriend(String account_id, String friend_account_id) {
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("friend_account_id", friend_account_id);
            // Unlike most methods here, this one does not log the reply.
            Object response = httpManager.postSync(webUrl + "Friend/WhetherFriend", params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // is_friend is returned as text with an empty default when the field is missing.
                // Its meaning is set by the server.
                String is_friend = data.optString("is_friend", "");
                result.putString("is_friend", is_friend);
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 是否为注册用户和各自通讯录里面对应的姓名信息
     *
     * @param account_id
     * @param mobile_number
     * @return
     */
    public Bundle WhetherAccount(String account_id, String mobile_number) {
        // Both inputs are logged first.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "mobile_number : " + mobile_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("mobile_number", mobile_number);
            params.put("account_id", account_id);
            Object response = httpManager.postSync(webUrl + "Friend/WhetherAccount", params);
            GartetroLogger.d(TAG, "WhetherAccount 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                // account_list sits inside data, not at the top level of the reply.
                JSONArray account_details = data.getJSONArray("account_list");
                List<FriendsItem> list = new ArrayList<FriendsItem>();
                // The null check guards the loop. A non-null empty array gives an empty list.
                if (account_details != null) {
                    for (int i = 0; i < account_details.size(); i++) {
                        // Items are mapped to FriendsItem but, unlike in getMyFriendList, no index
                        // letter is set and the RongIM cache is not touched.
                        FriendsItem friendsItem = jsonToBean(account_details.get(i).toString(), FriendsItem.class);
                        list.add(friendsItem);
                    }
                }
                //邀请好友文本
                String invite_text = data.getString("invite_text");

                // invite_text is read after the list is built, so a failure reading it discards
                // the parsed list as well, and neither is returned.
                result.putBoolean("success", true);
                result.putString("invite_text", invite_text);
                // On success the Bundle holds success, invite_text and list together.
                result.putSerializable("list", (Serializable) list);
            } else {

                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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

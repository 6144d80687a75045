/*
 * Calls the group-chat endpoints under "IM/" on the server, one public method per endpoint, and
 * returns each outcome in an Android Bundle instead of throwing. Every method fills parameters
 * through setDefaultStringParameter and then adds its own fields. It posts them to webUrl plus the
 * endpoint with httpManager.postSync, parses the reply text as JSON and treats a "code" of 0 as
 * success. Otherwise it copies the server's "message". getGroupDetails and getGroupMemberInfo also
 * turn the reply's "data" object into a bean through the inherited jsonToBean. Callers read the
 * "success" and "message" keys, plus a bean or string key on success.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.rongyunchat.GroupDetail;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;

import java.io.File;
import java.util.List;

/**
 * 群组相关的网络请求
 */
public class GroupBusiness extends HttpBusiness {

	/**
	 * Declared here so this class keeps its own singleton, separate from the field of the same
	 * name in HttpBusiness and its other subclasses.
	 */
	protected static GroupBusiness instance;

	/**
	 * Lazy and synchronized, so concurrent first calls still build one instance. Building it runs
	 * the HttpBusiness constructor, which reads httpManager and webUrl only once for the life of
	 * the instance.
	 */
	public static synchronized GroupBusiness getInstance() {
		if (instance == null) {
			instance = new GroupBusiness();
		}
		return instance;
	}

	/**
	 * 群组添加成员
	 * 
	 * @param account_id
	 *            群主 id
	 * @param group_id
	 *            群ID
	 * @param member_list
	 *            与群中成员账户类似 集合
	 * */
	public Bundle saveGroupAddMember(String account_id, String group_id,
			List<GroupMemberInfo> member_list) {
		// Every outcome is written into this bundle: "success" as a boolean and "message" as text
		// whenever something failed.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			String jsonStr;
			// A null list is sent as an empty string. Any non-null list, even an empty one, is
			// serialized by Json.toJson in compact form.
			if (member_list == null) {
				jsonStr = "";
			} else {
				jsonStr = Json.toJson(member_list, JsonFormat.compact());

			}
			params.put("member_list", jsonStr);
			// webUrl already ends with "/" (the constructor adds it), so this yields a path such
			// as base + "/IM/GroupAddMember".
			Object response = httpManager.postSync(webUrl + "IM/GroupAddMember", params);
			GartetroLogger.d(TAG, "保存群组添加的成员 响应信息 : " + response.toString());

			// The reply is parsed from its text form. A body that is not a JSON object, or one
			// lacking "code", throws JSONException and lands in the "Json转换失败" branch.
			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			// Only code 0 counts as success. Any other value, for example 1 or -1, takes the
			// server's "message" text, and a reply without "message" throws JSONException.
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				/** 错误提示信息 */
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
			}
		} catch (GartetroException e) {
			// This catch and the JSON one below set only "message". A caller using
			// Bundle.getBoolean("success") then gets the default value false.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			// Covers everything else, such as a NullPointerException from response.toString() when
			// the response object is null.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 群组删除成员
	 * 
	 * @param account_id
	 *            群主 id
	 * @param group_id
	 *            群ID
	 * @param member_list
	 *            与群中成员账户类似 集合
	 * */
	public Bundle saveGroupDeleteMember(String account_id, String group_id,
			List<GroupMemberInfo> member_list) {
		// Logs both ids before any request is built, so they appear even if building the
		// parameters or the request fails.
		GartetroLogger.d(TAG, "account_id 响应信息 : " + account_id);
		GartetroLogger.d(TAG, "group_id 响应信息 : " + group_id);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			String jsonStr;
			// Same encoding as saveGroupAddMember: null becomes an empty string, and any other
			// list becomes compact JSON under "member_list".
			if (member_list == null) {
				jsonStr = "";
			} else {
				jsonStr = Json.toJson(member_list, JsonFormat.compact());

			}
			params.put("member_list", jsonStr);
			// The reply is handled exactly as in saveGroupAddMember: code 0 means success, and
			// anything else returns the server message.
			Object response = httpManager.postSync(webUrl + "IM/GroupDeleteMember", params);
			GartetroLogger.d(TAG, "保存群组删除的成员 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				/** 错误提示信息 */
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
	 * 保存群组新的群主
	 * 
	 * @param account_id
	 *            群主 id
	 * @param group_id
	 *            群ID
	 * @param owner_account_id
	 *            新的群主帐号
	 * */
	public Bundle setGroupSaveNewOwner(String account_id, String group_id, String owner_account_id) {
		// account_id identifies the caller and owner_account_id the new owner. Only success or
		// failure is returned, with no data.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			params.put("owner_account_id", owner_account_id);
			Object response = httpManager.postSync(webUrl + "IM/GroupSaveNewOwner", params);
			GartetroLogger.d(TAG, "保存群组新的群主 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				/** 错误提示信息 */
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
	 * 获得群组详细信息
	 * 
	 * @param account_id
	 *            当前帐号 id
	 * @param group_id
	 *            群ID
	 * */
	public Bundle getGroupDetails(String account_id, String group_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			Object response = httpManager.postSync(webUrl + "IM/GroupDetails", params);
			GartetroLogger.d(TAG, "查看群详细 响应信息 : " + response.toString());
			GartetroLogger.d(TAG, "group_id : " + group_id);

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				// A success reply must carry a "data" object. If it is absent, getJSONObject
				// throws JSONException and the method reports failure.
				JSONObject data = responseBean.getJSONObject("data");
				// If the bean cannot be built, jsonToBean throws
				// IllegalStateException("Json转换失败"). The generic Exception catch then stores that
				// same text as "message" with success false.
				GroupDetail d = GroupBusiness.this.jsonToBean(data.toString(),
						GroupDetail.class);
				d.getMember_list();

				// The bean goes into the bundle as a Serializable under "groupdetail", which
				// requires GroupDetail to implement Serializable.
				result.putSerializable("groupdetail", d);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// Unlike the member and owner methods above, every catch in this method sets "success"
			// to false explicitly.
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
	 * 保存群组名称
	 * 
	 * @param account_id
	 *            当前帐号Id
	 * @param group_id
	 *            群ID
	 * @param group_name
	 *            新的群名称
	 * */
	public Bundle saveGroupName(String account_id, String group_id, String group_name) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			params.put("group_name", group_name);
			// The reply is not logged here, unlike most other methods.
			Object response = httpManager.postSync(webUrl + "IM/GroupSaveName", params);
			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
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
	 * 保存群组头像
	 * 
	 * @param account_id
	 *            当前帐号Id
	 * @param group_id
	 *            群ID
	 * @param head_image
	 *            头像地址
	 * */
	public Bundle saveGroupImg(String account_id, String group_id, String head_image, File imageFile) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			params.put("head_image", head_image);
			// The image file is optional. head_image is always sent, and the file goes along with
			// a generic binary content type only when one is given.
			if (imageFile != null) {
				params.put("file", imageFile);
				params.put("fileContentType", "application/octet-stream");
			}
			Object response = httpManager.postSync(webUrl + "IM/GroupSaveHeadImage", params);
			GartetroLogger.d(TAG, "保存群头像 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				// On success the server's "data.headImage" is returned under "headImage". A
				// missing key throws JSONException and turns the call into a failure.
				JSONObject data = responseBean.getJSONObject("data");
				String headImage = data.getString("headImage");

				result.putString("headImage", headImage);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
			result.putBoolean("success", false);
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
			result.putBoolean("success", false);
		} catch (Exception e) {
			result.putString("message", e.getMessage());
			result.putBoolean("success", false);
		}
		return result;
	}

	/**
	 * 保存我在本群里的小名字
	 * 
	 * @param account_id
	 *            当前帐号Id
	 * @param group_id
	 *            群ID
	 * @param my_mini_name
	 *            群内名称
	 * */

	public Bundle saveMyGroupMiniName(String account_id, String group_id, String my_mini_name) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			params.put("my_mini_name", my_mini_name);
			// Same request and reply pattern as saveGroupName, posting "my_mini_name" to
			// GroupSaveMyMiniName.
			Object response = httpManager.postSync(webUrl + "IM/GroupSaveMyMiniName", params);
			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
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
	 * 群组删除并退出
	 * 
	 * @param account_id
	 *            当前账户ID
	 * @param group_id
	 *            群ID
	 */
	public Bundle groupDelete(String account_id, String group_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			// Removes the current account from the group. groupDismiss below posts the same fields
			// to GroupDismiss, which the docs describe as dissolving the group.
			Object response = httpManager.postSync(webUrl + "IM/GroupDelete", params);
			GartetroLogger.d(TAG, "删除并退出群组 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				/** 错误提示信息 */
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
			}
		} catch (GartetroException e) {
			// As in the member methods, these first two catches leave "success" unset.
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
	 * 群组删除并解散
	 * 
	 * @param account_id
	 *            当前账户ID
	 * @param group_id
	 *            群ID
	 */
	public Bundle groupDismiss(String account_id, String group_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			// Identical to groupDelete apart from the endpoint and the log text.
			Object response = httpManager.postSync(webUrl + "IM/GroupDismiss", params);
			GartetroLogger.d(TAG, "删除并解散群组 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				/** 错误提示信息 */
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
	 * Fetches one member's record for account_id within group_id from GroupAccountInfo. On success
	 * the record is returned under "groupmemberinfo".
	 */
	public Bundle getGroupMemberInfo(String account_id, String group_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_id", group_id);
			Object response = httpManager.postSync(webUrl + "IM/GroupAccountInfo", params);
			GartetroLogger.d(TAG, "查看群成员详细 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());

			int code = responseBean.getInt(CODE);
			if (code == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				GroupMemberInfo d = GroupBusiness.this.jsonToBean(data.toString(),
						GroupMemberInfo.class);
				// The bean's group id is overwritten with the argument, whatever jsonToBean read
				// from "data", so the returned record always names the group that was asked for.
				d.setGroup_id(group_id);

				result.putSerializable("groupmemberinfo", d);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}

		} catch (GartetroException e) {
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

}

/*
 * Calls four invitation endpoints on the server and turns each reply into a Bundle for the caller.
 * Every request method starts from the default string parameters and adds the account id read from
 * AppConfig. It then posts to webUrl plus an "Invitation/..." path and parses the reply text as a
 * JSON object whose "code" of 0 marks success. Results go out under "success" and "message", plus
 * "list" for the list call and "invitation_details" for the detail call; participate and lottery
 * return only the flag. getInstance creates the object on first use and hands back the same one
 * afterwards.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.invitation.Invitation_Detail_Bean;
import com.gartetro.yxzj.bean.invitation.Invitation_List_Bean;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitationBusiness extends HttpBusiness {
	/**
	 * Holds the object built by getInstance; null until the first call.
	 */
	protected static InvitationBusiness instance = null;

	/**
	 * 获取InvitationBusiness的单例对象
	 *
	 * @return 单例对象
	 */
	public synchronized static InvitationBusiness getInstance() {
		// The method is synchronized, so two threads cannot both see null here and build two
		// objects.
		if (instance == null) {
			instance = new InvitationBusiness();
		}
		return instance;
	}

	/**
	 * 邀请函列表
	 */
	public Bundle getInvitationList(Integer page_number) {
		GartetroLogger.d(TAG,"获取邀请函列表" + " page_number " + "响应信息 : "+page_number);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// The account id is read from AppConfig at call time rather than passed in, so
			// whichever account AppConfig holds at that moment is the one sent.
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			// A null page_number goes out as the text "null", because String.valueOf with an
			// object argument returns that word for null.
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Invitation/List", params);
			GartetroLogger.d(TAG + "_getInvitationList","获取邀请函列表" + " 响应信息 : "+response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			// Any code other than 0 is treated as a refusal, and the server's message is passed on
			// to the caller.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Invitation_List_Bean> list = new ArrayList<Invitation_List_Bean>();
				// Each array element is turned back into JSON text and mapped to one
				// Invitation_List_Bean; an empty "data" array yields an empty list and still
				// counts as success.
				for (int i = 0; i < datas.size(); i++) {
					Invitation_List_Bean bean = jsonToBean(datas.get(i).toString(), Invitation_List_Bean.class);
					list.add(bean);
				}
				// The cast holds because the list is an ArrayList, which is Serializable.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			// Parse failures report a fixed text instead of the exception's message.
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			// Catches anything else, for example a NullPointerException if response is null when
			// its toString is called.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 邀请函详情
	 */
	public Bundle getInvitationDetails(String invitation_id,Integer page_number) {
		GartetroLogger.d(TAG,"获取邀请函详情" + " invitation_id " + "响应信息 : "+invitation_id);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("invitation_id", invitation_id);
			// Converted the same way as in getInvitationList, so a null page number is sent as
			// "null" here too.
			params.put("page_number",String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Invitation/Details", params);
			GartetroLogger.d(TAG,"获取邀请函详情" + " 响应信息 : "+response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt("code") == 0) {
				// Only the "data" object is mapped; the outer code and message stay out of the
				// bean.
				Invitation_Detail_Bean bean = jsonToBean(responseBean.getJSONObject("data").toString(), Invitation_Detail_Bean.class);
				result.putSerializable("invitation_details", bean);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			// Any failure is printed and reported through "success" false and "message".
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 立即参与
	 */
	public Bundle participate(String invitation_id){
		Bundle result = new Bundle();
		try{
			GartetroHttpParams params= new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("invitation_id", invitation_id);
			Object response = httpManager.postSync(webUrl+"Invitation/Participate",params);
			// Only the code and message are read from this reply; any other field is ignored.
			GartetroLogger.d(TAG,"立即参与" + " 响应信息 : "+response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt("code")==0){
				result.putBoolean("success", true);
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		}catch (Exception e){
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 天降大礼
	 */
	public Bundle lottery(String invitation_id){
		Bundle result = new Bundle();
		try{
			GartetroHttpParams params= new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("invitation_id", invitation_id);
			Object response = httpManager.postSync(webUrl+"Invitation/Lottery",params);
			GartetroLogger.d(TAG,"天降大礼" + " 响应信息 : "+response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt("code")==0){
				result.putBoolean("success", true);
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		}catch (Exception e){
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
}

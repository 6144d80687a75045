/*
 * Wraps the discovery feature's server calls, such as posts, comments, likes, reports, message
 * lists and background images, in blocking methods on one shared instance. Each method fills a
 * parameter set with the inherited default fields and its own arguments, posts it with
 * httpManager.postSync to webUrl plus an endpoint path, and parses the reply as JSON. A reply
 * whose code is 0 counts as success; payload fields or beans built by jsonToBean are copied into
 * the returned Bundle. Errors are caught and returned as a "message" entry instead of being
 * thrown, so callers read "success" and "message" from the Bundle.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.CarInter;
import com.gartetro.yxzj.bean.DiscvDetail;
import com.gartetro.yxzj.bean.ProductComment;
import com.gartetro.yxzj.bean.discover.DiscvBean;
import com.gartetro.yxzj.bean.discover.MessageDetails;
import com.gartetro.yxzj.bean.discover.MyMessage;
import com.gartetro.yxzj.bean.discover.New_NewMessage;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现模块业务类
 *
 */
public class DiscoverBusiness extends HttpBusiness {
	
	/**
	 * Holds the single shared instance; getInstance creates it on the first call and returns it
	 * after that.
	 */
	protected static DiscoverBusiness instance;
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private DiscoverBusiness() {
	}

	/**
	 * 获取单例类
	 * 
	 * @return DiscoverBusiness实例对象
	 */
	public static synchronized DiscoverBusiness getInstance() {
		// getInstance is synchronized, so two threads calling it at once cannot both see null and
		// create two instances.
		if (instance == null) {
			instance = new DiscoverBusiness();
		}
		return instance;
	}
	
	/**
	 * Posts a comment or reply on a message. On success the Bundle also carries "CommentId" and
	 * "reply_mini_name" from the reply's data object. On failure it carries the server's message,
	 * or text from the caught exception.
	 */
	public Bundle saveCarInterComment(String account_id, String message_id,
			String comment_content, String reply_account_id, String group_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			// The inherited default fields go in before the call-specific ones; every method in
			// this class follows the same order.
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("message_id", message_id);
			params.put("comment_content", comment_content);
			params.put("reply_account_id", reply_account_id);
			params.put("group_id", group_id);
			// postSync blocks until the reply arrives, so this and every other method here must
			// run off the UI thread.
			Object response = httpManager.postSync(
					webUrl+"News/SaveMessageCommentDetails", params);
			JSONObject responseBean = new JSONObject(response.toString());
			
			// A code of 0 means success; any other code makes the server's MESSAGE text the
			// Bundle's "message".
			if (responseBean.getInt(CODE)==0) {
				result.putBoolean("success", true);
				// getJSONObject and getString throw JSONException if data or either field is
				// missing; the catch below then reports a failed JSON conversion.
				result.putString("CommentId", responseBean.getJSONObject("data").getString("comment_id"));
				result.putString("reply_mini_name", responseBean.getJSONObject("data").getString("reply_mini_name"));
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message",e.getMessage());
			result.putBoolean("success", false);
		}
		catch(JSONException e)
		{
			result.putString("message","Json转换失败" );
			result.putBoolean("success", false);
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Posts a comment on a news item identified by news_id. On success the Bundle holds only
	 * "success" set to true, with no data from the reply.
	 */
	public Bundle saveRemarkComment(String account_id, String news_id,
			String comment_content)
	{
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("news_id", news_id);
			params.put("comment_content", comment_content);
			Object response = httpManager.postSync(
					webUrl+"News/SaveCommentDetails", params);
			JSONObject responseBean = new JSONObject(response.toString());
			
			
			if (responseBean.getInt(CODE)==0) {
				result.putBoolean("success", true);
	             
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message",e.getMessage());
			result.putBoolean("success", false);
		}
		catch(JSONException e)
		{
			result.putString("message","Json转换失败" );
			result.putBoolean("success", false);
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Publishes a message with text, optional images and share fields, posting multipart
	 * parameters to News/SaveMessageDetails.
	 */
	public Bundle saveCarInterInfo(String account_id,
			String message_content ,List<File> imageFiles,String share_type,String share_id) {
		GartetroLogger.d(TAG + "_saveCarInterInfo", "share_type :"+share_type);
		GartetroLogger.d(TAG + "_saveCarInterInfo", "share_id :"+share_id);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("message_content", message_content);
			params.put("share_type", share_type);
			params.put("share_id", share_id);
			
			// Images are optional. A null or empty list sends only the text fields and adds no
			// fileContentType entry.
			if (null != imageFiles && imageFiles.size() > 0) {
				for (int i = 0; i < imageFiles.size(); i++) {
						GartetroLogger.d(TAG, "d file.getName(): " + imageFiles.get(i).getPath());
						// Each file is keyed by its list index. For example, two images are sent
						// under "0" and "1", followed by one fileContentType entry.
						params.put(String.valueOf(i),imageFiles.get(i));
				}
				params.put("fileContentType", "application/octet-stream");
			}
			
			Object response = httpManager.postSync(
					webUrl+"News/SaveMessageDetails", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			
			
			if (responseBean.getInt(CODE)==0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
			result.putBoolean("success", false);
		}
		catch(JSONException e)
		{
			result.putString("message","Json转换失败" );
			result.putBoolean("success", false);
		}
		catch(FileNotFoundException e)
		{
			result.putString("message","文件未找到" );
			result.putBoolean("success", false);
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Records a like on a message. It posts the same endpoint and parameters as saveCarLike and
	 * returns only "success", plus "message" on failure.
	 */
	public Bundle saveLike(String account_id,
			String message_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("message_id", message_id);
			Object response = httpManager.postSync(
					webUrl+"News/SaveMessageGoodDetails", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE)==0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
			result.putBoolean("success", false);
		}
		catch(JSONException e)
		{
			result.putString("message","Json转换失败" );
			result.putBoolean("success", false);
		}
		catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	/**
	 * Loads one page of messages for an account. On success "list" holds CarInter beans in server
	 * order.
	 */
	public Bundle getMessageList(String account_id,
			Integer page_number)
	{
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);			
			params.put("account_id", account_id);
			// page_number is an Integer, so String.valueOf takes the Object overload: 2 becomes
			// "2", and null becomes the string "null" rather than throwing.
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(
					webUrl+"News/GetMessageList", params);
			JSONObject responseBean = new JSONObject(response.toString());
			GartetroLogger.d(TAG+"_getMessageList", "getMessageList:"+responseBean.toString());
		     // Only this branch adds "list"; a non-zero code leaves it absent, so callers should
		     // check "success" before reading it.
		     if (responseBean.getInt(CODE)==0) {
		    	 	// Uses the jsonex JSONArray, whose element count comes from size(), unlike the
		    	 	// org.json arrays used in later methods.
		    	 	com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
					List<CarInter> list = new ArrayList<CarInter>();
					CarInter c = null;
					for (int i = 0; i < datas.size(); i++) {
						// Each element is turned back into JSON text and mapped to a CarInter by
						// the inherited jsonToBean.
						c = jsonToBean(datas.get(i).toString(), CarInter.class);
						list.add(c);
					}
					// The cast is needed because putSerializable takes a Serializable while the
					// variable is declared as List; the ArrayList behind it is serializable.
					result.putSerializable("list", (Serializable) list);
					result.putBoolean("success", true);
					
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		}
		catch (GartetroException e) {
			result.putString("message", e.getMessage());
		}
		catch(Exception e)
		{
			result.putString("message","Json转换失败" );
		}
	   return result;
	}
	/**
	 * Loads one page of comments on a news item and returns them as ProductComment beans under
	 * "list".
	 */
	public Bundle getCommList(String news_id,Integer page_number)
	{
		
		Bundle result =new Bundle();
		try
		{
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);			
			params.put("news_id",news_id);
			params.put("page_number", String.valueOf(page_number));
			Object response=httpManager.postSync(webUrl+"News/CommentList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			// Parses with org.json instead of jsonex, which is why the catch below names
			// org.json.JSONException and the loop uses length().
			org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
		    if (responseBean.getInt(CODE)==0) {
					org.json.JSONArray  datas = responseBean.getJSONArray("data");
					List<ProductComment> list = new  ArrayList<ProductComment>();
					ProductComment pc = null;
					for (int i = 0; i <datas.length(); i++) {
						pc = jsonToBean(datas.get(i).toString(),ProductComment.class );
						list.add(pc);
					}
					result.putSerializable("list", (Serializable) list);
					result.putBoolean("success", true);			
					
				} else {
					result.putBoolean("success", false);
					result.putString("message", responseBean.getString(MESSAGE));
				}
		}
	       catch (GartetroException e) {
			    result.putString("message",e.getMessage());
		    }catch (org.json.JSONException e)
		    {
			     result.putString("message","Json转换失败");
		    }
		    catch (Exception e) {
			     result.putBoolean("success", false);
			     result.putString("message", e.getMessage());
		   }
		return result;
		
		
	}
	/**
	 * Loads one page of the discovery feed as DiscvBean items under "list".
	 */
	public Bundle getDiscvList(Integer page_number)

	{
		Bundle result=new Bundle();
		try
		{
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);			
			params.put("page_number", String.valueOf(page_number));
			// The account id comes from AppConfig rather than from a parameter, so the feed always
			// reflects whichever account AppConfig currently holds.
			params.put("account_id",AppConfig.getInstance().getAccount_id());
			Object response =httpManager.postSync(webUrl+"News/List",params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			// Uses org.json like getCommList, so array size comes from length() and JSON errors
			// arrive as org.json.JSONException.
			org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
			if (responseBean.getInt(CODE)==0) {
				org.json.JSONArray  datas = responseBean.getJSONArray("data");
				List<DiscvBean> list = new  ArrayList<DiscvBean>();
				DiscvBean c = null;
				for (int i = 0; i <datas.length(); i++) {
					c = jsonToBean(datas.get(i).toString(),DiscvBean .class );
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);			
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
			
			
		}
		    catch (GartetroException e) {
		    	result.putString("message",e.getMessage());
		    }catch (org.json.JSONException e)
		    {
		    	result.putString("message","Json转换失败");
		    }
		    catch (Exception e) {
		    	result.putBoolean("success", false);
			    result.putString("message", e.getMessage());
		    }
		    return result;
	}
	 /**
	  * Fetches details of one news item for the account held in AppConfig. On success it stores a
	  * DiscvDetail under "public_detail".
	  */
	 public Bundle getPublicDetail(String news_id)
		{  
			GartetroLogger.d(TAG, "news_id"+news_id);
			Bundle result =new Bundle();
			// The parameters are built before the try block, so an exception thrown while filling
			// them propagates to the caller. Only the request and the parsing are guarded.
			GartetroHttpParams params = new GartetroHttpParams();
			String account_id=AppConfig.getInstance().getAccount_id();
			setDefaultStringParameter(params);	
			params.put("news_id", news_id);
			params.put("account_id", account_id);
			try {
				Object response = httpManager.postSync(webUrl + "News/Details",params);
				GartetroLogger.d(TAG, response.toString());
				org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
				if (responseBean.getInt(CODE)==0) {
				    org.json.JSONObject data = responseBean.getJSONObject("data");
				    // The whole data object is mapped to one bean, not a list, so a missing data
				    // object ends in the org.json.JSONException branch.
				    DiscvDetail dis_detail=jsonToBean(data.toString(), DiscvDetail.class);
				    result.putSerializable("public_detail", dis_detail);
				    result.putBoolean("success", true);
				}
				else {
						result.putString("message", responseBean.getString(MESSAGE));
						result.putBoolean("success", false);
				}
			      } 
				catch (GartetroException e) {
					result.putBoolean("success", false);
					result.putString("message", e.getMessage());
				}
				catch(org.json.JSONException e){
					result.putBoolean("success", false);
					result.putString("message", "Json转换失败");
                }
				catch (Exception e) {
					result.putBoolean("success", false);
					result.putString("message", e.getMessage());
				}
				return result;
			
		} 
		/**
		 * Records a like on a news item, posting account_id and news_id to News/SaveGoodDetails.
		 * Despite its name, the request is the same kind as the message likes, only aimed at news.
		 */
		public Bundle saveDisLike(String account_id,String news_id)
		{
			Bundle result =new Bundle();
			try
			{										
				GartetroHttpParams params = new GartetroHttpParams();
				setDefaultStringParameter(params);			
				params.put("account_id", account_id);
				params.put("news_id", news_id);
				Object response=httpManager.postSync(webUrl+"News/SaveGoodDetails", params);
				GartetroLogger.d(TAG, "响应信息 : " + response.toString());
				JSONObject responseBean = new JSONObject(response.toString());
		        if (responseBean.getInt(CODE)==0) 
		        {
		        		result.putBoolean("success", true);	
			
		        }
		        else
		        {
			            result.putBoolean("success", false);
			            result.putString("message", responseBean.getString(MESSAGE));
		        }
			}
			catch(GartetroException e)
			{
				 result.putString("message",e.getMessage());
				result.putBoolean("success", false);
			}
		    catch(JSONException e)
		    {
			     result.putString("message","Json转换失败");
			     result.putBoolean("success", false);
		    }
		    catch(Exception e)
		    {
			    result.putBoolean("success", false);
			    result.putString("message", e.getMessage());
		    }
		    return result;
		}
		
	/**
	 * Sends the same request as saveLike, to News/SaveMessageGoodDetails with account_id and
	 * message_id, and fills the Bundle the same way.
	 */
	public Bundle saveCarLike(String account_id,String message_id)
	{
			
			Bundle result =new Bundle();
			try
			{										
				GartetroHttpParams params = new GartetroHttpParams();
				setDefaultStringParameter(params);			
				params.put("account_id", account_id);
				params.put("message_id", message_id);
				Object response=httpManager.postSync(webUrl+"News/SaveMessageGoodDetails", params);
				GartetroLogger.d(TAG, "响应信息 : " + response.toString());
				JSONObject responseBean = new JSONObject(response.toString());
		        if (responseBean.getInt(CODE)==0) 
		        {
		        		result.putBoolean("success", true);	
			
		        }
		        else
		        {
			            result.putBoolean("success", false);
			            result.putString("message", responseBean.getString(MESSAGE));
		        }
			}
			catch(GartetroException e)
			{
				 result.putString("message",e.getMessage());
				result.putBoolean("success", false);
			}
		    catch(JSONException e)
		    {
			     result.putString("message","Json转换失败");
			     result.putBoolean("success", false);
		    }
		    catch(Exception e)
		    {
			    result.putBoolean("success", false);
			    result.putString("message", e.getMessage());
		    }
		    return result;
	 }
		
	/**
	 * Deletes a message. The server's "message" text is returned on success as well as on failure.
	 */
	public Bundle deleteMessage(String account_id,String message_id){
		// Logs the arguments under the tag "devuser" rather than TAG.
		GartetroLogger.i("devuser", "参数account_id"+account_id+"message_id"+message_id);
		Bundle bundle = new Bundle();
		
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("message_id", message_id);
			Object response = httpManager.postSync(webUrl + "News/DeleteMessageDetails",params);
			JSONObject responseBean = new JSONObject(response.toString());
			GartetroLogger.i("devuser", "删除返回数据"+responseBean);
			// Reads the literal keys "code" and "message", not the CODE and MESSAGE fields used by
			// the methods above. Both lookups must match the reply's field names.
			if(responseBean.getInt("code")==0){
				bundle.putBoolean("success", true);
				bundle.putString("message", responseBean.getString("message"));
			}else{
				bundle.putBoolean("success", false);
				bundle.putString("message", responseBean.getString("message"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putBoolean("success", false);
			bundle.putString("message", e.getMessage());
		}
		
		return bundle;
	}
	
	/**
	 * 删除评论接口
	 * @param account_id
	 * @param comment_id
	 * @return
	 */
	public Bundle deleteMessageComment(String account_id,String comment_id){
		Bundle bundle = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("comment_id", comment_id);
			Object response = httpManager.postSync(webUrl + "News/DeleteMessageCommentDetails",params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				bundle.putBoolean("success", true);
				bundle.putString("message", responseBean.getString("message"));
			}else{
				bundle.putBoolean("success", false);
				bundle.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putBoolean("success", false);
			bundle.putString("message", e.getMessage());
		}
		return bundle;
	}
	
	
	/**
	 * 举报帖子
	 * @param account_id
	 * @param message_id
	 * @param report_reason 举报原因
	 * @return
	 */
	public Bundle reportMessage(String account_id,String message_id,String report_reason){
		Bundle bundle = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("message_id", message_id);
			params.put("report_reason", report_reason);
			Object response = httpManager.postSync(webUrl + "News/ReportMessageDetails",params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				bundle.putBoolean("success", true);
				bundle.putString("message", responseBean.getString("message"));
			}else{
				bundle.putBoolean("success", false);
				bundle.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putBoolean("success", false);
			bundle.putString("message", e.getMessage());
		}
		return bundle;
	}
	
	
	/**
	 * 获取帖子详情
	 * @param account_id
	 * @param message_id
	 * @return
	 */
	public Bundle getMessageDetails(String account_id,String message_id)
	{
		Bundle result =new Bundle();
		try
		{										
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);			
			params.put("account_id", account_id);
			params.put("message_id", message_id);
			Object response=httpManager.postSync(webUrl+"News/GetMessageDetails", params);
			JSONObject responseBean = new JSONObject(response.toString());
			// Logs the raw response after parsing, so a reply that is not JSON fails before this
			// log line is reached.
			GartetroLogger.i(TAG+"_getMessageDetails", "getMessageDetails responseBean "+response);
	        if (responseBean.getInt("code")==0) 
	        {
	        	MessageDetails messageDetails = jsonToBean(responseBean.getJSONObject("data").toString(), MessageDetails.class);
	        	result.putBoolean("success", true);
	        	result.putSerializable("messageDetails", messageDetails);
	        }
	        else
	        {
		          result.putBoolean("success", false);
		          result.putString("message", responseBean.getString("message"));
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
	    return result;
 }
	
	/**
	 * 获取新消息数量
	 * @param account_id
	 * @return
	 */
	public Bundle getNewMessageCount(String account_id){
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			Object response = httpManager.postSync(webUrl + "News/GetNewMessageCount",params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				result.putInt("new_message_count", responseBean.getJSONObject("data").getInt("new_message_count"));
				result.putBoolean("success", true);
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取新消息列表
	 * @param account_id
	 * @param page_number
	 * @return
	 */
	public Bundle getNewMessageList(String account_id,int page_number){
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("page_number", String.valueOf(page_number));
			Object response  = httpManager.postSync(webUrl + "News/GetNewMessageList", params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				// The list is created before the array is read, so success with an empty data
				// array still yields an empty "newMessageList" rather than no entry.
				ArrayList<New_NewMessage> newMessageList = new ArrayList<New_NewMessage>();
				JSONArray array = responseBean.getJSONArray("data");
				// A null or empty array skips the loop. Each element is read with getJSONObject,
				// so an element that is not an object throws and is reported through the catch.
				if(array!=null&&array.size()>0){
					for(int i=0;i<array.size();i++){
						New_NewMessage newMessage = jsonToBean(array.getJSONObject(i).toString(), New_NewMessage.class);
						newMessageList.add(newMessage);
					}
				}
				// Declared as ArrayList, which is Serializable, so no cast is needed here, unlike
				// the List-typed results above.
				result.putSerializable("newMessageList", newMessageList);
				result.putBoolean("success", true);
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取用户的帖子列表
	 * @param login_account_id
	 * @param account_id
	 * @param page_number
	 * @return
	 */
	public Bundle getMyMessageList(String login_account_id,String account_id,int page_number){
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("login_account_id", login_account_id);
			params.put("account_id", account_id);
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "News/GetMyMessageList",params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				JSONArray myMessageArray = responseBean.getJSONArray("data");
				ArrayList<MyMessage> myMessages = new ArrayList<MyMessage>();
				// Same pattern as getNewMessageList: an empty or null array still gives an empty
				// list with "success" set to true.
				if(myMessageArray != null && myMessageArray.size()>0){
					for(int i=0;i<myMessageArray.size();i++){
						MyMessage myMessage = jsonToBean(myMessageArray.getJSONObject(i).toString(), MyMessage.class);
						myMessages.add(myMessage);
					}
				}
				result.putSerializable("myMessages", myMessages);
				result.putBoolean("success", true);
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 保存背景图片
	 * @param account_id 用户的Id
	 * @param imageFile 图片文件
	 * @return
	 */
	public Bundle saveBackgroundImage(String account_id,File imageFile){
		Bundle result = new Bundle();
		try{
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// Only one file is sent, and no fileContentType entry is added, unlike
			// saveCarInterInfo.
			params.put("file", imageFile);
			Object response = httpManager.postSync(webUrl + "Account/SaveBackgroundImage", params);
			JSONObject responseBean = new JSONObject(response.toString());
			if(responseBean.getInt("code")==0){
				result.putBoolean("success", true);
				result.putString("message_background_image", responseBean.getJSONObject("data").getString("message_background_image"));
			}else{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		}catch(Exception e){
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
}

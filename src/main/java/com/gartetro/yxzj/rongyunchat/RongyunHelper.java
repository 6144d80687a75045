/*
 * Lazily created shared helper for the Rong IM connection. connet opens a connection with a token
 * and reports the outcome to one replaceable ConnectListener. disconnet and logout act on the
 * current client. A successful connect also calls RongCloudEvent's setOtherListener and sends
 * "action_refresh_conversation_list" through the application context.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Intent;
import android.text.TextUtils;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongyunHelper {

	String TAG = "YouXinZhiJian_Log_" + this.getClass().getSimpleName();

	protected static RongyunHelper instance;
	

	/**
	 * synchronized ensures that concurrent first calls still create a single instance.
	 */
	public static synchronized RongyunHelper getInstance() {
		if (instance == null) {
			instance = new RongyunHelper();
		}		
		return instance;
	}

	/**
	 * Single listener slot. It is read when a connect callback fires, not when connet is called,
	 * so whichever listener is set at that moment is the one notified.
	 */
	ConnectListener connectListener;
	
	 public void connet(String token) {	
	        	// A null or empty token is only logged; no connection is attempted and the
	        	// listener is not called.
	        	if (!TextUtils.isEmpty(token)) {
		        	try {
		        		GartetroLogger.d(TAG, "----连接融云服务器...--");
					    RongIM.connect(token, new  io.rong.imlib.RongIMClient.ConnectCallback() {
					
						    @Override
						    public void onTokenIncorrect() {
						    	// The listener is notified as an error here.
						    	GartetroLogger.e(TAG, "----connect onTokenIncorrect--");
						    	if(connectListener!=null){
						    		connectListener.onError();
						    	}
						    	
						    }
						
						    @Override
						    public void onSuccess(String userId) {
						    	GartetroLogger.d(TAG, "----connect onSuccess userId----:"+userId);
						    	if(RongCloudEvent.getInstance()!=null){
						    		RongCloudEvent.getInstance().setOtherListener();
						    	}
						    	if(connectListener!=null){
						    		connectListener.onSuccess();
						    	}
					    	Intent intent = new Intent("action_refresh_conversation_list");
							YouXinZhiJianApplication.getContext().sendBroadcast(intent);

						    }
						
						    @Override
						    public void onError(RongIMClient.ErrorCode e) {
						    	GartetroLogger.e(TAG, "----connect onError ErrorCode----:"+e);
						    	if(connectListener!=null){
						    		connectListener.onError();
						    	}
						    }
					});
				} catch (Exception e) {
					// Exceptions thrown while starting the connection are logged and do not reach
					// the listener.
					GartetroLogger.e(TAG, e);
				}
	        	}else{
	        		GartetroLogger.e(TAG, "token is null" );
	        	}
	}
	 public void disconnet() {	
         // Does nothing when RongIM has no instance.
         if(RongIM.getInstance()!=null){
        	 RongIM.getInstance().getRongIMClient().disconnect();
        	 GartetroLogger.d(TAG, "----rongyun disconnet----");
         }
}
	 
		public void logout(){
	        if(RongIM.getInstance()!=null){
        	 RongIM.getInstance().getRongIMClient().logout();	
            GartetroLogger.d(TAG, "----rongyun logout----");
	        }
		}
	 
	 
		public void setConnectListener(ConnectListener connectListener){
			this.connectListener=connectListener;
		}


public interface ConnectListener{
	  void  onSuccess();
	  void onError();
}
}

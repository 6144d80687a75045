/*
 * Shows one saved remark read-only. It loads the remark for the current account, provider_id and
 * order_id from the intent, then fills the rating bar and a disabled text field. A failed query
 * shows the returned message in a toast.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProvider_Remark_DetailTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.CaptureActivity;

/**
 * 
 *
 *@category 查看详情
 */
public class Provider_Remark__Detail_Activity extends CaptureActivity{
	private String order_id;
	private String provider_id;
	//评论内容
	private EditText et_comment_content;
	private RatingBar rt_level;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_remark_detail);
		order_id =  getIntent().getStringExtra("order_id");
		provider_id =  getIntent().getStringExtra("provider_id");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("评价详情");
	    rt_level = (RatingBar)findViewById(R.id.rt_level);
	    et_comment_content = (EditText)findViewById(R.id.et_comment_content);
	    // Disabled so the loaded comment cannot be edited.
	    et_comment_content.setEnabled(false);
	}

	@Override
	protected void initData() {
		new GetProvider_Remark_DetailTask(Provider_Remark__Detail_Activity.this,"正在查询...",
				AppConfig.getInstance().getAccount_id(),
				provider_id,
				order_id,new GetProvider_Remark_DetailTask.GetProviderRemarkDetaiFinishedListener(){

					@Override
					public void onGetProviderRemarkDetaiFinishedListener(
							Bundle result) {
						boolean data =  result.getBoolean("success");
						if(data){
							Provider_RemarkDetail p  =  (Provider_RemarkDetail)result.getSerializable("remark_detail");
							if( p != null ){
								// The score is cut to a whole number with intValue before it is
								// shown as the rating.
								rt_level.setRating(p.getOrder_score().intValue());
								et_comment_content.setText(p.getComment_content());
							}
						}else{
							// The "" + concatenation shows "null" when the result has no message.
							Toast.makeText(Provider_Remark__Detail_Activity.this, ""+result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
                  
        		 }).execute();	
	     
	}

}

/*
 * Shows a paged list of comments for the news item named by the "news_id" intent extra, and lets
 * the user post a new comment. A pull-down sets page_number back to 1 and replaces the list. A
 * pull-up increments page_number and appends to the list; the boolean passed to getCommList tells
 * the callback which of the two to do. Every load ends in fillListView, which shows either the
 * list or the empty placeholder. A successful post sets result code 1 and finishes, and the detail
 * screen uses that code to reload its comment preview.
 */
package com.gartetro.yxzj.view.activity.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ProductCommentAdapter;
import com.gartetro.yxzj.bean.ProductComment;
import com.gartetro.yxzj.business.asyntask.publicrecommend.GetPublicCommentTask;
import com.gartetro.yxzj.business.asyntask.publicrecommend.SaveCommTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Pubic_Recommend_Add_Remark_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView data_list;
    private List<ProductComment> datas;
    private Button comm_submit;
    private ProductCommentAdapter adapter;
    /**
     * Page number sent with each GetPublicCommentTask request. The pull handlers change it before
     * the request starts.
     */
    private Integer page_number = 1;
    private LinearLayout ll_nodata;
    private EditText fb_comm;
    private String news_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recommend_add_remark);
        // news_id must be read before initData, because the first comment request sends it.
        news_id = getIntent().getStringExtra("news_id");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("评论列表");
        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        fb_comm = (EditText) findViewById(R.id.fb_comm);
        comm_submit = (Button) findViewById(R.id.comm_submit);
        comm_submit.setOnClickListener(new ViewClick());

    }

    @Override
    protected void initData() {
        getCommList(true);
    }
    /**
     * The flag is true for a fresh load, which replaces datas, and false for a next-page load,
     * which appends the new page to datas.
     */
    private void getCommList(boolean success) {
        new GetPublicCommentTask(this, "正在获取信息...", news_id, page_number, new GetPublicCommentTask.GetProductCommenFinishedListener() {
            @Override
            public void onGetProductCommenFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    if (!success) {
                        datas.addAll((List<ProductComment>) result.getSerializable("list"));
                    } else {
                        datas = (List<ProductComment>) result.getSerializable("list");
                    }

                } else if (!success) {
                    // A failed append steps the page back. For example, page 3 fails, page_number
                    // returns to 2, and the next pull-up asks for page 3 again.
                    page_number--;
                }
                fillListView();
            }
        }).execute();
    }

    /**
     * A null or empty datas shows the placeholder instead of the list. onRefreshComplete runs in
     * both branches, so the pull indicator stops even when nothing was loaded.
     */
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            // The adapter is created on the first non-empty result. Later loads pass it the
            // current list and notify it of the change.
            if (adapter == null) {
                adapter = new ProductCommentAdapter(this, datas);
                data_list.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        data_list.onRefreshComplete();
    }

    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
       
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from the first page.
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getCommList(true);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page_number is advanced before the request. The callback undoes this if the load fails.
        page_number++;
        boolean prepare = true;
        if (prepare) {
            getCommList(false);
        }
    }

    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comm_submit:
                    // The text is trimmed only for the emptiness check, so whitespace-only input
                    // is rejected. addComm reads the field again and sends the untrimmed text.
                    String message_cont = fb_comm.getText().toString().trim();
                    if(TextUtils.isEmpty(message_cont)){
                        Toast.makeText(getApplicationContext(),"内容不能为空！",Toast.LENGTH_SHORT).show();
                    }else{
                        addComm();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void addComm() {
        // The comment is saved under the account id held in AppConfig.
        new SaveCommTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(),news_id,fb_comm.getText().toString(), new SaveCommTask.SaveCommFinishedListener() {
            @Override
            public void onSaveCommFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    GartetroLogger.d(TAG, "保存成功...");
                    getCommList(true);
                    fb_comm.setText("");
                    // Result code 1 is the value Public_Recommend_Detail_Activity checks in
                    // onActivityResult before it reloads its preview.
                    setResult(1);
                    finish();
                } else {
                    // Prefixing with "" turns an absent message into the text "null" instead of
                    // passing null to makeText.
                    Toast.makeText(Pubic_Recommend_Add_Remark_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}

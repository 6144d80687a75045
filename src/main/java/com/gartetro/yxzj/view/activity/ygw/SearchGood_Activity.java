/*
 * Searches goods by keyword and shows the results in a pull-to-refresh grid. A keyboard search
 * action, a pull-down or initData requests page one and replaces the list, while a pull-up
 * requests the next page and appends. Every request goes through getGoodInfo, whose callback
 * updates datas and page_number, hides the keyboard and hands off to fillListView. fillListView
 * creates the adapter once and reuses it afterwards, switching between the grid and the
 * empty-state view. Tapping a cell opens the product detail screen with that good's product id.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Good_Adapter;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.business.asyntask.ygw.SearchGoodTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品查询界面
 */
public class SearchGood_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<GridView>{

    private  EditText search;
    private ImageView back_img;
    private LinearLayout ll_back;
    private String category_id="";
    private PullToRefreshGridView data_list;
    private List<Good> datas;
    private LinearLayout ll_nodata;
    private Good_Adapter adapter;
    /**
     * One-based page to request next; pull-up advances it and a failed append steps it back.
     */
    private Integer page_number=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        datas=new ArrayList<>();
        initView();
    }

    @Override
    protected void initView() {
        ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
        ll_back= (LinearLayout) findViewById(R.id.ll_back);
        back_img= (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new ViewClick());
        ll_back.setOnClickListener(new ViewClick());
        search= (EditText) findViewById(R.id.searchg);
        //监听回车键
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the keyboard's search action or on a hardware Enter key event; event
                // can be null for IME actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索商品
                    page_number=1;
                    getGoodInfo(true);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        data_list = (PullToRefreshGridView) findViewById(R.id.ygwlv_gv);
        data_list.setOnRefreshListener(this);
        data_list.getRefreshableView().setHorizontalSpacing(20);
        data_list.getRefreshableView().setVerticalSpacing(20);
        data_list.setOnItemClickListener(new ItemClick());
    }

    @Override
    protected void initData() {
        getGoodInfo(true);

    }

    private void  getGoodInfo(final boolean refresh)
    {

        // The keyword is read at request time and trimmed, so an empty box sends an empty keyword;
        // the second argument is the progress text, left empty here, and category_id is never
        // changed in this class.
        new SearchGoodTask(this,"", search.getText().toString().trim(),category_id,page_number, new SearchGoodTask.SearchGoodFinishedListener() {

            @Override
            public void onsearchGoodFinishedListener(Bundle result) {

                if (result.getBoolean("success")) {
                    // A refresh replaces datas with the returned list, while a load-more appends
                    // to the current one, so the list from one refresh becomes the target of later
                    // appends.
                    if(! refresh){

                        datas.addAll((List) result.getSerializable("list"));
                    }else{
                        datas = (List) result.getSerializable("list");
                    }
                } else if (!refresh && page_number > 1) {
                    page_number--;
                }
                // The keyboard is hidden after every response, successful or not.
                InputMethodManager im =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(search.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                fillListView();
            }
        }).execute();
    }
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new Good_Adapter(this, datas,data_list.getRefreshableView());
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
        // Called on both branches so the pull indicator always stops, even when the result is
        // empty.
        data_list.onRefreshComplete();
    }
    /**
     * 无数据
     */
    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                case R.id.back_img:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getGoodInfo(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

        // With nothing loaded, a pull-up restarts from page one instead of advancing, yet still
        // appends, since refresh is false.
        if (datas != null && datas.size() > 0) {
            page_number++;
        } else {
            page_number = 1;
        }
        boolean prepare = true;
        if (prepare) {
            getGoodInfo(false);
        }
    }

    private class ItemClick implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            Intent inent=new Intent(SearchGood_Activity.this,GoodDetailActivity.class);
            inent.putExtra("product_id",datas.get(position).getProduct_id());
            startActivity(inent);
        }
    }
}

/*
 * Lets the user pick one option from a list passed in by the caller. The title comes from the
 * "name" extra and the options from the serializable "values" extra, each row showing its option
 * value name. A tap returns the tapped position under "position" with result code 100 and closes
 * the screen, so the caller maps the index back to its own list.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CommonAdapter;
import com.gartetro.yxzj.adapter.ViewHolder;
import com.gartetro.yxzj.bean.insurance.OptionValueBean;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 可选值列表界面
 */
public class ValueListActivity extends BaseFragmentActivity {
    private ListView listView;
    private CommonAdapter<OptionValueBean> adapter;
    private ArrayList<OptionValueBean> values;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_value_list);
        initTopBarForLeft(getIntent().getStringExtra("name"));
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView)findViewById(R.id.listView);
        values = new ArrayList<>();
        // Copies the passed options in their order, so a returned position indexes the caller's
        // list directly.
        values.addAll((ArrayList<OptionValueBean>)getIntent().getSerializableExtra("values"));
        adapter = new CommonAdapter<OptionValueBean>(this, values, R.layout.item_list_value_list) {
            @Override
            public void convert(ViewHolder holder, OptionValueBean data) {
                holder.setText(R.id.name,data.getOption_value_name());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Uses result code 100 rather than RESULT_OK, so the caller must test for 100;
                // only the index is returned, not the option itself.
                setResult(100,intent);
                finish();
            }
        });
    }
}

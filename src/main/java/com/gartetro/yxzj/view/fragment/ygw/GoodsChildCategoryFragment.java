/*
 * Shows a tabbed pager of goods categories, where each tab holds a GoodFragment for one category.
 * The category id and name come from newInstance or from saved state. When both are empty the car
 * part category list is fetched; otherwise the children of category_id are fetched. Either task
 * callback passes its list to setNoData, which shows the empty view for a null or empty list and
 * otherwise builds the pager through showMainUI. A failed request only shows the returned message
 * as a toast.
 */
package com.gartetro.yxzj.view.fragment.ygw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartetro.core.widget.mindicator.TabPageIndicator;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.business.asyntask.ygw.GetCarChildCategoryListTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetChildCategoryListTask;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.List;

public class GoodsChildCategoryFragment extends BaseFragment {
    /**
     * Bundle keys for category_id and category_name, written in onSaveInstanceState and read back
     * in onActivityCreated.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";
    private static final String KEY_NAME = "TestFragment:Name";
    /**
     * Each holds the last list returned by its task.
     */
    private List<Goods_Category> goods_categories, carpart_categories;
    private String category_id = "";
    private String category_name = "";
    private LinearLayout ll_nodata;
    private TabPageIndicator indicator;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.activity_goods_child_category, container, false);
    }

    public static GoodsChildCategoryFragment newInstance(String category_id, String category_name) {
        GoodsChildCategoryFragment fragment = new GoodsChildCategoryFragment();
        fragment.category_id = category_id;
        fragment.category_name = category_name;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored before initData, which picks the request from these two values; a missing key
        // falls back to an empty string.
        if (savedInstanceState != null) {
            category_id = savedInstanceState.getString(KEY_CONTENT, "");
            category_name = savedInstanceState.getString(KEY_NAME, "");
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        pager = (ViewPager) findViewById(R.id.pager);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void initData() {
        // Without a category the car part categories are shown
        if (TextUtils.isEmpty(category_id) && TextUtils.isEmpty(category_name)) {
            getCarPartCategory();
        } else {
            getGoodCategory();
        }
    }

    private void getGoodCategory() {
        // Asks for the children of category_id; the listener runs when the task finishes.
        new GetChildCategoryListTask(context, "", category_id, "",
                new GetChildCategoryListTask.GetChildCategoryListFinishedListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onGetChildCategoryListFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            goods_categories = (List<Goods_Category>) result.getSerializable("list");
                            Goods_Category allCategory = new Goods_Category();
                            allCategory.setCategory_id("");
                            allCategory.setCategory_name("全部");
                            setNoData(goods_categories);
                        } else {
                            Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }

    /**
     * Sets visibility from the fetched list and builds the tabs only when the list has entries.
     */
    private void setNoData(List<Goods_Category> list) {
        if (list == null || list.size() == 0) {
            pager.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            pager.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            showMainUI(list);
        }
    }

    private void getCarPartCategory() {
        new GetCarChildCategoryListTask(context, "正在获取汽车配件列表...",
                new GetCarChildCategoryListTask.GetCarChildCategoryListFinishedListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onGetCarChildCategoryListFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            carpart_categories = (List<Goods_Category>) result.getSerializable("list");
                            setNoData(carpart_categories);
                        } else {
                            Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }

    private void showMainUI(List<Goods_Category> list) {
        // The child fragment manager makes each GoodFragment page a nested fragment owned by this
        // one. A new adapter is created on every call.
        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getChildFragmentManager(), list);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        // setNoData calls this method only with a non-empty list, so the first tab is selected.
        if (list != null && list.size() > 0) {
            indicator.setCurrentItem(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, category_id);
        outState.putString(KEY_NAME, category_name);
    }

    /**
     * Maps each pager position to one category: the tab title is the category name, and the page
     * is a GoodFragment for its id.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {
        List<Goods_Category> mList;

        public GoogleMusicAdapter(FragmentManager fm, List<Goods_Category> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount minus 1, so the modulo leaves the position
            // unchanged; for example, with 4 categories, position 2 gives index 2.
            return GoodFragment.newInstance(mList.get(position % mList.size()).getCategory_id());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position % mList.size()).getCategory_name();
        }

        @Override
        public int getCount() {
            // Equals the list size, giving one page per category.
            return mList.size();
        }
    }
}

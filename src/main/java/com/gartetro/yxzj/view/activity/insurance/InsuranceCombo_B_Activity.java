/*
 * Lets the user pick an insurance package from one company, choose a rebate type, adjust the
 * package's options and then open either an order screen or a preview-quote screen with the chosen
 * options as compact JSON. onCreate reads the intent extras and builds the header, initView wires
 * the list and button listeners, and initData starts two independent loads: the package list and
 * the rebate types. Choosing a package, first automatically and later by click, resets the rebate
 * type to the first entry and reloads the options through getComboItemList. That method splits the
 * options into items1, sent as a block that can be switched on or off, and items2, the per-option
 * list. The lists, isRebateable, rebateTypeId and package_name are shared by every listener and
 * async callback, and all of them are touched only on the UI thread. Items2 entries can be toggled
 * only when the package name equals ZIYOUXIAN.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.HorizontalListView;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Pacakge_Adapter;
import com.gartetro.yxzj.adapter.Insurance_Package_Item_Adapter;
import com.gartetro.yxzj.adapter.Insurance_RebateType_Adapter;
import com.gartetro.yxzj.bean.insurance.InsuComboItem;
import com.gartetro.yxzj.bean.insurance.InsuPkgBean;
import com.gartetro.yxzj.bean.insurance.InsurancePackageItem;
import com.gartetro.yxzj.bean.insurance.InsuranceRebateType;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuPkgListTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;
import com.gartetro.yxzj.widget.Money_PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsuranceCombo_B_Activity extends BaseFragmentActivity {

    /**
     * Set to this activity in onCreate and used as the source Context for the Intents built in
     * ViewClick.
     */
    private Context context;
    /**
     * The four ids below come from the launching intent. company_id drives the package,
     * rebate-type and option requests and is forwarded to both next screens; brand_id is only
     * passed to the option request.
     */
    private String company_id;
    private String company_name;
    private String account_info_id;
    private String brand_id;
    private HorizontalListView horizon_listview;

    private LinearLayout ll_nodata;
    private Intent intent;
    private Insurance_Main_PopupWindow settingPopup;
    /**
     * Filled by GetInsuPkgListTask; after the first load and after each click exactly one entry is
     * flagged selected.
     */
    private List<InsuPkgBean> packages;
    private Insurance_Pacakge_Adapter packageAdapter;

    private ArrayList<View> textViews = new ArrayList<View>();
    private Button btn_price_pre;

    private RelativeLayout rl_item1;
    private ImageView item1_select_cb;
    private TextView tv_item1_fanli;
    private RelativeLayout rl_item2_all;
    private ImageView item2_select_cb;
    private TextView tv_item2_all_fanli;
    private Button next_button;
    /**
     * Options whose option_type is "1003", shown in combo_listview and editable one by one;
     * replaced with a new list on each package load.
     */
    private List<InsuComboItem> items2;
    /**
     * Every option whose option_type is not "1003"; sent as a block with value code "1" when the
     * item1 switch is on.
     */
    private List<InsuComboItem> items1;
    private ArrayList<InsuComboItem> listData = new ArrayList<>();
    /**
     * Rebuilt by getSelectedInsuranceInfo on each next or preview click, then serialised into the
     * order_info_list extra.
     */
    private ArrayList<HashMap<String, Object>> mapList = null;
    /**
     * Last successful option response; showItems2 reads its syx_discount for the reward text.
     */
    private InsurancePackageItem itemBean;
    private MyListView combo_listview;
    private Insurance_Package_Item_Adapter items2_adapter;
    /**
     * Sent as the rebate_type_id extra; it stays empty until rebate types arrive and a first entry
     * is selected.
     */
    String rebateTypeId = "";//返利类型ID
    /**
     * The only rebate type id that makes options rebatable; any other selected id sets
     * isRebateable to false.
     */
    public final static String REBATE_ID = "778080A9-8AF2-470A-BE4C-A611012F21AC";//可返利的类型ID
    /**
     * Starts true, so options loaded before any rebate type is chosen count as rebatable.
     */
    private boolean isRebateable = true;
    private String packageId;
    /**
     * Compared with ZIYOUXIAN to decide whether options may be edited and whether select-all
     * works.
     */
    private String package_name;
    /**
     * At most one option popup is kept; showOptionPop dismisses the previous one before opening
     * another.
     */
    Money_PopupWindow optionPop;
    private ListView profit_type_listview;
    private List<InsuranceRebateType> rebateTypes;
    Insurance_RebateType_Adapter typeadapter;
    private LinearLayout ll_insurance_profit_type;
    private ScrollView scroll_list;

    /**
     * For a package with any other name, every option is forced to class "1002", which makes it
     * selected and locked.
     */
    private static final String ZIYOUXIAN = "自由险";
    /**
     * Linked option codes: selecting "34" also selects "63", and deselecting "63" also clears
     * "34".
     */
    private static final String BLX_CODE = "34";
    private static final String JDCSSX_CODE = "63";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_combo_b);
        // Extras are read first because company_name becomes the header title and the ids are
        // needed by initData.
        company_id = getIntent().getStringExtra("company_id");
        company_name = getIntent().getStringExtra("company_name");
        account_info_id = getIntent().getStringExtra("account_info_id");
        brand_id = getIntent().getStringExtra("brand_id");
        context = this;


        // The settings popup is created on the first tap and reused; it is shown under the right
        // header container, shifted 10dp upward.
        initTopBarForBoth(company_name, R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                if (settingPopup == null) {
                    settingPopup = new Insurance_Main_PopupWindow(InsuranceCombo_B_Activity.this, true);
                }

                settingPopup.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0,
                        -PixelUtil.dp2px(10));
            }
        });
        // initView must run before initData, because the data callbacks set adapters on and change
        // the visibility of views it looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Handled by ViewClick, which opens the preview-quote screen when at least one option is
        // selected.
        btn_price_pre = (Button) findViewById(R.id.btn_price_pre);
        btn_price_pre.setOnClickListener(ViewClick);

        scroll_list = (ScrollView) findViewById(R.id.scroll_list);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        profit_type_listview = (ListView) findViewById(R.id.profit_type_listview);
        // Single-choice rebate type list: the clicked type becomes the only selected one, and its
        // rebatable state is copied onto every items2 entry.
        profit_type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing every flag first keeps exactly one type selected.
                for (InsuranceRebateType t : rebateTypes) {
                    t.setIsSelected(false);
                }
                rebateTypes.get(position).setIsSelected(true);
                typeadapter.setDatas(rebateTypes);
                typeadapter.notifyDataSetChanged();
                rebateTypeId = rebateTypes.get(position).getRebate_type_id();
                // Example: if the clicked type's id equals REBATE_ID, every option is marked
                // rebatable and the reward text can show a percentage; otherwise it shows the
                // no-reward text.
                if (rebateTypes.get(position).getRebate_type_id().equals(REBATE_ID)) {
                    isRebateable = true;
                    if (items2 != null && items2.size() > 0) {
                        for (InsuComboItem item : items2) {
                            item.setIsRebatable(true);
                        }
                    }
                } else {
                    isRebateable = false;
                    if (items2 != null && items2.size() > 0) {
                        for (InsuComboItem item : items2) {
                            item.setIsRebatable(false);
                        }
                    }
                }
                // Redraws the list and the reward text, which depends on isRebateable.
                showItems2();
            }
        });
        ll_insurance_profit_type = (LinearLayout) findViewById(R.id.ll_insurance_profit_type);
        tv_item1_fanli = (TextView) findViewById(R.id.tv_item1_fanli);
        item1_select_cb = (ImageView) findViewById(R.id.item1_select_cb);
        // The item1 block starts switched on, so items1 are ordered unless the user taps rl_item1.
        item1_select_cb.setSelected(true);
        tv_item1_fanli.setSelected(true);
        tv_item2_all_fanli = (TextView) findViewById(R.id.tv_item2_all_fanli);
        // Kept selected permanently; only its text changes, in setItem2Discont.
        tv_item2_all_fanli.setSelected(true);
        rl_item1 = (RelativeLayout) findViewById(R.id.rl_item1);
        rl_item1.setOnClickListener(ViewClick);
        rl_item2_all = (RelativeLayout) findViewById(R.id.rl_item2_all);
        rl_item2_all.setOnClickListener(ViewClick);
        item2_select_cb = (ImageView) findViewById(R.id.item2_select_cb);

        next_button = (Button) findViewById(R.id.next_button);
        combo_listview = (MyListView) findViewById(R.id.combo_listview);
        // Option row tap. It acts only when the package is ZIYOUXIAN and the option's class is not
        // "1002"; other taps are ignored. A code "A" + X is treated as the child of the option
        // with code X.
        combo_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (package_name.equals(ZIYOUXIAN)) {
                    InsuComboItem item = items2.get(position);
                    if (!item.getOption_class().equals("1002")) {
                        // Deselecting: a parent clears its child, and "63" also clears "34".
                        // Example: deselecting "63" clears both "A63" and "34".
                        if (item.isSelected()) {
                            item.setIsSelected(false);
                            //如果点击的是父选项，children 设为非选中
                            if (!item.getOption_code().toUpperCase().startsWith("A")) {
                                //如果父选项非选，该父选项下面的所有子选项设为未选中状态
                                String paraCode = "A" + item.getOption_code();
                                findChildAndCancle(paraCode);
                            }

                            //如果点击的是机动车损失
                            if (item.getOption_code().equals(JDCSSX_CODE)) {
                                String paraCode = BLX_CODE;
                                findChildAndCancle(paraCode);
                            }

                        } else {
                            // Selecting: for display type "1003", selectCheckBoxItem also picks
                            // the option whose value code is "1".
                            item.setIsSelected(true);
                            selectCheckBoxItem(item);
                            //如果点击的是子选项，需要找到父选项设为选择状态
                            if (item.getOption_code().toUpperCase().startsWith("A")) {
                                //去掉开头的 A 得到父选项 code
                                String paraCode = item.getOption_code().toUpperCase().substring(1);
                                GartetroLogger.d(TAG, "父选项CODE : " + paraCode);
                                findParentItemAndSelected(paraCode);
                            }

                            //如果只有不计免赔选中，该条 item 也要被选中
                            if (item.getOption_code().equals(BLX_CODE) && item.isSelected()) {
                                String code = JDCSSX_CODE;
                                findParentItemAndSelected(code);
                            }

                        }
                        // Redraw so the check marks, the select-all state and the reward text
                        // match the changed flags.
                        showItems2();
                    }

                }
            }
        });
        next_button.setOnClickListener(ViewClick);
        horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);

        // Package tap: makes the tapped package the only selected one, stores its id and name, and
        // reloads its options.
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                for (InsuPkgBean bean : packages)
                    bean.setIs_selected(false);
                packages.get(position).setIs_selected(true);
                packageAdapter.setDatas(packages);
                packageAdapter.notifyDataSetChanged();
                packageId = packages.get(position).getPackage_id();
                package_name = packages.get(position).getPackage_name();
                // Runs before getComboItemList replaces items2, so its rebatable reset touches the
                // previous package's options; the new options copy isRebateable when they arrive.
                fillrebateTypes();
                getComboItemList(company_id, packages.get(position).getPackage_id(), brand_id);

            }
        });
    }

    /**
     * Clears the selection of every items2 entry whose code equals paraCode exactly
     * (case-sensitive); when nothing matches, nothing changes.
     */
    private void findChildAndCancle(String paraCode) {
        for (InsuComboItem insuComboItem : items2) {
            if (insuComboItem.getOption_code().equals(paraCode)) {
                insuComboItem.setIsSelected(false);
            }
        }
    }

    /**
     * 将独立选择按钮选项中选择状态选中
     */
    private void selectCheckBoxItem(InsuComboItem item) {
        // Only display type "1003" is handled. The loop does not stop at the first match, so if
        // several options have value code "1", the last one wins; with none, the chosen option is
        // left unchanged.
        if (item.getDisplay_type().equals("1003")) {
            ArrayList<InsuComboItem.OptionList> parentItem_option_value_list = item.getOption_value_list();
            if (parentItem_option_value_list != null) {
                for (InsuComboItem.OptionList v : parentItem_option_value_list) {
                    if ("1".equals(v.getOption_value_code())) {
                        item.setSelectedOption(v);
                    }
                }
            }
        }
    }

    /***
     * 将下单的商业险信息放到list
     */
    private boolean getSelectedInsuranceInfo() {

        mapList = new ArrayList<HashMap<String, Object>>();
        if (items2 != null)
        for (InsuComboItem item2c : items2) {
            if (item2c.isSelected()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("option_id", item2c.getOption_id());
                map.put("option_code", item2c.getOption_code());
                map.put("option_code_name", item2c.getOption_code_name());
                map.put("option_value_id", item2c.getSelectedOption() == null ? "" : item2c.getSelectedOption().getOption_value_id());
                if (item2c.getDisplay_type().equals("1003")) {
                    // For "1003" entries the value code is the Integer 1, which serialises as a
                    // JSON number, and the name is fixed text; other display types copy the chosen
                    // option's code and name.
                    map.put("option_value_code", item2c.getSelectedOption() == null ? "" : 1);
                    map.put("option_value_name", item2c.getSelectedOption() == null ? "" : "投保");
                } else {
                    map.put("option_value_code", item2c.getSelectedOption() == null ? "" : item2c.getSelectedOption().getOption_value_code());
                    map.put("option_value_name", item2c.getSelectedOption() == null ? "" : item2c.getSelectedOption().getOption_value_name());
                }
                mapList.add(map);
            }
        }
        // items1 entries are added only when at least one items2 entry is selected and the item1
        // block is switched on. Each entry takes the value id of its first option, or an empty
        // string when its option list is empty.
        if (mapList != null && mapList.size() > 0) {
            if (item1_select_cb.isSelected())
                for (InsuComboItem item1 : items1) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("option_id", item1.getOption_id());
                    map.put("option_code", item1.getOption_code());
                    map.put("option_code_name", item1.getOption_code_name());
                    map.put("option_value_id", item1.getOption_value_list().isEmpty() ? "" : item1.getOption_value_list().get(0).getOption_value_id());
                    map.put("option_value_code", "1");
                    map.put("option_value_name", "投保");
                    mapList.add(map);
                }
        } else {
            // No items2 entry is selected: the user is told and true is returned, so neither
            // screen opens and items1 is not added.
            Toast.makeText(InsuranceCombo_B_Activity.this, "必须至少选择一个商业险选项", Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the company's packages behind a dialog. On success with a non-empty list, the
        // first package is selected, bound and has its options loaded; a failed or empty result
        // leaves the strip empty with no message.
        new GetInsuPkgListTask(InsuranceCombo_B_Activity.this, "正在获取套餐信息...", company_id, new GetInsuPkgListTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    packages = (List<InsuPkgBean>) result.getSerializable("list");
                    if ((packages != null) && (packages.size() > 0)) {
                        packages.get(0).setIs_selected(true);
                        packageAdapter = new Insurance_Pacakge_Adapter(InsuranceCombo_B_Activity.this, packages);
                        horizon_listview.setAdapter(packageAdapter);
                        packageId = packages.get(0).getPackage_id();
                        package_name = packages.get(0).getPackage_name();
                        getComboItemList(company_id, packages.get(0).getPackage_id(), brand_id);
                    }

                }

            }
        }).execute();
        // Starts in parallel with the package load and in no set order; because both results are
        // handled on the UI thread, whichever finishes second sees the state the first one left.
        getRebateType(company_id);

    }

    /**
     * Resets the rebate choice to the first type, derives isRebateable and rebateTypeId from it,
     * pushes the flag onto the current options and rebinds a new adapter. A null or empty list
     * hides the section and leaves the previous flag and id untouched.
     */
    private void fillrebateTypes() {
        //填充返利信息
        if ((rebateTypes != null) && (rebateTypes.size() > 0)) {
            for (InsuranceRebateType t : rebateTypes)
                t.setIsSelected(false);
            rebateTypes.get(0).setIsSelected(true);
            // Example: if the first type's id equals REBATE_ID, isRebateable becomes true; any
            // other id makes it false.
            isRebateable = REBATE_ID.equals(rebateTypes.get(0).getRebate_type_id());
            rebateTypeId = rebateTypes.get(0).getRebate_type_id();
            if (items2 != null) {
                for (InsuComboItem item : items2)
                    item.setIsRebatable(isRebateable);
            }
            showItems2();
            typeadapter = new Insurance_RebateType_Adapter(InsuranceCombo_B_Activity.this, rebateTypes);
            profit_type_listview.setAdapter(typeadapter);
            ll_insurance_profit_type.setVisibility(View.VISIBLE);
        } else
            ll_insurance_profit_type.setVisibility(View.GONE);
    }

    /**
     * 获取套餐险种保险条目列表
     */
    public void getComboItemList(final String company_id, final String package_id, final String brand_id) {
        // The select-all mark is cleared and both lists are replaced with empty ones before the
        // request, so taps while it is loading see no options.
        item2_select_cb.setSelected(false);
        items1 = new ArrayList<>();
        items2 = new ArrayList<>();

        new BaseCustomDialogTask(InsuranceCombo_B_Activity.this, "正在获取该套餐数据") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Runs off the UI thread; onPostExecute below runs back on it, so the lists and
                // views are only changed there.
                return InsuranceBusiness.getInstance().getInsuComboItemList(company_id, package_id, brand_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);

                if ((bundle != null) && bundle.getBoolean("success")) {

                    itemBean = (InsurancePackageItem) bundle.getSerializable("itemBean");
                    // Options are handled in server order, which matters for the parent lookups
                    // below.
                    List<InsuComboItem> list = itemBean.getOption_list();
                    if (list != null && list.size() > 0) {
                        scroll_list.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);

                        for (int i = 0; i < list.size(); i++) {
                            InsuComboItem comboItem = list.get(i);
                            // New items take the rebatable state of the selected rebate type, in
                            // line with the first-type reset in fillrebateTypes.
                            comboItem.setIsRebatable(isRebateable);
                            //获取 option_type  对每个条目分类
                            if (!package_name.equals(ZIYOUXIAN)) {
                                comboItem.setOption_class("1002");
                            }
                            switch (comboItem.getOption_class()) {
                                case "1002":
                                    comboItem.setIsSelected(true);
                                    break;
                                default:
                                    //当多选独立时，判断各个选项的默认值，默认选中
                                    if (comboItem.getDisplay_type().equals("1003")) {    //only checkBox
                                        List<InsuComboItem.OptionList> values = comboItem.getOption_value_list();
                                        if (values == null || values.size() <= 0) {
                                            comboItem.setIsSelected(false);
                                        } else {
                                            for (InsuComboItem.OptionList t : values) {
                                                if (1 == t.getIs_default()) {
                                                    if ("1".equals(t.getOption_value_code())) {
                                                        comboItem.setIsSelected(true);
                                                    } else {
                                                        comboItem.setIsSelected(false);
                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        comboItem.setIsSelected(false);
                                    }

                                    //如果是子选项，且选中，其父选项也选中
                                    if (comboItem.getOption_code().toUpperCase().startsWith("A")
                                            && comboItem.isSelected()) {
                                        String code = comboItem.getOption_code().toUpperCase().substring(1);
                                        findParentItemAndSelected(code);
                                    }

                                    //BLX_CODE 选中状态下，机动车损失险也需要选中
                                    if (comboItem.getOption_code().equals(BLX_CODE) && comboItem.isSelected()) {
                                        String code = JDCSSX_CODE;
                                        findParentItemAndSelected(code);
                                    }
                                    break;
                            }
                            // Done after the selection logic, so a value already set by
                            // selectCheckBoxItem is kept.
                            setSelectedOption(comboItem);
                            // Split by option_type, which is separate from option_class and
                            // display_type: "1003" goes to the editable list and every other value
                            // to items1.
                            switch (comboItem.getOption_type()) {
                                case "1003":
                                    items2.add(comboItem);
                                    break;
                                case "1002":
                                default:
                                    items1.add(comboItem);
                                    break;
                            }
                        }


                        showItems2();
                    } else {
                        // An empty option list shows the no-data view instead of the scroll area.
                        scroll_list.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null bundle gets a generic failure text; otherwise the server's message is
                    // shown.
                    Toast.makeText(InsuranceCombo_B_Activity.this, bundle == null ? "获取套餐数据失败" : bundle.getString("message"), Toast.LENGTH_LONG).show();
                    ll_nodata.setVisibility(View.VISIBLE);
                    scroll_list.setVisibility(View.GONE);
                }
            }
        }.execute();

    }

    /**
     * 找到 code 对应的父选项，并设为选中状态
     */
    private void findParentItemAndSelected(String paraCode) {
        // Selects every items2 entry whose code equals paraCode exactly, and sets its checkbox
        // option; when nothing matches, nothing changes.
        for (InsuComboItem insuComboItem : items2) {
            if (insuComboItem.getOption_code().equals(paraCode)) {
                insuComboItem.setIsSelected(true);
                selectCheckBoxItem(insuComboItem);
            }
        }
    }

    /**
     * 获取保险返利方式
     */
    private void getRebateType(final String company_id) {
        // A plain thread makes the blocking request, and the result is handed to the UI thread
        // before rebateTypes or any view is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle result = InsuranceBusiness.getInstance().getInsuranceRebateTypeInfo(AppConfig.getInstance().getAccount_id(), company_id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure rebateTypes keeps its previous value, and fillrebateTypes
                        // still runs to show or hide the section.
                        if (result.getBoolean("success"))
                            rebateTypes = (List<InsuranceRebateType>) result.getSerializable("list");
                        fillrebateTypes();
                    }
                });
            }
        }).start();
    }

    /**
     * 给保险条目选择默认选项
     */
    private void setSelectedOption(InsuComboItem comboItem) {
        // The first option marked default wins. With no default, and none already set, the first
        // option is used. A null or empty option list leaves the item without a chosen option.
        List<InsuComboItem.OptionList> options = comboItem.getOption_value_list();
        if (options != null) {
            for (InsuComboItem.OptionList o : options) {
                if (o.getIs_default() == 1) {
                    comboItem.setSelectedOption(o);
                    break;
                }
            }
            if (comboItem.getSelectedOption() == null && options.size() > 0) {
                comboItem.setSelectedOption(options.get(0));
            }
        }
    }

    /**
     * 显示项目二列表，及奖励信息
     */
    private void showItems2() {
        // syx_discount of the loaded package, or 0.0 before any package has loaded.
        Double discount = itemBean == null ? 0.0 : itemBean.getSyx_discount().doubleValue();

        // With no editable items, the list is emptied, and the select-all box and the reward text
        // are left as they were.
        if (items2 == null || items2.size() <= 0) {
            if (items2_adapter != null && items2 != null) {
                items2_adapter.setDatas(items2);
                items2_adapter.notifyDataSetChanged();
            }
            return;
        }
        // Updates the select-all mark and the reward text before the list is redrawn.
        setItem2Discont(discount);        //设置折扣等信息
        // The adapter is created once and then reused with new data; its callback reads items2 by
        // position, so items2 must be the list bound to it.
        if (items2_adapter == null) {
            items2_adapter = new Insurance_Package_Item_Adapter(this, items2,
                    new Insurance_Package_Item_Adapter.OptionSelected() {

                        @Override
                        public void onOptionSelected(int position) {
                            GartetroLogger.d(TAG, "option :" + position);
                            final InsuComboItem comboItem = items2.get(position);//改变点击行的数据
                            // Only display type "1002" options with at least one value open the
                            // value picker.
                            if ("1002".equals(comboItem.getDisplay_type())
                                    && comboItem.getOption_value_list() != null
                                    && comboItem.getOption_value_list().size() > 0) {
                                GartetroLogger.d(TAG, "comboItem.getOption_value_list:" + comboItem.getOption_value_list().size());
                                showOptionPop(comboItem);
                            }
                        }
                    });
            combo_listview.setAdapter(items2_adapter);
        } else {
            items2_adapter.setDatas(items2);
            items2_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a bottom popup of the option's values; a pick is stored as the chosen option and the
     * list is redrawn.
     */
    private void showOptionPop(final InsuComboItem comboItem) {
        if (optionPop != null) {
            optionPop.dismiss();
            optionPop = null;
        }
        optionPop = new Money_PopupWindow(this, comboItem);
        optionPop.setPopItemClick(new Money_PopupWindow.PopItemClick() {
            @Override
            public void onPopItemClick(InsuComboItem.OptionList op) {
                comboItem.setSelectedOption(op);
                showItems2();
            }
        });
        // Anchored to the root view with id main, at the bottom of the screen.
        optionPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Example: a discount of 0.125 with isRebateable true gives (int) 12.5 = 12 and the text
     * "可奖励12%"; a discount of 0 or less, or isRebateable false, gives the no-reward text.
     */
    private void setItem2Discont(double itemDiscont) {
        item2_select_cb.setSelected(isAllSelected());
        if (isRebateable) {
            if (itemDiscont > 0) {
                tv_item2_all_fanli.setText("可奖励" + (int) (100.0 * itemDiscont) + "%");
            } else {
                tv_item2_all_fanli.setText("无奖励");
            }
        } else {
            tv_item2_all_fanli.setText("无奖励");
        }
    }

    /**
     * Returns the largest option_discount among the selected items2 entries, skipping nulls; the
     * result is 0 when no entry is selected or none has a positive discount.
     */
    private double calItem2Discont() {

        double discont = 0;
        for (InsuComboItem item : items2) {
            if (item.isSelected() && item.getOption_discount() != null && item.getOption_discount() > discont) {
                discont = item.getOption_discount();
            }
        }

        return discont;
    }

    /**
     * True only when items2 is non-empty and every entry is selected; an empty list gives false.
     */
    private boolean isAllSelected() {

        int count = 0;
        for (InsuComboItem item : items2) {
            if (item.isSelected()) {
                count++;
            }
        }

        return count > 0 && count == items2.size();
    }

    /**
     * Shared by next_button, rl_item1, rl_item2_all and btn_price_pre, told apart by view id.
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String order_info_list = "";
            switch (view.getId()) {
                case R.id.next_button:
                    // Continues only when getSelectedInsuranceInfo returns false, meaning at least
                    // one option is selected and mapList is filled.
                    if (!getSelectedInsuranceInfo()) {//为true 为空
                        intent = new Intent(context, InsuranceOrderActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("company_name", company_name);
                        intent.putExtra("account_info_id", account_info_id);
                        intent.putExtra("rebate_type_id", rebateTypeId);
                        if (mapList == null)
                            order_info_list = "";
                        else
                            order_info_list = Json.toJson(mapList, JsonFormat.compact());
                        intent.putExtra("package_id", packageId);
                        intent.putExtra("package_name", package_name);
                        intent.putExtra("order_info_list", order_info_list);
                        GartetroLogger.d(TAG, "order_info_list:" + order_info_list);
                        startActivity(intent);
                    }

                    break;
                case R.id.rl_item1:
                    // Toggles the item1 block, which decides whether items1 entries join mapList
                    // on the next submit.
                    if (item1_select_cb.isSelected()) {
                        item1_select_cb.setSelected(false);
                        tv_item1_fanli.setSelected(false);
                    } else {
                        item1_select_cb.setSelected(true);
                        tv_item1_fanli.setSelected(true);
                    }
                    break;
                case R.id.rl_item2_all:
                    // Select-all works only for ZIYOUXIAN, where options are editable.
                    if (!package_name.equals(ZIYOUXIAN)) {
                        return;
                    }
                    if (item2_select_cb.isSelected()) {
                        item2_select_cb.setSelected(false);
                        // Clearing all leaves class "1002" options selected, matching the row-tap
                        // rule that they cannot be deselected.
                        for (InsuComboItem item : items2) {
                            if (!item.getOption_class().equals("1002"))
                                item.setIsSelected(false);
                        }
                        showItems2();
                    } else {
                        item2_select_cb.setSelected(true);
                        // Selecting all also picks value code "1" for "1003" display options
                        // through selectCheckBoxItem.
                        for (InsuComboItem item : items2) {
                            item.setIsSelected(true);
                            selectCheckBoxItem(item);
                        }
                        showItems2();
                    }
                    break;

                case R.id.btn_price_pre:
                    // Same check and payload as next_button, but company_name and package_name are
                    // not passed to the preview screen.
                    if (!getSelectedInsuranceInfo()) {//为true 为空
                        intent = new Intent(context, Insurance_PreviewQuote_Activity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("account_info_id", account_info_id);
                        intent.putExtra("rebate_type_id", rebateTypeId);
                        if (mapList == null)
                            order_info_list = "";
                        else
                            order_info_list = Json.toJson(mapList, JsonFormat.compact());
                        intent.putExtra("package_id", packageId);
                        intent.putExtra("order_info_list", order_info_list);
                        GartetroLogger.d(TAG, "order_info_list:" + order_info_list);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };


}

/*
 * Describes one selectable option of an insurance package together with its list of possible
 * values, and parses both from a JSON object string. jsonToBean fills the option's own string
 * fields and option_discount, then walks option_value_list and builds one OptionList for each
 * non-null entry. The selection state (isSelected and selectedOption) and the isRebatable flag are
 * never read from JSON in this class; they change only through their setters.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.json.JsonField;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

/**
 *
 * 险种范本项的 详细信息
 *
 * 性质 Rebatable，即是否为返利项
 */

public class InsuComboItem extends AbstractBean {

    //是否被选中的isSelected和选中的bean，不参与JSON转换
    @JsonField(ignore = true)
    private boolean isSelected;

    /**
     * selectedOption is set only through its setter, and nothing here checks that it is one of the
     * entries in option_value_list.
     */
    @JsonField(ignore = true)
    private OptionList selectedOption;

    /**
     * jsonToBean fills this through getDouble. It belongs to the option as a whole, not to any
     * single OptionList entry.
     */
    private Double option_discount;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public OptionList getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(OptionList selectedOption) {
        this.selectedOption = selectedOption;
    }

    public Double getOption_discount() {
        return option_discount;
    }

    public void setOption_discount(Double option_discount) {
        this.option_discount = option_discount;
    }

    /**
     * The isRebatable field starts as false, and in this class only setIsRebatable changes it.
     */
    public boolean isRebatable() {
        return isRebatable;
    }

    public void setIsRebatable(boolean rebatable) {
        isRebatable = rebatable;
    }

    /**是否是返利的条目*/
    private boolean isRebatable;

    public InsuComboItem() {
    }

    /**
     * Builds a fully described option without parsing. Selection state, the rebate flag,
     * option_desc and option_discount keep their defaults: false for the booleans and null for the
     * rest.
     */
    public InsuComboItem(String option_id, String option_type, String option_type_name, String option_class, String option_class_name, String display_type, String option_company_code, String option_code, String option_code_name, ArrayList<OptionList> option_value_list) {
        this.option_id = option_id;
        this.option_type = option_type;
        this.option_type_name = option_type_name;
        this.option_class = option_class;
        this.option_class_name = option_class_name;
        this.display_type = display_type;
        this.option_company_code = option_company_code;
        this.option_code = option_code;
        this.option_code_name = option_code_name;
        // The list is stored as given, so any later change the caller makes to that list is
        // visible through this item.
        this.option_value_list = option_value_list;
    }

    private String option_id;
    private String option_type;
    private String option_type_name;
    private String option_class;
    private String option_class_name;
    private String display_type;
    private String option_company_code;
    private String option_code;
    private String option_code_name;
    private ArrayList<OptionList> option_value_list;

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getOption_type() {
        return option_type;
    }

    public void setOption_type(String option_type) {
        this.option_type = option_type;
    }

    public String getOption_type_name() {
        return option_type_name;
    }

    public void setOption_type_name(String option_type_name) {
        this.option_type_name = option_type_name;
    }

    public String getOption_class() {
        return option_class;
    }

    public void setOption_class(String option_class) {
        this.option_class = option_class;
    }

    public String getOption_class_name() {
        return option_class_name;
    }

    public void setOption_class_name(String option_class_name) {
        this.option_class_name = option_class_name;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getOption_company_code() {
        return option_company_code;
    }

    public void setOption_company_code(String option_company_code) {
        this.option_company_code = option_company_code;
    }

    public String getOption_desc() {
        return option_desc;
    }

    public void setOption_desc(String option_desc) {
        this.option_desc = option_desc;
    }

    public String getOption_code() {
        return option_code;
    }

    public void setOption_code(String option_code) {
        this.option_code = option_code;
    }

    public String getOption_code_name() {
        return option_code_name;
    }

    public void setOption_code_name(String option_code_name) {
        this.option_code_name = option_code_name;
    }

    public ArrayList<InsuComboItem.OptionList> getOption_value_list() {
        return option_value_list;
    }

    public void setOption_value_list(ArrayList<OptionList> option_value_list) {
        this.option_value_list = option_value_list;
    }

    private String option_desc;

    /**
     * OptionList is a non-static inner class, so every instance is tied to an enclosing
     * InsuComboItem. Code outside this class must create one as item.new OptionList(...), while
     * jsonToBean binds each entry to the item being parsed.
     */
    public class OptionList extends AbstractBean {
        public OptionList() {
        }

        /**
         * Holds one possible value of the option. is_default is an int copied straight from the
         * JSON, with no check that only one entry in a list has it set.
         */
        public OptionList(int is_default, String option_value_id, String option_value_company_code, String option_value_code, String option_value_name) {
            this.is_default = is_default;
            this.option_value_id = option_value_id;
            this.option_value_company_code = option_value_company_code;
            this.option_value_code = option_value_code;
            this.option_value_name = option_value_name;
        }

        private int is_default;
        private String option_value_id;
        private String option_value_company_code;
        private String option_value_code;
        private String option_value_name;

        public String getOption_value_id() {
            return option_value_id;
        }

        public void setOption_value_id(String option_value_id) {
            this.option_value_id = option_value_id;
        }

        public String getOption_value_company_code() {
            return option_value_company_code;
        }

        public void setOption_value_company_code(String option_value_company_code) {
            this.option_value_company_code = option_value_company_code;
        }

        public String getOption_value_code() {
            return option_value_code;
        }

        public void setOption_value_code(String option_value_code) {
            this.option_value_code = option_value_code;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public void setOption_value_name(String option_value_name) {
            this.option_value_name = option_value_name;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }


    }

    @Override
    public void jsonToBean(String jsonStr) {
        // The superclass parse runs first, then the string is parsed again on the next line. The
        // jsonObject left afterwards is the one built here.
        super.jsonToBean(jsonStr);

        jsonObject = JSONObject.fromObject(jsonStr);
        option_id = jsonObject.getString("option_id");
        option_type = jsonObject.getString("option_type");
        option_type_name = jsonObject.getString("option_type_name");
        option_class = jsonObject.getString("option_class");
        option_class_name = jsonObject.getString("option_class_name");
        display_type = jsonObject.getString("display_type");
        option_company_code = jsonObject.getString("option_company_code");
        option_code = jsonObject.getString("option_code");
        option_code_name = jsonObject.getString("option_code_name");
        option_desc = jsonObject.getString("option_desc");

        option_discount = jsonObject.getDouble("option_discount");

        // If the array is null or empty the loop is skipped, and the field still ends up as a new
        // empty list rather than null.
        JSONArray jsonArray = jsonObject.getJSONArray("option_value_list");

        ArrayList<OptionList> ols = new ArrayList<>();

        if (jsonArray != null && jsonArray.size() > 0) {
            // An exception inside the loop stops the walk but not the method, and the entries
            // built so far are kept. For example, with three elements where the second is not a
            // JSON object, the cast throws, the stack trace is printed, and option_value_list
            // holds only the first entry.
            try {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // The cast assumes every element is a JSON object; a null element is skipped
                    // by the check below.
                    JSONObject ol = (JSONObject) jsonArray.get(i);
                    if (ol != null) {
                        int is_default = ol.getInt("is_default");
                        String option_value_id = ol.getString("option_value_id");
                        String option_value_company_code = ol.getString("option_value_company_code");
                        String option_value_code = ol.getString("option_value_code");
                        String option_value_name = ol.getString("option_value_name");

                        OptionList optionList = new OptionList(is_default, option_value_id, option_value_company_code, option_value_code, option_value_name);
                        ols.add(optionList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Assigned after the try, so the field is replaced on every call, even when parsing of the
        // entries stopped part way.
        option_value_list = ols;
    }
}

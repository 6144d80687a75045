/*
 * Holds one message record parsed from JSON. jsonToBean runs the base parse, parses the text again
 * into the inherited jsonObject, and copies the string and counter fields. It then delegates
 * share_details to ShareDetail and builds image_list from Imageinfo entries. Unlike MessageDetails
 * it parses no good or comment lists. isSelected is state kept only on the bean and is never read
 * from JSON.
 */
package com.gartetro.yxzj.bean.discover;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class MyMessage extends AbstractBean {

    private String message_id;
    private String account_id;
    private String head_image;
    private String mini_name;
    private String default_vehicle_model;
    private String message_content;
    private String publish_time;
    /**
     * The counters and flags are boxed Integer and stay null until parsed; unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer good_count;
    private Integer comment_count;
    private Integer is_good;
    private Integer is_share;
    private ShareDetail share_details;
    /**
     * Null unless the JSON image_list array is present and non-empty.
     */
    private ArrayList<Imageinfo> image_list;
    /**
     * jsonToBean never touches this field, so it starts false and keeps its value when the bean is
     * parsed again; only setIsSelected changes it.
     */
    private boolean isSelected;

    public Integer getIs_share() {
        return is_share;
    }

    public void setIs_share(Integer is_share) {
        this.is_share = is_share;
    }

    public ShareDetail getShare_details() {
        return share_details;
    }

    public void setShare_details(ShareDetail share_details) {
        this.share_details = share_details;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);
        // Replaces whatever the base parse left in jsonObject, so the reads below use this
        // method's own parse of json.
        jsonObject=JSONObject.fromObject(json);
        this.message_id=jsonObject.getString("message_id");
        this.account_id=jsonObject.getString("account_id");
        this.head_image=jsonObject.getString("head_image");
        this.mini_name=jsonObject.getString("mini_name");
        this.default_vehicle_model=jsonObject.getString("default_vehicle_model");
        this.message_content=jsonObject.getString("message_content");
        this.publish_time=jsonObject.getString("publish_time");
        this.good_count=jsonObject.getInt("good_count");
        this.comment_count=jsonObject.getInt("comment_count");
        this.is_good=jsonObject.getInt("is_good");
        this.is_share=jsonObject.getInt("is_share");
        // When getJSONObject gives null, share_details keeps its earlier value. Otherwise
        // ShareDetail parses the string form of the nested object.
        JSONObject details_json=jsonObject.getJSONObject("share_details");
        if (details_json!=null){
            share_details=new ShareDetail();
            share_details.jsonToBean(details_json.toString());
        }
        JSONArray imageArray=jsonObject.getJSONArray("image_list");
        // A null or empty array leaves image_list unchanged. Otherwise a fresh list replaces it
        // with one Imageinfo per element in array order, so two elements give a list of size two.
        if (imageArray!=null&&imageArray.size()>0){
            image_list=new ArrayList<>();
            for(int i =0 ;i<imageArray.size();i++){
                JSONObject imageJson=imageArray.getJSONObject(i);
                Imageinfo imageinfo=new Imageinfo();
                imageinfo.setImage_id(imageJson.getString("image_id"));
                imageinfo.setImage_thum_url(imageJson.getString("image_thum_url"));
                imageinfo.setImage_url(imageJson.getString("image_url"));
                image_list.add(imageinfo);
            }
        }
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public String getDefault_vehicle_model() {
        return default_vehicle_model;
    }

    public void setDefault_vehicle_model(String default_vehicle_model) {
        this.default_vehicle_model = default_vehicle_model;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public Integer getGood_count() {
        return good_count;
    }

    public void setGood_count(Integer good_count) {
        this.good_count = good_count;
    }

    public Integer getComment_count() {
        return comment_count;
    }

    public void setComment_count(Integer comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<Imageinfo> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<Imageinfo> image_list) {
        this.image_list = image_list;
    }

    public Integer getIs_good() {
        return is_good;
    }

    public void setIs_good(Integer is_good) {
        this.is_good = is_good;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // Leaves out is_good, is_share, share_details and isSelected. image_list prints each
        // Imageinfo through Object's default toString, which shows the class name and hash code
        // rather than the image fields.
        return "MyMessage{" +
                "message_id='" + message_id + '\'' +
                ", account_id='" + account_id + '\'' +
                ", head_image='" + head_image + '\'' +
                ", mini_name='" + mini_name + '\'' +
                ", default_vehicle_model='" + default_vehicle_model + '\'' +
                ", message_content='" + message_content + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", good_count=" + good_count +
                ", comment_count=" + comment_count +
                ", image_list=" + image_list +
                '}';
    }

    /**
     * A separate type from MessageDetails.ImageInfo with the same three fields. Because the class
     * is not static, an instance needs an enclosing MyMessage.
     */
    public class Imageinfo {
        private String image_id;
        private String image_url;
        private String image_thum_url;

        public String getImage_id() {
            return image_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_thum_url() {
            return image_thum_url;
        }

        public void setImage_thum_url(String image_thum_url) {
            this.image_thum_url = image_thum_url;
        }
    }
}

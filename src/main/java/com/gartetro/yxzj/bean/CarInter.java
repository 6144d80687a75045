/*
 * Models one post in the car-owner circle. jsonToBean reads the post's scalar fields, then builds
 * the image list, the forwarded-share details, the users who liked it and the comment list, each
 * by passing the element's JSON text to that type's own jsonToBean. beanToJson writes back only
 * nine scalar fields, so the lists, share_details, is_good and is_share are lost on a round trip.
 * isSelected is set only through its setter and never comes from JSON.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.bean.discover.ShareDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 车友互动
 */
public class CarInter extends AbstractBean {
    private String 			message_id;			//message_id (string): 车友圈消息主键 ,
    private String 			head_image;			//head_image (string): 用户头像路径 ,
    private String 			mini_name;				//mini_name (string): 用户昵称 ,
    private String 			default_vehicle_model;	//default_vehicle_model (string): 默认的车型规格 ,
    private String 			message_content;		//message_content (string): 消息内容 ,
    private String 			publish_time;		//publish_time (string): 发布时间 ,
    /**
     * Boxed so a caller can set it to null, but jsonToBean always assigns it from getInt; the same
     * holds for comment_count.
     */
    private Integer 			good_count;			//good_count (integer): 赞数量 ,
    private Integer 			comment_count;		//comment_count (integer): 评论数量 ,
    /**
     * Read from is_share as an integer in jsonToBean, but beanToJson does not write it and
     * toString does not show it.
     */
    private Integer			is_share;			//是否可以转发分享
    private String          account_id;
    private ShareDetail     share_details;           //转发分享的动态详情

    /**
     * Not read from or written to JSON; it is false on a new object until setIsSelected changes
     * it.
     */
    private boolean isSelected;//标记是否已经选中

    /**
     * A primitive int, so it is 0 on a new object until jsonToBean reads is_good.
     */
    private int			is_good;			//is_good (integer): 是否已经点赞 ,
    private List<Users> good_list;//点赞的人列表
    private List<Users_Comment> comment_list;//评论列表
    /**
     * Filled from the JSON key image_list, not img_list.
     */
    private List<DiscvImg> img_list;//图片列表


    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<DiscvImg> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<DiscvImg> img_list) {
        this.img_list = img_list;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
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

    public Integer getIs_share() {
        return is_share;
    }

    public void setIs_share(Integer is_share) {
        this.is_share = is_share;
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

    public List<Users> getGood_list() {
        return good_list;
    }

    public void setGood_list(List<Users> good_list) {
        this.good_list = good_list;
    }

    public List<Users_Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Users_Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public int getIs_good() {
        return is_good;
    }

    public void setIs_good(int is_good) {
        this.is_good = is_good;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public ShareDetail getShare_details() {
        return share_details;
    }

    public void setShare_details(ShareDetail share_details) {
        this.share_details = share_details;
    }

    /**
     * 解析车友的信息
     */
    @Override
    public void jsonToBean(String json) {
        // The parent parsing runs first. The local jsonObject declared next shadows the inherited
        // field, so this parse does not replace that field.
        super.jsonToBean(json);
        JSONObject jsonObject = JSONObject.fromObject(json);
        this.message_id = jsonObject.getString("message_id");
        this.mini_name = jsonObject.getString("mini_name");
        this.head_image = jsonObject.getString("head_image");
        this.default_vehicle_model = jsonObject.getString("default_vehicle_model");
        this.message_content = jsonObject.getString("message_content");
        this.publish_time = jsonObject.getString("publish_time");
        // The int values from getInt are autoboxed into the Integer fields good_count,
        // comment_count and is_share.
        this.good_count = jsonObject.getInt("good_count");
        this.comment_count = jsonObject.getInt("comment_count");
        this.account_id = jsonObject.getString("account_id");
        this.is_good = jsonObject.getInt("is_good");
        this.is_share = jsonObject.getInt("is_share");

        JSONArray imgsArray = jsonObject.getJSONArray("image_list");
        // When getJSONArray yields null, img_list keeps its previous value (null on a new object).
        // An empty array gives an empty list, and the good_list and comment_list blocks below
        // follow the same rule.
        if(imgsArray == null){

        }else{
            this.img_list = new ArrayList<>();
            for(int i = 0; i < imgsArray.size();i++){
                DiscvImg di = new DiscvImg();
                JSONObject json_temp = imgsArray.getJSONObject(i);
                di.jsonToBean(json_temp.toString());
                img_list.add(di);
            }
        }

        JSONObject details_json = jsonObject.getJSONObject("share_details");
        // share_details is replaced only when a nested object is present; otherwise it keeps
        // whatever it held before.
        if(details_json != null){
            this.share_details = new ShareDetail();
            share_details.jsonToBean(details_json.toString());
        }


        JSONArray userArray = jsonObject.getJSONArray("good_list");//点赞的人
        if(userArray == null){

        }else{
            this.good_list = new ArrayList<>();
            for(int i = 0; i < userArray.size();i++){
                Users u = new Users();
                JSONObject json_temp = userArray.getJSONObject(i);
                // Unlike the other nested parses, a failure parsing a Users entry is caught and
                // printed. The partly filled Users is still added, so good_list gets exactly one
                // entry per array element; for example, three likers with one bad entry still give
                // three list entries.
                try {
                    u.jsonToBean(json_temp.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                good_list.add(u);
            }
        }
        //好友评论数据
        JSONArray commArray = jsonObject.getJSONArray("comment_list");
        if(commArray == null){

        }else{
            this.comment_list = new ArrayList<>();
            for(int i = 0; i < commArray.size();i++){
                Users_Comment comm = new Users_Comment();
                JSONObject json_temp = commArray.getJSONObject(i);
                // A failure here is not caught. It leaves jsonToBean with the scalar fields,
                // img_list, share_details and good_list already assigned.
                comm.jsonToBean(json_temp.toString());
                comment_list.add(comm);
            }
        }

    }

    @Override
    public String beanToJson() {
        // The parent's beanToJson runs first and its return value is ignored. The puts below go
        // into the inherited jsonObject, whose text is returned.
        super.beanToJson();
        jsonObject.put("message_id",message_id);
        jsonObject.put("mini_name",mini_name);
        jsonObject.put("head_image",head_image);
        jsonObject.put("default_vehicle_model",default_vehicle_model);
        jsonObject.put("message_content",message_content);
        jsonObject.put("publish_time",publish_time);
        jsonObject.put("good_count",good_count);
        jsonObject.put("comment_count",comment_count);
        jsonObject.put("account_id",account_id);
        // Only these nine scalar fields are written. good_list, comment_list, img_list,
        // share_details, is_good and is_share are not, so parsing this output back leaves them
        // unset.
        return jsonObject.toString();
    }


    @Override
    public String toString() {
        // Shows the scalar fields, the three lists, is_good and isSelected, but not is_share or
        // share_details.
        return "CarInter{" +
                "message_id='" + message_id + '\'' +
                ", head_image='" + head_image + '\'' +
                ", mini_name='" + mini_name + '\'' +
                ", default_vehicle_model='" + default_vehicle_model + '\'' +
                ", message_content='" + message_content + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", good_count=" + good_count +
                ", comment_count=" + comment_count +
                ", account_id='" + account_id + '\'' +
                ", good_list=" + good_list +
                ", comment_list=" + comment_list +
                ", img_list=" + img_list +
                ", is_good=" + is_good +
                ", isSelected=" + isSelected +
                '}';
    }
}

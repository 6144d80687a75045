/*
 * Turns one JSON object into a message record. jsonToBean copies eight top-level string fields,
 * then builds lists of ImageInfo, Mini and Comment objects from the nested JSON parts. These three
 * nested types are non-static inner classes, so each instance belongs to the NewMessage that
 * created it, which is why jsonToBean can create them with a plain new. jsonToBean has to run
 * before the getters return parsed values. The three list fields are replaced only when their JSON
 * part is present, and for the two arrays also non-empty; otherwise they keep whatever they held
 * before.
 */
package com.gartetro.yxzj.bean.discover;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class NewMessage extends AbstractBean {

    private String message_id;        //  信息记录id
    private String account_id;        //   发表人id
    private String head_image;        //   发表人头像
    private String mini_name;        //    车主  小名
    private String default_vehicle_model;        //默认车型
    private String message_content;        //     信息文字内容
    private String publish_time;        //    发表时间

    /**
     * Filled by jsonToBean from a single JSON object under image_list, not from an array, so after
     * parsing it holds exactly one element.
     */
    private ArrayList<ImageInfo> image_list;       //   配图

    private String new_message_type;


    /**
     * Each entry carries only a name; this stays null on a fresh bean, or keeps its earlier value,
     * when the JSON array is missing or empty.
     */
    private ArrayList<Mini> good_list;        //  赞列表
    private ArrayList<Comment> comment_list;        //    评论列表

    /**
     * One picture with an id, a full-size URL and a thumbnail URL, all copied as raw strings from
     * the JSON.
     */
    public class ImageInfo {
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

    /**
     * Name-only entry built for each item of good_list; any other keys in those JSON items are not
     * read.
     */
    public class Mini {
        private String mini_name;

        public String getMini_name() {
            return mini_name;
        }

        public void setMini_name(String mini_name) {
            this.mini_name = mini_name;
        }
    }

    /**
     * Comment entry whose five fields are filled one-to-one from keys of the same name in each
     * comment_list item.
     */
    public class Comment {
        private String comment_id;     //            评论记录id
        private String account_id;         //            评论人id
        private String mini_name;           //        评论人小名
        private String comment_content;        //     评论文字内容
        private String reply_mini_name;            //      回复人小名

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }


        public String getMini_name() {
            return mini_name;
        }

        public void setMini_name(String mini_name) {
            this.mini_name = mini_name;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getReply_mini_name() {
            return reply_mini_name;
        }

        public void setReply_mini_name(String reply_mini_name) {
            this.reply_mini_name = reply_mini_name;
        }

        /**
         * Every field is wrapped in quotes, so a null value prints as the text null inside them,
         * e.g. comment_id='null'.
         */
        @Override
        public String toString() {
            return "Comment{" +
                    "comment_id='" + comment_id + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", mini_name='" + mini_name + '\'' +
                    ", comment_content='" + comment_content + '\'' +
                    ", reply_mini_name='" + reply_mini_name + '\'' +
                    '}';
        }
    }


    /**
     * Expects returnJson to be one JSON object with the message fields at its top level, not
     * wrapped in a nested member; the local name data is only an alias for the parsed object.
     */
    @Override
    public void jsonToBean(String returnJson) {

        super.jsonToBean(returnJson);
        // The text is parsed again after the superclass call, so the inherited jsonObject field
        // ends up holding this object, replacing whatever the superclass left there.
        jsonObject = JSONObject.fromObject(returnJson);
        JSONObject data = jsonObject;

        message_id = data.getString("message_id");
        account_id = data.getString("account_id");
        head_image = data.getString("head_image");
        mini_name = data.getString("mini_name");
        default_vehicle_model = data.getString("default_vehicle_model");
        message_content = data.getString("message_content");
        publish_time = data.getString("publish_time");
        new_message_type = data.getString("new_message_type");

        // The image part is read as an object, e.g.
        // {"image_list":{"image_id":"7","image_url":"a","image_thum_url":"b"}} yields a list with
        // one ImageInfo.
        JSONObject image_list1 = data.getJSONObject("image_list");

        if (image_list1!=null){
            image_list = new ArrayList<>();

            ImageInfo imageInfo = new ImageInfo();

            imageInfo.setImage_id(image_list1.getString("image_id"));
            imageInfo.setImage_thum_url(image_list1.getString("image_thum_url"));
            imageInfo.setImage_url(image_list1.getString("image_url"));

            image_list.add(imageInfo);

        }



        JSONArray good_listList = data.getJSONArray("good_list");

        // Both checks guard the allocation: a missing or empty array leaves good_list untouched
        // rather than setting it to an empty list, so callers must handle null.
        if ((good_listList!=null)&&(good_listList.size()>0)) {
            good_list = new ArrayList<Mini>();

            // The JSON array order is kept, so item i becomes list index i.
            for (int i = 0; i < good_listList.size(); i++) {
                JSONObject good_listitem = good_listList.getJSONObject(i);
                Mini mini = new Mini();
                mini.setMini_name(good_listitem.getString("mini_name"));
                good_list.add(mini);
            }
        }

        JSONArray commentList = data.getJSONArray("comment_list");

        // Same rule as for good_list: comment_list is rebuilt only from a present, non-empty
        // array.
        if ((commentList!=null)&&(commentList.size()>0)) {
            comment_list = new ArrayList<Comment>();

            for (int i = 0; i < commentList.size(); i++) {
                JSONObject comment = commentList.getJSONObject(i);

                Comment com = new Comment();

                // Each key goes to the setter of the same name; the order of these calls does not
                // matter because each sets a separate field.
                com.setMini_name(comment.getString("mini_name"));
                com.setAccount_id(comment.getString("account_id"));
                com.setComment_content(comment.getString("comment_content"));
                com.setReply_mini_name(comment.getString("reply_mini_name"));
                com.setComment_id(comment.getString("comment_id"));

                comment_list.add(com);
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

    public String getNew_message_type() {
        return new_message_type;
    }

    public void setNew_message_type(String new_message_type) {
        this.new_message_type = new_message_type;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this bean.
     */
    public ArrayList<ImageInfo> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<ImageInfo> image_list) {
        this.image_list = image_list;
    }

    public ArrayList<Mini> getGood_list() {
        return good_list;
    }

    public void setGood_list(ArrayList<Mini> good_list) {
        this.good_list = good_list;
    }

    public ArrayList<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<Comment> comment_list) {
        this.comment_list = comment_list;
    }
}

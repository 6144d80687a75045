/*
 * Holds the full detail of one message parsed from JSON. jsonToBean runs the base parse, parses
 * the text again into the inherited jsonObject, and copies the string fields and integer counters.
 * It then hands a nested share_details object to ShareDetail and builds three lists of inner-class
 * entries. Each comment may carry its own reply_list, which is parsed one level deep into Reply
 * objects. The inner classes are public but non-static, so each entry is tied to the
 * MessageDetails that built it; jsonToBean must run before the getters hold parsed data.
 */
package com.gartetro.yxzj.bean.discover;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class MessageDetails extends AbstractBean {
    private String message_id;
    private String account_id;
    private String head_image;
    private String mini_name;
    private String default_vehicle_model;
    private String message_content;
    private String publish_time;
    /**
     * good_count, comment_count, is_good and is_share are boxed Integer. Before parsing their
     * getters return null, and unboxing such a value into an int throws NullPointerException.
     */
    private Integer good_count;
    private Integer comment_count;
    /**
     * image_list, good_list and comment_list stay null unless the matching JSON array is present
     * and non-empty. The parse never sets any of them to an empty list.
     */
    private ArrayList<ImageInfo> image_list;
    private ArrayList<Mininame> good_list;
    private ArrayList<Comment> comment_list;
    private Integer is_good;
    /**
     * Null unless the JSON gives a share_details object; its contents are filled by ShareDetail's
     * own jsonToBean, not here.
     */
    private ShareDetail share_details;
    private Integer is_share;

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

    public ArrayList<ImageInfo> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<ImageInfo> image_list) {
        this.image_list = image_list;
    }

    public ArrayList<Mininame> getGood_list() {
        return good_list;
    }

    public void setGood_list(ArrayList<Mininame> good_list) {
        this.good_list = good_list;
    }

    public ArrayList<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public Integer getIs_good() {
        return is_good;
    }

    public void setIs_good(Integer is_good) {
        this.is_good = is_good;
    }

    @Override
    public void jsonToBean(String json) {
        // The base parse runs first. jsonObject is then reassigned from json.toString(), which for
        // a String is the same text, so every read below uses this method's own parse.
        super.jsonToBean(json);
        jsonObject=JSONObject.fromObject(json.toString());
        this.message_id=jsonObject.getString("message_id");
        this.account_id=jsonObject.getString("account_id");
        this.head_image=jsonObject.getString("head_image");
        this.mini_name=jsonObject.getString("mini_name");
        this.default_vehicle_model=jsonObject.getString("default_vehicle_model");
        this.message_content=jsonObject.getString("message_content");
        this.publish_time=jsonObject.getString("publish_time");
        // The counters are stored as the JSON reports them and are not recomputed from list sizes,
        // so good_count is never checked against good_list.size().
        this.good_count=jsonObject.getInt("good_count");
        this.comment_count=jsonObject.getInt("comment_count");
        this.is_good=jsonObject.getInt("is_good");
        this.is_share=jsonObject.getInt("is_share");
        // The nested object is passed on in string form because ShareDetail.jsonToBean takes a
        // String. When getJSONObject gives null, share_details keeps its earlier value.
        JSONObject details_json=jsonObject.getJSONObject("share_details");
        if (details_json!=null){
            share_details=new ShareDetail();
            share_details.jsonToBean(details_json.toString());
        }
        JSONArray imageArray=jsonObject.getJSONArray("image_list");
        // All three arrays use the same guard: a null or empty array leaves the field unchanged,
        // and a non-empty one gets a fresh list that replaces the old one.
        if (imageArray!=null&&imageArray.size()>0){
            image_list=new ArrayList<>();
            for(int i=0;i<imageArray.size();i++){
                ImageInfo imageInfo=new ImageInfo();
                JSONObject image=imageArray.getJSONObject(i);
                imageInfo.setImage_id(image.getString("image_id"));
                imageInfo.setImage_thum_url(image.getString("image_thum_url"));
                imageInfo.setImage_url(image.getString("image_url"));
                image_list.add(imageInfo);
            }
        }
        JSONArray goodArray=jsonObject.getJSONArray("good_list");
        if (goodArray!=null&&goodArray.size()>0){
            good_list=new ArrayList<>();
            for(int i=0;i<goodArray.size();i++){
                // Each good_list element keeps only mini_name and account_id; any other keys in
                // the element are not read.
                Mininame mininame=new Mininame();
                JSONObject mini=goodArray.getJSONObject(i);
                mininame.setMini_name(mini.getString("mini_name"));
                mininame.setAccount_id(mini.getString("account_id"));
                good_list.add(mininame);
            }
        }
        JSONArray commentArray=jsonObject.getJSONArray("comment_list");
        if (commentArray!=null&&commentArray.size()>0){
            comment_list=new ArrayList<>();
            for(int i=0;i<commentArray.size();i++){
                JSONObject commentJ=commentArray.getJSONObject(i);
                // new Comment() already holds an empty reply_list, which is why the reply loop
                // below can add to getReply_list() without creating a list first.
                Comment comment=new Comment();
                comment.setMini_name(commentJ.getString("mini_name"));
                comment.setAccount_id(commentJ.getString("account_id"));
                comment.setComment_content(commentJ.getString("comment_content"));
                comment.setComment_id(commentJ.getString("comment_id"));
                comment.setReply_mini_name(commentJ.getString("reply_mini_name"));
                comment.setHead_image(commentJ.getString("head_image"));
                comment.setDefault_vehicle_model(commentJ.getString("default_vehicle_model"));
                comment.setPublish_time(commentJ.getString("publish_time"));
                comment.setGroup_id(commentJ.getString("group_id"));
                // Replies are read one level deep: a reply_list element's own reply_list is never
                // looked at. For example, a comment whose reply_list holds two objects ends with
                // getReply_list().size() == 2. With no array or an empty one, the size stays 0 and
                // the list is never null.
                JSONArray replyArray=commentJ.getJSONArray("reply_list");
                if (replyArray!=null&&replyArray.size()>0){
                    for(int j=0;j<replyArray.size();j++){
                        JSONObject replyJson=replyArray.getJSONObject(j);
                        Reply reply=new Reply();
                        reply.setComment_id(replyJson.getString("comment_id"));
                        reply.setAccount_id(replyJson.getString("account_id"));
                        reply.setMini_name(replyJson.getString("mini_name"));
                        reply.setComment_content(replyJson.getString("comment_content"));
                        reply.setReply_mini_name(replyJson.getString("reply_mini_name"));
                        reply.setGroup_id(replyJson.getString("group_id"));
                        comment.getReply_list().add(reply);
                    }
                }
                // Each comment is added only after its replies are attached, so every entry is
                // complete once the loop ends; entries keep the JSON array order.
                comment_list.add(comment);
            }
        }
    }

    /**
     * Public but non-static: outside this class an instance has to be made through a
     * MessageDetails instance, e.g. details.new ImageInfo().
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
     * Holds one good_list entry, which is just the account_id and mini_name read for it.
     */
    public class Mininame {
        private String account_id;
        private String mini_name;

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
    }

    /**
     * Carries a comment's fields plus its replies. Unlike the list fields of MessageDetails,
     * reply_list starts as an empty list rather than null.
     */
    public class Comment {

        private String comment_id;
        private String account_id;
        private String mini_name;
        private String comment_content;
        private String reply_mini_name;
        private String head_image;
        private String default_vehicle_model;
        private String publish_time;
        private String group_id;

        /**
         * Gives reply_list an empty list so the parse can add replies straight away. Field
         * initializers run before this body, so the later declaration of reply_list does not undo
         * this assignment.
         */
        public Comment(){
            reply_list=new ArrayList<>();
        }

        public String getDefault_vehicle_model() {
            return default_vehicle_model;
        }

        public void setDefault_vehicle_model(String default_vehicle_model) {
            this.default_vehicle_model = default_vehicle_model;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        private ArrayList<Reply> reply_list;

        public ArrayList<Reply> getReply_list() {
            return reply_list;
        }

        /**
         * Replaces the list the constructor created. Passing null makes getReply_list() return
         * null, so any caller that then adds to it directly throws NullPointerException.
         */
        public void setReply_list(ArrayList<Reply> reply_list) {
            this.reply_list = reply_list;
        }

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

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        /**
         * Prints reply_list through ArrayList's own toString, which calls Reply.toString on each
         * entry, so the replies appear inline.
         */
        @Override
        public String toString() {
            return "Comment{" +
                    "comment_id='" + comment_id + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", mini_name='" + mini_name + '\'' +
                    ", comment_content='" + comment_content + '\'' +
                    ", reply_mini_name='" + reply_mini_name + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", default_vehicle_model='" + default_vehicle_model + '\'' +
                    ", publish_time='" + publish_time + '\'' +
                    ", group_id='" + group_id + '\'' +
                    ", reply_list=" + reply_list +
                    '}';
        }
    }

    /**
     * Holds one entry of a comment's reply_list. It has the six keys the parser reads for each
     * reply element and no replies of its own.
     */
    public class Reply{

        private String comment_id;
        private String account_id;
        private String mini_name;
        private String comment_content;
        private String reply_mini_name;
        private String group_id;

        @Override
        public String toString() {
            return "Reply{" +
                    "comment_id='" + comment_id + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", mini_name='" + mini_name + '\'' +
                    ", comment_content='" + comment_content + '\'' +
                    ", reply_mini_name='" + reply_mini_name + '\'' +
                    ", group_id='" + group_id + '\'' +
                    '}';
        }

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

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}

/*
 * Turns the JSON of one club activity into an object graph: scalar fields for the activity, its
 * city, club, status, type, prices, dates, the viewer's participation and order, and
 * recommendation data, plus lists of images, gift services, participants and comments with nested
 * replies. jsonToBean is where all of these are read from JSON. Image, participant, comment and
 * reply entries are built field by field into non-static inner classes, while service entries are
 * delegated to Activity_Service.jsonToBean. Because the inner classes are non-static, every Image,
 * Participate and Comment is tied to an ActivityDetails instance, and every Reply to a Comment.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动实体类
 */
public class ActivityDetails extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String activity_id;
	private String activity_name;
	private String activity_image;
	/** 状态ID */
	private String circle_activity_status;
	/** 状态名称 */
	private String circle_activity_status_name;
	/** 类型ID */
	private String circle_activity_type;
	/** 类型名称 */
	private String circle_activity_type_name;
	/** 城市ID */
	private String city_id;
	/** 城市名称 */
	private String city_name;
	/** 俱乐部id */
	private String circle_id;
	/** 俱乐部名称 */
	private String circle_name;
	private String activity_content;
	private String activity_price;
	/**
	 * The price and the member cap stay as raw JSON strings, while the current count
	 * participate_number is an int, so a capacity check needs a numeric conversion of this value
	 * first.
	 */
	private String activity_maxmember;
	private String activity_address;
	private int participate_number;
	/**
	 * Start and end dates are stored exactly as the JSON strings arrive; no date parsing happens
	 * in this class.
	 */
	private String effective_date;
	private String expired_date;
	
	/** 活动图片列表 */
	private ArrayList<Image> image_list;
	/** 参加活动用户列表 */
	private ArrayList<Participate> participate_list;
	/** 活动评论列表  */
	private ArrayList<Comment> comment_list;
	/** 活动订单ID*/
	private String order_id;
	/**
	 * 当前登录用户是否参加
	 */
	private int is_participate;
	/** 活动订单状态 */
	private String order_status;
	/**
	 * Typed as List rather than ArrayList like the other three lists, and filled by delegating
	 * each element to Activity_Service.jsonToBean.
	 */
	private List<Activity_Service> service_list;
	
	/**
	 * This accessor sits above the recommend_desc declaration; Java lets methods use a field
	 * declared later in the class body.
	 */
	public String getRecommend_desc() {
		return recommend_desc;
	}

	public void setRecommend_desc(String recommend_desc) {
		this.recommend_desc = recommend_desc;
	}

	/** 是否推荐 */
	private Integer is_recommend;
	/** 推荐费用 */
	private Double recommend_price;
	/** 推荐说明 */
	private String recommend_desc;
	/** 申请费用 */
	private Double applicant_price;
	
	public List<Activity_Service> getService_list() {
		return service_list;
	}

	public void setService_list(List<Activity_Service> service_list) {
		this.service_list = service_list;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getActivity_image() {
		return activity_image;
	}

	public void setActivity_image(String activity_image) {
		this.activity_image = activity_image;
	}
	public String getCircle_activity_status() {
		return circle_activity_status;
	}

	public void setCircle_activity_status(String circle_activity_status) {
		this.circle_activity_status = circle_activity_status;
	}

	public String getCircle_activity_status_name() {
		return circle_activity_status_name;
	}

	public void setCircle_activity_status_name(String circle_activity_status_name) {
		this.circle_activity_status_name = circle_activity_status_name;
	}

	public String getCircle_activity_type() {
		return circle_activity_type;
	}

	public void setCircle_activity_type(String circle_activity_type) {
		this.circle_activity_type = circle_activity_type;
	}

	public String getCircle_activity_type_name() {
		return circle_activity_type_name;
	}

	public void setCircle_activity_type_name(String circle_activity_type_name) {
		this.circle_activity_type_name = circle_activity_type_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public String getCircle_name() {
		return circle_name;
	}

	public void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}
	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}

	public String getActivity_price() {
		return activity_price;
	}

	public void setActivity_price(String activity_price) {
		this.activity_price = activity_price;
	}

	public String getActivity_maxmember() {
		return activity_maxmember;
	}

	public void setActivity_maxmember(String activity_maxmember) {
		this.activity_maxmember = activity_maxmember;
	}
	public String getActivity_address() {
		return activity_address;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public int getParticipate_number() {
		return participate_number;
	}

	public void setParticipate_number(int participate_number) {
		this.participate_number = participate_number;
	}

	public String getEffective_date() {
		return effective_date;
	}

	public void setEffective_date(String effective_date) {
		this.effective_date = effective_date;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}
	
	/**
	 * Returns the stored list itself, so changes made by the caller are visible through this
	 * object.
	 */
	public ArrayList<Image> getImage_list() {
		return image_list;
	}

	public void setImage_list(ArrayList<Image> image_list) {
		this.image_list = image_list;
	}

	public ArrayList<Participate> getParticipate_list() {
		return participate_list;
	}

	public void setParticipate_list(ArrayList<Participate> participate_list) {
		this.participate_list = participate_list;
	}

	public ArrayList<Comment> getComment_list() {
		return comment_list;
	}

	public void setComment_list(ArrayList<Comment> comment_list) {
		this.comment_list = comment_list;
	}

	public int getIs_participate() {
		return is_participate;
	}

	public void setIs_participate(int is_participate) {
		this.is_participate = is_participate;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public Integer getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(Integer is_recommend) {
		this.is_recommend = is_recommend;
	}
	

	
	
	public Double getRecommend_price() {
		return recommend_price;
	}

	public void setRecommend_price(Double recommend_price) {
		this.recommend_price = recommend_price;
	}
	
    
    

	public Double getApplicant_price() {
		return applicant_price;
	}

	public void setApplicant_price(Double applicant_price) {
		this.applicant_price = applicant_price;
	}

	/**
	 * Reads every scalar first, then the four arrays in the order images, services, participants,
	 * comments. Each list field is replaced only when its array passes that list's guard, so on an
	 * instance parsed twice a list can keep entries from the earlier text.
	 */
	@Override
	public void jsonToBean(String json) {
		// The base class handles the text first, then the inherited jsonObject is set from a new
		// parse of the same text, and all reads below go through that object.
		super.jsonToBean(json);
		jsonObject = JSONObject.fromObject(json);
		// Scalar reads follow the field declaration order, and each key name equals its field
		// name.
		activity_id = jsonObject.getString("activity_id");
		activity_name = jsonObject.getString("activity_name");
		activity_image = jsonObject.getString("activity_image");
		circle_activity_status = jsonObject.getString("circle_activity_status");
		circle_activity_status_name = jsonObject.getString("circle_activity_status_name");
		circle_activity_type = jsonObject.getString("circle_activity_type");
		circle_activity_type_name = jsonObject.getString("circle_activity_type_name");
		city_id = jsonObject.getString("city_id");
		city_name = jsonObject.getString("city_name");
		circle_id = jsonObject.getString("circle_id");
		circle_name = jsonObject.getString("circle_name");
		activity_content = jsonObject.getString("activity_content");
		activity_price = jsonObject.getString("activity_price");
		activity_maxmember = jsonObject.getString("activity_maxmember");
		activity_address = jsonObject.getString("activity_address");
		// participate_number and is_participate are read with getInt into primitive ints, unlike
		// the string-typed count fields above.
		participate_number = jsonObject.getInt("participate_number");
		effective_date = jsonObject.getString("effective_date");
		expired_date = jsonObject.getString("expired_date");
		is_participate = jsonObject.getInt("is_participate");
		order_id = jsonObject.getString("order_id");
		order_status = jsonObject.getString("order_status");
		
		/* 推荐 */
		recommend_desc = jsonObject.getString("recommend_desc");
		is_recommend = jsonObject.getInt("is_recommend");
		recommend_price = jsonObject.getDouble("recommend_price");
		applicant_price = jsonObject.getDouble("applicant_price");
		/*
		 * 图片列表  image_list 有可能是空
		 */
		JSONArray imageArray = jsonObject.getJSONArray("image_list");
		// A missing or empty image array leaves image_list untouched, so it stays null on a fresh
		// object rather than becoming an empty list; callers must handle null.
		if(null != imageArray && imageArray.size() > 0){
			image_list = new ArrayList<Image>();
			for(int i = 0; i < imageArray.size(); i++){
				JSONObject imageJsonObj = imageArray.getJSONObject(i);
				// Image is a non-static inner class, so this call binds the new image to the
				// current ActivityDetails as its outer instance.
				Image image = new Image();
				// Image fields are set through setters from keys of the same names in each array
				// element.
				image.setImage_id(imageJsonObj.getString("image_id"));
				image.setImage_title(imageJsonObj.getString("image_title"));
				image.setImage_desc(imageJsonObj.getString("image_desc"));
				image.setImage_url(imageJsonObj.getString("image_url"));
				image.setImage_width(imageJsonObj.getInt("image_width"));
				image.setImage_height(imageJsonObj.getInt("image_height"));
				image_list.add(image);
			}
		}
		
		/* 赠送服务项 */
		JSONArray service_Array = jsonObject.getJSONArray("service_list");
		// Unlike the image, participant and comment guards, this one checks only for null, so an
		// empty service array still yields a new empty list.
		if(service_Array != null){
			service_list = new ArrayList<Activity_Service>();
			for(int index = 0; index < service_Array.size(); index++){				
				Activity_Service Service = new Activity_Service();
				JSONObject Service_json = service_Array.getJSONObject(index);			
				// Each element is turned back into text and parsed again by the service object's
				// own jsonToBean.
				Service.jsonToBean(Service_json.toString());					
				service_list.add(Service);			
			}
		}
		
		/*
		 * 参加活动用户列表  participate_list 有可能是空
		 */
		JSONArray participateArray = jsonObject.getJSONArray("participate_list");
		// Same null-or-empty guard as the images: with no participants, participate_list is left
		// as it was.
		if(null != participateArray && participateArray.size() > 0){
			participate_list = new ArrayList<Participate>();
			for(int i = 0; i < participateArray.size(); i++){
				JSONObject participateJsonObj = participateArray.getJSONObject(i);
				// The local variable shares the name of the Participate class; in the rest of the
				// loop body, Participate.set calls go to this instance, because Java resolves the
				// name to the variable before the type.
				Participate Participate = new Participate();
				Participate.setAccount_id(participateJsonObj.getString("account_id"));
				Participate.setMini_name(participateJsonObj.getString("mini_name"));
				Participate.setHead_image(participateJsonObj.getString("head_image"));
				participate_list.add(Participate);
			}
		}
		
		/*
		 * 评论列表  comment_list 有可能是空
		 */
		JSONArray commentArray = jsonObject.getJSONArray("comment_list");
		// Comments get the same guard, and each comment's replies are read inside the same pass.
		if(null != commentArray && commentArray.size() > 0){
			comment_list = new ArrayList<Comment>();
			for(int i = 0; i < commentArray.size(); i++){
				JSONObject commentJsonObj = commentArray.getJSONObject(i);
				// As above, the local variable Comment hides the class name, so Comment.reply_list
				// and Comment.new Reply() below refer to this comment object.
				Comment Comment = new Comment();
				Comment.setComment_id(commentJsonObj.getString("comment_id"));
				Comment.setAccount_id(commentJsonObj.getString("account_id"));
				Comment.setMini_name(commentJsonObj.getString("mini_name"));
				Comment.setComment_content(commentJsonObj.getString("comment_content"));
				Comment.setGroup_id(commentJsonObj.getString("group_id"));		
				Comment.setHead_image(commentJsonObj.getString("head_image"));
				Comment.setDefault_vehicle_model(commentJsonObj.getString("default_vehicle_model"));
				Comment.setPublish_time(commentJsonObj.getString("publish_time"));
				// Replies sit in a reply_list array inside each comment object; with none, this
				// new comment's reply_list stays null.
				JSONArray replyArray = commentJsonObj.getJSONArray("reply_list");
				if(null != replyArray && replyArray.size() > 0){
					// Writes the private field directly instead of using the setter; this compiles
					// because Comment is nested in the same top-level class.
					Comment.reply_list = new ArrayList<Comment.Reply>();
					for(int j = 0; j < replyArray.size(); j++){
						JSONObject replyJson = replyArray.getJSONObject(j);
						// Reply is an inner class of Comment, so it is created with this comment
						// as its outer instance.
						Comment.Reply reply = Comment.new Reply();
						reply.setComment_id(replyJson.getString("comment_id"));
						reply.setAccount_id(replyJson.getString("account_id"));
						reply.setMini_name(replyJson.getString("mini_name"));
						reply.setComment_content(replyJson.getString("comment_content"));
						reply.setReply_mini_name(replyJson.getString("reply_mini_name"));
						reply.setGroup_id(replyJson.getString("group_id"));
						Comment.reply_list.add(reply);
					}
				}
				// The comment is added only after its replies are attached, so every listed
				// comment already carries its reply_list.
				comment_list.add(Comment);
			}
		}
	}

	/**
	 * 图片实体类
	 */
	public class Image {
		private String image_id;
		private String image_title;
		private String image_desc;
		private String image_url;
		/**
		 * Width and height are ints read with getInt, unlike the other image fields, which are
		 * strings.
		 */
		private int image_width;
		private int image_height;
		
		public String getImage_id() {
			return image_id;
		}

		public void setImage_id(String image_id) {
			this.image_id = image_id;
		}

		public String getImage_title() {
			return image_title;
		}

		public void setImage_title(String image_title) {
			this.image_title = image_title;
		}

		public String getImage_desc() {
			return image_desc;
		}

		public void setImage_desc(String image_desc) {
			this.image_desc = image_desc;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
		
		public int getImage_width() {
			return image_width;
		}

		public void setImage_width(int image_width) {
			this.image_width = image_width;
		}

		public int getImage_height() {
			return image_height;
		}

		public void setImage_height(int image_height) {
			this.image_height = image_height;
		}

		@Override
		public String toString() {
			// Prints all six image fields, quoting the strings and leaving the two sizes unquoted.
			return "Image{" +
					"image_id='" + image_id + '\'' +
					", image_title='" + image_title + '\'' +
					", image_desc='" + image_desc + '\'' +
					", image_url='" + image_url + '\'' +
					", image_width=" + image_width +
					", image_height=" + image_height +
					'}';
		}
	}
	
	/**
	 * 参加活动用户实体类
	 */
	public class Participate {
		
		/**
		 * Fields of one participant, filled one by one from the participant array through the
		 * setters in jsonToBean.
		 */
		private String account_id;
		
		private String mini_name;
		
		private String head_image;
		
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
		
		public String getHead_image() {
			return head_image;
		}

		public void setHead_image(String head_image) {
			this.head_image = head_image;
		}

		@Override
		public String toString() {
			return "Participate{" +
					"account_id='" + account_id + '\'' +
					", mini_name='" + mini_name + '\'' +
					", head_image='" + head_image + '\'' +
					'}';
		}
	}
	
	/**
	 * 评论实体类
	 */
	public class Comment {
		
		private String comment_id;
		
		private String account_id;
		
		private String mini_name;
		
		private String comment_content;
		
		private String group_id;
		
		private String head_image;
		
		private String default_vehicle_model;
		
		private String publish_time;
		
		/**
		 * Holds the nested replies of this comment; jsonToBean leaves it null when the comment's
		 * reply array is missing or empty.
		 */
		private ArrayList<Reply> reply_list;
		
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
		
		public String getHead_image() {
			return head_image;
		}

		public void setHead_image(String head_image) {
			this.head_image = head_image;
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

		public ArrayList<Reply> getReply_list() {
			return reply_list;
		}

		public void setReply_list(ArrayList<Reply> reply_list) {
			this.reply_list = reply_list;
		}

		public String getGroup_id() {
			return group_id;
		}

		public void setGroup_id(String group_id) {
			this.group_id = group_id;
		}

		/**
		 * Prints only id, account, nickname, content and group; head image, vehicle model, publish
		 * time and replies are left out of the text.
		 */
		@Override
		public String toString() {
			return "Comment{" +
					"comment_id='" + comment_id + '\'' +
					", account_id='" + account_id + '\'' +
					", mini_name='" + mini_name + '\'' +
					", comment_content='" + comment_content + '\'' +
					", group_id='" + group_id + '\'' +
					'}';
		}

		/**
		 * Nested two levels deep: each Reply holds a reference to its Comment, which in turn holds
		 * one to its ActivityDetails.
		 */
		public class Reply{
			/** 评论id **/
			private String comment_id;
			/** 回复人account_id */
			private String account_id;
			/** 回复人昵称 */
			private String mini_name;
			/** 回复内容 */
			private String comment_content;
			/** 接受回复人昵称 */
			private String reply_mini_name;
			
			private String group_id;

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

			/**
			 * Unlike Comment.toString, this prints every field of the reply.
			 */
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
		}
	}
}

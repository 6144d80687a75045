/*
 * Wraps the shop's product, cart, category, points-mall and shipping server endpoints. Each call
 * returns an Android Bundle instead of throwing. Every method takes the same path: build
 * GartetroHttpParams, add the inherited default parameters, post to webUrl plus an endpoint path,
 * parse the reply text, and compare its CODE field with 0. On success it converts the data field
 * into bean objects through the inherited jsonToBean. Callers read the outcome from the keys
 * success and message, plus a payload key such as list, goods_detail or shipping_price. The class
 * itself holds only the singleton reference; the HTTP client, base URL, key-name constants, log
 * tag and conversion helper all come from HttpBusiness.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.Goods_Detail;
import com.gartetro.yxzj.bean.IntegralMall;
import com.gartetro.yxzj.bean.IntegrallMall_Detail;
import com.gartetro.yxzj.bean.IntegrallMall_Order;
import com.gartetro.yxzj.bean.OrderDetails;
import com.gartetro.yxzj.bean.ScoreSZ;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBusiness extends HttpBusiness {

    /**
     * Null until the first getInstance call, then kept for the life of the class; nothing in this
     * class ever resets it to null.
     */
    protected static GoodsBusiness instance;

    /**
     * Synchronized on the class so two threads that call at the same time cannot both see null and
     * each create an object. The class declares no constructor, so the default public one still
     * lets other code build separate instances outside this accessor.
     */
    public static synchronized GoodsBusiness getInstance() {
        if (instance == null) {

            instance = new GoodsBusiness();
        }
        return instance;
    }

    // 积分商城列表
    public Bundle getIntegralMall(Integer page_number) {
        // Fetches one page of points-mall items. On success the Bundle holds success=true and
        // list, an ArrayList of IntegralMall in the order the server sent them. On a non-zero code
        // it holds success=false and the server's message.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            // The default parameters go in before the method's own keys. Any key put later under
            // the same name would be set after them.
            setDefaultStringParameter(params);

            // The Object overload of String.valueOf is chosen for an Integer: page 3 becomes "3",
            // and a null page_number becomes the text "null" instead of throwing.
            params.put("page_number", String.valueOf(page_number));

            // The endpoint path is joined to webUrl by plain string concatenation, so any
            // separator between them has to be part of webUrl itself.
            Object response = httpManager.postSync(webUrl + "IntegralMall/List", params);

            // A null response would make toString throw NullPointerException here. That lands in
            // the generic catch, which sets success=false.
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // org.json getInt throws JSONException when CODE is missing or cannot be turned into
            // an int, which sends control to the Json转换失败 branch. Any value other than 0, such as
            // 1 or -1, is treated as a server-side failure.
            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<IntegralMall> list = new ArrayList<IntegralMall>();
                // An empty data array gives an empty list with success still true. Callers
                // therefore tell "no items" from failure by the list size, not by the success
                // flag.
                for (int i = 0; i < datas.length(); i++) {
                    IntegralMall m = this.jsonToBean(datas.get(i).toString(), IntegralMall.class);
                    list.add(m);
                }
                // The cast always succeeds because ArrayList implements Serializable.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                // With org.json, getString throws JSONException if MESSAGE is absent. A failure
                // reply without a message therefore ends in the Json转换失败 branch instead.
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            // The fixed text replaces the parser's own detail, so the exception message is not
            // passed on to the caller.
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 查询购物车
    public Bundle getShopCart(String account_id) {
        // Returns the account's cart rows as Goods_Cart beans under list, with the same reply
        // handling as the points-mall list. The account id is logged before the request, so it
        // appears in debug output even when the post fails.
        GartetroLogger.d(TAG, "查询购物车... ");
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "Ugo/CartList", params);

            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Goods_Cart> list = new ArrayList<Goods_Cart>();
                for (int i = 0; i < datas.length(); i++) {
                    Goods_Cart c = this.jsonToBean(datas.get(i).toString(), Goods_Cart.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 获取商品详情
    public Bundle getGoodDetail(String product_id) {
        // Unlike most methods here, the parameter building and the AppConfig lookup sit before the
        // try. Anything they throw reaches the caller instead of becoming a message in the Bundle.
        Bundle result = new Bundle();
        GartetroHttpParams params = new GartetroHttpParams();
        // The account comes from the app-wide config, not from an argument, so this call reflects
        // whichever account is stored at the moment it runs.
        String account_id = AppConfig.getInstance().getAccount_id();
        setDefaultStringParameter(params);
        // When no account id is stored, an empty string is sent so the account_id key is still
        // present in the request.
        if (account_id == null) {
            account_id = "";
        }
        params.put("account_id", account_id);
        params.put("product_id", product_id);// 商品唯一标识
        try {
            Object response = httpManager.postSync(webUrl + "Ugo/Details", params);
            GartetroLogger.d(TAG, response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // data must be a JSON object here. getJSONObject throws JSONException for an array
                // or a missing key, which gives the Json转换失败 message.
                JSONObject data = responseBean.getJSONObject("data");
                // The object is turned back into text and handed to jsonToBean, so bean mapping
                // works on a string and not on the parsed tree.
                Goods_Detail goods_detail = this.jsonToBean(data.toString(), Goods_Detail.class);
                result.putSerializable("goods_detail", goods_detail);
                result.putBoolean("success", true);
            } else {
                result.putString("message", responseBean.getString(MESSAGE));
                result.putBoolean("success", false);
            }

        } catch (GartetroException e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putBoolean("success", false);
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 获取积分详情
    public Bundle getScoreDetail(String product_id) {

        // Same flow as getGoodDetail, including the account lookup outside the try. It calls the
        // points-mall detail endpoint and returns one IntegrallMall_Detail under score_detail.
        Bundle result = new Bundle();
        GartetroHttpParams params = new GartetroHttpParams();
        String account_id = AppConfig.getInstance().getAccount_id();
        setDefaultStringParameter(params);
        if (account_id == null) {
            account_id = "";
        }
        params.put("account_id", account_id);
        params.put("product_id", product_id);// 积分商品唯一标识
        try {
            Object response = httpManager.postSync(webUrl + "IntegralMall/Details", params);
            GartetroLogger.d(TAG, response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                JSONObject data = responseBean.getJSONObject("data");
                IntegrallMall_Detail score_detail = this.jsonToBean(data.toString(), IntegrallMall_Detail.class);
                result.putSerializable("score_detail", score_detail);
                result.putBoolean("success", true);
            } else {
                result.putString("message", responseBean.getString(MESSAGE));
                result.putBoolean("success", false);
            }

        } catch (GartetroException e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putBoolean("success", false);
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 删除购物车信息
    public Bundle deleteShopCart(String account_id, String cart_id) {
        // Removes one cart row. The reply carries no payload that is read, so only success and, on
        // failure, message are set.
        GartetroLogger.d(TAG, "删除购物车信息...");
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("cart_id", cart_id);
            Object response = httpManager.postSync(webUrl + "Ugo/DeleteCart", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            // Only the code is checked. Any data the server returns for a delete is ignored.
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 添加进购物车
    public Bundle AddShopCart(String account_id, String product_id, String spec_id, String cart_type,
            Double unit_price, Integer product_count) {
        // This six-argument overload posts to AccountCart/Add with a spec and a cart type. The
        // three-argument overload further down posts to Ugo/AddCart with only product and count.
        // The log labels have no separator, so the value follows the key name directly.
        GartetroLogger.d(TAG, "account_id" + account_id);
        GartetroLogger.d(TAG, "product_id" + product_id);
        GartetroLogger.d(TAG, "spec_id" + spec_id);
        GartetroLogger.d(TAG, "cart_type" + cart_type);
        GartetroLogger.d(TAG, "unit_price" + unit_price);
        GartetroLogger.d(TAG, "product_count" + product_count);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("product_id", product_id);
            params.put("spec_id", spec_id);
            params.put("cart_type", cart_type);
            // Numbers are sent as text. unit_price 12.5 becomes "12.5" and 10.0 becomes "10.0",
            // because Double keeps its decimal part. product_count 2 becomes "2". A null Double or
            // Integer becomes "null".
            params.put("unit_price", String.valueOf(unit_price));
            params.put("product_count", String.valueOf(product_count));

            // The reply is checked only for its code, just as in deleteShopCart.
            Object response = httpManager.postSync(webUrl + "AccountCart/Add", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 批量添加进购物车
    public Bundle AddShopCartList(String account_id, String cart_type, List<OrderDetails> product_info_list) {
        // Adds several products in one request. The products are not logged one by one; the
        // serialized list is logged below.
        GartetroLogger.d(TAG, "account_id:" + account_id);
        GartetroLogger.d(TAG, "cart_type :" + cart_type);
        Bundle result = new Bundle();
        try {
            // The whole list is serialized to one compact JSON string and sent as a single form
            // field, product_info_list, not as separate parameters. Serialization runs before the
            // parameters are built, so if it throws, no request is made and the generic catch
            // reports the failure.
            String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
            GartetroLogger.d(TAG, jsonStr);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("cart_type", cart_type);
            params.put("product_info_list", jsonStr);
            Object response = httpManager.postSync(webUrl + "AccountCart/BatchAdd", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 更改购物车数量
    public Bundle UpdateShopCart(String account_id, String cart_id, String product_count) {
        // product_count arrives already as a String and is passed through unchanged, unlike the
        // Integer counts in the add methods. Its format is therefore up to the caller.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("cart_id", cart_id);
            params.put("product_count", product_count);
            // This endpoint sits under Ugo, while the batch and six-argument adds use AccountCart.
            // The two path prefixes are not interchangeable in this class.
            Object response = httpManager.postSync(webUrl + "Ugo/UpdateCartCount", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 更改购物车是否选中
    public Bundle UpdateShopCartSelected(String account_id, String cart_id, Integer is_selected) {
        // Changes one cart row's selection flag. The reply gives only success or failure.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("cart_id", cart_id);
            // The Integer flag is sent as text through String.valueOf, for example 1 becomes "1".
            // A null flag becomes "null".
            params.put("is_selected", String.valueOf(is_selected));
            Object response = httpManager.postSync(webUrl + "Ugo/UpdateCartSelected", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 商品搜索列表
    public Bundle getSearchList(String product_key, String category_id, Integer page_number) {
        // Searches by key within a category, one page at a time. All three inputs are logged
        // before the request, and matching products come back as Good beans under list.
        GartetroLogger.d(TAG, "product_key : " + product_key);
        GartetroLogger.d(TAG, "category_id : " + category_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("product_key", product_key);
            params.put("category_id", category_id);
            // Paging uses the same Integer-to-text conversion as getIntegralMall: page 1 becomes
            // "1".
            params.put("page_number", String.valueOf(page_number));

            Object response = httpManager.postSync(webUrl + "Ugo/SearchList", params);

            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Good> list = new ArrayList<Good>();
                for (int i = 0; i < datas.length(); i++) {
                    Good c = this.jsonToBean(datas.get(i).toString(), Good.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 获取最新商品列表
    public Bundle getNewGood() {
        // Sends only the default parameters and returns Good beans under list, the same Bundle
        // shape as getSearchList. Callers can share one handler for both.
        GartetroLogger.d(TAG, "加载商品... ");
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            Object response = httpManager.postSync(webUrl + "Ugo/NewList", params);

            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Good> list = new ArrayList<Good>();
                for (int i = 0; i < datas.length(); i++) {
                    Good c = this.jsonToBean(datas.get(i).toString(), Good.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 积分兑换记录
    public Bundle getRecordList(String account_id, String page_number) {
        // Parses with the keertech jsonex JSONObject instead of org.json. Array length therefore
        // comes from size() rather than length(), and that library's own JSONException type is
        // caught. page_number arrives already as a String.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", page_number);
            Object response = httpManager.postSync(webUrl + "IntegralMall/OrderList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            // The fully qualified name is needed because org.json.JSONObject is imported under the
            // same simple name.
            com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(
                    response.toString());
            if (responseBean.getInt(CODE) == 0) {
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<IntegrallMall_Order> list = new ArrayList<IntegrallMall_Order>();
                for (int i = 0; i < datas.size(); i++) {
                    IntegrallMall_Order io = this.jsonToBean(datas.get(i).toString(), IntegrallMall_Order.class);
                    list.add(io);
                }
                // The order of the two puts does not matter. Bundle keys are independent, so
                // success first here and list first elsewhere give the same result.
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 添加商品到购物车
    public Bundle AddShopCart(String account_id, String product_id, Integer product_count) {
        // This three-argument overload posts to Ugo/AddCart with no spec, cart type or price. Java
        // picks between the two AddShopCart overloads by argument count and types.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("product_id", product_id);
            // The count goes through String.valueOf, so 5 becomes "5" and null becomes "null".
            params.put("product_count", String.valueOf(product_count));
            Object response = httpManager.postSync(webUrl + "Ugo/AddCart", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

    // 商品分类列表
    public Bundle getCategoryGood() {
        // Loads the top-level categories as Goods_Category beans. The two child-category methods
        // below return the same bean type under the same list key.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            // Apart from the default parameters, no filter is sent, so the server decides which
            // categories are top level.
            Object response = httpManager.postSync(webUrl + "Ugo/CategoryList", params);

            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Goods_Category> list = new ArrayList<Goods_Category>();
                for (int i = 0; i < datas.length(); i++) {
                    Goods_Category gc = this.jsonToBean(datas.get(i).toString(), Goods_Category.class);
                    list.add(gc);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 商品子级分类列表

    public Bundle getChildCategoryList(String parent_id, String category_name) {
        // These logs use TAG plus the method name as their tag, so their lines can be filtered
        // apart from those written under the plain TAG.
        GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 parent_id : " + parent_id);
        GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 category_name : " + category_name);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            // Both parent_id and category_name go into the request as given. The method does not
            // check either for null or empty.
            params.put("parent_id", parent_id);
            params.put("category_name", category_name);

            Object response = httpManager.postSync(webUrl + "Ugo/ChildCategoryList", params);

            // The full response is logged before parsing, so a reply that then fails to parse can
            // still be seen in debug output.
            GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Goods_Category> list = new ArrayList<Goods_Category>();
                for (int i = 0; i < datas.length(); i++) {
                    Goods_Category gc = this.jsonToBean(datas.get(i).toString(), Goods_Category.class);
                    list.add(gc);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 汽车配件子级分类
    public Bundle getCarChildCategoryList() {
        // Takes no inputs beyond the default parameters and returns Goods_Category beans. The
        // reply handling is the same as getCategoryGood, only the endpoint differs.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            Object response = httpManager.postSync(webUrl + "Ugo/CarChildCategoryList", params);

            GartetroLogger.d(TAG, "获取汽车配件子级分类列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            if (responseBean.getInt(CODE) == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Goods_Category> list = new ArrayList<Goods_Category>();
                for (int i = 0; i < datas.length(); i++) {
                    Goods_Category gc = this.jsonToBean(datas.get(i).toString(), Goods_Category.class);
                    list.add(gc);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 商品详情展示列表
    public Bundle getGoodDetailImage(String product_id) {
        // Loads the image rows for one product's detail page as Detail_Image beans. It uses the
        // jsonex parser, and product_id is its only own parameter, so unlike getGoodDetail no
        // account id is sent.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("product_id", product_id);
            Object response = httpManager.postSync(webUrl + "Ugo/DetailsImageList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(
                    response.toString());
            if (responseBean.getInt(CODE) == 0) {
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<Detail_Image> list = new ArrayList<Detail_Image>();
                // size() is the jsonex array's count. An empty array gives an empty list and
                // success=true.
                for (int i = 0; i < datas.size(); i++) {
                    Detail_Image c = this.jsonToBean(datas.get(i).toString(), Detail_Image.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 获取积分收支明细
    public Bundle getScoreSZ(String account_id, String page_number) {
        // Fetches one page of points income and spending rows as ScoreSZ beans. It posts to an
        // Account endpoint rather than IntegralMall and uses the jsonex parser.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // page_number is a String here, so paging text such as "2" is sent exactly as the
            // caller formats it.
            params.put("page_number", page_number);

            Object response = httpManager.postSync(webUrl + "Account/IntegralList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(
                    response.toString());
            if (responseBean.getInt(CODE) == 0) {
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<ScoreSZ> list = new ArrayList<ScoreSZ>();
                for (int i = 0; i < datas.size(); i++) {
                    ScoreSZ sz = this.jsonToBean(datas.get(i).toString(), ScoreSZ.class);
                    list.add(sz);
                }
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 拆分购物车
    public Bundle getSplitCartList(String account_id, List<SplitCartDetail> product_info_list) {
        // Sends the chosen cart items and returns the server's split of them as SplitCart beans.
        // The outgoing list is serialized the same way as in AddShopCartList.
        Bundle result = new Bundle();
        try {

            // The string is built before logging, so the logged product_info_list is exactly the
            // text that is sent.
            String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
            GartetroLogger.d(TAG,"account_id" + account_id);
            GartetroLogger.d(TAG,"product_info_list" + jsonStr);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("product_info_list", jsonStr);
            Object response = httpManager.postSync(webUrl + "Ugo/SplitCartList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(
                    response.toString());
            if (responseBean.getInt(CODE) == 0) {
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<SplitCart> list = new ArrayList<SplitCart>();
                for (int i = 0; i < datas.size(); i++) {
                    SplitCart sz = this.jsonToBean(datas.get(i).toString(), SplitCart.class);
                    list.add(sz);
                }
                // An empty data array still gives success=true with an empty list.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }

        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取运费
    public Bundle getShipprice(String account_id, String provider_id, String address_id, Double product_sum_price) {

        // Returns a single number rather than a list: shipping_price is read from the data object
        // and stored with putDouble. Bundle.getDouble returns 0.0 when the key was never put, so
        // callers must check success before reading the price.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("provider_id", provider_id);
            params.put("address_id", address_id);
            // The sum is sent as text: 99.9 becomes "99.9", 100.0 becomes "100.0", and a null
            // Double becomes "null".
            params.put("product_sum_price", String.valueOf(product_sum_price));
            Object response = httpManager.postSync(webUrl + "Ugo/ShippingRate", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(
                    response.toString());
            if (responseBean.getInt(CODE) == 0) {
                // get returns Object, which is cast to the jsonex JSONObject. If data is anything
                // else, the ClassCastException falls to the generic catch, which sets
                // success=false and carries that exception's message.
                result.putDouble("shipping_price",
                        ((com.keertech.core.jsonex.JSONObject) responseBean.get("data")).getDouble("shipping_price"));
                result.putBoolean("success", true);
            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }

        } catch (GartetroException e) {
            // As in the other methods, this branch and the jsonex branch set only message. A
            // transport or parse failure therefore leaves both success and shipping_price unset.
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;

    }

}

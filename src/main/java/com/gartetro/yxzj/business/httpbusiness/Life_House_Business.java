package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.life_house.LifeGoods;
import com.gartetro.yxzj.bean.life_house.LifeGoodsDetail;
import com.gartetro.yxzj.bean.life_house.LifeHouseDetailsImage;
import com.gartetro.yxzj.bean.life_house.LifeHouseDetailsVideo;
import com.gartetro.yxzj.bean.life_house.LifeHouseOrderGenerator;
import com.gartetro.yxzj.bean.life_house.LifeHouseProvider;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.bean.life_house.OrderDesc;
import com.gartetro.yxzj.bean.life_house.OrderDetails;
import com.gartetro.yxzj.bean.life_house.VipCombine;
import com.gartetro.yxzj.bean.life_house.VipCombo;
import com.gartetro.yxzj.bean.life_house.VipDetails;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes httpManager, webUrl, TAG, CODE, MESSAGE, setDefaultStringParameter and jsonToBean from
 * HttpBusiness; none of them is declared here, so their values and behaviour come from the
 * superclass.
 */
public class Life_House_Business extends HttpBusiness
{

    /**
     * The shared instance, created on the first getInstance call and kept for the life of the
     * process; protected, so subclasses and the package can also reach it.
     */
    protected static Life_House_Business instance;

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and each
     * build a separate instance.
     */
    public synchronized static Life_House_Business getInstance()
    {
        if (instance == null)
        {
            instance = new Life_House_Business();
        }

        return instance;
    }

    // 获取商品分类列表
    public Bundle getCategoryList()
    {

        Bundle result = new Bundle();

        try
        {

            GartetroHttpParams params = new GartetroHttpParams();
            // The shared parameters are added first; this endpoint needs nothing else, so they are
            // the whole request.
            setDefaultStringParameter(params);

            // 发请求
            Object response = httpManager
                .postSync(webUrl + "Life/CategoryList", params);
            GartetroLogger.d(TAG, "获取商品分类列表 响应信息 : " + response.toString());
            // Parsed with org.json; a body that is not a JSON object throws JSONException, which
            // leads to the fixed "Json转换失败" message below.
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // getJSONArray throws if data is missing or not an array, so a code-0 reply
                // without a list also ends in the JSON branch rather than giving an empty list.
                JSONArray datas = responseBean.getJSONArray("data");
                List<Goods_Category> list = new ArrayList<Goods_Category>();
                // Each element is turned back into text and mapped by jsonToBean; an empty array
                // skips the loop and still gives an empty list with success true.
                for (int i = 0; i < datas.length(); i++)
                {
                    Goods_Category gc =
                        jsonToBean(datas.get(i).toString(),
                            Goods_Category.class);
                    list.add(gc);
                }
                // The cast is needed because putSerializable takes a Serializable and List is not
                // one; it holds because the list is an ArrayList. Callers read it with
                // getSerializable("list").
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                // If the reply has no message field, getString throws after success false is
                // already stored, and the JSON branch then adds "Json转换失败", so the Bundle ends
                // with success false and that fixed text.
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            // In this branch and the JSON branch below, "success" is never put, so the Bundle
            // holds only "message". Bundle.getBoolean("success") then returns its default of
            // false. The same holds in every method here that catches GartetroException and
            // JSONException separately.
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            // The parser's own error text is replaced by this fixed message, so the cause of the
            // parse failure is not passed on.
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            // Any other exception, for example an unchecked one thrown while mapping beans, stores
            // an explicit success false and the exception's message, which may be null.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取搜索商品列表
    public Bundle getSearchList(String product_key, String category_id,
        Integer page_number)
    {

        // The three inputs are logged before the request is built, so they appear in the log even
        // when the request later fails.
        GartetroLogger.d(TAG, "获取搜索商品列表 product_key 响应信息 : " + product_key);
        GartetroLogger.d(TAG, "获取搜索商品列表 category_id 响应信息 : " + category_id);
        GartetroLogger
            .d(TAG, "获取搜索商品列表 page_number 响应信息 : " + page_number);
        Bundle result = new Bundle();

        try
        {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("product_key", product_key);
            params.put("category_id", category_id);
            // String.valueOf on a null Integer yields the text "null", so a missing page number is
            // sent as that four-letter string instead of being left out; page 2 is sent as "2".
            params.put("page_number", String.valueOf(page_number));

            // 发请求
            Object response = httpManager
                .postSync(webUrl + "Life/SearchList", params);
            GartetroLogger
                .d(TAG, "获取搜索商品列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // Same list handling as the category list: a missing or non-array data field moves
                // control to the JSON branch.
                JSONArray datas = responseBean.getJSONArray("data");
                List<LifeGoods> list = new ArrayList<LifeGoods>();
                for (int i = 0; i < datas.length(); i++)
                {
                    LifeGoods gc =
                        jsonToBean(datas.get(i).toString(),
                            LifeGoods.class);
                    list.add(gc);
                }
                // Stored under the same "list" key as the category list, but here it holds
                // LifeGoods beans.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取商品详情图片列表
    public Bundle getDetailsImageList(String product_id)
    {
        Bundle result = new Bundle();

        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            // The product id is the only method-specific parameter; it is passed on exactly as
            // given.
            params.put("product_id", product_id);

            // 发请求
            Object response = httpManager.postSync(webUrl
                + "Life/DetailsImageList", params);
            GartetroLogger.d(TAG, "获取商品详情图片列表 响应信息 : " + response.toString());
            // This method parses with the keertech jsonex classes instead of org.json, so getInt
            // returns an object unboxed with intValue(), arrays are sized with size(), and the
            // library's own JSONException is caught below.
            com.keertech.core.jsonex.JSONObject responseBean =
                new com.keertech.core.jsonex.JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE).intValue() == 0)
            {
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<LifeHouseDetailsImage> list = new ArrayList<LifeHouseDetailsImage>();
                // Loops over size() rather than length() because this is the jsonex array type; an
                // empty array still gives success true with an empty list.
                for (int i = 0; i < datas.size(); i++)
                {
                    LifeHouseDetailsImage d =
                        jsonToBean(datas.get(i).toString(),
                            LifeHouseDetailsImage.class);
                    list.add(d);
                }

                // Success is stored before the list here, the reverse of the org.json methods;
                // order does not matter to a Bundle reader.
                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);
            }
            // 响应失败
            else
            {
                // The message is read before either key is put, so if reading it throws, this
                // branch stores nothing and only a catch branch writes to the Bundle.
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e)
        {
            // Catches the jsonex exception type, not org.json's, because that is the parser used
            // above.
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取商品详情视频列表
    public Bundle getDetailsVideoList(String product_id)
    {
        Bundle result = new Bundle();

        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            // Same request shape as the image list; only the endpoint path and the bean type
            // differ.
            params.put("product_id", product_id);

            // 发请求
            Object response = httpManager.postSync(webUrl
                + "Life/DetailsVideoList", params);
            GartetroLogger.d(TAG, "获取商品详情视频列表 响应信息 : " + response.toString());
            com.keertech.core.jsonex.JSONObject responseBean =
                new com.keertech.core.jsonex.JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE).intValue() == 0)
            {
                // data must be an array in the jsonex sense; each element is mapped to a
                // LifeHouseDetailsVideo.
                com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
                List<LifeHouseDetailsVideo> list = new ArrayList<LifeHouseDetailsVideo>();
                for (int i = 0; i < datas.size(); i++)
                {
                    LifeHouseDetailsVideo d =
                        jsonToBean(datas.get(i).toString(),
                            LifeHouseDetailsVideo.class);
                    list.add(d);
                }

                result.putBoolean("success", true);
                // Callers read videos from "list" just as they read images, so the two results
                // must not be mixed in one Bundle.
                result.putSerializable("list", (Serializable) list);
            }
            // 响应失败
            else
            {
                // As in the image method, the message is read before success false is stored.
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (com.keertech.core.jsonex.JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取商品详情
    public Bundle getGoodDetail(String product_id)
    {
        Bundle result = new Bundle();
        // Parameters are built outside the try, so an exception from AppConfig or from the
        // parameter calls reaches the caller instead of becoming a message in the Bundle.
        GartetroHttpParams params = new GartetroHttpParams();
        // The account id is read from the app-wide config on every call instead of being passed
        // in.
        String account_id = AppConfig.getInstance().getAccount_id();
        setDefaultStringParameter(params);
        params.put("product_id", product_id);
        // With no signed-in account the id is sent as an empty string, so the account_id parameter
        // is always present in the request.
        if (account_id == null)
        {
            account_id = "";
        }
        params.put("account_id", account_id);

        try
        {
            // 发请求
            Object response =
                httpManager.postSync(webUrl + "Life/Details", params);
            GartetroLogger.d(TAG, "获取商品详情 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // Here data is a single object, not an array; getJSONObject throws if it is an
                // array or missing.
                JSONObject data = responseBean.getJSONObject("data");
                LifeGoodsDetail goods_detail =
                    jsonToBean(data.toString(), LifeGoodsDetail.class);
                // Stored under "goods_detail" rather than "list", because only one bean is
                // returned.
                result.putSerializable("goods_detail", goods_detail);
                result.putBoolean("success", true);
            }
            else
            // 响应失败
            {
                result.putString("message", responseBean.getString(MESSAGE));
                result.putBoolean("success", false);
            }
        } catch (GartetroException e)
        {
            // Unlike the other org.json methods, this one stores success false in each of its
            // catch branches, so the key is always present.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putBoolean("success", false);
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取购物车商品列表
    public Bundle getShopCart(String account_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            // The account id comes from the caller here, not from AppConfig as in the goods detail
            // request.
            params.put("account_id", account_id);
            Object response =
                httpManager.postSync(webUrl + "Life/CartList", params);
            GartetroLogger.d(TAG, "获取购物车商品列表 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Life_House_Goods_Cart> list =
                    new ArrayList<Life_House_Goods_Cart>();
                // Each cart row is mapped separately; an empty cart gives an empty list with
                // success true.
                for (int i = 0; i < datas.length(); i++)
                {
                    Life_House_Goods_Cart c =
                        jsonToBean(datas.get(i).toString(),
                            Life_House_Goods_Cart.class);
                    list.add(c);
                }
                // The cart list uses the shared "list" key, holding Life_House_Goods_Cart beans.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 新增购物车商品
    public Bundle AddShopCart(String account_id, String product_id,
        Integer product_count)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("product_id", product_id);
            // A null count would be sent as the text "null"; a count of 3 is sent as "3".
            params.put("product_count", String.valueOf(product_count));
            Object response =
                httpManager.postSync(webUrl + "Life/AddCart", params);
            GartetroLogger.d(TAG, "新增购物车商品 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // No data is read from a successful reply; the caller only learns that the add
                // worked and must reload the cart to see it.
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 删除购物车商品
    public Bundle deleteShopCart(String account_id, String cart_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            // The cart row is named by cart_id, not by product id, so callers need the id from a
            // cart list bean.
            params.put("cart_id", cart_id);
            Object response =
                httpManager.postSync(webUrl + "Life/DeleteCart", params);
            GartetroLogger.d(TAG, "删除购物车商品 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // Only success is stored on a good reply, with no message.
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 修改购物车商品数量
    public Bundle UpdateShopCart(String account_id, String cart_id,
        String product_count)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("cart_id", cart_id);
            // The count is already a String here, unlike the Integer taken by AddShopCart, and is
            // sent without conversion.
            params.put("product_count", product_count);
            Object response =
                httpManager.postSync(webUrl + "Life/UpdateCartCount",
                    params);
            GartetroLogger
                .d(TAG, "修改购物车商品数量 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // As with the other cart writes, a good reply carries nothing back to the caller.
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 修改购物车商品选中状态
    public Bundle UpdateShopCartSelected(String account_id, String cart_id,
        Integer is_selected)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("cart_id", cart_id);
            // The selection flag is an Integer sent as its decimal text; a null flag becomes
            // "null".
            params.put("is_selected", String.valueOf(is_selected));
            Object response =
                httpManager.postSync(webUrl + "Life/UpdateCartSelected",
                    params);
            GartetroLogger
                .d(TAG, "修改购物车选中状态 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // The caller must refresh the cart itself to show the new selection state.
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取生活馆供应商信息
    public Bundle getProviderList(String account_id, Double longitude,
        Double latitude)
    {
        // The inputs are logged before the request, like the search method.
        GartetroLogger.d(TAG, "获取生活馆供应商信息 account_id 响应信息 : " + account_id);
        GartetroLogger.d(TAG, "获取生活馆供应商信息 longitude 响应信息 : " + longitude);
        GartetroLogger.d(TAG, "获取生活馆供应商信息 latitude 响应信息 : " + latitude);

        Bundle result = new Bundle();

        try
        {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // Double.valueOf gives Java's double text, so 116.4 is sent as "116.4", a value below
            // 0.001 such as 0.0001 as "1.0E-4", and null as "null".
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));

            // 发请求
            Object response = httpManager
                .postSync(webUrl + "Life/ProviderList", params);
            GartetroLogger
                .d(TAG, "获取生活馆供应商信息 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // Each provider element is mapped with jsonToBean into a LifeHouseProvider.
                JSONArray datas = responseBean.getJSONArray("data");
                List<LifeHouseProvider> list = new ArrayList<LifeHouseProvider>();
                for (int i = 0; i < datas.length(); i++)
                {
                    LifeHouseProvider c =
                        jsonToBean(datas.get(i).toString(),
                            LifeHouseProvider.class);
                    list.add(c);
                }
                // Providers are returned under the same "list" key as the other list requests.
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 生活馆生成订单
    public Bundle LifeGenerateOrder(String account_id,
        List<Life_House_Order_Product_Info> product_info_list)
    {
        Bundle result = new Bundle();
        try
        {
            // The product list is serialized once in compact form, so the logged text and the sent
            // parameter are the same string.
            String jsonStr =
                Json.toJson(product_info_list, JsonFormat.compact());
            // Logged under TAG plus a method suffix, so these lines can be filtered apart from the
            // rest of the class.
            GartetroLogger.d(TAG + "_LifeGenerateOrder", "account_id : "
                + account_id);
            GartetroLogger.d(TAG + "_LifeGenerateOrder",
                "product_info_list : " + jsonStr);

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The whole product list travels as one string parameter holding a JSON array, not as
            // separate fields.
            params.put("product_info_list", jsonStr);

            Object response =
                httpManager.postSync(webUrl + "Life/GenerateOrder", params);
            GartetroLogger.d(TAG + "_LifeGenerateOrder", "响应信息 response : "
                + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // A good reply's data object is mapped into one LifeHouseOrderGenerator, stored
                // under "orderGenerator".
                JSONObject data = responseBean.getJSONObject("data");
                LifeHouseOrderGenerator orderGenerator =
                    jsonToBean(data.toString(),
                        LifeHouseOrderGenerator.class);
                result.putSerializable("orderGenerator", orderGenerator);
                result.putBoolean("success", true);
            }
            // 获取失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 新增生活馆订单
    public Bundle AddLifeOrder(String account_id, String provider_id,
        String receive_address, String contact_phone, String receive_time,
        String estimated_return_time, Integer estimated_days,
        List<Life_House_Order_Product_Info> product_info_list, String order_remark)
    {
        Bundle result = new Bundle();
        try
        {
            // Serialization happens inside the try, so a failure here ends in a catch branch
            // before any request is sent.
            String jsonStr =
                Json.toJson(product_info_list, JsonFormat.compact());
            GartetroLogger.d(TAG, "account_id : " + account_id);
            GartetroLogger.d(TAG, "provider_id : " + provider_id);
            GartetroLogger.d(TAG, "receive_address : " + receive_address);
            GartetroLogger.d(TAG, "contact_phone : " + contact_phone);
            GartetroLogger.d(TAG, "receive_time : " + receive_time);
            GartetroLogger.d(TAG, "estimated_return_time : "
                + estimated_return_time);
            GartetroLogger.d(TAG, "estimated_days : " + estimated_days);
            GartetroLogger.d(TAG, "product_info_list : " + jsonStr);
            GartetroLogger.d(TAG, "order_remark : " + order_remark);

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("provider_id", provider_id);
            params.put("receive_address", receive_address);
            params.put("contact_phone", contact_phone);
            params.put("receive_time", receive_time);
            params.put("estimated_return_time", estimated_return_time);
            // estimated_days goes through String.valueOf like the other Integer inputs, so null
            // becomes "null" and 7 becomes "7".
            params.put("estimated_days", String.valueOf(estimated_days));
            params.put("order_remark", order_remark);
            // The product list is added last, as the same compact JSON text that was logged above.
            params.put("product_info_list", jsonStr);

            Object response =
                httpManager.postSync(webUrl + "Life/AddOrder", params);
            GartetroLogger.d(TAG, "响应信息 response : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                // data must be an object; it is mapped into the order confirmation bean.
                JSONObject data = responseBean.getJSONObject("data");
                OrderConfirmInfo c =
                    jsonToBean(data.toString(), OrderConfirmInfo.class);
                // Callers must read the bean with exactly this key, "orderConfrimInfo", spelled as
                // written here.
                result.putSerializable("orderConfrimInfo", c);
                result.putBoolean("success", true);
            }
            // 响应失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取VIP_Combine列表
    public Bundle getVipComboList(String account_id)
    {

        Bundle result = new Bundle();
        try
        {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // This method has a single catch for Exception, so a JSON error stores success false
            // with the exception's own text instead of a fixed message.
            Object resposne =
                httpManager.postSync(webUrl + "Life/VipCombineList", params);
            JSONObject responseBean = new JSONObject(resposne.toString());
            // Reads the literal key "code" instead of the CODE constant used by the earlier
            // methods.
            if (responseBean.getInt("code") == 0)
            {// 获取成功
                JSONArray array = responseBean.getJSONArray("data");
                ArrayList<VipCombine> vipCombines = new ArrayList<VipCombine>();
                // An empty array skips the loop and still stores an empty list with success true.
                if (array != null && array.length() > 0)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        // getJSONObject(i) throws if an element is not an object, which ends in
                        // the single catch with success false.
                        vipCombines.add(jsonToBean(array.getJSONObject(i)
                            .toString(), VipCombine.class));
                    }
                }
                // No cast is needed here because the list is declared as ArrayList, which is
                // Serializable.
                result.putSerializable("vipCombines", vipCombines);
                result.putBoolean("success", true);
            }
            else
            {// 获取失败
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 获取Vip详情
    public Bundle getVipComboDetaile(String vip_combine_id)
    {
        Bundle result = new Bundle();
        try
        {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            // Only the plan id is sent; no account id is part of this request.
            params.put("vip_combine_id", vip_combine_id);
            Object response =
                httpManager.postSync(webUrl + "Life/VipCombineDetails",
                    params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // data is mapped into one VipCombo, stored under the capitalised key "VipCombo".
                VipCombo vipCombo =
                    jsonToBean(responseBean.getJSONObject("data").toString(),
                        VipCombo.class);
                result.putBoolean("success", true);
                result.putSerializable("VipCombo", vipCombo);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 获取用户的vip信息
    public Bundle getVipDetails(String account_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            // The account's VIP state is looked up by account id alone.
            params.put("account_id", account_id);
            Object response =
                httpManager.postSync(webUrl + "Life/AccountVipDetails",
                    params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // data is mapped into VipDetails and stored under the capitalised key
                // "VipDetails".
                VipDetails vipDetails =
                    jsonToBean(responseBean.getJSONObject("data").toString(),
                        VipDetails.class);
                result.putBoolean("success", true);
                result.putSerializable("VipDetails", vipDetails);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 开通会员
    public Bundle openAccountVip(String account_id, String vip_combine_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The account and the chosen plan together define the purchase.
            params.put("vip_combine_id", vip_combine_id);
            Object response =
                httpManager.postSync(webUrl + "Life/AddAccountVip", params);
            GartetroLogger.d(TAG, "openAccountVip response : "
                + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                JSONObject data = responseBean.getJSONObject("data");
                // Android's org.json getDouble also accepts a numeric string, so a price sent as
                // "12.50" is stored as 12.5.
                result.putDouble("order_pay_price",
                    data.getDouble("order_pay_price"));
                // getString on Android's org.json converts a number to text, so an order id of
                // 1024 is stored as "1024". If either field is missing the catch stores success
                // false and nothing from data.
                result.putString("order_id", data.getString("order_id"));
                // Success is stored only after both order fields, so success true always comes
                // with a price and an order id.
                result.putBoolean("success", true);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 升级会员
    public Bundle updateAccountVip(String account_id, String vip_combine_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // Same parameters as opening a membership; only the endpoint differs.
            params.put("vip_combine_id", vip_combine_id);
            Object response =
                httpManager.postSync(webUrl + "Life/UpdateAccountVip",
                    params);
            GartetroLogger.d(TAG, "updateAccountVip response :"
                + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                JSONObject data = responseBean.getJSONObject("data");
                // The result keys match openAccountVip, so a caller can handle both replies with
                // the same code.
                result.putDouble("order_pay_price",
                    data.getDouble("order_pay_price"));
                result.putString("order_id", data.getString("order_id"));
                result.putBoolean("success", true);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 兑换会员
    public Bundle exchangeAccountVip(String account_id, String vip_key)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The VIP key is passed to the server as given; nothing here checks its format.
            params.put("vip_key", vip_key);
            Object response =
                httpManager
                    .postSync(webUrl + "Life/ExchangeAccountVip", params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // The server's message is kept on success as well, so the caller can show the same
                // text whichever way the exchange ends.
                result.putString("message", responseBean.getString("message"));
                result.putBoolean("success", true);
            }
            else
            {
                result.putString("message", responseBean.getString("message"));
                result.putBoolean("success", false);
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 用户资料是否认证
    public Bundle isPerfectionCarInfo(String account_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response =
                httpManager
                    .postSync(webUrl + "Life/IsPerfectionCarInfo", params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // is_perfection is read from the data object as an int; on failure the key is
                // absent and Bundle.getInt returns 0.
                result.putInt(
                    "is_perfection",
                    responseBean.getJSONObject("data").getInt(
                        "is_perfection"));
                result.putBoolean("success", true);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 获取用户的订单列表
    public Bundle getOrderList(String account_id, String page_number)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // The page number is already a String here and is sent unchanged.
            params.put("page_number", page_number);
            Object response =
                httpManager.postSync(webUrl + "Life/OrderList", params);
            GartetroLogger.d(TAG, "getOrderList response : "
                + response.toString());
            JSONObject resposneBean = new JSONObject(response.toString());
            if (resposneBean.getInt("code") == 0)
            { // 获取成功
                JSONArray array = resposneBean.getJSONArray("data");
                ArrayList<OrderDetails> orderDetailsesArray =
                    new ArrayList<OrderDetails>();
                // An empty array skips the loop and still stores an empty list with success true.
                if (array != null && array.length() > 0)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        // The cast throws ClassCastException if an element is not an object, which
                        // ends in the single catch with success false.
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        OrderDetails orderDetails =
                            jsonToBean(jsonObject.toString(),
                                OrderDetails.class);
                        orderDetailsesArray.add(orderDetails);
                    }
                }
                // Stored under "orderDetailsesArray"; callers must use that exact key.
                result.putSerializable("orderDetailsesArray",
                    orderDetailsesArray);
                result.putBoolean("success", true);
            }
            else
            {// 获取失败
                result.putBoolean("success", false);
                result.putString("message", resposneBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 取消订单
    public Bundle deleteOrder(String order_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("order_id", order_id);
            // Cancelling posts to Life/CancelOrder with only the order id; no account id is sent.
            Object response =
                httpManager.postSync(webUrl + "Life/CancelOrder", params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // The server's message is stored on success too, so the caller always has text to
                // show.
                result.putString("message", responseBean.getString("message"));
                result.putBoolean("success", true);
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 确认归还
    public Bundle ensureReturn(String order_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("order_id", order_id);
            // Confirming a return also sends only the order id.
            Object response =
                httpManager.postSync(webUrl + "Life/ConfirmReturn", params);
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            {
                // Both branches store the server's message, so the caller can show it either way.
                result.putBoolean("success", true);
                result.putString("message", responseBean.getString("message"));
            }
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    // 计算订单价格
    public Bundle calculateOrderPrice(String account_id,
        Integer estimated_days, List<Life_House_Order_Product_Info> product_info_list)
    {
        Bundle result = new Bundle();
        try
        {
            // The product list is serialized the same way as for order generation, so the price is
            // worked out from the same data the order will send.
            String jsonStr =
                Json.toJson(product_info_list, JsonFormat.compact());
            // The request lines are logged under the suffix "_refreshOrderPrice" and the reply
            // under "_calculateOrderPrice", so a log filter needs both to see one call.
            GartetroLogger.d(TAG + "_refreshOrderPrice", "account_id : "
                + account_id);
            GartetroLogger.d(TAG + "_refreshOrderPrice", "estimated_days : "
                + estimated_days);
            GartetroLogger.d(TAG + "_refreshOrderPrice",
                "product_info_list : " + jsonStr);

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // A null day count is sent as "null", as in AddLifeOrder.
            params.put("estimated_days", String.valueOf(estimated_days));
            params.put("product_info_list", jsonStr);

            Object response =
                httpManager
                    .postSync(webUrl + "Life/CalculateOrderPrice", params);
            GartetroLogger.d(TAG + "_calculateOrderPrice", "响应信息 response : "
                + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            // 响应成功
            if (responseBean.getInt(CODE) == 0)
            {
                JSONObject data = responseBean.getJSONObject("data");
                // Each getDouble throws if its field is missing, so all three prices must be
                // present for success true.
                Double rent_total_price = data.getDouble("rent_total_price");
                Double deposit_total_price = data.getDouble("deposit_total_price");
                Double total_price = data.getDouble("total_price");
                // The details list is optional: when the reply lacks it, no "list" key is stored
                // and getSerializable("list") returns null.
                if(data.has("order_details_list")){
                    JSONArray array = data.getJSONArray("order_details_list");
                    ArrayList<Life_House_Order_Product_Info> orderDetailsesArray = new ArrayList<Life_House_Order_Product_Info>();
                         if (array != null&&array.length()>0) {
                                for (int i = 0; i < array.length(); i++) {
                                         // Each element is cast to JSONObject before mapping; a
                                         // non-object element ends in the generic catch with
                                         // success false.
                                         Life_House_Order_Product_Info orderDetails = jsonToBean(((JSONObject)array.get(i)).toString(),Life_House_Order_Product_Info.class);
                                             orderDetailsesArray.add(orderDetails);
                                        }
                            }
                    
                     // The list is stored even when empty, so a present but empty array gives an
                     // empty list rather than no key.
                     result.putSerializable("list", orderDetailsesArray);   
                }
                 
                        
                // The three prices are stored as the server sent them, for example 30.0, 200.0 and
                // 230.0; nothing here checks how they relate.
                result.putDouble("rent_total_price",rent_total_price);
                result.putDouble("deposit_total_price",deposit_total_price);
                result.putDouble("total_price", total_price);
                result.putBoolean("success", true);
            }
            // 获取失败
            else
            {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e)
        {
            result.putString("message", e.getMessage());
        } catch (JSONException e)
        {
            result.putString("message", "Json转换失败");
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    // 获取生活馆订单详情信息
    public Bundle getOrderDetail(String order_id)
    {
        Bundle result = new Bundle();
        try
        {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            // Only the order id is sent to fetch its details.
            params.put("order_id", order_id);
            Object response =
                httpManager.postSync(webUrl + "Life/OrderDetails", params);
            GartetroLogger.d(TAG, "getOrderDetail response :"
                + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt("code") == 0)
            { // 获取成功
                // data must be a single object; it is mapped into OrderDesc and stored under
                // "orderDesc".
                OrderDesc orderDesc =
                    jsonToBean(responseBean.getJSONObject("data").toString(),
                        OrderDesc.class);
                result.putBoolean("success", true);
                result.putSerializable("orderDesc", orderDesc);
            }
            else
            {// 获取失败
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString("message"));
            }
        } catch (Exception e)
        {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
}

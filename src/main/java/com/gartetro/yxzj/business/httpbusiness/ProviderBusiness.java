/*
 * Wraps the server's provider endpoints. Each public method builds a parameter set seeded by the
 * inherited setDefaultStringParameter, posts it with postSync to webUrl plus a Provider path, and
 * unpacks the JSON envelope into a Bundle. A CODE of 0 puts "success" true and, for list calls, a
 * Serializable ArrayList of beans under "list"; any other code puts "success" false with the
 * server's MESSAGE. getMapProviderList also gives each provider a marker bitmap, drawn from a
 * class-wide cache keyed by image address. getProviderTypeList saves the raw successful response
 * in AppConfig, so parseProviderTypeInfo can later rebuild the same list without a request.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.Provider;
import com.gartetro.yxzj.bean.ProviderType;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ProviderBusiness
 * @Description: 服务商业务逻辑层
 */
public class ProviderBusiness extends HttpBusiness {

    /**
     * Created lazily by getInstance and then shared by every caller of that method.
     */
    protected static ProviderBusiness instance;
    /**
     * Cache from a provider type's map image address to its loaded Bitmap, static so it outlives a
     * single request. A failed load stores null under the address, and since lookups test for
     * null, that address is fetched again on the next request.
     */
    static Map<String, Bitmap> provider_type_images = new HashMap<String, Bitmap>();

    /**
     * synchronized so two threads arriving together cannot both see null and each build a separate
     * instance.
     */
    public static synchronized ProviderBusiness getInstance() {
        if (instance == null) {
            instance = new ProviderBusiness();
        }
        return instance;
    }

    /**
     * 获取付近服务商
     *
     * @param longitude
     * @param latitude
     * @param provider_type_id
     * @param brand_id
     * @return
     */
    public Bundle getMapProviderList(Double longitude, Double latitude, String provider_type_id, String brand_id) {
        GartetroLogger.d(TAG, "longitude : " + longitude);
        GartetroLogger.d(TAG, "latitude : " + latitude);
        GartetroLogger.d(TAG, "provider_type_id : " + provider_type_id);
        GartetroLogger.d(TAG, "brand_id : " + brand_id);
        // Callers read "success", "message" and "list"; the GartetroException and JSONException
        // branches never put "success", so Bundle.getBoolean("success") falls back to false there.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            // String.valueOf on a null Double yields the text "null", so a missing coordinate is
            // sent as "null" rather than an empty value; 120.5 is sent as "120.5".
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("provider_type_id", provider_type_id);
            params.put("brand_id", brand_id);
            Object response = httpManager.postSync(webUrl + "Provider/List", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            // Only a code of exactly 0 counts as success; every other value takes the else branch
            // and returns the server's MESSAGE.
            if (code == 0) {
                // Each element is turned back into JSON text and mapped onto Provider by the
                // inherited jsonToBean; an empty array gives an empty list with success true.
                JSONArray datas = responseBean.getJSONArray("data");
                List<Provider> list = new ArrayList<Provider>();
                for (int i = 0; i < datas.size(); i++) {
                    Provider c = jsonToBean(datas.get(i).toString(), Provider.class);
                    GartetroLogger.d(TAG, "商家类型图片: " + c.getProvider_type_map_image());
                    Bitmap b;
                    // On a cache hit the stored Bitmap is reused; on a miss ImageLoderUtil loads
                    // it with the application context and the result is stored, even when it is
                    // null.
                    if (provider_type_images.get(c.getProvider_type_map_image()) != null) {
                        b = provider_type_images.get(c.getProvider_type_map_image());
                    } else {
                        b = ImageLoderUtil.getInstance(YouXinZhiJianApplication.getContext()).getBitmap(c.getProvider_type_map_image());
                        provider_type_images.put(c.getProvider_type_map_image(), b);
                    }
                    // Each Provider whose image loaded gets its own immutable ARGB_8888 copy, so
                    // markers never hold the cached instance itself. The map keeps the original for later lookups.
                    c.setMarker_bitmap(b != null ? b.copy(Bitmap.Config.ARGB_8888, false) : null);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            // Request-level failure: the exception's message is kept, but "success" is not
            // written.
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            // Unparseable JSON gets a fixed message meaning the JSON conversion failed, replacing
            // the parser's own text.
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            // Any other exception, such as a runtime error while building beans or loading an
            // image, marks the call failed; getMessage may itself be null.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 获取付近服务商数据
     *
     * @param longitude
     * @param latitude
     * @param provider_type_id
     * @param brand_id
     * @return
     */
    public Bundle getProviderDataList(Double longitude, Double latitude, String provider_type_id, String brand_id, Integer page_number) {
        // Same request shape as getMapProviderList plus page_number, sent to Provider/DataList;
        // providers come back without marker bitmaps, so this path never touches the image cache.
        GartetroLogger.d(TAG, "longitude : " + longitude);
        GartetroLogger.d(TAG, "latitude : " + latitude);
        GartetroLogger.d(TAG, "provider_type_id : " + provider_type_id);
        GartetroLogger.d(TAG, "brand_id : " + brand_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            params.put("provider_type_id", provider_type_id);
            params.put("brand_id", brand_id);
            // page_number also goes through String.valueOf: 2 becomes "2" and null becomes "null";
            // no range is checked here.
            params.put("page_number", String.valueOf(page_number));
            Object response = httpManager.postSync(webUrl + "Provider/DataList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if (code == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<Provider> list = new ArrayList<Provider>();
                for (int i = 0; i < datas.size(); i++) {
                    Provider c = jsonToBean(datas.get(i).toString(), Provider.class);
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

    /**
     * 获取商家类型
     *
     * @return
     */
    public Bundle getProviderTypeList() {
        // Only the default parameters are posted; the type list takes no filter or page.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            Object response = httpManager.postSync(webUrl + "Provider/TypeList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if (code == 0) {
                // The raw envelope is stored before the data array is read, so it is saved even if
                // building the ProviderType beans then fails; parseProviderTypeInfo decodes
                // exactly this format.
                AppConfig.getInstance().setProvider_type_info(response.toString());
                JSONArray datas = responseBean.getJSONArray("data");
                List<ProviderType> list = new ArrayList<ProviderType>();
                for (int i = 0; i < datas.size(); i++) {
                    ProviderType c = jsonToBean(datas.get(i).toString(), ProviderType.class);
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

    /**
     * 解析商户类型
     *
     * @param type_info
     * @return
     */
    public Bundle parseProviderTypeInfo(String type_info) {
        // This expects the whole response envelope as stored by getProviderTypeList, not a bare
        // data array. No request is made, so there is no GartetroException branch.
        Bundle result = new Bundle();
        try {
            // Same decoding as the success path of getProviderTypeList, so an envelope saved by
            // that method, whose code is 0, yields the same list.
            JSONObject responseBean = new JSONObject(type_info);
            int code = responseBean.getInt(CODE);
            if (code == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<ProviderType> list = new ArrayList<ProviderType>();
                for (int i = 0; i < datas.size(); i++) {
                    ProviderType c = jsonToBean(datas.get(i).toString(), ProviderType.class);
                    list.add(c);
                }
                result.putSerializable("list", (Serializable) list);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (JSONException e) {
            // A malformed stored string also leaves "success" unwritten, which Bundle.getBoolean
            // reads as false.
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
}

/*
 * Saves an address for an account by sending nine string fields to AccountBusiness.saveAddress and
 * reports the returned Bundle to a SaveFinishedListener. The constructor copies every field,
 * doInBackground passes them on in one call, and onPostExecute hands the result to the listener.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class SaveAddressTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String address_id;
    private String province_id;
    private String contact_name;
    private String city_id;
    private String area_id;
    private String address_desc;
    private String is_default;
    private String contact_phone;


    private SaveFinishedListener saveFinishedListener;

    /**
     * All nine values are Strings, so the compiler cannot catch swapped arguments; their order
     * here matches the order saveAddress receives them in doInBackground.
     */
    public SaveAddressTask(Context context, String message, String account_id,
                           String address_id,String province_id,String contact_name,
                           String city_id,String area_id,String address_desc,
                           String is_default,String contact_phone,
                           SaveFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        this.address_id = address_id;
        this.province_id = province_id;
        this.contact_name = contact_name;
        this.city_id = city_id;
        this.area_id = area_id;
        this.address_desc = address_desc;
        // is_default is kept as a String and passed through unparsed.
        this.is_default = is_default;
        this.contact_phone = contact_phone;
        saveFinishedListener = listener;
    }

    /**
     * The argument order must stay aligned with saveAddress, because a reorder on either side
     * would silently send, for example, city_id as province_id.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().saveAddress(account_id,address_id,province_id,
                            contact_name,city_id,area_id,address_desc,is_default,contact_phone);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Only the listener sees the save outcome; a null one leaves it unreported.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (saveFinishedListener != null)
        {
            saveFinishedListener.onSaveFinishedListener(result);
        }
    }

    /**
     * Implemented by the caller to learn the save result from the Bundle.
     */
    public interface SaveFinishedListener
    {
        void onSaveFinishedListener(Bundle result);
    }
}

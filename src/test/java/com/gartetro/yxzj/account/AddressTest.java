/*
 * Drives the address screens end to end against the stub server. Each test calls open() to log in
 * and build Address_Admin_Activity, then taps views and checks both the shown text and the rows
 * held in the server's store. Child screens (add, map, edit) are built from the intent the
 * previous screen started. Their result code and intent are handed back with receiveResult so the
 * parent screen reloads. address() looks up an account_address row by its id and returns null once
 * that row is deleted.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.Address_Map_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.Add_Address_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.Address_Admin_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.Edit_Address_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Addresses (Address_Admin_Activity from the profile): list, default, delete, add with the city wheel and map, edit. */
public class AddressTest extends Screens {

	/**
	 * Both fields are set only by open(), so each test must call it before touching them.
	 */
	private Address_Admin_Activity admin;
	private ListView list;

	/**
	 * Logging in comes before building the screen so its first request carries the account; the
	 * wait on the adapter marks that the first load is done.
	 */
	private void open() throws Exception {
		TestLogin.login();
		admin = Robolectric.buildActivity(Address_Admin_Activity.class).setup().get();
		list = (ListView) admin.findViewById(R.id.data_list);
		until(() -> list.getAdapter() != null);
	}

	@Test
	public void listSetDefaultAndDelete() throws Exception {
		open();
		// The seeded account has two addresses, and row 0 is address 1.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("河南省郑州市金水区", text(row(list, 0), R.id.tv_address));
		// Making row 1 the default must also clear the flag on address 1, so only one address is
		// default at a time.
		row(list, 1).findViewById(R.id.btn_isdefault).performClick();
		until(() -> address("2").i("is_default") == 1);
		assertEquals(0, address("1").i("is_default"));

		row(list, 0).findViewById(R.id.ll_delete).performClick();
		// Delete goes through a confirm popup; only the tap on tv_sure sends it.
		popup().findViewById(R.id.tv_sure).performClick();
		until(() -> list.getAdapter().getCount() == 1);
		assertNull(address("1"));
	}

	@Test
	public void addWithCityWheelAndMapThenEdit() throws Exception {
		open();
		admin.findViewById(R.id.btn_add_address).performClick();
		// The intent is kept because receiveResult later needs the same one to return the add
		// screen's result to the list.
		Intent addIntent = shadowOf(admin).getNextStartedActivity();
		Add_Address_Activity add = Robolectric.buildActivity(Add_Address_Activity.class, addIntent).setup().get();
		// Validation runs in order: an empty form reports the missing contact first, and once
		// contact and phone are filled it reports the missing area.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("收件人不能为空", text(add, R.id.tv_message));
		set(add, R.id.et_contact_name, "张伟");
		set(add, R.id.et_phone, "13838001234");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择所在地区", text(add, R.id.tv_message));

		// the city wheel, filled from System/LocationList
		add.findViewById(R.id.ll_address_select).performClick();
		until(() -> popup().findViewById(R.id.citypicker) != null);
		((MyCityPicker) popup().findViewById(R.id.citypicker)).selectArea("420000", "420100", "420106");
		popup().findViewById(R.id.btn_sure).performClick();

		// the map: places around the device's location
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		until(() -> LocationHelper.lastAmapLocationl != null);
		add.findViewById(R.id.iv_dingwei).performClick();
		Intent mapIntent = shadowOf(add).getNextStartedActivity();
		Address_Map_Activity map = Robolectric.buildActivity(Address_Map_Activity.class, mapIntent).setup().get();
		until(() -> ((ListView) map.findViewById(R.id.data_list)).getAdapter() != null);
		map.findViewById(R.id.btn_send).performClick();
		// The map's result code and intent are passed back by hand; this is what fills
		// et_address_des on the add screen.
		shadowOf(add).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals("湖北省武汉市江汉区江汉路", text(add, R.id.et_address_des));
		add.findViewById(R.id.btn_save).performClick();
		until(add::isFinishing);
		// The new row's id is assigned by the server, so it is found by account and city instead.
		Row added = server.store().find("account_address", "account_id", "1", "city_id", "420100");
		assertEquals("420106", added.s("area_id"));

		// Returning the add screen's result makes the list reload: it grows from 2 to 3, and the
		// new address is the last row (index 2).
		shadowOf(admin).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		until(() -> list.getAdapter().getCount() == 3);
		row(list, 2).findViewById(R.id.ll_edit).performClick();
		Intent editIntent = shadowOf(admin).getNextStartedActivity();
		Edit_Address_Activity edit = Robolectric.buildActivity(Edit_Address_Activity.class, editIntent).setup().get();
		// The edit screen shows the area from the wheel codes, not the street text from the map.
		assertEquals("湖北省武汉市武昌区", text(edit, R.id.tv_address_info));
		set(edit, R.id.et_address_des, "江汉路88号");
		edit.findViewById(R.id.btn_save).performClick();
		until(edit::isFinishing);
		// This reads the Row fetched before the edit, so it expects the store to update that row
		// in place.
		assertEquals("江汉路88号", added.s("address_desc"));
	}

	/**
	 * Returns null when no row matches, which the delete check relies on.
	 */
	private Row address(String id) {
		return server.store().find("account_address", "address_id", id);
	}
}

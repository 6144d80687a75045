/*
 * Shows the user's shopping cart and lets them select, edit, delete and check out items. The cart
 * is fetched by an async task into datas. fillListView then builds a fresh adapter whose
 * selectedItem map is seeded from each item's is_selected flag. refreshCartUI totals the selected
 * counts and asks the server for prices through getRefreshPrice. Select-all changes the local
 * flags, sends the cart ids to the server and rebuilds the list; deletions and cart-change
 * broadcasts trigger a full reload. pStatus switches the bottom bar between the totals view and
 * the delete view.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Life_House_Shopping_Car_Adapter;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.business.asyntask.life_house.DeleteLifeShopCartTask;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeShopCartTask;
import com.gartetro.yxzj.business.asyntask.life_house.LifeHouseCaculateOrderPriceTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetSplitCartListTask;
import com.gartetro.yxzj.business.asyntask.life_house.UpdateLifeShopCartSelectedTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SplictCartPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 智居购物车
 */

public class Life_House_Good_Cart_Activity extends BaseFragmentActivity
		implements View.OnClickListener {

	private ListView data_list;
	private LinearLayout ll_nodata;
	private LinearLayout ll_content;
	private ImageView iv_back;
	private Button jiesuan;
	/**
	 * Null until the first successful load. It is replaced by each successful fetch and is the
	 * source of truth for selection flags, because every fillListView call rebuilds selection from
	 * it.
	 */
	private List<Life_House_Goods_Cart> datas;

	private RelativeLayout heji_rl;// 合计的商品总价那一栏

	private TextView gwc_price;
	private TextView tv_status;// 状态
	private RelativeLayout delete_rl;// 可编辑的删除标签
	private CheckBox allselect_good;// 编辑界面的全选按钮
	private Button delete_good;

	private CheckBox allselect;
	private TextView textView1;

	private Life_House_Shopping_Car_Adapter adapter;
	private SplictCartPopupWindow popupWindow;
	private TextView tv_rent;
	private TextView tv_pledge;
	private TextView tv_total_num;// 共几件
	private TextView tv_total_price;// 共多少钱
	/**
	 * Starts in caculate, which shows the totals bar (heji_rl); delete shows the edit bar
	 * (delete_rl) and is toggled from tv_status.
	 */
	CartStatus pStatus = CartStatus.caculate;

	// 添加购物车等改变购物车广播
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions do the same thing: reload the whole cart from the server
			// without the insert flag.
			if (intent.getAction().equals("com.gartetro.yxzj.updateShopCart")) {
				getshopCart(false);
			}
			if (intent.getAction()
					.equals("com.gartetro.yxzj.lifehouseorderadded")) {
				getshopCart(false);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_house_gwc);
		initView();
		initData();
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registMBroadCast();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(mbroadcastReceiver);
	}

	private void registMBroadCast() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.gartetro.yxzj.updateShopCart");
		iFilter.addAction("com.gartetro.yxzj.lifehouseorderadded");
		registerReceiver(mbroadcastReceiver, iFilter);
	}

	@Override
	protected void initView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setVisibility(View.GONE);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_rent = (TextView) findViewById(R.id.tv_rent);
		tv_pledge = (TextView) findViewById(R.id.tv_pledge);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		allselect = (CheckBox) findViewById(R.id.allselect);
		jiesuan = (Button) findViewById(R.id.jiesuan);
		gwc_price = (TextView) findViewById(R.id.gwc_price);
		heji_rl = (RelativeLayout) findViewById(R.id.heji_rl);
		delete_rl = (RelativeLayout) findViewById(R.id.delete_rl);
		allselect_good = (CheckBox) findViewById(R.id.allselect_good);
		delete_good = (Button) findViewById(R.id.delete_good);

		delete_good.setOnClickListener(this);
		allselect.setOnClickListener(this);
		allselect_good.setOnClickListener(this);
		jiesuan.setOnClickListener(this);
		data_list.setOnItemClickListener(new ItemClick());
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status.setOnClickListener(this);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		getshopCart(false);
	}

	/**
	 * The listener runs once the task finishes. On failure the message is only logged and datas
	 * keeps its previous value, so fillListView re-renders the old list (or the empty view if
	 * nothing was ever loaded).
	 */
	private void getshopCart(boolean isInsert) {

		new GetLifeShopCartTask(Life_House_Good_Cart_Activity.this, "正在获取购物车信息...",
				AppConfig.getInstance().getAccount_id(), isInsert,
				new GetLifeShopCartTask.GetShopCartFinishedListener() {

					@Override
					public void onGetShopCartFinishedListener(Bundle result) {
						if (result.getBoolean("success") == true) {
							datas = (List<Life_House_Goods_Cart>) result
									.getSerializable("list");

						} else {
							GartetroLogger.e(TAG, result.getString("message"));

						}
						fillListView();
					}
				}).execute();
	}

	/**
	 * 删除购物车商品
	 * 
	 * @param good_cart
	 */
	private void deleteShopcart(HashMap<Integer, Life_House_Goods_Cart> good_cart) {

		// Both outcomes reload the cart, so the list always reflects the server state after a
		// delete attempt, whether or not it succeeded.
		new DeleteLifeShopCartTask(Life_House_Good_Cart_Activity.this,
				"正在删除商品...", AppConfig.getInstance().getAccount_id(),
				good_cart, new DeleteLifeShopCartTask.DeleteFinishedListener() {

					@Override
					public void ondeleteFinishedListener(Bundle result) {
						if (result.getBoolean("success") == true) {
							initData();
						} else {
							initData();
						}

					}
				}).execute();
	}

	// 填充购物车列表
	private void fillListView() {
		// A new adapter is created on every call, so the adapter's selectedItem is rebuilt from
		// scratch here. Its keys are list positions; for example, flags [1,0,1] give keys 0 and 2.
		if (datas != null && datas.size() > 0) {
			adapter = new Life_House_Shopping_Car_Adapter(
					Life_House_Good_Cart_Activity.this, datas);
			for (int i = 0; i < datas.size(); i++) {
				if (1 == datas.get(i).getIs_selected()) {
					adapter.selectedItem.put(i, datas.get(i));

				}

			}
			// Runs before setAdapter so the button count and prices match the freshly seeded
			// selection.
			refreshCartUI(adapter.selectedItem);

			data_list.setAdapter(adapter);
			ll_content.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
			adapter.setOnViewClickListener(new Life_House_Shopping_Car_Adapter.OnViewClickListener() {

				@Override
				public void onCountChanged(
						Map<Integer, Life_House_Goods_Cart> selectedItem) {
					if (selectedItem != null) {
						refreshCartUI(selectedItem);
					}

				}

				@Override
				public void onCheckChanged(
						Map<Integer, Life_House_Goods_Cart> selectedItem) {
					if (selectedItem != null) {
						refreshCartUI(selectedItem);
					}
				}
			});
		} else {
			// The old adapter's selection is cleared so that later checks of adapter.selectedItem
			// (checkout, delete, price) treat the cart as empty.
			if (adapter != null) {
				adapter.selectedItem.clear();
			}

			refreshCartUI(null);
			setNoData();
		}

	}

	/**
	 * 获取计算后的价格
	 */
	private void getRefreshPrice() {
		// Prices come from the server rather than the local sum. Each selected item contributes
		// only its product id and count, and the call is skipped when nothing is selected.
		if (adapter != null && adapter.selectedItem != null
				&& adapter.selectedItem.size() > 0) {
			List<Life_House_Order_Product_Info> product_info_list = new ArrayList<Life_House_Order_Product_Info>();
			Iterator<Map.Entry<Integer, Life_House_Goods_Cart>> iter = adapter.selectedItem
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Life_House_Goods_Cart> entry = iter.next();
				Life_House_Goods_Cart val = entry.getValue();

				Life_House_Order_Product_Info p = new Life_House_Order_Product_Info();
				p.setProduct_id(val.getProduct_id());
				p.setProduct_count(val.getProduct_count());
				product_info_list.add(p);
			}

			new LifeHouseCaculateOrderPriceTask(
					Life_House_Good_Cart_Activity.this, "正在计算价格..",
					AppConfig.getInstance().getAccount_id(), 1,
					product_info_list, false,

					new LifeHouseCaculateOrderPriceTask.CaculateOrderPriceFinishedListener() {

						@Override
						public void onCaluateFinishedListener(Bundle result) {
							if (result.getBoolean("success") == true) {
								Double rent_total_price = result
										.getDouble("rent_total_price");
								Double deposit_total_price = result
										.getDouble("deposit_total_price");
								Double total_price = result
										.getDouble("total_price");
								// Only the main total is forced to two decimals; rent, deposit and
								// the HTML total use Double's default text, so 12.5 shows as
								// "￥12.5" while gwc_price shows "￥12.50".
								gwc_price.setText("￥"
										+ String.format("%.2f", total_price));
								tv_rent.setText("￥" + rent_total_price);
								tv_pledge.setText("￥" + deposit_total_price);
								tv_total_price.setText(Html
										.fromHtml("合计<font color='#fa4535'>￥"
												+ total_price + "</font>"));
							} else {
								Toast.makeText(Life_House_Good_Cart_Activity.this, ""+result.get("message"), Toast.LENGTH_SHORT).show();
							}

						}
					}).execute();

		} else {
			// With no selection the labels are zeroed locally and no request is sent.
			gwc_price.setText("￥" + String.format("%.2f", 0.0));
			tv_rent.setText("￥" + String.format("%.2f", 0.0));
			tv_pledge.setText("￥" + String.format("%.2f", 0.0));
			tv_total_price.setText(Html
					.fromHtml("合计<font color='#fa4535'>￥" + 0.0 + "</font>"));
		}

	}

	/**
	 * Sums product_count over the selected entries rather than counting entries. For example,
	 * selected counts 2 and 3 give "去结算(5)" and "共5件商品". Price refresh is delegated to
	 * getRefreshPrice in both branches.
	 */
	private void refreshCartUI(Map<Integer, Life_House_Goods_Cart> selectedItem) {
		if (selectedItem != null && selectedItem.size() > 0) {
			int count = 0;
			Iterator<Map.Entry<Integer, Life_House_Goods_Cart>> iter = selectedItem
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Life_House_Goods_Cart> entry = iter.next();
				Life_House_Goods_Cart val = entry.getValue();
				count += val.getProduct_count();
			}
			jiesuan.setText("去结算(" + count + ")");
			tv_total_num.setText("共" + count + "件商品");
			getRefreshPrice();

			// Both select-all boxes are checked only when every loaded item is selected, such as 3
			// selected out of 3. This comparison relies on datas being non-null whenever
			// selectedItem has entries, which fillListView guarantees.
			allselect.setChecked(selectedItem.size() == datas.size());
			allselect_good.setChecked(selectedItem.size() == datas.size());

		} else {
			jiesuan.setText("去结算(" + 0 + ")");
			tv_total_num.setText("共" + 0 + "件商品");
			getRefreshPrice();
			allselect.setChecked(false);
			allselect_good.setChecked(false);

		}
	}

	private void setNoData() {

		ll_content.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * 计算合计
	 * 
	 * @param selectedItem
	 */
	private void goodTotalPrice(
			Map<Integer, Life_House_Goods_Cart> selectedItem) {
		// Computes the totals locally from each item's unit price, rent and deposit times its
		// count. For example, price 10.0, rent 2.0 and count 3 give a total of 30.0 and rent of
		// 6.0. Only the total uses two-decimal formatting.
		if (selectedItem != null) {
			Iterator<Map.Entry<Integer, Life_House_Goods_Cart>> iter = selectedItem
					.entrySet().iterator();
			Double totalPrice = 0.00;
			Double totalRent = 0.00;
			Double totalPledge = 0.00;
			while (iter.hasNext()) {
				Map.Entry<Integer, Life_House_Goods_Cart> entry = iter.next();
				Life_House_Goods_Cart val = entry.getValue();
				int count = val.getProduct_count();
				Double price = val.getProduct_price();
				totalPrice += price * count;
				totalRent += val.getRent() * count;
				totalPledge += val.getDeposit() * count;
			}
			gwc_price.setText("￥" + String.format("%.2f", totalPrice));
			tv_rent.setText("￥" + totalRent);
			tv_pledge.setText("￥" + totalPledge);
			tv_total_price.setText(Html.fromHtml("合计<font color='#fa4535'>￥"
					+ totalPrice + "</font>"));
		} else {
			gwc_price.setText("￥" + String.format("%.2f", 0.00));
			tv_rent.setText("￥" + String.format("%.2f", 0.00));
			tv_pledge.setText("￥" + String.format("%.2f", 0.00));
			tv_total_price
					.setText(Html.fromHtml("合计<font color='#fa4535'>￥" + 0.0
							+ "</font>"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_status:
			switch (pStatus) {
			case caculate:
				// Switching to delete mode marks every item with setIsUpData(true) and rebuilds
				// the list so the adapter can render the edit state. On an empty cart the mode
				// does not change.
				if (datas != null && datas.size() != 0) {
					heji_rl.setVisibility(View.GONE);
					delete_rl.setVisibility(View.VISIBLE);

					tv_status.setText("完成");
					pStatus = CartStatus.delete;

					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIsUpData(true);
					}

					fillListView();
				}

				break;
			case delete:
				// This is the reverse of the caculate case: the flags are cleared and the totals
				// bar is restored.
				if (datas != null && datas.size() != 0) {
					heji_rl.setVisibility(View.VISIBLE);
					delete_rl.setVisibility(View.GONE);

					tv_status.setText("编辑");
					pStatus = CartStatus.caculate;

					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIsUpData(false);
					}

					fillListView();
				}

				break;
			}
			break;
		case R.id.allselect:
			if (datas != null && datas.size() > 0) {
				String cart_id = "";
				boolean shouldUpdate = false;
				// A CheckBox toggles itself before its click listener runs, so isChecked here is
				// already the new state. Unchecked clears every item and checked selects every
				// item.
				if (!allselect.isChecked()) {
					GartetroLogger.d(TAG, "取消全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(0);
						// Every cart id is sent with a trailing comma, so ids 5 and 9 become
						// "5,9,".
						cart_id += datas.get(i).getCart_id() + ",";
					}
					shouldUpdate = true;
				} else {
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(1);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					shouldUpdate = true;
				}
				if (shouldUpdate) {
					// The local flags are already changed at this point; updateSelected either
					// keeps them on success or restores them from the current selection on
					// failure.
					updateSelected(cart_id, allselect.isChecked() ? 1 : 0);
				}
			}

			break;
		case R.id.jiesuan:
			// Checkout needs at least one selected item. Only product ids and counts are passed
			// on, and the confirm screen receives them as a serializable list.
			if (adapter == null || adapter.selectedItem == null
					|| adapter.selectedItem.size() <= 0) {
				Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
			} else {

				List<Life_House_Order_Product_Info> product_info_list = new ArrayList<Life_House_Order_Product_Info>();
				Iterator<Map.Entry<Integer, Life_House_Goods_Cart>> iter = adapter.selectedItem
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, Life_House_Goods_Cart> entry = iter
							.next();
					Life_House_Goods_Cart val = entry.getValue();

					Life_House_Order_Product_Info p = new Life_House_Order_Product_Info();
					p.setProduct_id(val.getProduct_id());
					p.setProduct_count(val.getProduct_count());
					product_info_list.add(p);
				}

				Intent intent = new Intent(Life_House_Good_Cart_Activity.this,
						Life_House_Order_Confirm_Activity.class);
				intent.putExtra("product_info_list",
						(Serializable) product_info_list);
				startActivity(intent);
			}

			break;
		// This is the same select-all logic as allselect, but driven by the checkbox shown in edit
		// mode.
		case R.id.allselect_good:
			if (datas != null && datas.size() > 0) {
				String cart_id = "";
				boolean shouldUpdate = false;
				if (!allselect_good.isChecked()) {
					GartetroLogger.d(TAG, "取消全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(0);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					shouldUpdate = true;
				} else {
					GartetroLogger.d(TAG, "全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(1);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					shouldUpdate = true;
				}
				if (shouldUpdate) {
					updateSelected(cart_id, allselect_good.isChecked() ? 1 : 0);
				}
			}

			break;
		case R.id.delete_good:
			if (adapter == null || adapter.selectedItem == null
					|| adapter.selectedItem.size() <= 0) {
				Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
			} else {

				// The selection map is handed to the delete task. The UI returns to totals mode at
				// once, without waiting for the task, and the reload that follows the delete
				// replaces datas.
				deleteShopcart((HashMap<Integer, Life_House_Goods_Cart>) adapter.selectedItem);

				delete_rl.setVisibility(View.GONE);
				heji_rl.setVisibility(View.VISIBLE);

				tv_status.setText("编辑");
				pStatus = CartStatus.caculate;

			}

			break;
		// Closes the split-cart popup if one has been created.
		case R.id.btn_close:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * Asks the server how the given items split into separate carts and shows the result in a
	 * popup anchored to the bottom of ll_main. The popup is created once and then refilled on
	 * later calls.
	 */
	private void getSplicCart(
			List<SplitCartDetail> product_info_list) {
		new GetSplitCartListTask(
				Life_House_Good_Cart_Activity.this, "正在获取数据...",
				AppConfig.getInstance().getAccount_id(), product_info_list,
				new GetSplitCartListTask.onGetSplitCartListFinishedListener() {

					@Override
					public void onGetSplitCartListFinished(Bundle result) {
						if (result.getBoolean("success") == true) {
							List<SplitCart> splitCarts = (List<SplitCart>) result
									.getSerializable("list");
							if (popupWindow == null) {
								popupWindow = new SplictCartPopupWindow(
										Life_House_Good_Cart_Activity.this,
										splitCarts);

							} else {
								popupWindow.setSplitCarts(splitCarts);
								popupWindow
										.fillListView(Life_House_Good_Cart_Activity.this);
							}
							popupWindow.showAtLocation((View) 
									Life_House_Good_Cart_Activity.this
											.findViewById(R.id.ll_main),
									Gravity.BOTTOM, 0, 0);
						} else {
							Toast.makeText(Life_House_Good_Cart_Activity.this,
									""+result.get("message"), Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Dismissing here keeps the popup from staying attached after the screen leaves the
		// foreground.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * The clicked position indexes directly into datas, and only the product id is passed to the
	 * detail screen.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent inent = new Intent(Life_House_Good_Cart_Activity.this,
					Life_House_Good_Detail_Activity.class);
			inent.putExtra("product_id", datas.get(position).getProduct_id());
			startActivity(inent);
		}

	}

	/**
	 * On success the list is rebuilt from the already updated local flags. On failure the flags
	 * are reset from the positions still in adapter.selectedItem, for example key 1 only giving
	 * [0,1,0], so the list matches the state shown before the click.
	 */
	private void updateSelected(String cart_id, Integer isSelected) {
		new UpdateLifeShopCartSelectedTask(Life_House_Good_Cart_Activity.this,
				"正在修改..", AppConfig.getInstance().getAccount_id(), cart_id,
				isSelected, new UpdateLifeShopCartSelectedTask.UpdateSelectedFinishedListener() {

					@Override
					public void onupdateFinishedListener(Bundle result) {
						if (result.getBoolean("success") == true) {
							fillListView();
						} else {
							Toast.makeText(
									Life_House_Good_Cart_Activity.this,
									"修改失败" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
							if (adapter != null && datas != null) {
								for (int i = 0; i < datas.size(); i++) {
									datas.get(i).setIs_selected(adapter.selectedItem.containsKey(i) ? 1 : 0);
								}
								fillListView();
							}
						}

					}
				}).execute();
	}

	/**
	 * caculate is the normal totals mode and delete is the edit mode in which items can be
	 * selected for removal.
	 */
	enum CartStatus {
		caculate, delete
	};

	public static final int ORDER_CONDIRM = 0;
}

/*
 * Shows the signed-in account's shopping cart, lets the user select items and pay for them, and
 * lets the user delete items. The cart is fetched by GetShopCartTask into datas. fillListView then
 * builds a new adapter and seeds adapter.selectedItem from each row's is_selected flag, and
 * refreshCartUI derives the count, the total and the select-all boxes from that selection. The
 * cart is refetched on create, on every resume, after a successful delete and on the
 * "com.gartetro.yxzj.updateShopCart" broadcast. The broadcast receiver is registered in onCreate
 * and unregistered in onDestroy. Checkout sends the selected items to GetSplitCartListTask and
 * shows the result in a popup.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.gartetro.yxzj.adapter.My_Shopping_Car_GoodsAdapter;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.business.asyntask.ygw.DeleteShopCartTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetShopCartTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetSplitCartListTask;
import com.gartetro.yxzj.business.asyntask.ygw.UpdateShopCartSelectedTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SplictCartPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Good_Cart_Activity extends BaseFragmentActivity implements View.OnClickListener {
	public static final int ORDER_CONDIRM = 0;
	private My_Shopping_Car_GoodsAdapter adapter;

	private ImageView iv_back;

	private TextView tv_status;

	/**
	 * Last cart list received from the server, null until the first successful fetch; row
	 * positions in it are the keys of adapter.selectedItem.
	 */
	private java.util.List<Goods_Cart> datas;

	private ListView data_list;

	private LinearLayout ll_nodata;

	private CheckBox allselect;
	/**
	 * Both select-all boxes are set together by refreshCartUI, so either one shows the same state.
	 */
	private CheckBox allselect_good;

	private Button jiesuan;

	private TextView gwc_price;

	/**
	 * Shown in checkout mode and hidden in delete mode; delete_rl below is its opposite.
	 */
	private RelativeLayout heji_rl;

	private RelativeLayout delete_rl;

	private Button delete_good;

	/**
	 * Created on the first successful split result and reused after that.
	 */
	private SplictCartPopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gwc);

		initView();
		initData();
		// 注册广播
		registMBroadCast();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate.
		unregisterReceiver(mbroadcastReceiver);
	}

	private void registMBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.updateShopCart");
		registerReceiver(mbroadcastReceiver, filter);
	}

	/**
	 * Current mode of the bottom bar, toggled by tv_status and reset to caculate after a delete is
	 * sent.
	 */
	CartStatus pStatus = CartStatus.caculate;

	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.updateShopCart")) {
				// Refetches without a progress dialog, so an outside cart change redraws the list
				// quietly.
				getshopCart(false);
			}
		}
	};

	@Override
	protected void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_status = (TextView) findViewById(R.id.tv_status);

		iv_back.setOnClickListener(this);
		tv_status.setOnClickListener(this);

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
	}

	@Override
	protected void initData() {
		getshopCart(false);
	}

	/**
	 * On success the whole list is replaced and redrawn; on failure the message is only logged and
	 * the list already on screen stays.
	 */
	private void getshopCart(boolean showDialog) {
		new GetShopCartTask(this, "正在获取购物车信息...",
				AppConfig.getInstance().getAccount_id(), showDialog,
				new GetShopCartTask.GetShopCartFinishedListener() {

					@Override
					public void onGetShopCartFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							datas = (List<Goods_Cart>) result
									.getSerializable("list");
							fillListView();
						} else {
							GartetroLogger.e(TAG, result.getString("message"));
						}
					}
				}).execute();
	}

	/**
	 * On success the whole cart is refetched, so the list shows what the server kept rather than
	 * removing rows locally.
	 */
	private void deleteShopcart(HashMap<Integer, Goods_Cart> good_cart) {
		new DeleteShopCartTask(this, "正在删除商品...",
				AppConfig.getInstance().getAccount_id(), good_cart,
				new DeleteShopCartTask.DeleteFinishedListener() {

					@Override
					public void ondeleteFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							initData();
						} else {
							Toast.makeText(Good_Cart_Activity.this,
									"删除失败" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	/**
	 * A new adapter is built on every call, so any selection held by the old adapter is dropped
	 * and rebuilt from the is_selected flags. For example, with 3 rows where rows 0 and 2 are
	 * flagged, selectedItem becomes {0, 2}, and both select-all boxes stay unchecked because 2 !=
	 * 3.
	 */
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// 界面商品列表赋值
			// 设置我的购物车适配器
			adapter = new My_Shopping_Car_GoodsAdapter(this, datas);
			for (int i = 0; i < datas.size(); i++) {
				if (1 == datas.get(i).getIs_selected()) {
					adapter.selectedItem.put(i, datas.get(i));
				}
			}
			// Runs before setAdapter because it only reads selectedItem and datas, not the list
			// view.
			refreshCartUI(adapter.selectedItem);
			data_list.setAdapter(adapter);
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
			// Quantity and checkbox changes in a row both pass the adapter's current selection; a
			// null map leaves the summary as it was.
			adapter.setOnViewClickListener(new My_Shopping_Car_GoodsAdapter.OnViewClickListener() {

				@Override
				public void onCountChanged(Map<Integer, Goods_Cart> map) {
					if (map != null) {
						refreshCartUI(map);
					}
				}

				@Override
				public void onCheckChanged(Map<Integer, Goods_Cart> map) {
					if (map != null) {
						refreshCartUI(map);
					}
				}
			});
		} else {
			if (adapter != null) {
				// Clears the old selection because checkout and delete check adapter.selectedItem,
				// and they must see nothing selected once the cart is empty.
				adapter.selectedItem.clear();
			}
			// 购物车为空
			refreshCartUI(null);
			setNoData();
		}
	}

	/**
	 * The count is the sum of product_count over the selected entries, not the number of entries.
	 * For example, two selected items with counts 2 and 3 give "去结算(5)". The select-all boxes are
	 * checked only when every row in datas is in the map.
	 */
	private void refreshCartUI(Map<Integer, Goods_Cart> map) {

		if (map != null && map.size() > 0) {
			Integer count = 0;
			Iterator<Map.Entry<Integer, Goods_Cart>> iter = map.entrySet()
					.iterator();
			Map.Entry<Integer, Goods_Cart> entry;
			Goods_Cart val;
			Double totalPrice = 0.0;
			while (iter.hasNext()) {
				entry = iter.next();
				val = entry.getValue();
				count = count + val.getProduct_count();
			}
			jiesuan.setText("去结算" + "(" + count + ")");
			goodTotalPrice(map); // 计算选中项总价格
			allselect.setChecked(map.size() == datas.size() ? true : false);
			allselect_good
					.setChecked(map.size() == datas.size() ? true : false);
		} else {
			jiesuan.setText("去结算" + "(0)");
			goodTotalPrice(null); // 计算选中项总价格
			allselect.setChecked(false);
			allselect_good.setChecked(false);
		}
	}

	/**
	 * 设置listview没数据
	 */
	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * Sums count × unit price over the selected entries and formats the result to two decimals.
	 * For example, counts 2 and 1 at 10.5 and 3.0 give ￥24.00; a null map shows ￥0.00.
	 */
	private void goodTotalPrice(Map<Integer, Goods_Cart> map) {
		if (map != null) {
			Iterator<Map.Entry<Integer, Goods_Cart>> iter = map.entrySet()
					.iterator();
			Map.Entry<Integer, Goods_Cart> entry;
			Goods_Cart val;
			Integer count;
			Double totalPrice = 0.0;
			while (iter.hasNext()) {
				entry = iter.next();
				val = entry.getValue();
				count = val.getProduct_count();
				Double price = val.getProduct_price();
				totalPrice += count * price;
			}
			gwc_price.setText(("￥" + String.format("%.2f", totalPrice)));
		} else {
			gwc_price.setText(("￥" + String.format("%.2f", 0.0)));
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id) {
			Intent inent = new Intent(Good_Cart_Activity.this,
					GoodDetailActivity.class);
			// The clicked position is used directly as the index into datas.
			inent.putExtra("product_id", datas.get(position).getProduct_id());
			startActivity(inent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Toggles between checkout and delete mode; it does nothing while the cart is empty or not
		// yet loaded.
		case R.id.tv_status:
			if (datas != null) {
				if (datas.size() == 0) {
					return;
				}
				switch (pStatus) {
				case caculate:
					heji_rl.setVisibility(View.GONE);
					delete_rl.setVisibility(View.VISIBLE);
					pStatus = CartStatus.delete;
					tv_status.setText("完成");
					break;
				case delete:
					heji_rl.setVisibility(View.VISIBLE);
					delete_rl.setVisibility(View.GONE);
					pStatus = CartStatus.caculate;
					tv_status.setText("编辑");
					break;

				default:
					break;
				}
			}
			break;
		case R.id.allselect:
			// When onClick runs, the checkbox has already flipped, so "unchecked" means the user
			// just cleared it. The flags are changed in datas first, then the joined ids are sent,
			// e.g. ids 7 and 9 become "7,9," with a trailing comma. On success fillListView
			// rebuilds the selection from these local flags without refetching.
			if (datas != null && datas.size() > 0) {
				String cart_id = "";
				if (!allselect.isChecked()) {
					GartetroLogger.d(TAG, "取消全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(0);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					boolean prepare = true;
					if (prepare) {
						updateSelected(cart_id, 0);
					}
				} else {
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(1);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					boolean prepare = true;
					if (prepare) {
						updateSelected(cart_id, 1);
					}
				}
			}
			break;
		case R.id.jiesuan:
			// Builds one SplitCartDetail (count, product id, provider id) per selected item and
			// asks the server to split them; with nothing selected only a toast is shown.
			if (adapter != null && adapter.selectedItem != null
					&& adapter.selectedItem.size() > 0) {
				// 它是可以存放多个对象的集合
				List<SplitCartDetail> product_info_list = new ArrayList<SplitCartDetail>();
				Iterator<Map.Entry<Integer, Goods_Cart>> iter = adapter.selectedItem
						.entrySet().iterator();
				Map.Entry<Integer, Goods_Cart> entry;
				Goods_Cart val;
				while (iter.hasNext()) {
					entry = iter.next();
					val = entry.getValue();
					SplitCartDetail cartDetail = new SplitCartDetail();
					cartDetail.setProduct_count(val.getProduct_count());
					cartDetail.setProduct_id(val.getProduct_id());
					cartDetail.setProvider_id(val.getProvider_id());
					product_info_list.add(cartDetail);
				}
				if (product_info_list != null && product_info_list.size() > 0) {
					getSplicCart(product_info_list);
				}

			} else {
				Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.allselect_good:
			// Same handling as allselect, driven by the second select-all box.
			if (datas != null && datas.size() > 0) {
				String cart_id = "";
				if (!allselect_good.isChecked()) {
					GartetroLogger.d(TAG, "取消全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(0);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					boolean prepare = true;
					if (prepare) {
						updateSelected(cart_id, 0);
					}
				} else {
					GartetroLogger.d(TAG, "全选...");
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).setIs_selected(1);
						cart_id += datas.get(i).getCart_id() + ",";
					}
					boolean prepare = true;
					if (prepare) {
						updateSelected(cart_id, 1);
					}
				}
			}
			break;
		case R.id.delete_good:
			if (adapter != null && adapter.selectedItem != null
					&& adapter.selectedItem.size() > 0) {
				// The bar switches back to checkout mode right away, before the delete result
				// arrives.
				deleteShopcart((HashMap<Integer, Goods_Cart>) adapter.selectedItem);
				delete_rl.setVisibility(View.GONE);
				heji_rl.setVisibility(View.VISIBLE);
				pStatus = CartStatus.caculate;
				tv_status.setText("编辑");
			} else {
				Toast.makeText(this, "请先选择商品", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_close:
			// Closes the split popup only if one has been created.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The first successful result creates the popup with the split list; later results give the
	 * same popup the new list and refill it. In both cases it is then shown at the bottom of
	 * ll_main. On failure the message is toasted, and the appended "" turns even a missing message
	 * into text.
	 */
	private void getSplicCart(List<SplitCartDetail> product_info_list) {
		new GetSplitCartListTask(this, "正在获取数据...",
				AppConfig.getInstance().getAccount_id(), product_info_list,
				new GetSplitCartListTask.onGetSplitCartListFinishedListener() {
					@Override
					public void onGetSplitCartListFinished(Bundle result) {
						if (result.getBoolean("success")) {
							List<SplitCart> splitCarts = (List<SplitCart>) result
									.getSerializable("list");
							if (popupWindow == null) {
								popupWindow = new SplictCartPopupWindow(
										Good_Cart_Activity.this, splitCarts);
							} else {
								popupWindow.setSplitCarts(splitCarts);
								popupWindow
										.fillListView(Good_Cart_Activity.this);
							}

							popupWindow.showAtLocation((View) 
									findViewById(R.id.ll_main),
									Gravity.BOTTOM, 0, 0);
						} else {
							Toast.makeText(Good_Cart_Activity.this,
									result.get("message") + "",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the popup whenever the activity leaves the foreground; it comes back only after
		// another checkout request.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * isSelected is 0 or 1 and applies to every id in the comma-joined cart_id. On success the
	 * list is redrawn from the local datas rather than refetched.
	 */
	private void updateSelected(String cart_id, Integer isSelected) {
		new UpdateShopCartSelectedTask(this, "正在修改..",
				AppConfig.getInstance().getAccount_id(), cart_id, isSelected,
				new UpdateShopCartSelectedTask.UpdateSelectedFinishedListener() {

					@Override
					public void onupdateFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							fillListView();
						} else {
							Toast.makeText(Good_Cart_Activity.this,
									"修改失败" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	/**
	 * caculate means the totals bar is shown; delete means the delete bar is shown.
	 */
	enum CartStatus {
		caculate, delete
	}
}

/*
 * Lets the user pick up to max_size device images from a grid and returns them to the caller.
 * onCreate reads the limit, then initView wires the grid, counter, folder toggle and folder list,
 * and initData loads folders through AlbumHelper, puts a merged folder of every image in front and
 * fills the grid. Grid taps toggle selection in selectedImageItem, keyed by image id; folder taps
 * swap the list the grid shows; tapping the counter puts the selection into the launching Intent
 * as the result and finishes. The showAlbum_category flag records whether the folder panel is open
 * and is shared by the click handlers and the back key.
 */
package com.gartetro.yxzj.view.activity.discovery.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.album.AlbumGridViewAdapter;
import com.gartetro.core.widget.album.ImageFolder;
import com.gartetro.core.widget.album.ImageItem;
import com.gartetro.core.widget.album.util.AlbumHelper;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseFragmentActivity
{
    /**
     * Selected images keyed by image id, so picks survive switching folders; ArrayMap does not
     * keep insertion order, and its iteration order is the order results are returned in.
     */
    private ArrayMap<String, ImageItem> selectedImageItem;
	private AlbumHelper helper;
	/**
	 * The list the grid currently shows; grid positions index into it, and it is replaced whenever
	 * another folder is picked.
	 */
	private ArrayList<ImageItem> datas;
	/**
	 * Folders from AlbumHelper, with the merged all-images folder at index 0 once initData runs;
	 * folder-list positions index into it.
	 */
	private List<ImageFolder> contentList;
	private GridView showallphoto_myGrid;
	private AlbumGridViewAdapter adapter;
	private ArrayMap<String, List<ImageItem>> photo_map;
	private LinearLayout ll_main;
	private LinearLayout ll_change;
	private TextView tv_num;
	/**
	 * Selection limit from the "max_size" extra; when the extra is absent it is 0 and no image can
	 * be checked.
	 */
	private int max_size;
	private TextView tv_album_selector;
	private ListView data_list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album);
		max_size = this.getIntent().getIntExtra("max_size", 0);
		selectedImageItem = new ArrayMap<String, ImageItem>();
		photo_map = new ArrayMap<String, List<ImageItem>>();
		// initView must run before initData, because fillGridView needs the grid view and the
		// counter text reads selectedImageItem, created just above.
		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		initTopBarForLeft("选择图片");
		showallphoto_myGrid = (GridView) this.findViewById(R.id.showallphoto_myGrid);
		showallphoto_myGrid.setOnItemClickListener(new ItemClick());

		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(String.valueOf(selectedImageItem.size()) + "/" + max_size + "(完成)");
		tv_num.setOnClickListener(new ViewClick());
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		tv_album_selector = (TextView) findViewById(R.id.tv_album_selector);
		tv_album_selector.setOnClickListener(new ViewClick());
		ll_change = (LinearLayout) findViewById(R.id.ll_change);
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData()
	{
	    GartetroLogger.d(TAG, "初始化数据....");
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		// With a null or empty folder list, datas stays null and fillGridView leaves the grid
		// empty.
		if(contentList != null && contentList.size() >0){
			datas =  new ArrayList<ImageItem>();
			for(int i = 0 ; i<contentList.size() ;i++){	
				datas.addAll(contentList.get(i).imageList);
			}
			Collections.sort(datas, new MComparents());
			ImageFolder imageFolderAll = new ImageFolder();
			imageFolderAll.bucketName = "所有图片";
			imageFolderAll.count = datas.size();
			imageFolderAll.imageList = datas;
			// Inserting at 0 makes the merged folder the first entry in the folder list.
			contentList.add(0, imageFolderAll);
			photo_map.put("所有图片", datas);
			// This loop also covers the merged folder at index 0, so datas is sorted again and
			// stored a second time under the same name.
			for(int i = 0 ; i<contentList.size() ;i++){
				List<ImageItem> tmpList = contentList.get(i).imageList;
				Collections.sort(tmpList, new MComparents());
				photo_map.put(contentList.get(i).bucketName, tmpList);
			}
		}
		fillGridView();
	}

	private void fillGridView()
	{
		if (datas != null && datas.size() > 0)
		{
			// The first call creates the adapter; later calls reuse it with the new list.
			if (adapter == null)
			{
				adapter = new AlbumGridViewAdapter(this, datas);
				showallphoto_myGrid.setAdapter(adapter);
			}
			else
			{
				adapter.setDatas(datas);
				adapter.initData();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 切换选择状态
	 * @param holder
	 */
	private void changeCheck(int position , AlbumGridViewAdapter.ViewHolder holder)
	{
		// The checkbox is toggled first, and its new state then drives both the adapter's shared
		// position-to-state map and selectedImageItem.
		holder.ck_delete.toggle();
		AlbumGridViewAdapter.getIsSelected().put(position,
				holder.ck_delete.isChecked());
		if (holder.ck_delete.isChecked())
		{
			selectedImageItem.put(datas.get(position).getImageId(),
					datas.get(position));
			datas.get(position).setSelected(true);
		}
		else
		{
			selectedImageItem.remove(datas.get(position).getImageId());
			datas.get(position).setSelected(false);
		}
		// The counter reads selected/limit, e.g. two picks with a limit of 9 show 2/9(完成).
		tv_num.setText(String.valueOf(selectedImageItem.size()) + "/" + max_size + "(完成)");
	}

	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id)
		{
			if (listView.equals(showallphoto_myGrid))
			{
				AlbumGridViewAdapter.ViewHolder holder = (AlbumGridViewAdapter.ViewHolder) view.getTag();
				// Under the limit any tap toggles; at the limit only an already checked cell may
				// toggle, which unchecks it. E.g. max_size 3 with 3 picked: tapping a checked
				// image unchecks it, tapping an unchecked one shows a toast.
				if (selectedImageItem.size() < max_size)
				{
					changeCheck(position, holder);
				}
				else
				{
					if (holder.ck_delete.isChecked())
					{
						changeCheck(position, holder);
					}
					else
					{
						Toast.makeText(AlbumActivity.this, "超过最大选取数量!", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			}
			if (listView.equals(data_list))
			{
				tv_album_selector.setText(contentList.get(position).bucketName);
				dismisAlbum();
				// The tapped folder's own list is used, so it is the same instance that was
				// sorted above.
				datas = (ArrayList<ImageItem>) contentList.get(position).imageList;
				fillGridView();
			}
		}
	}

	private class ViewClick implements View.OnClickListener
	{
		@Override
		@SuppressWarnings("unchecked")
		public void onClick(View v)
		{
			switch(v.getId()){
			   case R.id.tv_num:
			      List<ImageItem> imageItems = new ArrayList<ImageItem>();
                  if (selectedImageItem != null && selectedImageItem.size() > 0)
                  {
                   // The values are copied into an ArrayList, which is Serializable, so it can go
                   // into the result extra.
                   Iterator iter = selectedImageItem.entrySet().iterator();
                   try
                   {
                       while (iter.hasNext())
                       {
                           Map.Entry<String, ImageItem> entry = (Map.Entry<String, ImageItem>) iter.next();
                           ImageItem imageItem = entry.getValue();
                           imageItems.add(imageItem);
                       }
                       // The launching Intent is reused as the result, so its own extras such as
                       // max_size go back as well.
                       Intent data = AlbumActivity.this.getIntent();
                       data.putExtra("selectedImageItem", (Serializable) imageItems);
                       AlbumActivity.this.setResult(RESULT_OK, data);
                       AlbumActivity.this.finish();
                   }
                   catch (Exception e)
                   {
                       GartetroLogger.e(TAG,e);
                   }
                  }
                  else
                  {
                      Toast.makeText(AlbumActivity.this, "请选择图片!", Toast.LENGTH_SHORT).show();
                  }
			      break;
			   case R.id.tv_album_selector:
			       if(!showAlbum_category){
			           showAlbum();
			       }else{
			           dismisAlbum();
			       }
			       break;
			}
		}
	}

	private void showAlbum()
	{
		ll_change.setVisibility(View.VISIBLE);
		showAlbum_category = true;
		if(contentList != null && contentList.size() >0){
			// A new adapter is built each time the panel opens; dismisAlbum detaches it again.
			FolderAdapter adapter = new FolderAdapter(AlbumActivity.this, contentList);
			data_list.setAdapter(adapter);
		}
	}
	
	/**
	 * True while the folder panel is open; showAlbum sets it and dismisAlbum clears it.
	 */
	boolean showAlbum_category = false;
	
	/**
	 * 隐藏相册
	 */
	private void dismisAlbum()
	{
		ll_change.setVisibility(View.GONE);
		showAlbum_category = false;
		data_list.setAdapter(null);
	}

	/**
	 * Orders images by photo_date, newest first: 200 against 100 returns -1, so the 200 image
	 * comes first; equal dates return 0.
	 */
	private class MComparents implements Comparator<ImageItem>
	{
		@Override
		public int compare(ImageItem arg0, ImageItem arg1)
		{
		    long one = arg0.photo_date;
		    long two = arg1.photo_date;
		    int v = 0;
		    if(one > two){
		        v = -1;
		    }else if(one < two){
		        v = 1;
		    }
		    return v;
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		GartetroLogger.d(TAG, "album onDestroy...");
		// Detaches the grid, then drops the adapter's list, the folder data and map, and releases
		// the helper before clearing it.
		showallphoto_myGrid.setAdapter(null);
		if(adapter != null){
			adapter.setDatas(null);
			adapter = null;
		}
		datas = null;
		contentList = null;
		if(photo_map != null){
			photo_map.clear();
			photo_map = null;
		}
		if(helper != null){
			helper.release();
			helper = null;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandler = true;
        // Back first closes an open folder panel and consumes the key; only with the panel closed
        // does the base class handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(showAlbum_category){
                dismisAlbum();
            }
            else
            {
                isHandler = super.onKeyDown(keyCode, event);
            }
        }
        else
        {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }
}

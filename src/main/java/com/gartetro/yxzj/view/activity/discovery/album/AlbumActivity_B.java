/*
 * Lets the user pick up to max_size images and returns them to the caller, reading image rows from
 * MediaStore through a support CursorLoader. initData starts the LOADER_ALL query; onLoadFinished
 * groups rows by bucket id into bucketList, collects every kept image in allImages, fills the
 * grid, adds an all-images folder under id "-1" and builds the sorted folder list mResultFolder.
 * Grid taps toggle selection in a LinkedHashMap keyed by image id, folder taps point allImages at
 * that folder's list and refill the grid, and tapping the counter returns the selection as a
 * LinkedList extra and finishes. The showAlbum_category flag is shared by the folder toggle,
 * folder taps and the back key.
 */
package com.gartetro.yxzj.view.activity.discovery.album;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AlbumActivity_B extends BaseFragmentActivity
{
    /**
     * Keyed by image id; LinkedHashMap keeps the order in which images were first checked, which
     * becomes the order of the returned list. Unchecking and rechecking an image moves it to the
     * end.
     */
    private LinkedHashMap<String, ImageItem> selectedImageItem;
	/**
	 * After a folder tap this holds only that folder's images; grid positions index into it.
	 */
	private ArrayList<ImageItem> allImages;
	private ListView data_list;
	private GridView showallphoto_myGrid;
	private LinearLayout ll_main;
	private LinearLayout ll_change;
	private TextView tv_num;
	private int max_size;
	private TextView tv_album_selector;
	/**
	 * Loader ids: LOADER_ALL queries every image, while LOADER_CATEGORY filters by path and needs
	 * a Bundle with a "path" string. The only initLoader call here starts LOADER_ALL with null
	 * args.
	 */
	private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private AlbumGridViewAdapter adapter;
    /**
     * Name of the merged folder; the folder comparator puts it ahead of named folders.
     */
    private static final String ALL_IMAGES_NAME = "所有图片";
    /**
     * Sorted folders behind the folder ListView; list positions index into it, and each entry's
     * bucketId keys into bucketList.
     */
    private List<ImageFolder> mResultFolder;
    private boolean hasFolderGened = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album);
		max_size = this.getIntent().getIntExtra("max_size", 0);
		selectedImageItem = new LinkedHashMap<String, ImageItem>();
		mResultFolder = new ArrayList<ImageFolder>();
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
	    // initLoader reuses an existing loader with the same id instead of creating a new one, so
	    // the callbacks may receive data again later.
	    getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
	}
	
	private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        // The callbacks refer to columns by index, so this order matters: 0 path, 2 date taken, 3
        // id, 4 bucket id, 5 bucket name.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            // LOADER_ALL sorts by DATE_TAKEN descending, so every folder list built from the rows
            // is newest first too. LOADER_CATEGORY wraps the path in % on both ends, so any row
            // whose DATA contains it matches, e.g. "DCIM" matches /sdcard/DCIM/a.jpg. Other ids
            // give null.
            if (id == LOADER_ALL)
            {
                return new CursorLoader(AlbumActivity_B.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
            }
            else if (id == LOADER_CATEGORY)
            {
                // the path is passed as a bound argument, not spliced into the SQL
                return new CursorLoader(AlbumActivity_B.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION, IMAGE_PROJECTION[0] + " like ?",
                        new String[] { "%" + args.getString("path") + "%" }, IMAGE_PROJECTION[2]
                                + " DESC");
            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data)
        {
            if (data != null)
            {
                // allImages is replaced even when the cursor is empty, but bucketList, the grid
                // and mResultFolder are rebuilt only when there are rows.
                int count = data.getCount();
                allImages = new ArrayList<ImageItem>();
                if (count > 0)
                {
                    data.moveToFirst();
                    // Clearing first means a repeated delivery rebuilds the folders instead of
                    // adding to the old ones.
                    bucketList.clear();
                    do
                    {
                        String path = data
                                .getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = data
                                .getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        String img_id = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                        String bucketId = data.getString(data
                                .getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                        String bucketName = data.getString(data
                                .getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                        // Rows whose bucket name equals this constant are left out of both their
                        // folder and allImages, so the merged folder's count excludes them too.
                        if(!"youxinzhijian_img".equals(bucketName)){
                        // Folders are grouped by bucket id, not by name; the first row of a bucket
                        // creates it, and each row adds one to its count.
                        ImageFolder bucket = bucketList.get(bucketId);
                        if (bucket == null)
                        {
                            bucket = new ImageFolder();
                            bucket.imageList = new ArrayList<ImageItem>();
                            bucket.bucketName = bucketName;
                            bucket.bucketId = bucketId;
                            bucketList.put(bucketId, bucket);
                        }
                        bucket.count++;
                        ImageItem imageItem = new ImageItem();
                        imageItem.imageId = img_id;
                        imageItem.imagePath = path;
                        imageItem.photo_date = dateTime;
                        imageItem.imagUri = Uri.parse("content://media/external/images/media/"+img_id).toString();
                        bucket.imageList.add(imageItem);
                        allImages.add(imageItem);
                        }
                    } while (data.moveToNext());
                    
                    // The grid shows every kept image as soon as the rows are read. The merged
                    // folder below holds this same allImages instance, so choosing it later shows
                    // the same list.
                    fillGridView();
                    
                    ImageFolder imageFolderAll = new ImageFolder();
                    imageFolderAll.bucketName = ALL_IMAGES_NAME;
                    imageFolderAll.count = allImages.size();
                    imageFolderAll.imageList = allImages;
                    // Key "-1" stores the merged folder in bucketList, so folder taps find it the
                    // same way as any other bucket.
                    imageFolderAll.bucketId = "-1";
                    bucketList.put("-1",imageFolderAll);
                    
                    // Built after the merged folder is in bucketList, so the folder list includes
                    // it at the top.
                    mResultFolder = getImagesBucketList();
                    hasFolderGened = true;
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {
        }
    };
    
    /**
     * Folders by bucket id, plus the merged folder under "-1". It is filled in onLoadFinished and
     * read by getImagesBucketList and folder taps; its own order does not matter because
     * getImagesBucketList sorts.
     */
    ArrayMap<String, ImageFolder> bucketList = new ArrayMap<String, ImageFolder>();
    
    public List<ImageFolder> getImagesBucketList()
    {
        // Returns a new sorted list of the folder values; reordering it leaves bucketList
        // unchanged, but both hold the same folder objects.
        List<ImageFolder> tmpList = new ArrayList<ImageFolder>();
        Iterator<Map.Entry<String, ImageFolder>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext())
        {
            Map.Entry<String, ImageFolder> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        Collections.sort(tmpList, new MComparents());// 按图片文件夹的名称进行了排序
        return tmpList;
    }

	private void fillGridView()
	{
		// With no images nothing is shown; the first call creates the adapter and later calls give
		// it the new list.
		if (allImages != null && allImages.size() > 0)
		{
			if (adapter == null)
			{
				adapter = new AlbumGridViewAdapter(this, allImages);
				showallphoto_myGrid.setAdapter(adapter);
			}
			else
			{
				adapter.setDatas(allImages);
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
		// Toggles the checkbox, then copies its new state into the adapter's shared position map
		// and into selectedImageItem. Because selectedImageItem is keyed by image id, picks
		// persist across folder switches.
		holder.ck_delete.toggle();
		AlbumGridViewAdapter.getIsSelected().put(position,
				holder.ck_delete.isChecked());
		if (holder.ck_delete.isChecked())
		{
			selectedImageItem.put(allImages.get(position).getImageId(),
			        allImages.get(position));
			allImages.get(position).setSelected(true);
		}
		else
		{
			selectedImageItem.remove(allImages.get(position).getImageId());
			allImages.get(position).setSelected(false);
		}
		// The counter reads selected/limit, e.g. 2/9(完成).
		tv_num.setText(String.valueOf(selectedImageItem.size()) + "/" + max_size + "(完成)");
	}

	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id)
		{
			if (listView.equals(showallphoto_myGrid))
			{    GartetroLogger.d(TAG, "allImages.get(position).getImagePath:"+allImages.get(position).getImagePath());
				AlbumGridViewAdapter.ViewHolder holder = (AlbumGridViewAdapter.ViewHolder) view.getTag();
				// Under the limit any tap toggles; at the limit only a checked cell may toggle,
				// which unchecks it. E.g. max_size 3 with 3 picked: a checked image unchecks, an
				// unchecked one shows a toast.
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
						Toast.makeText(AlbumActivity_B.this, "超过最大选取数量!", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			}
			if (listView.equals(data_list))
			{
				// The tapped folder's list is looked up in bucketList by its bucketId and becomes
				// what the grid shows.
				tv_album_selector.setText(mResultFolder.get(position).bucketName);
				dismisAlbum();
                allImages = (ArrayList<ImageItem>) bucketList.get(mResultFolder.get(position).bucketId).imageList;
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
			      // A LinkedList keeps the checked order. The cast at putExtra selects the
			      // Serializable overload, which the List-typed variable alone would not match.
			      List<ImageItem> imageItems = new LinkedList<ImageItem>();
                  if (selectedImageItem != null && selectedImageItem.size() > 0)
                  {
                   Iterator iter = selectedImageItem.entrySet().iterator();
                   try
                   {
                       while (iter.hasNext())
                       {
                           Map.Entry<String, ImageItem> entry = (Map.Entry<String, ImageItem>) iter.next();
                           ImageItem imageItem = entry.getValue();
                           imageItems.add(imageItem);
                       }
                       // The launching Intent is reused as the result, so its own extras go back
                       // as well.
                       Intent data = AlbumActivity_B.this.getIntent();
                       data.putExtra("selectedImageItem", (LinkedList<ImageItem>) imageItems);
                       AlbumActivity_B.this.setResult(RESULT_OK, data);
                       AlbumActivity_B.this.finish();
                   }
                   catch (Exception e)
                   {
                       GartetroLogger.e(TAG,e);
                   }
                  }
                  else
                  {
                      Toast.makeText(AlbumActivity_B.this, "请选择图片!", Toast.LENGTH_SHORT).show();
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
		// Without folders the panel opens with an empty list.
		if(mResultFolder != null && mResultFolder.size() >0){
			FolderAdapter adapter = new FolderAdapter(AlbumActivity_B.this, mResultFolder);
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
	 * Orders folders with ALL_IMAGES_NAME first, then by bucket name in descending order; null
	 * names count as empty. E.g. "b" against "a": compareTo is positive, so it returns -1 and "b"
	 * comes first.
	 */
	private class MComparents implements Comparator<ImageFolder>
	{
		@Override
		public int compare(ImageFolder arg0, ImageFolder arg1)
		{
		    String one = arg0.bucketName == null ? "" : arg0.bucketName;
		    String two = arg1.bucketName == null ? "" : arg1.bucketName;
		    int v = 0;
		    if(ALL_IMAGES_NAME.equals(one)){
		        v = -1;
		    }else if(ALL_IMAGES_NAME.equals(two)){
		        v = 1;
		    }else{
		    if(one.compareTo(two) > 0){
		        v = -1;
		    }else if(one.compareTo(two) < 0){
		        v = 1;
		    }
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

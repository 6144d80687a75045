/*
 * Displays one public recommendation for the "news_id" intent extra: its content page in a
 * WebView, its like and comment counts, and a preview of at most three comments. initData starts
 * two independent tasks. The detail fetch fills the counts, loads the page URL and sets the like
 * icons from is_good. The comment fetch trims the result to three items and sizes the list to
 * match. The like and add-comment buttons first require a non-empty account id and open
 * LoginActivity otherwise. A successful like reloads the detail and sends a broadcast, and result
 * code 1 from the add-remark screen reloads the preview. Scrolling switches between two top bars
 * depending on the scroll position relative to the WebView height.
 */
package com.gartetro.yxzj.view.activity.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ProductCommentAdapter;
import com.gartetro.yxzj.bean.DiscvDetail;
import com.gartetro.yxzj.bean.ProductComment;
import com.gartetro.yxzj.business.asyntask.discover.GetRecomDetailTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveLikeTask;
import com.gartetro.yxzj.business.asyntask.publicrecommend.GetPublicCommentTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Public_Recommend_Detail_Activity extends BaseFragmentActivity {
  private RelativeLayout ll_add_remark;
  /**
   * Two sets of count views, both filled from the same DiscvDetail values in getRecomDetail.
   */
  private TextView good_num, comm_num;
  private TextView good_num1, comm_num1;
  private ImageView btn_back_a, btn_back_b, iv_add_info_a, iv_add_info;
  private WebView m_webView;
  private LinearLayout ll_remark;
  private TextView comm_count, remark_num;
  private ListView data_list;
  private List<ProductComment> datas;
  private ProductCommentAdapter adapter;
  private ImageView remark_img, dianzhan_icon_b, iv_dianzhan_a;
  /**
   * The last fetched detail. It stays null until a fetch succeeds, and like taps do nothing while
   * it is null.
   */
  private DiscvDetail dis;
  public static int ADD_COMM = 10000;
  private String news_id;


  /**
   * Nothing here changes this value, so the preview always requests the first page.
   */
  private Integer page_number = 1;
  private RelativeLayout layoutHead, ll_top1;
  private Button btn_add_remark;
  private PullToRefreshScrollView mPullRefreshScrollView;
  /**
   * Request code for the add-remark screen, matched again in onActivityResult.
   */
  private static final int ADD_REMARK = 1111;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recommend_detail);
    news_id = getIntent().getStringExtra("news_id");
    initView();
    initData();
  }


  @Override
  protected void initView() {
    ll_add_remark = (RelativeLayout) findViewById(R.id.ll_add_remark);
    good_num = (TextView) findViewById(R.id.good_num);
    comm_num = (TextView) findViewById(R.id.comm_num);
    good_num1 = (TextView) findViewById(R.id.good_num1);
    comm_num1 = (TextView) findViewById(R.id.comm_num1);
    btn_back_a = (ImageView) findViewById(R.id.btn_back_a);
    btn_back_a.setOnClickListener(new ViewClick());
    btn_back_b = (ImageView) findViewById(R.id.btn_back_b);
    btn_back_b.setOnClickListener(new ViewClick());
    layoutHead = (RelativeLayout) findViewById(R.id.layoutHead);
    ll_top1 = (RelativeLayout) findViewById(R.id.ll_top1);
    m_webView = (WebView) findViewById(R.id.m_webView);
    ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
    remark_num = (TextView) findViewById(R.id.remark_num);
    comm_count = (TextView) findViewById(R.id.comm_count);
    data_list = (ListView) findViewById(R.id.data_list);
    remark_img = (ImageView) findViewById(R.id.remark_img);
    remark_img.setOnClickListener(new ViewClick());
    ll_add_remark.setOnClickListener(new ViewClick());
    dianzhan_icon_b = (ImageView) findViewById(R.id.dianzhan_icon_b);
    dianzhan_icon_b.setOnClickListener(new ViewClick());
    iv_add_info = (ImageView) findViewById(R.id.iv_add_info);
    iv_add_info.setOnClickListener(new ViewClick());
    // The loaded page gets JavaScript and file access, with no built-in zoom controls.
    WebSettings webSettings = m_webView.getSettings();
    webSettings.setBuiltInZoomControls(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(false);
    webSettings.setAllowFileAccess(true);
    webSettings.setDefaultTextEncodingName("UTF-8");
    m_webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The remark section is hidden while a page loads and shown when loading finishes, so it
        // appears only under fully loaded content.
        ll_remark.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ll_remark.setVisibility(View.GONE);
      }
    });

    mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

    mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull refresh reloads nothing; it only ends the refresh animation at once.
        mPullRefreshScrollView.onRefreshComplete();
      }
    });
    mPullRefreshScrollView.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
      @Override
      public void onScrollChanged(PullToRefreshScrollView.InternalScrollViewSDK9 scrollView, int x, int y, int oldx, int oldy) {
        // The threshold is the WebView height minus the screen height. With a 3000px WebView on a
        // 1920px screen, a scroll y of 1080 or more shows ll_top1 and hides layoutHead; a smaller
        // y does the reverse.
        if (y >= (m_webView.getHeight() - AppConfig.getInstance().getScreenHeight())) {
          ll_top1.setVisibility(View.VISIBLE);
          layoutHead.setVisibility(View.GONE);
        } else {
          ll_top1.setVisibility(View.GONE);
          layoutHead.setVisibility(View.VISIBLE);
        }
      }
    });
    btn_add_remark = (Button) findViewById(R.id.btn_add_remark);
    btn_add_remark.setOnClickListener(new ViewClick());
    ll_add_remark = (RelativeLayout) findViewById(R.id.ll_add_remark);
    ll_add_remark.setOnClickListener(new ViewClick());
    iv_add_info_a = (ImageView) findViewById(R.id.iv_add_info_a);
    iv_dianzhan_a = (ImageView) findViewById(R.id.iv_dianzhan_a);
    iv_dianzhan_a.setOnClickListener(new ViewClick());
    iv_add_info_a.setOnClickListener(new ViewClick());
  }

  @Override
  protected void initData() {
    getRecomDetail();
    getCommList();
  }


  private void getRecomDetail() {
    new GetRecomDetailTask(this, "正在获取公益详情...", news_id, new GetRecomDetailTask.GetRecomDetailFinishedListener() {
      @Override
      public void onGetRecomDetailFinishedListener(Bundle result) {
        if (result.getBoolean("success")) {
          dis = (DiscvDetail) result.getSerializable("public_detail");
          // Both count sets get the same like and comment numbers. The summary line adds the "人点赞"
          // suffix and wraps the comment count in parentheses.
          good_num.setText(String.valueOf(dis.getGood_count()));
          comm_num.setText(String.valueOf(dis.getComment_count()));
          good_num1.setText(String.valueOf(dis.getGood_count()));
          comm_num1.setText(String.valueOf(dis.getComment_count()));
          remark_num.setText(String.valueOf(dis.getGood_count()) + "人点赞");
          comm_count.setText("(" + String.valueOf(dis.getComment_count()) + ")");
          // news_content is loaded as a URL, not rendered as HTML text.
          m_webView.loadUrl(dis.getNews_content());
          // An is_good value of 1 marks the item as already liked, so all three like icons show
          // the filled state. Any other value sets the selectable drawables.
          if (dis.getIs_good() == 1) {
            remark_img.setImageResource(R.mipmap.dianzhong_faxian);
            dianzhan_icon_b.setImageResource(R.mipmap.dianzan_b_b);
            iv_dianzhan_a.setImageResource(R.mipmap.dianzan22_b);
          } else {
            remark_img.setImageResource(R.drawable.dianzhan_selector_b);
            dianzhan_icon_b.setImageResource(R.drawable.dianzhan_selector_a);
            iv_dianzhan_a.setImageResource(R.mipmap.dianzan03);
          }
        } else {
          // Prefixing with "" shows "null" when the bundle has no message.
          Toast.makeText(Public_Recommend_Detail_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();

        }

      }
    }).execute();
  }


  private void getCommList() {
    new GetPublicCommentTask(this, "正在获取信息...", news_id, page_number, new GetPublicCommentTask.GetProductCommenFinishedListener() {
      @Override
      public void onGetProductCommenFinishedListener(Bundle result) {
        if (result.getBoolean("success")) {
          datas = (List<ProductComment>) result.getSerializable("list");
          // keep only the first three comments for the preview
          List<ProductComment> dcl = new ArrayList<ProductComment>();
          // The loop copies indices 0 to 2 only. With five comments dcl holds the first three;
          // with two comments it holds both.
          for (int i = 0; i < datas.size(); i++) {
            if (i < 3) {
              dcl.add(datas.get(i));

            }
          }
          // datas is refilled in place, so the adapter receives a list of at most three items.
          datas.clear();
          datas.addAll(dcl);
        }
        // fillListView also runs when the fetch fails. In that case datas keeps its earlier value.
        fillListView();
      }
    }).execute();
  }

  /**
   * A null or empty datas leaves the adapter untouched, so comments already shown stay on screen.
   */
  private void fillListView() {
    if (datas != null) {
      if (datas.size() > 0) {
        if (adapter == null) {
          adapter = new ProductCommentAdapter(this, datas);
          data_list.setAdapter(adapter);
        } else {
          adapter.setDatas(datas);
          adapter.notifyDataSetChanged();
        }
      }
    }
    // The list height is recomputed from its rows on every call, so it matches the current number
    // of preview items.
    AndroidUtil.setListViewHeightBasedOnChildren(data_list);

  }


  private class ViewClick implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      Intent intent;
      switch (view.getId()) {
        case R.id.btn_back_a:
        case R.id.btn_back_b:
          finish();
          break;
        case R.id.iv_add_info_a:
        case R.id.ll_add_remark:
        case R.id.iv_add_info:
        case R.id.btn_add_remark:
          // Adding a comment needs a non-empty account id. Without one, the user gets a toast and
          // the login screen, and the add screen is not started.
          if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            intent = new Intent(Public_Recommend_Detail_Activity.this, Pubic_Recommend_Add_Remark_Activity.class);
            intent.putExtra("news_id", news_id);
            // The add screen is started for a result, so that its result code 1 can trigger a
            // preview reload.
            startActivityForResult(intent, ADD_REMARK);
          } else {
            Toast.makeText(Public_Recommend_Detail_Activity.this, "您还未登录,请先登录!", Toast.LENGTH_SHORT).show();
            intent = new Intent(Public_Recommend_Detail_Activity.this, LoginActivity.class);
            startActivity(intent);
          }
          break;
       case R.id.iv_dianzhan_a:
        case R.id.dianzhan_icon_b:
        case R.id.remark_img:
          if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(Public_Recommend_Detail_Activity.this, "您还未登录,请先登录!", Toast.LENGTH_SHORT).show();
            intent = new Intent(Public_Recommend_Detail_Activity.this, LoginActivity.class);
            startActivity(intent);
          } else if (dis != null) {
            if (dis.getIs_good() == 1) {
              Toast.makeText(Public_Recommend_Detail_Activity.this, "您已经点过赞!", Toast.LENGTH_SHORT).show();
            } else {
              saveLike();

            }
          }
          break;
        default:
          break;
      }
    }
  }


  private void saveLike() {
    new SaveLikeTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(), news_id, new SaveLikeTask.SaveLikeFinishedListener() {
      @Override
      public void onSaveLikeFinishedListener(Bundle result) {
        if (result.getBoolean("success")) {
          // Re-fetching the detail refreshes the counts and sets is_good from the server, so a
          // later tap takes the already-liked branch.
          getRecomDetail();
          GartetroLogger.d(TAG, "保存成功...");
          Intent broadcast = new Intent(
                  "com.gartetro.yxzj.ACTION_DIANZAN_SUCCESS");
          Public_Recommend_Detail_Activity.this.sendBroadcast(broadcast);
        } else {
          Toast.makeText(Public_Recommend_Detail_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
        }
      }
    }).execute();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only ADD_REMARK with result code 1 reloads the preview. The add-remark screen sets that code
    // only after a successful save, so backing out of it changes nothing here.
    if (requestCode == ADD_REMARK) {
      if (resultCode == 1) {
        getCommList();
      }
    }

  }
}

package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDApplicationAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDAppInterfaceModel;
import com.melnedor.models.POQDApplicationModel;
import com.melnedor.models.POQDScrollViewPagerModel;
import com.melnedor.views.POQDScrollViewPagerInit;

import java.util.ArrayList;

/**
 * 解析传入的json数据，有post_content的条目放入轮播图，其余条目放入GridView
 */
public class POQDApplicationGridViewAsyncTask  extends AsyncTask<Void, Void, String>{

    public Gson gson = new Gson();
    /**
     * 外面传进来的 json数据构造
     */
    public POQDAppInterfaceModel appInterfaceModel;
    public POQDAppInterfaceModel  gridViewModel = new POQDAppInterfaceModel();
    ArrayList<POQDApplicationModel>   gridViewModelList = new ArrayList<POQDApplicationModel>();
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 外部传进来的 json字符串
     */
    protected String json;
    /**
     * ViewPager内容
     */
    protected String[] viewPagerImageUrls;
    protected String[] viewPagertitle;
    protected String[] viewPagerLink;
    int     viewPagerCount = 0;
    /**
     * 外部传进来  GridView对象
     */
    protected GridView gridView;
    /**
     * 加载中显示的view，完成后隐藏
     */
    RelativeLayout activity_application_layout_default_process;
    POQDScrollViewPagerModel pagerModel;

    /**
     * 自定义构造函数
     */
    public POQDApplicationGridViewAsyncTask(Context context, String json, GridView gridView, RelativeLayout activity_application_layout_default_process) {
        super();
        Log.i("wan", "enter into POQDApplicationAsyncTask ----->>> ");
        this.context = context;
        this.json = json;
        this.gridView = gridView;
        this.activity_application_layout_default_process = activity_application_layout_default_process;
    }


    public POQDApplicationGridViewAsyncTask(Context context, String json, GridView gridView,
                                    RelativeLayout activity_application_layout_default_process, POQDScrollViewPagerModel pagerModel){
        this.context = context;
        this.json = json;
        this.gridView = gridView;
        this.activity_application_layout_default_process = activity_application_layout_default_process;
        this.pagerModel = pagerModel;
    }

    /**
     * json holds the JSON text itself, so nothing is fetched. A parse failure is swallowed and
     * leaves appInterfaceModel null. The input is returned unchanged, so result is null only when
     * null was passed in.
     */
    @Override
    protected String doInBackground(Void... params) {

        try{
            appInterfaceModel = gson.fromJson(json, POQDAppInterfaceModel.class);
        }
        catch (Exception e){

        }
        return json;
    }

    @Override
    protected void onPostExecute(String result) {

        // This runs on the UI thread and needs both the input and the parsed model; otherwise the
        // loading view and the grid are hidden.
        if(result != null&&appInterfaceModel!=null){

            if (pagerModel!=null){
                // Entries are packed into the next free slot. With content at positions 1 and 3,
                // slots 0 and 1 are filled and viewPagerCount is 2. With 7 slots, at most 7 content
                // items are expected.
                viewPagerImageUrls = new String[7];
                viewPagertitle = new String[7];
                viewPagerLink = new String[7];
                for (int i= 0 ;  i < appInterfaceModel.getData().size(); i++){

                    // A non-empty post_content adds a carousel entry; the item stays in the model,
                    // and the grid's adapter leaves it out.
                    if (!appInterfaceModel.getData().get(i).getPost_content().equals("") ){
                    viewPagerImageUrls[viewPagerCount] = appInterfaceModel.getData().get(i).getItem_small_pic();
                    viewPagertitle[viewPagerCount] = appInterfaceModel.getData().get(i).getPost_title();
                    viewPagerLink[viewPagerCount] = appInterfaceModel.getData().get(i).getPost_link();
                    viewPagerCount = viewPagerCount+1;
                    // Keyed by post_link, so a repeated link overwrites the earlier ID and
                    // post_cart; entries persist across tasks.
                    POQDConstant.ViewPagerCountMap.put(appInterfaceModel.getData().get(i).getPost_link(),Integer.valueOf(appInterfaceModel.getData().get(i).getID()));
                    POQDConstant.ViewPagerCountPost_cartMap.put(appInterfaceModel.getData().get(i).getPost_link(), appInterfaceModel.getData().get(i).getPost_cart());
                }
                }
                // Shared static 7-slot arrays, allocated only on first use.
                if (POQDConstant.ViewPagerNewsID==null){
                    POQDConstant.ViewPagerNewsID = new String[7];
                }
                if (POQDConstant.Post_cart==null){
                    POQDConstant.Post_cart = new int[7];
                }
                new POQDScrollViewPagerInit(context, pagerModel.getmPosterPager(), viewPagerImageUrls, viewPagertitle, viewPagerLink,viewPagerCount, pagerModel.getListview_viewpager_points(),
                        pagerModel.getListview_viewpager_title(), pagerModel.getListview_viewpager_count());
            }
            activity_application_layout_default_process.setVisibility(View.GONE);
            // The grid gets the whole parsed model; its adapter shows only the entries without
            // post_content, with or without pagerModel.
            POQDApplicationAdapter adapter = new POQDApplicationAdapter(context, appInterfaceModel);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
        }
        else{
            Log.i("wan","  result = null&&appInterfaceModel=null ----->>> ");
            activity_application_layout_default_process.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
        }

    }
}

package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDMobileAdapter;
import com.melnedor.models.POQDMobileRoot;

/**
 * 解析传入的json数据并填充GridView
 */
public class POQDMobileAsyncTask extends AsyncTask<Void,Void,String> {

    /**
     * 外面传进来的 json数据构造
     */
    public POQDMobileRoot appInterfaceModel;
    public Gson gson = new Gson();
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 外部传进来的 json字符串
     */
    protected String json;
    /**
     * 外部传进来  GridView对象
     */
    protected GridView gridView;
    /**
     * 加载中显示的view，完成后隐藏
     */
    RelativeLayout activity_application_layout_default_process;


    /**
     * 自定义构造函数
     */
    public POQDMobileAsyncTask(Context context, String json, GridView gridView, RelativeLayout activity_application_layout_default_process) {
        super();
        Log.i("wan","enter into POQDApplicationAsyncTask ----->>> ");
        this.context = context;
        this.json = json;
        this.gridView = gridView;
        this.activity_application_layout_default_process = activity_application_layout_default_process;
    }


    /**
     * json carries the JSON text. A parse error, or a null model making toString throw, is
     * swallowed and leaves appInterfaceModel null, which onPostExecute treats as failure.
     */
    @Override
    protected String doInBackground(Void... params) {

       try{

           appInterfaceModel = gson.fromJson(json,POQDMobileRoot.class);
           Log.i("wan","enter into POQDApplicationAsyncTask  and appInterfaceModel is ----->>> "+appInterfaceModel.toString());

       }
       catch (Exception e){

       }

        return json;
    }

    @Override
    protected void onPostExecute(String result) {

        // This runs on the UI thread. The grid is shown only when the input and the model with its
        // data list exist; the loading view is hidden in every case.
        if(result != null&&appInterfaceModel!=null&&appInterfaceModel.getData()!=null ){
            Log.i("wan","  result != null&&appInterfaceModel!=null ----->>> ");
            activity_application_layout_default_process.setVisibility(View.GONE);
            POQDMobileAdapter adapter = new POQDMobileAdapter(context,appInterfaceModel);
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

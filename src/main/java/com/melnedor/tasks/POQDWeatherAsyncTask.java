/*
 * Parses a JSON string into POQDWeatherOneLayerModel off the UI thread, then fills a weather card
 * on the UI thread from the first entry of its data list. That entry supplies the picture URL
 * shown through FinalBitmap, the climate text, the temperature, a value labelled PM2.5, and a
 * background string that selects a drawable. The constructor takes the context and all target
 * views and creates the FinalBitmap. The parsed model passes from doInBackground to onPostExecute
 * only through the weatherOneLayer field.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnedor.models.POQDWeatherOneLayerModel;
import com.melnedor.models.POQDWeatherTwoLayerModel;
import com.qdxwModel.afinal.bitmap.FinalBitmap;
import com.solteza.activity.R;

public class POQDWeatherAsyncTask  extends AsyncTask<Void,Void,String> {


    /**
     * Written in doInBackground and read in onPostExecute; null after a failed parse.
     */
    POQDWeatherOneLayerModel weatherOneLayer;
    private  String json;
    private  Context context;
    private   ImageView  activity_user_layout_weather_bg;
    private   TextView   activity_user_layout_weather_message_textView;
    private   TextView   activity_user_layout_weather_temperature_textView;
    private   TextView   activity_user_layout_weather_pm25_textView;
    ImageView activity_user_layout_image_bg_ImageVIew;
    public FinalBitmap finalBitmap;

    /**
     * 自定义构造函数
     */
    public POQDWeatherAsyncTask(Context context, String json, ImageView  activity_user_layout_weather_bg, TextView   activity_user_layout_weather_message_textView,TextView   activity_user_layout_weather_temperature_textView,TextView   activity_user_layout_weather_pm25_textView,
                                ImageView activity_user_layout_image_bg_ImageVIew
                                ) {
        super();
        this.json = json;
        this.context = context;
        this.activity_user_layout_weather_bg = activity_user_layout_weather_bg;
        this.activity_user_layout_weather_message_textView = activity_user_layout_weather_message_textView;
        this.activity_user_layout_weather_temperature_textView = activity_user_layout_weather_temperature_textView;
        this.activity_user_layout_weather_pm25_textView = activity_user_layout_weather_pm25_textView;
        this.activity_user_layout_image_bg_ImageVIew = activity_user_layout_image_bg_ImageVIew;
        // Created once per task from the given context and reused by onPostExecute.
        finalBitmap = FinalBitmap.create(context);
    }

    /**
     * json is the JSON text. A failed parse leaves weatherOneLayer null, and then onPostExecute
     * changes no view at all.
     */
    @Override
  protected String doInBackground(Void... params) {
        Gson gson = new Gson();
        try{
            weatherOneLayer = gson.fromJson(json, POQDWeatherOneLayerModel.class);
        }
        catch (Exception e){

        }
        return  json;
  }

    @Override
    protected void onPostExecute(String result) {
        // With a null model or null input, no view is touched, so earlier contents stay on screen.
        if(result != null&&weatherOneLayer != null) {

            // An empty data list or a null field throws here. Views set before the throw keep
            // their new values, and the later ones are left as they were.
            try{

                finalBitmap.display(activity_user_layout_weather_bg, weatherOneLayer.getData().get(0).getPic());
                activity_user_layout_weather_message_textView.setText(weatherOneLayer.getData().get(0).getClimate());
                // This catch takes only Error. A null background string raises
                // NullPointerException, which falls through to the outer catch, so temperature and
                // PM2.5 are then not set.
                try{
                    // Matching is exact; a string that matches none of the six branches leaves the
                    // current background unchanged.
                    if(weatherOneLayer.getData().get(0).getBackground().equals("阴")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.cloudy_bg);
                    }
                    else if(weatherOneLayer.getData().get(0).getBackground().equals("雾")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.fog_bg);
                    }
                    else if(weatherOneLayer.getData().get(0).getBackground().equals("雨")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.rain_bg);
                    }
                    else if(weatherOneLayer.getData().get(0).getBackground().equals("雪")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.snow_bg);
                    }
                    else if(weatherOneLayer.getData().get(0).getBackground().equals("晴")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.sunny_bg);
                    }
                    else if(weatherOneLayer.getData().get(0).getBackground().equals("风")){
                        activity_user_layout_image_bg_ImageVIew.setBackgroundResource(R.drawable.wind_bg);
                    }
                }
                catch (Error e){

                }
                activity_user_layout_weather_temperature_textView.setText(weatherOneLayer.getData().get(0).getTemperature());
                // Java string concatenation turns a null getPm2d5 into the text "null" after the
                // label.
                activity_user_layout_weather_pm25_textView.setText("PM2.5   "+weatherOneLayer.getData().get(0).getPm2d5());
            }
            catch (Exception e){

            }
        }
    }
}

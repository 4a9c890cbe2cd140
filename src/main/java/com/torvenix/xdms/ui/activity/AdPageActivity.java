package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.torvenix.xdms.R;

/**
 * Splash ad page. With a network it shows a fixed HTML ad on a worker thread; without one it goes
 * straight to SplashActivity.
 */
public class AdPageActivity extends BaseActivity
{
    String adHtml;      //# 广告页面的html内容    

    //# 用于广告页面更新的handler    
    Handler handler = new AdPageHandler(this);
    //# 用于更新广告页面的任务    
    Runnable adRunnable = new AdPageHtmlRunnable(this);
    Html.ImageGetter imageGetter;
    //# 下面的TextView主要是用于显示广告页面内容    
    TextView panelText;
    //# 跳过广告按钮    
    private Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_page);
        panelText = (TextView) findViewById(R.id.tv_ad_panel);
        skipButton = (Button) findViewById(R.id.btn_ad_skip);
        skipButton.setOnClickListener(new AdSkipClickListener(this));

        //# 判断网络连接是否存在    
        ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();

        // Needs both an active network and background data allowed. Otherwise the ad is skipped.
        if ((networkInfo != null) && conn.getBackgroundDataSetting())
        {
            //# 设置广告页面内容，这里是固定的            
            adHtml = "<html><head><title></title></head><body><img src=\"http://pic16.nipic.com/20110829/1723823_135156184375_2.jpg\"/></html>";

            //# 下面的代码，确保页面内容可以滚动，这样就可以看到全部的广告页内容            
            panelText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // This replaces the scrolling method set just above. LinkMovementMethod extends
            // ScrollingMovementMethod, so the text still scrolls and links become clickable.
            panelText.setMovementMethod(LinkMovementMethod.getInstance());

            //# 启动一个线程，用于更新广告页面内容            
            new Thread(adRunnable).start();
        }
        else
        {
            //# 没有网络时直接跳转到SplashActivity                       
            Intent intent = new Intent();
            // finish() after starting SplashActivity keeps the ad page out of the back stack.
            intent.setClass(getApplicationContext(), SplashActivity.class);
            startActivity(intent);
            //# 结束本Activity            
            finish();
        }
    }

}

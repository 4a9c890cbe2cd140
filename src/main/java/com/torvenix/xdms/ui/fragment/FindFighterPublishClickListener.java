/*
 * Routes a tap on the publish button. A session whose user id is 0 goes to the login screen, and
 * any other user goes to the publish editor. Both screens are started from the fragment held here.
 */
package com.torvenix.xdms.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.ui.activity.LoginActivity;
import com.torvenix.xdms.ui.activity.PublishEditActivity;

class FindFighterPublishClickListener implements View.OnClickListener{

    final FindFighterFragment fighterFragment;
    FindFighterPublishClickListener(FindFighterFragment fighterFragment){
        this.fighterFragment = fighterFragment;
    }
    
    @Override
    public void onClick(View view) {
      //点击发布按钮进入发布界面
        if(UserSession.getUserinfo().getNuserid()==0){
         //启动登录Activity
            Intent intent = new Intent();
            intent.setClass(fighterFragment.getActivity(), LoginActivity.class);
            fighterFragment.startActivity(intent);
        }
        else{
        //启动发单Activity
            Intent intent = new Intent();
            intent.setClass(fighterFragment.getActivity(), PublishEditActivity.class);
            fighterFragment.startActivity(intent);
        }
    }

}

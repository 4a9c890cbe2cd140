/*
 * Displays the signed-in user's profile and ratings, read from UserSession. onCreate builds the
 * title bar, whose right-hand action reads 编辑 and uses PersonalInfoEditListener. It then loads the
 * Userinfo and UserRankInfo snapshots and calls fillUserInfo, which looks up the views and writes
 * the values into them. fillUserInfo needs both snapshots to be non-null. The back key and
 * backPersonCenter both finish the page.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.UserRankInfo;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.TimeFormatUtil;

public class PersonalInfoActivity extends BaseActivity {

    private Userinfo userInfo;
    UserRankInfo rankInfo;

    private FrameLayout backLayout;
    private TextView titleView;
    private TextView actionView;
    private ImageView headImage;
    private TextView nameView;
    private TextView employerLevelView;
    private TextView helperLevelView;
    private RatingBar employerStar;
    private RatingBar helperStar;
    TextView phoneView;
    TextView sexView;
    TextView birthdayView;
    TextView descriptionView;

    /**
     * Null levels are shown as 0, and each star value is a whole-number average of a quality sum
     * over a total.
     */
    private void fillUserInfo() {

        headImage = (ImageView) findViewById(R.id.iv_head);
        employerStar = (RatingBar) findViewById(R.id.tv_emp_star);
        helperStar = (RatingBar) findViewById(R.id.tv_helper_star);
        nameView = (TextView) findViewById(R.id.tv_userName);
        employerLevelView = (TextView) findViewById(R.id.tv_employerlv_num);
        helperLevelView = (TextView) findViewById(R.id.tv_helperlv_num);
        phoneView = (TextView) findViewById(R.id.pInfo_phone2);
        sexView = (TextView) findViewById(R.id.pInfo_sex2);
        birthdayView = (TextView) findViewById(R.id.pInfo_birthday2);
        descriptionView = (TextView) findViewById(R.id.pInfo_description2);

        headImage.setImageResource(R.drawable.ic_atavar);
        // The name is read from UserSession again rather than from the userInfo field.
        nameView.setText(UserSession.getUserinfo().getSusername());
        if (rankInfo.getHlevel() == null) {
            employerLevelView.setText("0");
        } else {
            employerLevelView.setText(rankInfo.getHlevel() + "");
        }
        // Integer division truncates, so a sum of 14 over a total of 3 gives 4 stars, not 4.67; a
        // total of 0 gives 0 without dividing.
        int star = rankInfo.getHtotal() == 0 ? 0 : rankInfo.getHqualitysum()
                / rankInfo.getHtotal();
        employerStar.setRating(star);

        // Guarded by the quality sum; for example, a sum of 9 over a getWtotal of 2 gives 4.
        int wstar = rankInfo.getWqualitysum() == 0 ? 0 : rankInfo
                .getWqualitysum() / rankInfo.getWtotal();
        helperStar.setRating(wstar);

        if (rankInfo.getWlevel() == null) {
            helperLevelView.setText("0");
        } else {
            helperLevelView.setText(rankInfo.getWlevel() + "");
        }

        // Concatenating with "" turns a null value into the text null instead of throwing.
        phoneView.setText("" + userInfo.getSconinfo());
        // Only the value 1 shows 男; any other value shows 女.
        if (userInfo.getSgander() == 1) {
            sexView.setText("男");
        } else {
            sexView.setText("女");
        }

        // A null date shows an empty line.
        if (userInfo.getTdate() == null) {
            birthdayView.setText("");
        } else {
            birthdayView.setText(TimeFormatUtil.date2String(userInfo
                    .getTdate()));
        }
        descriptionView.setText("" + userInfo.getSdescription());
    }

    private void initTitleBar(Activity from, String title) {
        backLayout = (FrameLayout) findViewById(R.id.t_back);
        backLayout
                .setOnClickListener(new PersonalInfoBackListener(this, from));

        titleView = (TextView) findViewById(R.id.t_title);
        titleView.setText(title);

        actionView = (TextView) findViewById(R.id.t_action);
        // Unlike the other personal screens, this one shows the action slot as an edit entry.
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("编辑");
        actionView.setOnClickListener(new PersonalInfoEditListener(this));
    }

    private void closePage() {
        this.finish();
    }

    // 返回键的监听器
    @SuppressWarnings("unused")
    public void backPersonCenter(View view) {
        closePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info);

        initTitleBar(this, "个人资料");
        userInfo = UserSession.getUserinfo();
        rankInfo = UserSession.getUserRankInfo();
        fillUserInfo();
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }

}

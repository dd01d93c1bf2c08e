/*
 * Shows a four-page swipeable intro and leads into the main screen from its last page. initView
 * inflates the four page layouts into viewList and wires the enter button. It then calls initVp,
 * which needs both ready: its adapter wraps viewList and its scroll listener shows or hides the
 * button. Tapping the button stores a non-empty value under Cons.IS_SPLASH, which SplashActivity
 * reads to skip this guide on later launches.
 */
package com.garriro.zzp.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.GuidePageAdapter;
import com.garriro.zzp.app.constant.Cons;
import com.garriro.zzp.base.BaseStatusMActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseStatusMActivity{

    private ViewPager splash_vp;
    private List<View> viewList ;
    private TextView mBtn_next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void afterOnCreate() {
        initView();
    }

    public void initView(){

        splash_vp = findViewById(R.id.splash_vp);
        viewList = new ArrayList<View>();
        LayoutInflater lf = getLayoutInflater().from(this);
        View view2= lf.inflate(R.layout.splash_two, null);
        View view3= lf.inflate(R.layout.splash_three, null);
        View view4= lf.inflate(R.layout.splash_four, null);
        View view5= lf.inflate(R.layout.splash_five, null);

        // The order of these adds is the page order. Index 3 is the last page, which the scroll
        // listener checks for.
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        mBtn_next = findViewById(R.id.mBtn_next);
        mBtn_next.setOnClickListener(new View.OnClickListener() {//引导页进入主页面
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put(Cons.IS_SPLASH,"false");
                startAct(MainActivity.class);
                finish();
            }
        });
        initVp();
    }

    public void initVp(){
        splash_vp.setAdapter(new GuidePageAdapter(viewList));
        splash_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the page at the left edge of the scroll. While swiping from page 2
                // toward page 3 it stays 2, so the button stays hidden until page 3 is fully
                // reached. Swiping back off page 3 hides it again.
                if(position == 3){

                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if((position != 3)&&(mBtn_next.getVisibility() == View.VISIBLE)){

                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}

/*
 * Base activity for screens with a title bar made of a left image button, a title label and a
 * right button. Subclasses call setupViews after setting their layout. It looks up the three views
 * and makes this activity their click listener, so onClick routes taps to onLeftBtnClick or
 * onRightBtnClick, which do nothing unless overridden.
 */
package com.baidu.sapi2.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;
import androidx.fragment.app.FragmentActivity;

public abstract class TitleActivity extends FragmentActivity implements View.OnClickListener {
    protected ImageView mLeftBtn;
    protected TextView mTitle;
    protected Button mRightBtn;

    @Override
    public void onClick(View v) {
        if (v == mLeftBtn) {
            onLeftBtnClick();
        } else if (v == mRightBtn) {
            onRightBtnClick();
        }
    }

    protected void onLeftBtnClick(){};

    protected void onRightBtnClick(){};
    
    /**
     * Arguments are View visibility constants, and each is applied only if its view has been
     * looked up.
     */
    public void setBtnVisibility(int left, int right){
    	if(null!=mLeftBtn){
    		mLeftBtn.setVisibility(left);
    	}
    	
    	if(null!=mRightBtn){
    		mRightBtn.setVisibility(right);
    	}
    }
    
    public void setTitleText(String resId){
    	if(null!=mTitle){
    		mTitle.setText(resId);
    	}
    }
    
    public void setTitleText(int resId){
    	if(null!=mTitle){
    		mTitle.setText(resId);
    	}
    }

    protected void setupViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }
}

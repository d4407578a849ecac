/*
 * Supplies the rows of a direction wheel. Each DirectInfo becomes one inflated row, sized to the
 * full screen width and 20 dp tall, that shows its dir text.
 */
package com.baidu.quareto.widget.dirwheel;

import com.baidu.walknavi.R;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wnplatform.util.ScreenUtil;

import java.util.List;

/**
 * @Description 继承CycleScrollAdapter〈T〉，对泛型填入所需要的条目数据源，下面为实例
 */
public class AppCycleScrollAdapter extends CycleScrollAdapter<DirectInfo> {

    public AppCycleScrollAdapter(List<DirectInfo> list, CycleScrollView<DirectInfo> mCycleScrollView, Context mContext) {
        super(list, mCycleScrollView, mContext);
    }

    @Override
    protected void initView(List<DirectInfo> list) {
        super.initView(list);
    }

    /**
     * One LayoutParams object is shared by the row and its text view, so both are screen-wide and
     * 20 dp tall. The base class measures the first row built to size every item.
     */
    @Override
    public View getView(DirectInfo directInfo, int pos) {
        View inflate = View.inflate(mContext, R.layout.wopt_direction_wheel_item2, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mContext), ScreenUtil.dpToPx(mContext, 20));
        inflate.setLayoutParams(layoutParams);
        TextView tv = (TextView) inflate.findViewById(R.id.wopt_wheel_item_text);
        tv.setLayoutParams(layoutParams);
        tv.setText(directInfo.dir);
        return inflate;
    }

    /**
     * Left empty, because getView already sets all of the row's content.
     */
    @Override
    public void bindView(View view, DirectInfo entity) {

    }
}

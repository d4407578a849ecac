/*
 * List card that shows VoiceCardModel entries through PhoneNumberAdapter, with a header and a
 * scroll button that pages three rows at a time. refresh builds a new adapter over the held list.
 * It shows the header only when the list has exactly one entry, and it caps the list height at
 * three rows when there are more than three. initView runs refresh before wiring the scroll
 * listener, which hides the button once the last row is visible, and the click handler, which
 * pages by pageHeight; both read the adapter and pageHeight that refresh leaves.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.baidumaps.voice2.adapter.PhoneNumberAdapter;
import com.baidu.mapframework.voice.sdk.utils.ContactUtils;
import com.baidu.mapframework.voice.sdk.utils.PinyinHelper;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

import voice.model.VoiceCardModel;
import voice.model.VoiceResultModel;

public class VoiceHourCardView extends VoiceBaseCardView{

    private View rootView;

    /**
     * Height of three rows including dividers; stays 0 unless the adapter has more than three
     * rows.
     */
    private int pageHeight = 0;

    /**
     * Held by reference from the constructor; setDate rebuilds the card from this same list.
     */
    private List<VoiceCardModel> hours;
    private PhoneNumberAdapter adapter;
    private ListView listView;

    private ImageView scrollButton;

    private ImageView iconImage;

    private boolean compact = false;
    private LinearLayout container;
    private TextView titleText,letterText;

    public VoiceHourCardView(Context context) {
        super(context);
        // An empty list lets refresh call size() safely, so the header is hidden and the adapter
        // gets no rows.
        this.hours = new ArrayList<VoiceCardModel>();
        initView(context);
    }

    /**
     * @param compact 紧凑模式，传给列表适配器
     */
    public VoiceHourCardView(Context context,  List<VoiceCardModel> hours, boolean compact) {
        super(context);
        this.hours = hours;
        this.compact = compact;
        initView(context);
    }

    private void refresh(){
        if(hours.size()==1){
            container.setVisibility(VISIBLE);
            String name = hours.get(0).getText();
            titleText.setText(name);
            // With a bitmap the header shows it cropped to a circle and hides the letter; without
            // one it shows the letter instead.
            Bitmap icon = hours.get(0).getBitmap();
            if(icon!=null){
                iconImage.setVisibility(VISIBLE);
                iconImage.setImageBitmap(ContactUtils.toCircleBitmap(icon));
                letterText.setVisibility(GONE);
            }else{
                iconImage.setVisibility(GONE);
                letterText.setVisibility(VISIBLE);
            }
            // The name is converted to pinyin and upper-cased, and only its first character is
            // shown, so pinyin "wang" shows W.
            String pingyin = PinyinHelper.getInstance(AppContextProvider.getContext()).toPinyin(name).toUpperCase();
            if(!TextUtils.isEmpty(pingyin) && pingyin.length()>0){
                letterText.setText(pingyin.charAt(0)+"");
            }
        }else{
            container.setVisibility(GONE);
        }

        // A new adapter is built on every refresh, so the list reflects the held list's current
        // contents.
        adapter = new PhoneNumberAdapter(getContext(), hours, compact);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setVerticalScrollBarEnabled(false);
        if(adapter.getCount()>3){
            // getView with a null convertView creates a separate copy of the first row, and
            // measure(0,0) passes UNSPECIFIED specs so it reports its natural height; a 100 px row
            // with a 2 px divider gives pageHeight 306.
            View view = adapter.getView(0,null,listView);
            view.measure(0,0);
            pageHeight = (view.getMeasuredHeight()+listView.getDividerHeight())*3;
            // Editing the existing layout params limits the visible list to three rows; with three
            // or fewer rows the layout height is kept.
            listView.getLayoutParams().height = pageHeight;
        }
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.map_voice_hour_weather_view,this);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        titleText =  (TextView) rootView.findViewById(R.id.title_text);
        letterText = (TextView) rootView.findViewById(R.id.letter_text);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        scrollButton = (ImageView) rootView.findViewById(R.id.scroll_button);
        iconImage = (ImageView) rootView.findViewById(R.id.icon_image);
        refresh();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position, i1 the visible count and i2 the total; when i
                // plus i1 reaches i2 the last row is on screen, and INVISIBLE hides the button
                // while keeping its space.
                if(i+i1==i2){
                    scrollButton.setVisibility(INVISIBLE);
                }else{
                    scrollButton.setVisibility(VISIBLE);
                }
            }
        });

        scrollButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentY = getListScrollY();
                // The row count is divided by 3 with integer division. With 7 rows and pageHeight
                // 306, at the top 0+306 < 612, so the list scrolls three rows. Once currentY
                // reaches 306, 612 is not below 612, so setSelection(count) jumps to the end.
                if((currentY+pageHeight)<(adapter.getCount()/3)*pageHeight){
                    listView.smoothScrollToPositionFromTop(listView.getFirstVisiblePosition()+3, 0);
                }else{
                    listView.setSelection(adapter.getCount());
                }
            }
        });
    }

    /**
     * Assumes every row has the first visible child's height and leaves dividers out; first
     * visible position 2, height 102 and top -30 give 30+204 = 234.
     */
    public int getListScrollY() {
        //首先拿到第一个可见位置
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        //其次拿到第一个可见位置的顶部坐标
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        //最后拿到单个item高度，直接乘以第一个可见item位置，就可以得出整个listView滚动的距离
        return -top + firstVisiblePosition * c.getHeight() ;
    }


    @Override
    public void setDate(VoiceResultModel model) {
        // The model is not read: the card rebuilds from the held list and replaces the adapter.
        refresh();
    }

    @Override
    public void reset() {

    }
}

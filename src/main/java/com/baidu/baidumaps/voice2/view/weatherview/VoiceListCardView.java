/*
 * Scrollable card that shows VoiceItem entries through VoiceResultAdapter and pages through them
 * three rows at a time with a scroll button. refresh sets a new adapter over the held items and,
 * above three rows, fixes the list height to three measured rows. initView runs refresh before
 * attaching the scroll and click listeners, which read the adapter and pageHeight that refresh
 * leaves.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.baidumaps.voice2.adapter.VoiceResultAdapter;
import com.baidu.mapframework.voice.sdk.model.VoiceItem;

import java.util.ArrayList;

import voice.model.VoiceResultModel;

public class VoiceListCardView extends VoiceBaseCardView{

    private View rootView;

    /**
     * Three measured rows plus dividers, so 80 px rows with 1 px dividers give 243. It stays 0
     * with three rows or fewer, and every click then takes the jump-to-end branch because currentY
     * is never below 0.
     */
    private int pageHeight = 0;

    private ArrayList<VoiceItem> items;
    private VoiceResultAdapter adapter;
    private ListView listView;

    private ImageView scrollButton;

    public VoiceListCardView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceListCardView(Context context, ArrayList<VoiceItem> items) {
        super(context);
        this.items = items;
        initView(context);
    }

    private void refresh(){
        adapter = new VoiceResultAdapter(getContext(), items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setVerticalScrollBarEnabled(false);
        // With three or fewer rows the list keeps its layout height and the whole list fits.
        if(adapter.getCount()>3){
            View view = adapter.getView(0,null,listView);
            view.measure(0,0);
            pageHeight = (view.getMeasuredHeight()+listView.getDividerHeight())*3;
            listView.getLayoutParams().height = pageHeight;
        }
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.map_voice_list_view,this);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        scrollButton = (ImageView) rootView.findViewById(R.id.scroll_button);
        refresh();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // All rows up to the last are on screen, so the button is hidden but keeps its
                // layout space.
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
                // With 10 rows of 80 px and no divider, pageHeight is 240 and the limit is 3*240 =
                // 720. Clicks at Y 0 and 240 scroll three rows, since 240 and 480 are below 720.
                // At Y 480, 720 is not below 720, so the list jumps to the end.
                if((currentY+pageHeight)<(adapter.getCount()/3)*pageHeight){
                    listView.smoothScrollToPositionFromTop(listView.getFirstVisiblePosition()+3, 0);
                }else{
                    listView.setSelection(adapter.getCount());
                }
            }
        });
    }

    /**
     * Estimates scrolled pixels as the first visible position times the first child's height, plus
     * how far that child's top sits above the list; it returns 0 before any child is laid out.
     */
    public int getListScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() ;
    }

    @Override
    public void setDate(VoiceResultModel model) {
        // The model is not read; the list is rebuilt from the items held since construction.
        refresh();
    }

    @Override
    public void reset() {

    }
}

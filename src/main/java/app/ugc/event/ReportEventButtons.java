/*
 * Builds a verify-event item view from VerifyEventData and turns taps on its three buttons into
 * ReportPresenter.updateItem calls with answer 0, 1 or 2. Each tap is also logged as user-op
 * statistic e.1.4, tagged with the source. Event fields are copied at construction, and
 * clearListener detaches the presenter so later taps do nothing.
 */
package app.ugc.event;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.ui.innavi.main.ReportCallbacks;

import inflater.ViewInflater;

public class ReportEventButtons implements View.OnClickListener {

    private String eventId;
    private int eventType;
    private ReportCallbacks.ReportPresenter listener;
    private int iconId;
    private String address;
    private String eventName;

    /**
     * Statistic source sent with each tap; it stays 0 until setSource is called.
     */
    private int source;

    public ReportEventButtons(ReportCallbacks.ReportPresenter reportModel, VerifyEventData data) {
        this.listener = reportModel;
        eventId = data.eventId;
        eventType = data.eventType;
        iconId = data.iconId;
        address = data.address;
        eventName = data.eventName;
    }

    public View createView(Context context) {
        View view = ViewInflater.inflate(context, R.layout.ugc_item_verify_event_v542, null);
        // Returns null when inflation yields no view, so callers must check the result before
        // using it.
        if (view == null) {
            return null;
        }
        view.findViewById(R.id.event_1).setOnClickListener(this);
        view.findViewById(R.id.event_2).setOnClickListener(this);
        view.findViewById(R.id.event_3).setOnClickListener(this);

        // Icon and title are set only for a positive resource id and a non-empty name; otherwise
        // the layout's own content stays in place.
        if (iconId > 0) {
            ImageView icon = (ImageView) view.findViewById(R.id.viewIcon);
            icon.setImageResource(iconId);
        }
        if (!TextUtils.isEmpty(eventName)) {
            TextView who = (TextView) view.findViewById(R.id.viewTitle);
            who.setText(eventName + "\u662f\u5426\u5b58\u5728");
        }
        TextView where = (TextView) view.findViewById(R.id.viewAddress);
        // An empty or null address hides the address line with GONE, so it takes no space.
        if (TextUtils.isEmpty(address)) {
            where.setVisibility(View.GONE);
        } else {
            where.setText(address);
            where.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 设置统计来源
     */
    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        // Button 1 sends answer 0 and logs value 2, button 2 sends 1 and logs 3, and button 3
        // sends 2 and logs 4. With source 5, the statistic gets the string "5".
        if (id == R.id.event_1) {
            listener.updateItem(eventId, eventType, 0);
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("e.1.4", source + "", "2", null);
        } else if (id == R.id.event_2) {
            listener.updateItem(eventId, eventType, 1);
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("e.1.4", source + "", "3", null);
        } else if (id == R.id.event_3) {
            listener.updateItem(eventId, eventType, 2);
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("e.1.4", source + "", "4", null);
        }
    }
}

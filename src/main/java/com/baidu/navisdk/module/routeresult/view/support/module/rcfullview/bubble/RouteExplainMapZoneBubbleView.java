/*
 * Renders one route explanation bubble in one of two layouts. init inflates the layout and finds a
 * two-line main container and a one-line alternate container. bindData picks the two-line form
 * when both title and subtitle are present, and the one-line form otherwise. isBubbleVisible
 * reports which form was chosen, and the overlay controller uses it to place the anchor.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.bubble;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class RouteExplainMapZoneBubbleView extends BaseMapZoneBubbleView {
    private static final String TAG = "RouteExplainMapZoneBubbleView";
    /**
     * One-line layout, used when either the title or the subtitle is empty.
     */
    private View altContainer;
    private TextView altTextView;

    /**
     * Two-line layout, used when both texts are present; its visibility drives isBubbleVisible.
     */
    private View mainContainer;
    private TextView titleView;
    private TextView subTitleView;

    public RouteExplainMapZoneBubbleView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // Passing this as the root attaches the inflated layout directly to this bubble view.
        LayoutInflater.from(context).inflate(R.layout.nsdk_layout_route_explain_map_bubble, this);
        mainContainer = findViewById(R.id.road_explain_scroll_content_main);
        titleView = findViewById(R.id.road_explain_main_title);
        subTitleView = findViewById(R.id.road_explain_main_sub_title);

        altContainer = findViewById(R.id.road_explain_alt_container);
        altTextView = findViewById(R.id.road_explain_alt_main_title);
    }

    @Override
    protected boolean isBubbleVisible() {
        // False before init has set the container, or while the one-line layout is in use.
        return mainContainer != null && mainContainer.getVisibility() == View.VISIBLE;
    }

    public final RouteExplainMapZoneBubbleView bindData(RouteExplainBubbleModel.RouteExplainData routeExplainData) {
        // Data that is null or empty hides the whole bubble. Because isEmpty is false past this
        // point, at least one of title and subtitle is non-empty.
        if (routeExplainData == null || routeExplainData.isEmpty()) {
            setVisibility(GONE);
            return this;
        }

        // 填充文本数据
        if (TextUtils.isEmpty(routeExplainData.getSubTitle())
                || TextUtils.isEmpty(routeExplainData.getTitle())) {
            // 其中一个空，只显示单行
            altContainer.setVisibility(VISIBLE);
            mainContainer.setVisibility(GONE);

            // Shows whichever text is present. For example, title "" and subtitle "Toll road"
            // gives "Toll road" in the alternate view, with the main container hidden.
            setHtmlText(TextUtils.isEmpty(routeExplainData.getTitle()) ? routeExplainData.getSubTitle() :
                    routeExplainData.getTitle(), altTextView);

        } else {
            altContainer.setVisibility(GONE);
            mainContainer.setVisibility(VISIBLE);

            setHtmlText(routeExplainData.getTitle(), titleView);

            setHtmlText(routeExplainData.getSubTitle(), subTitleView);
        }

        // 显示
        this.setVisibility(VISIBLE);

        return this;
    }

    /**
     * An empty string clears and hides the view, so a blank line takes no space.
     */
    private void setHtmlText(String textContent, TextView textView) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(textContent)) {
            textView.setText("");
            textView.setVisibility(GONE);
            return;
        }
        // The text is parsed as HTML, so markup in the title or subtitle is rendered as styled
        // text.
        textView.setText(Html.fromHtml(textContent));
        textView.setVisibility(VISIBLE);
    }


    /**
     * Like every constructor here, this goes through the base constructor, which calls init and
     * inflates the layout.
     */
    public RouteExplainMapZoneBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteExplainMapZoneBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

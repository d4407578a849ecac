/*
 * Renders one route detail step in a card list. Each constructor inflates the layout and caches
 * its child views, and onBind passes the module's RouteDetailItem to setData. Types 1 and 3 show
 * the text inside the instruction's parentheses, with a fixed subtitle, a fixed icon and a single
 * arrow. Every other type shows a turn icon from RouteResultUtils.viewIds and splits the
 * instruction at its commas into a title and a subtitle.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.routedetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.R;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepDetailWrapper;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;

import cardview.CardViewHelper;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class RouteDetailContentCell extends RelativeLayout implements CardCell {

    public static final String ROUTE_DETAIL_CONTENT_NAME = "routeDetailContent";
    private TextView instructionView;
    private TextView subtitleView;
    private View upArrowView;
    private View downArrowView;
    private ImageView iconView;
    private View dividerView;
    private View extraView;

    /**
     * Runs from every constructor, so the view fields are set before any onBind reads them.
     */
    private void initView() {
        inflate(getContext(), 2131559054, this);
        findViews();
    }

    private void findViews() {
        instructionView = this.findViewById(2130841953);
        subtitleView = this.findViewById(2130841820);
        iconView = this.findViewById(R.id.icon);
        upArrowView = this.findViewById(2130839020);
        downArrowView = this.findViewById(2130839019);
        dividerView = this.findViewById(2130838755);
        extraView = this.findViewById(2130840876);
    }

    public RouteDetailContentCell(Context context) {
        super(context);
        initView();
    }

    public RouteDetailContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RouteDetailContentCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Takes the text between the first "(" and the last ")". For "Go to (Main St)", start is 7 and
     * end is 14, which gives "Main St". With no ")", end is -1 and nothing is taken. With no "(",
     * start is 0, so the text before the last ")" is used. An empty result shows the fixed
     * fallback literal.
     */
    private void setInstructionText(TextView view, Cars.Content.Steps stepBean) {
        String instruction = stepBean.getInstructions();
        String showInstruction = "";
        if (!TextUtils.isEmpty(instruction)) {
            int start = instruction.indexOf("(") + 1;
            int end = instruction.lastIndexOf(")");
            if (end >= start) {
                showInstruction = instruction.substring(start, end);
            }
        }
        if (!TextUtils.isEmpty(showInstruction)) {
            view.setText(showInstruction);
        } else {
            view.setText("地图上的点");
        }
    }

    /**
     * Returns without touching the views when there is no step or no Steps data, so the cell keeps
     * what it showed before.
     */
    private void setData(@NonNull RouteDetailItem data) {
        if (data.getStep() == null) {
            return;
        }

        StepDetailWrapper step = data.getStep();
        Cars.Content.Steps stepBean = null;
        if (step != null) {
            stepBean = step.getSteps();
        }

        if (stepBean == null) return;

        // Types 1 and 3 mirror each other. Type 1 shows only the down arrow and keeps the divider.
        // Type 3 shows only the up arrow and drops the divider from the layout. Neither changes
        // the subtitle's visibility.
        if (data.getType() == 1) {
            setInstructionText(instructionView, stepBean);
            subtitleView.setText(2131821160);
            upArrowView.setVisibility(View.INVISIBLE);
            downArrowView.setVisibility(View.VISIBLE);
            iconView.setImageResource(2131364000);
            dividerView.setVisibility(View.VISIBLE);
        } else if (data.getType() == 3) {
            setInstructionText(instructionView, stepBean);
            subtitleView.setText(2131821159);
            upArrowView.setVisibility(View.VISIBLE);
            downArrowView.setVisibility(View.INVISIBLE);
            iconView.setImageResource(2131363999);
            dividerView.setVisibility(View.GONE);
        } else {
            int turn = stepBean.getTurn();
            // A turn at or past the table length falls back to entry 0. With 10 entries, turn 12
            // shows entry 0's icon.
            int drawableLeftRes = RouteResultUtils.viewIds[turn >= RouteResultUtils.viewIds.length ? 0 : turn];
            iconView.setImageResource(drawableLeftRes);
            upArrowView.setVisibility(View.VISIBLE);
            downArrowView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
            // For "<b>Turn left</b>,onto Main St", the title becomes "Turn left" with its tags
            // stripped, and the subtitle renders "onto Main St" as HTML. A leading comma leaves
            // part 0 empty, so the whole instruction is shown instead.
            String[] arrsh = null;
            if (!TextUtils.isEmpty(stepBean.getInstructions()) && stepBean.getInstructions().contains(",")) {
                arrsh = stepBean.getInstructions().split(",");
            }
            if (instructionView != null) {
                if (arrsh != null && arrsh.length > 0 && !TextUtils.isEmpty(arrsh[0])) {
                    instructionView.setText(stripHtmlTags(arrsh[0]));
                } else {
                    instructionView.setText(stripHtmlTags(stepBean.getInstructions()));
                }
            }

            // Both phrase checks read the text just set, in this order. If both phrases appear,
            // the second icon wins, and either one replaces the turn icon chosen above.
            if (instructionView != null && instructionView.getText() != null && instructionView.getText().toString().contains("步行前往")) {
                Drawable right = ResourceUtils.getDrawable(2131364028);
                iconView.setImageDrawable(right);
            }
            if (instructionView != null && instructionView.getText() != null && instructionView.getText().toString().contains("轮渡")) {
                Drawable right = ResourceUtils.getDrawable(2131364007);
                iconView.setImageDrawable(right);
            }

            // The subtitle is cleared when the instruction has no second comma part or that part
            // is empty.
            if (subtitleView != null) {
                subtitleView.setText("");
            }
            // String.split drops trailing empty parts, so "Turn left," gives one part and the
            // subtitle stays empty.
            if (subtitleView != null && arrsh != null && arrsh.length > 1) {
                if (!TextUtils.isEmpty(arrsh[1])) {
                    subtitleView.setText(Html.fromHtml(arrsh[1]));
                }
            }

        }
    }

    /**
     * Removes each run from "<" to the next ">", so "<b>Exit</b> 3" becomes "Exit 3". A "<" with
     * no ">" after it is kept.
     */
    private String stripHtmlTags(String htmlString){
        return htmlString.replaceAll("</?[^>]+>","");
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {
        // The module receives clicks on the whole cell.
        setOnClickListener(module);
    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        // A null module or an item of another type leaves the views as they were last bound.
        CardViewHelper.apply(this);
        if (module != null) {
            BaseRecyclerItem item = module.item;
            if (item instanceof RouteDetailItem) {
                RouteDetailItem data = (RouteDetailItem) module.item;
                setData(data);
            }
        }
    }
}

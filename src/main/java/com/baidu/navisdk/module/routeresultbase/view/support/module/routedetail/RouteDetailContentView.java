/*
 * Renders one row of a route detail list from a RouteDetailItem: a start row, an end row, or an
 * ordinary step row with a turn icon and split instruction text. The card framework calls onAttach
 * first, which finds the child views and sets the click listener. It then calls onBind, which
 * passes the item to setData. The expand view's tag, TAG_DOWN or TAG_CENTER, records which
 * background it currently shows, so the drawable is replaced only when the wanted state differs.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail;

import android.content.Context;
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
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class RouteDetailContentView extends RelativeLayout implements CardCell {
    private View upView;
    private View downView;
    private ImageView iconView;
    private TextView textPrimary;
    private TextView textSecondary;
    private View extraView;
    private View expandView;
    private static final String TAG_DOWN = "down";
    private static final String TAG_CENTER = "center";

    public RouteDetailContentView(Context context) {
        super(context);
        inflateLayout();
    }

    public RouteDetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public RouteDetailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), 2131559053, this);
    }

    /**
     * Must run before setData, because every view field stays null until here; onAttach calls it.
     */
    private void findViews() {
        textPrimary = (TextView) findViewById(2130841953);
        textSecondary = findViewById(2130841820);
        iconView = (ImageView) findViewById(R.id.icon);
        upView = findViewById(2130839020);
        downView = findViewById(2130839019);
        extraView = findViewById(2130838755);
        expandView = findViewById(2130840876);
    }

    /**
     * Shows the text between the first "(" and the last ")", so "Start(Main St)" shows "Main St".
     * With no parentheses, start becomes 0 and end becomes -1, nothing is taken, and any empty
     * result falls back to a fixed label.
     */
    private void setInstructionText(TextView textView, Cars.Content.Steps steps) {
        String instruction = steps.getInstructions();
        String tmp = "";
        if (!TextUtils.isEmpty(instruction)) {
            int start = instruction.indexOf("(") + 1;
            int end = instruction.lastIndexOf(")");
            if (end >= start) {
                tmp = instruction.substring(start, end);
            }
        }
        if (!TextUtils.isEmpty(tmp)) {
            textView.setText(tmp);
        } else {
            textView.setText("地图上的点");
        }
    }

    private void setData(@NonNull RouteDetailItem itemData) {
        if (itemData.getStep() == null) {
            return;
        }

        StepDetailWrapper stepWrapper = itemData.getStep();
        Cars.Content.Steps stepData = null;
        if (stepWrapper != null) {
            stepData = stepWrapper.getSteps();
        }
        if (stepData == null) {
            return;
        }

        if (itemData.getType() == RouteDetailItem.RouteDetailType.START) {
            setInstructionText(textPrimary, stepData);
            textSecondary.setText(2131821160);
            upView.setVisibility(View.INVISIBLE);
            downView.setVisibility(View.VISIBLE);
            iconView.setImageResource(2131364000);
            extraView.setVisibility(View.VISIBLE);
            // Tags are only ever set to the two constants, so comparing by reference tells which
            // background is already shown.
            if (expandView.getTag() == TAG_DOWN) {
                expandView.setBackgroundDrawable(ResourceUtils.getDrawable(2131364259));
            }
            expandView.setTag(TAG_CENTER);
        } else if (itemData.getType() == RouteDetailItem.RouteDetailType.END) {
            setInstructionText(textPrimary, stepData);
            textSecondary.setText(2131821159);
            upView.setVisibility(View.VISIBLE);
            downView.setVisibility(View.INVISIBLE);
            iconView.setImageResource(2131363999);
            extraView.setVisibility(View.GONE);
            // For an end row, flag chooses the background: true gives the centre one and false the
            // down one, each set only if the tag shows the other state.
            if (itemData.isFlag() && expandView.getTag() == TAG_DOWN) {
                expandView.setBackgroundDrawable(ResourceUtils.getDrawable(2131364259));
                expandView.setTag(TAG_CENTER);
            } else if (!itemData.isFlag() && expandView.getTag() != TAG_DOWN) {
                expandView.setBackgroundDrawable(ResourceUtils.getDrawable(2131364264));
                expandView.setTag(TAG_DOWN);
            }
        } else {
            int type = stepData.getTurn();
            // Turn values at or past the table length fall back to entry 0; for example, a turn of
            // 12 with a 10-entry table uses index 0.
            int resId = RouteResultUtils.viewIds[type >= RouteResultUtils.viewIds.length ? 0 : type];
            iconView.setImageResource(resId);
            upView.setVisibility(View.VISIBLE);
            downView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            textSecondary.setVisibility(View.VISIBLE);
            String[] instructionsArray = null;
            // Instructions of the form "first,second" are split, so the first part becomes the
            // main line and the second part the secondary line; text without a comma leaves the
            // array null.
            if (!TextUtils.isEmpty(stepData.getInstructions())
                    && stepData.getInstructions().contains(",")) {
                instructionsArray = stepData.getInstructions().split(",");
            }
            if (textPrimary != null) {
                // An empty first part, as in ",second", makes the whole instruction text the main
                // line instead.
                if (instructionsArray != null && instructionsArray.length > 0 && !(TextUtils.isEmpty(instructionsArray[0]))) {
                    textPrimary.setText(stripTags(instructionsArray[0]));
                } else {
                    textPrimary.setText(stripTags(stepData.getInstructions()));
                }
            }
            // 步行方向icon设置
            if (textPrimary != null && textPrimary.getText() != null && textPrimary.getText().toString().contains("步行前往")) {
                iconView.setImageDrawable(ResourceUtils.getDrawable(2131364028));
            }
            // Runs after the walking check, so text matching both ends up with the ferry icon.
            if (textPrimary != null && textPrimary.getText() != null && textPrimary.getText().toString().contains("轮渡")) {
                iconView.setImageDrawable(ResourceUtils.getDrawable(2131364007));
            }

            // Without a non-empty second part, textSecondary is cleared.
            if (textSecondary != null && instructionsArray != null
                    && instructionsArray.length > 1 && !(TextUtils.isEmpty(instructionsArray[1]))) {
                // Only the second part is rendered as HTML; the main line has its tags removed
                // instead.
                textSecondary.setText(
                        Html.fromHtml(instructionsArray[1])
                );
            } else if (textSecondary != null) {
                textSecondary.setText("");
            }
            if (expandView.getTag() == TAG_DOWN) {
                expandView.setBackgroundDrawable(ResourceUtils.getDrawable(2131364259));
            }
            expandView.setTag(TAG_CENTER);
        }

    }

    /**
     * Removes anything shaped like an HTML tag: "<b>Turn</b> left" becomes "Turn left".
     */
    private String stripTags(String normalInstruction) {
        return normalInstruction.replaceAll("</?[^>]+>", "");
    }

    @Override
    public void onAttach(BaseViewGroupModule moduleData) {
        // The module itself handles clicks on the whole row.
        setOnClickListener(moduleData);
        findViews();
    }

    @Override
    public void onDetach(BaseViewGroupModule moduleData) {
    }

    @Override
    public void onBind(BaseViewGroupModule moduleData) {
        // Items that are not a RouteDetailItem are ignored, which leaves the previous content in
        // place.
        if (moduleData != null) {
            BaseRecyclerItem recyclerItem2 = moduleData.item;
            if (recyclerItem2 instanceof RouteDetailItem) {
                RouteDetailItem routeDetailItem = (RouteDetailItem) recyclerItem2;
                setData(routeDetailItem);
            }
        }
    }


}

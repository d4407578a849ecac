/*
 * A three-option selector that keeps exactly one option selected and shows an edge indicator next
 * to the outer options. Each option carries its position both as its plain tag and as its
 * energy-type tag. A click selects the option whose list position equals the clicked type, and
 * getEnergyType() reads the type back from whichever option is selected. resetSelection() restores
 * the first option as the selection.
 */
package com.baidu.navisdk.module.plate.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.BNLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CarEnergyLayout extends BNLinearLayout implements View.OnClickListener {
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;

    private View rightIndicator;
    private View leftIndicator;

    private List<TextView> optionViews;

    public CarEnergyLayout(Context context) {
        this(context, null);
    }

    public CarEnergyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarEnergyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_car_energy, this, true);

        initViews(context);
    }

    private void initViews(Context context) {
        optionViews = new ArrayList<>(3);
        firstOption = (TextView) findViewById(R.id.first_option);
        // onClick uses the energy-type tag as an index into optionViews, so the order in which the
        // options are added below must match these tag values 0, 1 and 2.
        firstOption.setTag(0);
        firstOption.setTag(R.id.tag_car_energy_type, 0);

        secondOption = (TextView) findViewById(R.id.second_option);
        secondOption.setTag(1);
        secondOption.setTag(R.id.tag_car_energy_type, 1);

        thirdOption = (TextView) findViewById(R.id.third_option);
        thirdOption.setTag(2);
        thirdOption.setTag(R.id.tag_car_energy_type, 2);

        rightIndicator = findViewById(R.id.third_indicator);
        leftIndicator = findViewById(R.id.first_indicator);

        // Must run after both indicators are found, because it sets their visibility.
        resetSelection();

        optionViews.add(firstOption);
        optionViews.add(secondOption);
        optionViews.add(thirdOption);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
    }

    /**
     * Type 0 shows only the left indicator, type 2 shows only the right one, type 1 hides both,
     * and any other value leaves them unchanged.
     */
    private void updateIndicators(int energyType) {
        switch (energyType) {
            case 0:
                rightIndicator.setVisibility(INVISIBLE);
                leftIndicator.setVisibility(VISIBLE);
                break;

            case 1:
                rightIndicator.setVisibility(INVISIBLE);
                leftIndicator.setVisibility(INVISIBLE);
                break;

            case 2:
                rightIndicator.setVisibility(VISIBLE);
                leftIndicator.setVisibility(INVISIBLE);
                break;

            default:
                break;
        }
    }

    public void resetSelection() {
        firstOption.setSelected(true);
        secondOption.setSelected(false);
        thirdOption.setSelected(false);

        // GONE takes the indicator out of the layout, while updateIndicators() uses INVISIBLE,
        // which keeps its space, so the layout can differ before and after the first click.
        rightIndicator.setVisibility(View.GONE);
        leftIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the tag of the first selected option in list order, or -1 if none is selected.
     */
    public int getEnergyType() {
        for (int i = 0; i < optionViews.size(); i++) {
            View optionView = optionViews.get(i);
            if (optionView != null && optionView.isSelected() && (optionView.getTag() instanceof Integer)) {
                return (Integer) optionView.getTag();
            }
        }
        return -1;
    }

    public void setOptionsEnabled(boolean enabled) {
        if (firstOption != null) {
            firstOption.setEnabled(!enabled);
            if (enabled) {
                if (firstOption.isSelected()) {
                    firstOption.setSelected(false);
                }
            } else {
                // Selects the first option again only when neither of the others is selected, so
                // one option stays selected.
                if (secondOption != null && !secondOption.isSelected()
                        && thirdOption != null && !thirdOption.isSelected()) {
                    firstOption.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int rank = (int) v.getTag();
        int energyType = (int) v.getTag(R.id.tag_car_energy_type);

        updateIndicators(energyType);
        // Exactly one option ends up selected, the one whose list index equals the clicked type.
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setSelected(i == energyType);
        }
    }

}

/*
 * Pairs one route step with two positions: its index in the full step list and its index after
 * filtering. An instance can be built empty and filled through the setters, or built at once
 * through the three-argument constructor.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.entity.pb.Cars;

/**
 * 步导详情页封装数据类
 */
public class StepDetailWrapper {

    private int realIndex;
    private int indexAfterFilter;
    private Cars.Content.Steps steps;

    public StepDetailWrapper() {
    }

    public int getIndexAfterFilter() {
        return indexAfterFilter;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public Cars.Content.Steps getSteps() {
        return steps;
    }

    public void setIndexAfterFilter(int indexAfterFilter) {
        this.indexAfterFilter = indexAfterFilter;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public void setSteps(Cars.Content.Steps steps) {
        this.steps = steps;
    }

    /**
     * Returns an empty string for a null step, so toString() never dereferences null.
     */
    private String instructionsOf(Cars.Content.Steps steps) {
        return steps != null ? steps.getInstructions() : "";
    }

    @Override
    public String toString() {
        // The labels in this text differ from the class and field names; it prints only the step's
        // instructions, not the whole step.
        return "DetailPageStepsWrapper{" +
                "mRealIndex=" + realIndex +
                ", mIndexAfterFilterNoName=" + indexAfterFilter +
                ", mSteps=" + instructionsOf(steps) +
                '}';
    }

    public StepDetailWrapper(int realIndex, int indexAfterFilter, Cars.Content.Steps steps) {
        this.realIndex = realIndex;
        this.indexAfterFilter = indexAfterFilter;
        this.steps = steps;
    }
}

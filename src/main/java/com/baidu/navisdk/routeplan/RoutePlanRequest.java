/*
 * Holds every input of one route-plan request: vehicle type, start, via and end nodes, entry,
 * preference and sub-preference, plate, a resolve-to-cars flag and an extra Bundle. Instances come
 * only from the nested builder, whose build hands itself to the private constructor that copies
 * each field. The request has getters but no setters. To change one, toBuilder starts a new
 * builder from it, and edits to that builder's via list do not reach the original request.
 */
package com.baidu.navisdk.routeplan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.CheckUtil;

import java.util.ArrayList;

/**
 * 封装算路请求所有参数
 */
public class RoutePlanRequest {

    private int vehicleType;
    private RoutePlanNode startNode;
    /**
     * May be null when no via node was ever added or set; getViaNodes returns this list itself, so
     * callers can change it.
     */
    private ArrayList<RoutePlanNode> viaNodes;
    private RoutePlanNode endNode;
    private int entry;
    private int prefer;
    private int subPrefer;
    private boolean resolveToCars;
    private String plate;
    /**
     * Shared by reference with any builder made from this request and with whoever passed it to
     * setExtraData.
     */
    private Bundle extraData;

    public RoutePlanNode getEndNode() {
        return endNode;
    }

    public int getEntry() {
        return entry;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public String getPlate() {
        return plate;
    }

    public int getPrefer() {
        return prefer;
    }

    public RoutePlanNode getStartNode() {
        return startNode;
    }

    public int getSubPrefer() {
        return subPrefer;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public ArrayList<RoutePlanNode> getViaNodes() {
        return viaNodes;
    }

    public boolean isResolveToCars() {
        return resolveToCars;
    }

    /**
     * 基于现在的算路请求创建{@link RoutePlanRequestBuilder}
     *
     * @return {@link RoutePlanRequestBuilder}
     */
    public RoutePlanRequestBuilder toBuilder() {
        return new RoutePlanRequestBuilder(this);
    }

    @Override
    public String toString() {
        return "RoutePlanRequest{" +
                "mVehicleType=" + vehicleType +
                ", mStartNode=" + startNode +
                ", mViaNodes=" + viaNodes +
                ", mEndNode=" + endNode +
                ", mEntry=" + entry +
                ", mPrefer=" + prefer +
                ", mSubPrefer=" + subPrefer +
                ", mPlate='" + plate + '\'' +
                ", mExtraData=" + extraData +
                ", isResolveToCars=" + resolveToCars +
                '}';
    }

    /**
     * Copies references, not contents: the builder's via list becomes this request's list, so a
     * later addViaNode on the same builder also changes a request already built.
     */
    private RoutePlanRequest(final RoutePlanRequestBuilder builder) {
        vehicleType = builder.vehicleType;
        startNode = builder.startNode;
        viaNodes = builder.viaNodes;
        endNode = builder.endNode;
        entry = builder.entry;
        prefer = builder.prefer;
        subPrefer = builder.subPrefer;
        resolveToCars = builder.resolveToCars;
        plate = builder.plate;
        extraData = builder.extraData;
    }

    public static final class RoutePlanRequestBuilder {
        private int vehicleType;
        private RoutePlanNode startNode;
        private ArrayList<RoutePlanNode> viaNodes;
        private RoutePlanNode endNode;
        private int entry;
        private int prefer;
        private int subPrefer;
        private boolean resolveToCars;
        private String plate;
        private Bundle extraData;

        public RoutePlanRequestBuilder() {

        }

        /**
         * Appends at the end; a null point adds nothing.
         */
        public RoutePlanRequestBuilder addViaNode(@Nullable RoutePlanNode point) {
            return addViaNodeAt(point, true);
        }

        /**
         * @param isLast true-设置到最后一个，false-设置到第一个
         */
        public RoutePlanRequestBuilder addViaNodeAt(@Nullable RoutePlanNode point, boolean isLast) {
            // The list is created before the null check, so even addViaNode(null) leaves an empty,
            // non-null list, and getViaNodes then returns empty rather than null.
            if (viaNodes == null) {
                viaNodes = new ArrayList<>();
            }
            if (point != null) {
                // Example: with [A, B], adding C with isLast false gives [C, A, B]; with true it
                // gives [A, B, C].
                if (isLast) {
                    viaNodes.add(point);
                } else {
                    viaNodes.add(0, point);
                }
            }
            return this;
        }

        public RoutePlanRequest build() {
            return new RoutePlanRequest(this);
        }

        public RoutePlanRequestBuilder removeViaNode(@Nullable RoutePlanNode point) {
            if (viaNodes == null) {
                return this;
            }
            // ArrayList.remove matches by equals and drops only the first match, so a node added
            // twice keeps one copy.
            viaNodes.remove(point);
            return this;
        }

        public RoutePlanRequestBuilder setEndNode(@NonNull RoutePlanNode endNode) {
            CheckUtil.checkNotNull(endNode);
            this.endNode = endNode;
            return this;
        }

        public RoutePlanRequestBuilder setEntry(int entry) {
            this.entry = entry;
            return this;
        }

        public RoutePlanRequestBuilder setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        public RoutePlanRequestBuilder setPlate(String plate) {
            this.plate = plate;
            return this;
        }

        public RoutePlanRequestBuilder setPrefer(int prefer) {
            this.prefer = prefer;
            return this;
        }

        public RoutePlanRequestBuilder setResolveToCars(boolean resolveToCars) {
            this.resolveToCars = resolveToCars;
            return this;
        }

        public RoutePlanRequestBuilder setStartNode(@NonNull RoutePlanNode startNode) {
            CheckUtil.checkNotNull(startNode);
            this.startNode = startNode;
            return this;
        }

        public RoutePlanRequestBuilder setSubPrefer(int subPrefer) {
            this.subPrefer = subPrefer;
            return this;
        }

        public RoutePlanRequestBuilder setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        /**
         * Stores the given list itself, not a copy; null clears all via nodes, and a later
         * addViaNode then starts a fresh list.
         */
        public RoutePlanRequestBuilder setViaNodes(@Nullable ArrayList<RoutePlanNode> viaNodes) {
            this.viaNodes = viaNodes;
            return this;
        }

        /**
         * Copies viaNodes, so adding or removing via nodes here leaves request as it is; extraData
         * is still shared with request.
         */
        public RoutePlanRequestBuilder(final @NonNull RoutePlanRequest request) {
            this.vehicleType = request.vehicleType;
            this.startNode = request.startNode;
            // The copy is shallow: the node objects are shared, and null stays null so the builder
            // keeps the same state with no via nodes.
            this.viaNodes = request.viaNodes == null ? null : new ArrayList<>(request.viaNodes);
            this.endNode = request.endNode;
            this.entry = request.entry;
            this.prefer = request.prefer;
            this.subPrefer = request.subPrefer;
            this.resolveToCars = request.resolveToCars;
            this.plate = request.plate;
            this.extraData = request.extraData;
        }
    }
}

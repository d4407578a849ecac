/*
 * Serves yellow banner tip data to the UI by reading the YellowTipManager singleton and adding
 * fallbacks. Tip items are copied out of the manager's list, sorted by ascending priority and
 * cached as an id list, which indexOfSortedId then matches against a caller's ids. Icon positions
 * at or above ICON_POSITION_BASE map to built-in drawables, while lower positions index the
 * manager's icon URL and resource id arrays. bindIcon chooses between a network load, a local
 * drawable or hiding the view. Most other getters forward straight to the manager.
 */
package com.baidu.navisdk.module.yellowtips.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.navisdk.module.yellowtips.model.YellowTipManager;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.navimageloader.ImageLoadListener;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class YellowBannerTipsController {
    private static final String TAG = "BNYellowBannerTipsController";
    /**
     * Created on the first getInstance call and reused afterwards; apart from sortedTipIds, the
     * controller keeps no state of its own and reads everything from the manager.
     */
    private static YellowBannerTipsController sInstance;
    /**
     * Fallback for getMaxTipCount when the manager's count is zero or negative.
     */
    private static final int MAX_TIP_COUNT = 10;

    /**
     * Positions from this value up are built-in icons handled in getIconResId and bindIcon. Only
     * SERVICE, SPEED and TRAFFIC have a drawable there, while BASE, CAR, EXTRA and any other such
     * value give -1 or a hidden view.
     */
    public static final int ICON_POSITION_BASE = 256;
    public static final int ICON_POSITION_CAR = 257;
    public static final int ICON_POSITION_SPEED = 258;
    public static final int ICON_POSITION_TRAFFIC = 259;
    public static final int ICON_POSITION_SERVICE = 260;

    /**
     * Tip ids in ascending priority order. It stays null until indexOfSortedId first calls
     * rebuildSortedIds, and it is rebuilt only while it is null or empty.
     */
    ArrayList<Integer> sortedTipIds = null;
    public static final int ICON_POSITION_EXTRA = 261;


    /**
     * Copies the manager's tip list into an array so it can be sorted in place. Returns null for a
     * null or empty list, and also when the copy throws.
     */
    private YellowTipManager.TipItem[] toArray(
            CopyOnWriteArrayList<YellowTipManager.TipItem> tipItem) {

        YellowTipManager.TipItem[] result;
        if (tipItem != null && tipItem.size() > 0) {
            try {
                result = new YellowTipManager.TipItem[tipItem.size()];
                for (int i = 0; i < tipItem.size(); i++) {
                    result[i] = tipItem.get(i);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Tells the sort to exchange two items. It returns true when either item is null, or when the
     * first priority is greater than or equal to the second, so equal priorities also swap.
     */
    private boolean shouldSwap(YellowTipManager.TipItem pointer1 ,YellowTipManager.TipItem pointer2) {
        if(pointer1 == null || pointer2 == null) {
            return true;
        }
        return pointer1.getPriority() >= pointer2.getPriority();
    }

    public static YellowBannerTipsController getInstance() {
        if (null == sInstance) {
            sInstance = new YellowBannerTipsController();
        }
        return sInstance;
    }

    /**
     * Sorts a copy of the manager's tips by ascending priority and stores their ids in
     * sortedTipIds. Each outer position ends up holding the lowest remaining priority: priorities
     * [3, 1, 2] become [1, 3, 2] at pt1 = 0, then [1, 2, 3] at pt1 = 1.
     */
    private void rebuildSortedIds() {
        YellowTipManager.TipItem[] mItems = this.toArray(YellowTipManager.getInstance().tipItems);

        if(mItems != null) {
            for (int pt1 = 0; pt1 < mItems.length; ++pt1) {

                // 小：大
                for (int pt2 = pt1 + 1; pt2 < mItems.length; ++pt2) {
                    // swap
                    if (shouldSwap(mItems[pt1], mItems[pt2])) {
                        YellowTipManager.TipItem tmp = mItems[pt1];
                        mItems[pt1] = mItems[pt2];
                        mItems[pt2] = tmp;
                    }
                }
            }
        }

        // A fresh list is assigned even when there are no tips, so sortedTipIds becomes empty
        // rather than null, and null items are skipped.
        sortedTipIds = new ArrayList<>();
        if(mItems != null) {
            for (int i = 0; i < mItems.length; i++) {
                YellowTipManager.TipItem item = mItems[i];
                if (item != null) {
                    sortedTipIds.add(item.getId());
                }
            }
        }
    }

    /**
     * Icon URLs are loaded on first use. Negative or out-of-range positions fall back to the first
     * URL. If the URLs are still null after loading, or the array is empty, the access throws
     * inside the try and null is returned.
     */
    public String getIconUrl(int pos) {
        if (null == YellowTipManager.getInstance().iconUrls) {
            YellowTipManager.getInstance().loadIconUrls();
        }
        try {
            if((YellowTipManager.getInstance().iconUrls.length <= pos) || pos < 0){
                return YellowTipManager.getInstance().iconUrls[0];
            }
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return YellowTipManager.getInstance().iconUrls[pos];
    }

    public int getPriority(int pos) {
        return YellowTipManager.getInstance().getPriority(pos);
    }

    public int getBackgroundId(int pos) {
        return YellowTipManager.getInstance().getBackgroundId(pos);
    }

    /**
     * Resolves a position to a drawable resource id, where -1 means none. Negative and unmapped
     * built-in positions give -1, and lower positions are looked up in the manager's array: index
     * 3 against a three-entry array gives -1.
     */
    public int getIconResId(int index) {
        if(index < 0) {
            return -1;
        } else if(index >= ICON_POSITION_BASE) {
            // built-in drawables for the fixed icon positions
            switch (index) {
                case ICON_POSITION_SERVICE:
                    return 2131364634;
                case ICON_POSITION_SPEED:
                    return 2131364652;
                case ICON_POSITION_TRAFFIC:
                    return 2131364630;
                default:
                    return -1;
            }
        } else {
            int[] iconResIds = YellowTipManager.getInstance().getIconResIds();
            if (iconResIds != null && index < iconResIds.length) {
                return YellowTipManager.getInstance().getIconResIds()[index];
            } else {
                return -1;
            }
        }
    }

    public YellowTipManager.CarBannerInfo getCarBannerInfo() {
        if (null != YellowTipManager.getInstance().getCarBannerInfo()) {
            return YellowTipManager.getInstance().getCarBannerInfo();
        }
        return null;
    }

    public int getShowCount(int pos) {
        return YellowTipManager.getInstance().getShowCount(pos);
    }

    public int getDisplayDuration(int pos) {
        return YellowTipManager.getInstance().getDisplayDuration(pos);
    }

    /**
     * Walks sortedTipIds from the lowest priority value upward and returns the position in
     * applyids of the first id that appears there. Because applyids is scanned from the end, that
     * is the id's last occurrence. Returns -1 when nothing matches or applyids is null. For sorted
     * ids [7, 4] and applyids [4, 9, 7], id 7 is found first, at index 2, so the result is 2.
     */
    public int indexOfSortedId(ArrayList<Integer> applyids) {
        int index = -1;

        if (sortedTipIds == null || sortedTipIds.size() <= 0) {
            rebuildSortedIds();
        }
        if (sortedTipIds == null || applyids == null) {
            return -1;
        }
        // The index == -1 test ends the outer loop once the inner loop has found a match and
        // broken out.
        for (int i = 0; i < sortedTipIds.size() && index == -1; i++) {
            for (int j = applyids.size() - 1; j >= 0; j--) {

                if (Objects.equals(applyids.get(j), sortedTipIds.get(i))) {
                    index = j;
                    break;
                }
            }
        }
        return index;
    }

    public int getMaxTipCount() {
        return YellowTipManager.getInstance().maxTipCount > 0 ? YellowTipManager.getInstance().maxTipCount : MAX_TIP_COUNT;
    }

    public boolean isEnabled() {
        return YellowTipManager.getInstance().enabled;
    }

    /**
     * Shows the icon for a position in imageView, or hides the view when there is nothing to show.
     * Built-in positions take a fixed drawable, and lower positions choose according to whether a
     * network URL and a local resource id exist for them.
     */
    public void bindIcon(final ImageView imageView, final int iconPosition) {
        if (imageView == null) {
            return;
        }
        // A negative position has no icon, so the view is hidden and nothing is loaded.
        if(iconPosition < 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        if(iconPosition >= ICON_POSITION_BASE) {
            switch (iconPosition) {
                case ICON_POSITION_SERVICE:
                    imageView.setImageDrawable(ResourceUtils.getDrawable(2131364634));
                    break;
                case ICON_POSITION_SPEED:
                    imageView.setImageDrawable(ResourceUtils.getDrawable(2131364652));
                    break;
                case ICON_POSITION_TRAFFIC:
                    imageView.setImageDrawable(ResourceUtils.getDrawable(2131364630));
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    return;
            }
        } else {
            // A URL counts as missing when the array is null, too short or holds null at this
            // position. The local id only needs the array to be long enough, since the position is
            // known to be non-negative here.
            boolean noNetUrl = (YellowTipManager.getInstance().getIconUrls() == null ||
                    YellowTipManager.getInstance().getIconUrls().length <= iconPosition ||
                    YellowTipManager.getInstance().getIconUrls()[iconPosition]==null);
            boolean noLocalDrawableId = YellowTipManager.getInstance().getIconResIds() == null
                    || YellowTipManager.getInstance().getIconResIds().length <= iconPosition;
            SwitchableLog.log(TAG, "noNetUrl = " + noNetUrl + ", noLocalDrawableId =" + noLocalDrawableId +
                    ", iconPosition = " + iconPosition);
            // With neither source the view is hidden; with only a local id the drawable is set
            // directly.
            if (noNetUrl && noLocalDrawableId) {
                imageView.setVisibility(View.GONE);
            } else if (noNetUrl && !noLocalDrawableId) {
                imageView.setImageDrawable(ResourceUtils.getDrawable(YellowTipManager.getInstance().getIconResIds()[iconPosition]));
            } else if (!noNetUrl && noLocalDrawableId) {
                // With only a URL, the image loads without options, and the listener hides the
                // view if the load fails.
                ImageLoader.getInstance().displayImage(YellowTipManager.getInstance().getIconUrls()[iconPosition], imageView, null,
                        new ImageLoadListener() {
                            @Override
                            public void onStart(String imageUri, View view) {
                                SwitchableLog.log(TAG, "imageUri = " + imageUri);
                            }

                            @Override
                            public void onFailed(String imageUri, View view, String failReason) {
                                view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onComplete(String imageUri, View view, Bitmap loadedImage, int cacheType) {

                            }
                        });
            }
            // With both sources, the local drawable serves as the loading and failure image
            // through the load options, so no listener is passed.
            if (!noNetUrl && !noLocalDrawableId) {
                ImageLoadOptions imageLoadOptions =
                        new ImageLoadOptions.Builder().setLoadingImageResId(YellowTipManager.getInstance().getIconResIds()[iconPosition])
                                .setFailImageResId(YellowTipManager.getInstance().getIconResIds()[iconPosition]).build();
                SwitchableLog.log(TAG, "imageUri = " + YellowTipManager.getInstance().getIconUrls()[iconPosition]);
                ImageLoader.getInstance().displayImage(YellowTipManager.getInstance().getIconUrls()[iconPosition],
                        imageView, imageLoadOptions, null);
            }
        }
    }
}

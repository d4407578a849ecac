/*
 * Answers every inflater request with the same tree: a full-size transparent ConstraintLayout
 * holding a message bubble at bottom right and an indicator wrapper at top left. It also holds a
 * column down the right edge with two help texts and a hidden enlarge/shrink group, plus a
 * progress bar and an image at bottom left. Most views are reused from ViewCache when it has one
 * of the right class; the four styled TextViews are always new. preloadDrawables may fill a static
 * drawable cache before the first onCreateView, and each build takes entries out and loads by
 * resource id when one is absent. The static state field orders these two steps.
 */
package app.ui;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.android.layout.auto.Dimens;
import com.android.layout.auto.ThemeContext;
import com.android.layout.auto.ViewCache;
import com.baidu.baidumaps.voice2.view.VoiceImageView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds the voice panel view tree in code instead of inflating it from XML.
 */
public final class VoiceBarFactory implements LayoutInflater.Factory {

  /**
   * Maps a drawable resource id to a drawable loaded ahead of time. preloadDrawables fills it and
   * onCreateView drains and then clears it.
   */
  private static ConcurrentHashMap<Integer, Drawable> drawableCache = new ConcurrentHashMap<>();

  /**
   * 0 before any build, 1 while onCreateView runs, 2 after a build finishes. It is volatile so
   * preloading threads see the UI thread's writes.
   */
  private static volatile int state = 0;

  /**
   * Starts true so exactly one compareAndSet(true, false) succeeds, however many threads call
   * preloadDrawables.
   */
  private static AtomicBoolean initialized = new AtomicBoolean(true);

  /**
   * Intended to run before the first inflation. Once a build has started (state above 0) it
   * returns at once, because onCreateView may already be consuming the cache.
   */
  public static void preloadDrawables(Context context) {
    if (state > 0) {
      return;
    }
    // Only the thread that flips the flag loads drawables, so concurrent or repeated calls load
    // nothing twice.
    if (initialized.compareAndSet(true, false)) {
      // These seven ids are the same keys onCreateView removes, so each preloaded drawable has a
      // matching consumer.
      drawableCache.put(2131362618, context.getResources().getDrawable(2131362618));
      drawableCache.put(2131362629, context.getResources().getDrawable(2131362629));
      drawableCache.put(2131362630, context.getResources().getDrawable(2131362630));
      drawableCache.put(2131362632, context.getResources().getDrawable(2131362632));
      drawableCache.put(2131362650, context.getResources().getDrawable(2131362650));
      drawableCache.put(2131362664, context.getResources().getDrawable(2131362664));
      drawableCache.put(2131364675, context.getResources().getDrawable(2131364675));
    }
    if (state == 2) {
      drawableCache.clear();
    }
  }


  @Override
  public View onCreateView(String s, Context context, AttributeSet attributeSet) {
    // Setting state above 0 first makes any later preloadDrawables call return without touching
    // the cache during the build.
    state = 1;
    ConstraintLayout root;
    // Each view follows this pattern: a pooled instance of the exact class from ViewCache if there
    // is one, else a new one built with a null attribute set.
    ConstraintLayout cachedRoot = (ConstraintLayout) ViewCache.take(ConstraintLayout.class);
    if (cachedRoot != null) {
      root = cachedRoot;
    } else {
      root = new ConstraintLayout(context, null);
    }
    // -1 is MATCH_PARENT for both dimensions.
    ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
    root.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    LinearLayout messageWrapper;
    LinearLayout cachedMessageWrapper = (LinearLayout) ViewCache.take(LinearLayout.class);
    if (cachedMessageWrapper != null) {
      messageWrapper = cachedMessageWrapper;
    } else {
      messageWrapper = new LinearLayout(context, null);
    }
    // -2 is WRAP_CONTENT, so the bubble sizes to its icon and text.
    ConstraintLayout.LayoutParams messageWrapperParams = new ConstraintLayout.LayoutParams(-2, -2);
    messageWrapper.setId(R.id.voice_guide_msg_wrapper);
    // remove, not get, gives a preloaded drawable to at most one view. When it returns null (no
    // preload, or already taken), setBackgroundResource loads a fresh copy.
    Drawable messageWrapperBackground = drawableCache.remove(2131362632);

    if (messageWrapperBackground != null) {
      messageWrapper.setBackgroundDrawable(messageWrapperBackground);
    } else {
      messageWrapper.setBackgroundResource(2131362632);
    }
    messageWrapper.setGravity(Gravity.CENTER_VERTICAL);
    messageWrapper.setOrientation(LinearLayout.HORIZONTAL);
    // Together with rightToRight, this pins the bubble to the parent's bottom-right corner.
    messageWrapperParams.bottomToBottom = ConstraintSet.PARENT_ID;
    messageWrapperParams.rightToRight = ConstraintSet.PARENT_ID;
    // Padding is 18 left, 22 right and 15 top and bottom, each converted by Dimens.apply with unit
    // code 1.
    messageWrapper.setPadding(Dimens.apply(1, 18.0f, context), Dimens.apply(1, 15.0f, context),
        Dimens.apply(1, 22.0f, context), Dimens.apply(1, 15.0f, context));
    messageWrapper.setLayoutParams(messageWrapperParams);
    root.addView(messageWrapper);
    //Layout>Layout>ImageView
    ImageView icon;
    ImageView cachedIcon = (ImageView) ViewCache.take(ImageView.class);
    if (cachedIcon != null) {
      icon = cachedIcon;
    } else {
      icon = new ImageView(context, null);
    }
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
    icon.setId(R.id.voice_guide_icon);
    // Same take-or-load pattern as the wrapper background, but set as the image content.
    Drawable iconDrawable = drawableCache.remove(2131362618);

    if (iconDrawable != null) {
      icon.setImageDrawable(iconDrawable);
    } else {
      icon.setImageResource(2131362618);
    }
    icon.setLayoutParams(iconParams);
    messageWrapper.addView(icon);
    //Layout>Layout>TextView
    TextView message;
    TextView cachedMessage = (TextView) ViewCache.take(TextView.class);
    if (cachedMessage != null) {
      message = cachedMessage;
    } else {
      message = new TextView(context, null);
    }
    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
    message.setId(R.id.voice_guide_msg);
    // The left margin spaces the text 6 units away from the icon in the horizontal row.
    messageParams.leftMargin = Dimens.apply(1, 6.0f, context);
    message.setGravity(Gravity.CENTER_VERTICAL);
    message.setText(context.getResources().getString(2131822589));
    message.setTextColor(Color.parseColor("#11141a"));
    // Unit 0 is pixels in TextView.setTextSize, so the value already converted by Dimens.apply is
    // used unchanged.
    message.setTextSize(0, Dimens.apply(1, 18.0f, context));
    message.setPadding(0, 0, 0, Dimens.apply(1, 2.0f, context));
    message.setLayoutParams(messageParams);
    messageWrapper.addView(message);
    LinearLayout dynamicWrapper;
    LinearLayout cachedDynamicWrapper = (LinearLayout) ViewCache.take(LinearLayout.class);
    if (cachedDynamicWrapper != null) {
      dynamicWrapper = cachedDynamicWrapper;
    } else {
      dynamicWrapper = new LinearLayout(context, null);
    }
    ConstraintLayout.LayoutParams dynamicWrapperParams = new ConstraintLayout.LayoutParams(-2, -2);
    dynamicWrapper.setGravity(Gravity.CENTER);
    dynamicWrapper.setId(R.id.dynamicWrapper);
    // The same id is removed again for longHelp and shortHelp. Only this first removal can find
    // the preloaded drawable, so those two views always load their own copy by resource id.
    Drawable dynamicWrapperBackground = drawableCache.remove(2131364675);

    if (dynamicWrapperBackground != null) {
      dynamicWrapper.setBackgroundDrawable(dynamicWrapperBackground);
    } else {
      dynamicWrapper.setBackgroundResource(2131364675);
    }
    // Pins the wrapper to the parent's top-left corner.
    dynamicWrapperParams.leftToLeft = ConstraintSet.PARENT_ID;
    dynamicWrapperParams.topToTop = ConstraintSet.PARENT_ID;
    dynamicWrapper.setLayoutParams(dynamicWrapperParams);
    root.addView(dynamicWrapper);
    //Layout>Layout>VoiceImageView
    View voiceImageView;
    VoiceImageView cachedVoiceImageView = (VoiceImageView) ViewCache.take(VoiceImageView.class);
    if (cachedVoiceImageView != null) {
      voiceImageView = cachedVoiceImageView;
    } else {
      voiceImageView = new VoiceImageView(context, null);
    }
    LinearLayout.LayoutParams voiceImageParams = new LinearLayout.LayoutParams(-2, -2);
    voiceImageView.setId(R.id.voiceImageView);
    // A bottom margin of 5 inside the centered LinearLayout lifts the indicator slightly.
    voiceImageParams.bottomMargin = Dimens.apply(1, 5.0f, context);
    voiceImageView.setLayoutParams(voiceImageParams);
    dynamicWrapper.addView(voiceImageView);
    //ContextThemeWrapper
    TextView longHelp = new TextView(new ThemeContext(context, 2131886988), null, 0);
    ((ThemeContext) longHelp.getContext()).onViewCreated();
    // Built directly on a ThemeContext around a style resource, never from ViewCache, with a fixed
    // 70 by 70 size from Dimens.apply.
    ConstraintLayout.LayoutParams longHelpParams = new ConstraintLayout.LayoutParams(Dimens.apply(1, 70.0f, context),
        Dimens.apply(1, 70.0f, context));
    longHelp.setId(R.id.voice_long_help);
    // By this point the first removal of this id in the build has already taken any preloaded
    // entry, so this path ends in setBackgroundResource.
    Drawable longHelpBackground = drawableCache.remove(2131364675);

    if (longHelpBackground != null) {
      longHelp.setBackgroundDrawable(longHelpBackground);
    } else {
      longHelp.setBackgroundResource(2131364675);
    }
    longHelp.setGravity(Gravity.CENTER);
    longHelp.setText(context.getResources().getString(2131822626));
    // Pinned to the top-right corner, this view heads the right-hand column.
    longHelpParams.rightToRight = ConstraintSet.PARENT_ID;
    longHelpParams.topToTop = ConstraintSet.PARENT_ID;
    // Negative extra spacing with multiplier 1.0 draws the lines of the help text closer together.
    longHelp.setLineSpacing(Dimens.apply(1, -2.5f, context), 1.0f);
    longHelp.setLayoutParams(longHelpParams);
    root.addView(longHelp);
    //ContextThemeWrapper
    TextView shortHelp = new TextView(new ThemeContext(context, 2131886988), null, 0);
    ((ThemeContext) shortHelp.getContext()).onViewCreated();
    ConstraintLayout.LayoutParams shortHelpParams = new ConstraintLayout.LayoutParams(Dimens.apply(1, 70.0f, context),
        Dimens.apply(1, 70.0f, context));
    shortHelp.setId(R.id.voice_short_help);
    Drawable shortHelpBackground = drawableCache.remove(2131364675);

    if (shortHelpBackground != null) {
      shortHelp.setBackgroundDrawable(shortHelpBackground);
    } else {
      shortHelp.setBackgroundResource(2131364675);
    }
    shortHelp.setGravity(Gravity.CENTER);
    shortHelp.setText(context.getResources().getString(2131820894));
    // Starts GONE; ConstraintLayout then collapses it, so anything constrained below it sits
    // directly under longHelp.
    shortHelp.setVisibility(View.GONE);
    shortHelpParams.rightToRight = ConstraintSet.PARENT_ID;
    // Stacks under longHelp by id, which works because longHelp was given that id before being
    // added.
    shortHelpParams.topToBottom = R.id.voice_long_help;
    shortHelp.setLineSpacing(Dimens.apply(1, -2.5f, context), 1.0f);
    shortHelp.setLayoutParams(shortHelpParams);
    root.addView(shortHelp);
    LinearLayout enhancer;
    LinearLayout cachedEnhancer = (LinearLayout) ViewCache.take(LinearLayout.class);
    if (cachedEnhancer != null) {
      enhancer = cachedEnhancer;
    } else {
      enhancer = new LinearLayout(context, null);
    }
    // 70 wide to line up with the help texts above; the height wraps the enlarge, divider and
    // shrink children.
    ConstraintLayout.LayoutParams enhancerParams = new ConstraintLayout.LayoutParams(
        Dimens.apply(1, 70.0f, context), -2);
    enhancer.setId(R.id.voiceGuideEnhancer);
    enhancer.setGravity(Gravity.CENTER);
    enhancer.setOrientation(LinearLayout.VERTICAL);
    // Hidden until shown elsewhere; while hidden it also takes no space in the column.
    enhancer.setVisibility(View.GONE);
    // A weight sum of 2 matches the weight 1 given to each of enlarge and shrink, so the two share
    // the weighted space equally.
    enhancer.setWeightSum(2.0f);
    enhancerParams.rightToRight = ConstraintSet.PARENT_ID;
    // Hangs below shortHelp; if shortHelp is GONE the group moves up under longHelp.
    enhancerParams.topToBottom = R.id.voice_short_help;
    enhancer.setLayoutParams(enhancerParams);
    root.addView(enhancer);
    //Layout>Layout>TextView
    TextView enlarge = new TextView(new ThemeContext(context, 2131886988), null, 0);
    ((ThemeContext) enlarge.getContext()).onViewCreated();
    // A height of 0 with weight 1 lets the LinearLayout decide the height from the weights rather
    // than from the text.
    LinearLayout.LayoutParams enlargeParams = new LinearLayout.LayoutParams(-1, Dimens.apply(1, 0.0f, context));
    enlarge.setId(R.id.voice_guide_enlarge);
    enlargeParams.weight = 1.0f;
    Drawable enlargeBackground = drawableCache.remove(2131362630);

    if (enlargeBackground != null) {
      enlarge.setBackgroundDrawable(enlargeBackground);
    } else {
      enlarge.setBackgroundResource(2131362630);
    }
    // Literal text rather than a string resource, unlike the help texts.
    enlarge.setText("放大");
    enlarge.setPadding(0, Dimens.apply(1, 18.0f, context), 0, Dimens.apply(1, 5.0f, context));
    // The only non-zero argument is the top slot, so the icon is drawn above the text.
    enlarge.setCompoundDrawablesWithIntrinsicBounds(0, 2131366034, 0, 0);
    enlarge.setLayoutParams(enlargeParams);
    enhancer.addView(enlarge);
    //Layout>Layout>View
    View divider;
    View cachedDivider = (View) ViewCache.take(View.class);
    if (cachedDivider != null) {
      divider = cachedDivider;
    } else {
      divider = new View(context, null);
    }
    // Width is 48 with unit code 1, while height is 1 with unit code 0, a thin line between the
    // two buttons.
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(Dimens.apply(1, 48.0f, context),
        Dimens.apply(0, 1.0f, context));
    divider.setBackgroundColor(Color.parseColor("#E9EAF0"));
    divider.setLayoutParams(dividerParams);
    enhancer.addView(divider);
    //ContextThemeWrapper
    TextView shrink = new TextView(new ThemeContext(context, 2131886988), null, 0);
    ((ThemeContext) shrink.getContext()).onViewCreated();
    LinearLayout.LayoutParams shrinkParams = new LinearLayout.LayoutParams(-1, Dimens.apply(1, 0.0f, context));
    shrink.setId(R.id.voice_guide_shrink);
    // Equal to enlarge's weight, so both halves get the same share.
    shrinkParams.weight = 1.0f;
    Drawable shrinkBackground = drawableCache.remove(2131362629);

    if (shrinkBackground != null) {
      shrink.setBackgroundDrawable(shrinkBackground);
    } else {
      shrink.setBackgroundResource(2131362629);
    }
    shrink.setText("缩小");
    shrink.setPadding(0, Dimens.apply(1, 8.0f, context), 0, Dimens.apply(1, 12.0f, context));
    shrink.setCompoundDrawablesWithIntrinsicBounds(0, 2131366035, 0, 0);
    shrink.setLayoutParams(shrinkParams);
    enhancer.addView(shrink);
    RelativeLayout processBar;
    RelativeLayout cachedProcessBar = (RelativeLayout) ViewCache.take(RelativeLayout.class);
    if (cachedProcessBar != null) {
      processBar = cachedProcessBar;
    } else {
      processBar = new RelativeLayout(context, null);
    }
    // Wraps its width and has a fixed height of 22. It is anchored bottom-left with margins of 10
    // and 12.
    ConstraintLayout.LayoutParams processBarParams = new ConstraintLayout.LayoutParams(-2, Dimens.apply(1, 22.0f, context));
    processBar.setId(R.id.processBar);
    processBarParams.leftMargin = Dimens.apply(1, 10.0f, context);
    processBarParams.bottomMargin = Dimens.apply(1, 12.0f, context);
    processBar.setGravity(Gravity.CENTER_HORIZONTAL);
    // INVISIBLE rather than GONE, so the bar keeps its space and its constraints while hidden.
    processBar.setVisibility(View.INVISIBLE);
    processBarParams.bottomToBottom = ConstraintSet.PARENT_ID;
    processBarParams.leftToLeft = ConstraintSet.PARENT_ID;
    processBar.setLayoutParams(processBarParams);
    root.addView(processBar);
    //Layout>Layout>TextView
    TextView processBtn;
    TextView cachedProcessBtn = (TextView) ViewCache.take(TextView.class);
    if (cachedProcessBtn != null) {
      processBtn = cachedProcessBtn;
    } else {
      processBtn = new TextView(context, null);
    }
    // Fills the bar's height so the centered text sits vertically in the middle of the 22-unit
    // bar.
    RelativeLayout.LayoutParams processBtnParams = new RelativeLayout.LayoutParams(-2, -1);
    processBtn.setId(R.id.processBtn);
    processBtn.setGravity(Gravity.CENTER);
    processBtn.setSingleLine(true);
    processBtn.setTextColor(Color.parseColor("#ffffff"));
    processBtn.setTextSize(0, Dimens.apply(1, 11.0f, context));
    // The ellipsis is set only while the view has no key listener; a plain TextView has none, so
    // long text ends with "...".
    if (processBtn.getKeyListener() == null) {
      processBtn.setEllipsize(TextUtils.TruncateAt.END);
    }
    processBtn.setLayoutParams(processBtnParams);
    processBar.addView(processBtn);
    //Layout>Layout>TextView
    TextView processBtnReverse;
    // Same setup as processBtn except black text instead of white; the two are stacked at the same
    // position in the RelativeLayout.
    TextView cachedProcessBtnReverse = (TextView) ViewCache.take(TextView.class);
    if (cachedProcessBtnReverse != null) {
      processBtnReverse = cachedProcessBtnReverse;
    } else {
      processBtnReverse = new TextView(context, null);
    }
    RelativeLayout.LayoutParams processBtnReverseParams = new RelativeLayout.LayoutParams(-2, -1);
    processBtnReverse.setId(R.id.processBtnReverse);
    processBtnReverse.setGravity(Gravity.CENTER);
    processBtnReverse.setSingleLine(true);
    processBtnReverse.setTextColor(Color.parseColor("#000000"));
    processBtnReverse.setTextSize(0, Dimens.apply(1, 11.0f, context));
    if (processBtnReverse.getKeyListener() == null) {
      processBtnReverse.setEllipsize(TextUtils.TruncateAt.END);
    }
    processBtnReverse.setLayoutParams(processBtnReverseParams);
    processBar.addView(processBtnReverse);
    //Layout>Layout>TextView
    TextView processBar2;
    TextView cachedProcessBar2 = (TextView) ViewCache.take(TextView.class);
    if (cachedProcessBar2 != null) {
      processBar2 = cachedProcessBar2;
    } else {
      processBar2 = new TextView(context, null);
    }
    RelativeLayout.LayoutParams processBar2Params = new RelativeLayout.LayoutParams(-2, Dimens.apply(1, 7.0f, context));
    processBar2.setId(R.id.processBar2);
    // Rule 12 with -1 is RelativeLayout.ALIGN_PARENT_BOTTOM set to TRUE, keeping this 7-unit strip
    // on the bar's bottom edge.
    processBar2Params.addRule(12, -1);
    Drawable processBar2Background = drawableCache.remove(2131362664);

    if (processBar2Background != null) {
      processBar2.setBackgroundDrawable(processBar2Background);
    } else {
      processBar2.setBackgroundResource(2131362664);
    }
    processBar2.setGravity(Gravity.CENTER);
    processBar2.setLayoutParams(processBar2Params);
    processBar.addView(processBar2);
    //Layout>ImageView
    ImageView voiceOrb;
    ImageView cachedVoiceOrb = (ImageView) ViewCache.take(ImageView.class);
    if (cachedVoiceOrb != null) {
      voiceOrb = cachedVoiceOrb;
    } else {
      voiceOrb = new ImageView(context, null);
    }
    // A fixed 60 by 20 image placed in the same bottom-left corner as processBar, with a bottom
    // margin one unit smaller (11 against 12).
    ConstraintLayout.LayoutParams voiceOrbParams = new ConstraintLayout.LayoutParams(Dimens.apply(1, 60.0f, context),
        Dimens.apply(1, 20.0f, context));
    voiceOrb.setId(R.id.voiceOrb);
    voiceOrbParams.leftMargin = Dimens.apply(1, 10.0f, context);
    voiceOrbParams.bottomMargin = Dimens.apply(1, 11.0f, context);
    Drawable voiceOrbDrawable = drawableCache.remove(2131362650);

    if (voiceOrbDrawable != null) {
      voiceOrb.setImageDrawable(voiceOrbDrawable);
    } else {
      voiceOrb.setImageResource(2131362650);
    }
    voiceOrbParams.bottomToBottom = ConstraintSet.PARENT_ID;
    voiceOrbParams.leftToLeft = ConstraintSet.PARENT_ID;
    voiceOrb.setLayoutParams(voiceOrbParams);
    root.addView(voiceOrb);
    // Marks the build finished. From now on preloadDrawables returns at its first check, so the
    // cache is never refilled.
    state = 2;
    // Drops any entries no view took, so preloaded drawables are not held after the first build.
    drawableCache.clear();
    return root;
  }
}

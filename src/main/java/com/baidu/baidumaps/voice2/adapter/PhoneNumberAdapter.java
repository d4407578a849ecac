/*
 * Backs a list of phone numbers for voice contact cards, reading each number from a string map
 * with a "number" key and an optional "type" key. With exactly one VoiceCardModel, the rows are
 * that card's item maps, which are several numbers of one contact. With several cards, each row is
 * one card and uses only that card's first item map. getView fills a recycled row holder and shows
 * the one-based position as the index. Taps report a name and the raw number to the static
 * listener, which must be set through setListener before any row is tapped.
 */
package com.baidu.baidumaps.voice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

import voice.model.VoiceCardModel;

import java.util.HashMap;
import java.util.List;

public class PhoneNumberAdapter extends BaseAdapter {

    // 最大号码长度
    private static final int MAX_NUMBER_LENGTH = 13;

    private Context context;

    /**
     * Chooses the row layout inflated in getView. With several cards it also decides whether
     * numbers are shown raw, and shown only for cards whose isShown() is true.
     */
    private boolean compactMode = false;

    /**
     * Static, so one listener is shared by every adapter instance; setListener replaces it for all
     * of them.
     */
    public static OnNumberSelectListener listener;

    private List<VoiceCardModel> items;

    public PhoneNumberAdapter(Context context,
            List<VoiceCardModel> items,
            Boolean compactMode) {
        this.context = context;
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        this.compactMode = compactMode;
        this.items = items;
    }

    /**
     * 格式化电话号码字符串，使用"."形式表示被隐藏的字符
     */
    private String formatNumber(String srcNumber) {
        // Builds the result by appending one character at a time. An empty input yields an empty
        // string, and callers check the number with TextUtils.isEmpty before calling.
        String resultNumber = "";

        char[] numberChars = srcNumber.toCharArray();
        // Only inputs of 14 or more characters take this branch. The first 13 characters are kept,
        // a space goes before index 4, indices 4 to 6 become dots and the rest is dropped, so
        // "12345678901234" becomes "1234 ...890123".
        if (numberChars.length > MAX_NUMBER_LENGTH) {

            // 使用"."号替换隐藏字符
            for (int i = 0; i < MAX_NUMBER_LENGTH; ++i) {
                if (i > 3) {
                    if (i < 7) {// 隐藏中间的
                        if (i == 4) {
                            resultNumber += " ";
                        }
                        // Overwrites the copied char array, not the caller's string, so the dot is
                        // what the next line appends.
                        numberChars[i] = '.';
                    }
                }
                resultNumber += numberChars[i];
            }
        } else {
            // 插入空格
            for (int i = 0; i < numberChars.length; ++i) {
                // A space goes before indices 0, 4, 8 and 12, which gives groups of four after a
                // leading space: "13812345678" becomes " 1381 2345 678".
                if (i < 5) {
                    if (i % 4 == 0) {
                        resultNumber += " ";
                    }
                } else {
                    if ((i - 4) % 4 == 0) {
                        resultNumber += " ";
                    }
                }

                resultNumber += numberChars[i];
            }
        }

        return resultNumber;
    }

    public static void setListener(OnNumberSelectListener listener) {
        PhoneNumberAdapter.listener = listener;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        // A single card expands to one row per item map. getView and the click handler use the
        // same size test to pick the map, so the three must stay in step.
        if (items.size() == 1) {
            return items.get(0).getItems().size();
        }

        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself rather than data; rows read their data straight from items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhoneNumberViewHolder holder = null;
        View v = convertView;

        // A new row inflates the layout for the current mode and caches its views in a holder
        // stored as the view's tag. Both layouts are searched for the same ids, so both must
        // define them.
        if (convertView == null) {
            holder = new PhoneNumberViewHolder();
            if (compactMode) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.voice_control_module_card_contact_item_compact, null);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.voice_control_module_card_contact_item, null);
            }
            holder.container = (RelativeLayout) v.findViewById(R.id.container);
            holder.typeText = (TextView) v.findViewById(R.id.title);
            holder.numberText = (TextView) v.findViewById(R.id.subtitle);
            holder.indexText = (TextView) v.findViewById(R.id.index);
            holder.typeIcon = (ImageView) v.findViewById(R.id.tv_icon);
            v.setTag(holder);
        } else {
            holder = (PhoneNumberViewHolder) convertView.getTag();
            v = convertView;
        }

        if (items.size() == 1) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> phoneNumberEx = (HashMap<String, String>) items.get(0).getItems()
                    .get(position);

            if (!TextUtils.isEmpty(phoneNumberEx.get("number"))) {
                String showNumber = formatNumber(phoneNumberEx.get("number"));
                holder.numberText.setText(showNumber);
            }

            if (phoneNumberEx.containsKey("type")) {
                // The type value must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException while the row is being built.
                int type = Integer.parseInt(phoneNumberEx.get("type"));

                // 1 is home, 2 is mobile and 3 is work; any other number falls back to the mobile
                // icon and label.
                switch (type) {
                    case 1: // 家庭
                        holder.typeIcon.setImageResource(R.drawable.voice_com_icon_home);
                        holder.typeText.setText("家庭");
                        break;
                    case 2: // 手机
                        holder.typeIcon.setImageResource(R.drawable.voice_module_card_contact_mobile_icon);
                        holder.typeText.setText("手机");
                        break;
                    case 3: // 工作
                        holder.typeIcon.setImageResource(R.drawable.voice_module_card_contact_work_icon);
                        holder.typeText.setText("工作");
                        break;
                    default:
                        holder.typeIcon.setImageResource(R.drawable.voice_module_card_contact_mobile_icon);
                        holder.typeText.setText("手机");
                        break;
                }
            } else {
                // 设置subtitle布局位置
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) holder.numberText.getLayoutParams();
                // Without a type, the number is placed right of the index, and the icon and type
                // label are hidden.
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.index);

                holder.typeIcon.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.GONE);
            }

        } else {
            // Several cards: each row takes the first map of its own card, and the row's label is
            // the card's text instead of a number type.
            @SuppressWarnings("unchecked")
            HashMap<String, String> phoneNumberEx = (HashMap<String, String>) items.get(position).getItems()
                    .get(0);

            if (!TextUtils.isEmpty(phoneNumberEx.get("number"))) {
                String showNumber = null;
                // Compact rows show the number unformatted and make it visible only when the
                // card's isShown() is true; full rows always show the formatted number.
                if (compactMode) {
                    showNumber = phoneNumberEx.get("number");
                } else {
                    showNumber = formatNumber(phoneNumberEx.get("number"));
                }

                holder.numberText.setText(showNumber);
                if (compactMode) {
                    boolean showedAll = items.get(position).isShown();
                    if (showedAll) {
                        holder.numberText.setVisibility(View.VISIBLE);
                    } else {
                        holder.numberText.setVisibility(View.GONE);
                    }
                } else {
                    holder.numberText.setVisibility(View.VISIBLE);
                }
            }

            String name = items.get(position).getText();
            if (!TextUtils.isEmpty(name)) {
                holder.typeText.setText(name);
            }
        }

        // 点击事件
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picks the map again at tap time from items and the captured position by the same
                // rule as getView.
                @SuppressWarnings("unchecked")
                HashMap<String, String> numberEx = (HashMap<String, String>) (items.size() == 1
                        ? items.get(0).getItems().get(position) : items.get(position).getItems().get(0));
                String phoneNumber = numberEx.get("number");

                String name;
                // In single-card mode the name is the card's text; otherwise it is whatever the
                // row's title view shows, read from inside the tapped container.
                if (items.size() == 1) {
                    name = items.get(0).getText();
                } else {
                    name = ((TextView) v.findViewById(R.id.title)).getText().toString();
                }

                // Passes the raw number from the map, not the formatted display string.
                listener.onNumberSelected(name, phoneNumber);
            }
        });

        // Index labels are one-based, so position 0 shows "1".
        holder.indexText.setText(position + 1 + "");

        return v;
    }

    /**
     * Holds a row's views so recycled rows skip findViewById; it is an inner class, so each holder
     * keeps a reference to its adapter.
     */
    class PhoneNumberViewHolder {
        public TextView indexText;

        public RelativeLayout container;

        public ImageView typeIcon;

        public TextView typeText;

        public TextView numberText;
    }

    /**
     * 选中某个号码后的监听器接口
     */
    public interface OnNumberSelectListener {

        void onNumberSelected(String name, String number);
    }

}

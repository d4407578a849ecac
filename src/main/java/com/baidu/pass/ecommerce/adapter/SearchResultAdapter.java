/*
 * Shows search results, held as JSON objects, in rows that all use one layout, with the row holder
 * created through BaseJsonAdapter's getLayoutId and createViewHolder hooks. Dark-theme colors are
 * applied once per holder. At bind time the first occurrence of the keyword in map_name is
 * colored.
 */
package com.baidu.pass.ecommerce.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.pass.ecommerce.common.adapter.BaseJsonAdapter;
import com.baidu.pass.ecommerce.common.adapter.BaseJsonViewHolder;

import org.json.JSONObject;

public class SearchResultAdapter extends BaseJsonAdapter<JSONObject> {
    private String keyword;
    /** 是否是深色皮肤 */
    private boolean isDarkTheme;

    public SearchResultAdapter(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
    }

    @Override
    protected int getLayoutId() {
        return 2131558664;
    }

    @Override
    protected BaseJsonViewHolder createViewHolder(View itemView) {
        return new SearchResultViewHolder(itemView);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class SearchResultViewHolder extends BaseJsonViewHolder<JSONObject>{
        private TextView nameText;
        private TextView addressText;
        private View dividerView;


        public SearchResultViewHolder(View itemView) {
            super(itemView);
            nameText = findView(2130841197);
            addressText = findView(2130841196);
            dividerView = findView(2130841193);

            Resources resources = itemView.getContext().getResources();
            if (isDarkTheme){
                itemView.setBackgroundColor(resources.getColor(
                        2131231668));
                nameText.setTextColor(resources.getColor(
                        2131231759));
                addressText.setTextColor(resources.getColor(
                        2131231757));
                dividerView.setBackgroundColor(resources.getColor(
                        2131231658));
            }
        }

        @Override
        public void bind(JSONObject item) {
            String nameTitle = item.optString("map_name");
            // keyword is used directly here, so setKeyword must be given a non-null value before
            // any row binds. Only the first case-sensitive match is colored, and the same color is
            // used in both themes.
            int keywordIndex = nameTitle.indexOf(keyword);
            if (keywordIndex >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(nameTitle);
                Resources res = nameText.getContext().getResources();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(res.getColor(
                        2131231765));
                builder.setSpan(foregroundColorSpan, keywordIndex, keywordIndex+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(builder);
            } else {
                nameText.setText(nameTitle);
            }
            // A missing map_address field shows as an empty string, since optString returns "" for
            // absent keys.
            addressText.setText(item.optString("map_address"));
        }
    }
}

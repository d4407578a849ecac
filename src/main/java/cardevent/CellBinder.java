/*
 * Hook that lets a cell binder adjust a view using its card's parsed data.
 */
package cardevent;

import android.view.View;

import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;

/**
 * 单元格绑定数据时额外处理它的 View（如按卡片装饰设背景）
 */
public interface CellBinder {
    void bindView(View view, DataParser dataParser);
}

/*
 * Plain holder for a cell's parser and adapter position.
 */
package cell;

import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;

/**
 * 列表中的一个单元格：所属卡片的解析数据与它在适配器中的位置
 */
public class CellItem {
    public DataParser parser;
    public int cellIndex;
}

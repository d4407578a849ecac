/*
 * Builds a collapsible one-column card of route rows from a RouteListModel and keeps row
 * selection, map bubbles and add buttons in step with the host. bindModel turns the model's
 * filtered rows into cells and picks one of three footers by style and row count; while collapsed,
 * getCells returns only the first two rows. handleCellEvent routes clicks on rows, footer, expand
 * button and header checkbox to helpers that change row state and then run the model's selectors
 * through cardSelector. selectRow is the shared path that selects one row, expands the card when
 * needed and asks the context to refresh. onExit clears selections, bubbles and the added-point
 * count.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.entity.pb.CheckBox;
import com.baidu.entity.pb.IdssPositionInfo;
import com.baidu.entity.pb.SubscribeData;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowData;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowTextCell;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.RouteListModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.CardStyle;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import ui.card.CardButtonData;
import app.card.CardHost;
import cardmodule.BaseViewGroupModule;
import footer.ViaPointFooterData;
import head.HeadItemData;

import java.util.ArrayList;
import java.util.List;

public class ViaPointCard extends DynamicCard {

	/**
	 * True when all rows are shown; false limits getCells to the first two rows and sets the
	 * footer labels.
	 */
	private boolean expanded = false;
    /**
     * Row count from the last bindModel; getFooterCell uses it to give a two-row via-point footer
     * a fixed look.
     */
    private int cellCount;
	private final RouteListModel model;

	public ViaPointCard(CardHost cardHost, RouteListModel model) {
		super(cardHost, "container-oneColumn");
		this.model = model;
		bindModel(model);
	}

	/**
	 * Returns the index of the first map-data group holding an element whose id equals the
	 * argument, or 0 when none does. Groups [[7],[9,4]] and id 4 give 1.
	 */
	private int findGroupIndexById(long id) {
		List<List<BNMapGData>> groupList = getMapGDataGroups();
		int groupIndex = 0;
		for (List<BNMapGData> dataList : groupList) {
            for (BNMapGData data : dataList) {
                if (data.id == id) {
                    return groupIndex;
                }
            }
			groupIndex++;
		}
		return 0;
	}

	//全程绑定Model
	private void bindModel(RouteListModel model) {
		// Filtering comes first so that every later getFiltered call sees the same row set.
		model.filterByStatus();
		setStyle(new CardStyle.OneColumnStyle());
		setHeader(model.getTitleData());
		List<CardRowData> rows = model.getFilteredRows();
		ArrayList<BaseRecyclerItem> cellList = new ArrayList<>();

		// With null rows the method returns before setCells and setId. The cells stay as they were
		// (null after refreshModel) and no footer is set.
		if (rows == null) {
			return;
		}
        cellCount = rows.size();
        // A single row becomes a CardSingleCell with margins[0] of 12dp. In style 2 its button is
        // relabelled and set to type 1.
        if (cellCount == 1) {
			CardRowData cell = rows.get(0);
			RecyclerItemDecor decor = new RecyclerItemDecor();
			decor.margins[0] = ScreenMetrics.getInstance().dp2px(12);
			cell.setDecor(decor);
			if (this.model.getStyle() == 2
					&& cell.getButton() != null) {
				cell.getButton().setText("添加途经点");
				cell.getButton().setButtonType(1);
			}
			cell.setType("CardSingleCell");
			cellList.add(cell);
		} else {
			for (int i = 0; i < rows.size(); i++) {
				CardRowData cell = rows.get(i);
				RecyclerItemDecor decor = new RecyclerItemDecor();
				// The first row gets margins[0] of 0 and every later row gets 12dp.
				if (i != 0) {
					decor.margins[0] = ScreenMetrics.getInstance().dp2px(12);
				} else {
					decor.margins[0] = 0;
				}
				cell.setDecor(decor);
				cell.setType("CardRowCell");
				cellList.add(cell);
			}
			//设置footer
            if (this.model.getStyle() == 2) {
                // Style 2 always gets the add-point footer, whatever the row count, even with zero
                // rows.
                ViaPointFooterData addTrafficPoint = new ViaPointFooterData();
                RecyclerItemDecor decor = new RecyclerItemDecor();
                decor.margins[0] = ScreenMetrics.getInstance().dp2px(12);
                addTrafficPoint.setDecor(decor);
                setFooter(addTrafficPoint);
            } else if (cellCount > 2) {
                // Otherwise more than two rows get an expand/collapse button, whose type and label
                // getFooterCell sets on each read.
                CardButtonData footer = new CardButtonData();
                RecyclerItemDecor decor = new RecyclerItemDecor();
                decor.margins[0] = ScreenMetrics.getInstance().dp2px(12);
                footer.setDecor(decor);
                setFooter(footer);

            } else if (cellCount == 2) {
                // Exactly two rows get a text footer showing the model's supplement, or a fixed
                // default when the supplement is empty. Zero rows outside style 2 get no footer.
                CardRowTextCell textCell = new CardRowTextCell("CardRowLastCell");
                RecyclerItemDecor decor = new RecyclerItemDecor();
                decor.margins[0] = ScreenMetrics.getInstance().dp2px(12);
                textCell.setDecor(decor);
                if (!TextUtils.isEmpty(model.getSupplement())) {
                    textCell.setText(model.getSupplement());
                } else {
                    textCell.setText("只有两个哦");
                }
                setFooter(textCell);
            }
        }
		setCells(cellList);
		setId(String.valueOf(model.getBusinessId()));
	}


	/**
	 * @return event是否被处理
	 */
	private boolean onExpandClicked(BaseViewGroupModule event) {
		// needReselect records whether collapsing hides a row that was selected.
		boolean needReselect = false;
		if(expanded) {
			//展开态需要恢复选中
			int rawIndex = 0;
			// With null cells the click is reported unhandled and expanded does not flip.
			if(getCells() == null) {
				return false;
			}
			//折叠回去后多出来的selector要安放到header-selector上
			for(BaseRecyclerItem cell : getCells()){
				// rawIndex counts only CardRowData cells, so positions 2 and up are the rows
				// hidden after collapsing; their selection is cleared.
				if(cell instanceof CardRowData) {
					if ((rawIndex >= 2)) {
						if(((CardRowData) cell).isSelected()) {
							((CardRowData) cell).setSelected(false);
							needReselect = true;
						}
					}
					rawIndex++;
				}
			}
		}

        if (expanded) {
            // Logs "20" when collapsing and "10" when expanding; it is read before the flag flips.
            UserOpStatistics.getInstance().addWithExtra("2.13.3.2", getId(), "20", null);
        } else {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.2", getId(), "10", null);
        }

        //switch expanded
		expanded = !expanded;

		// When a hidden row lost its selection, the head selector runs with -1.
		if(!expanded && needReselect) {
			//折叠回去的时候，恢复
			cardSelector.executeAction(getHeadSelector(), -1);
		}
		// The redraw is posted as a task instead of run here, and the click is reported handled at
		// once.
		LiteWorker.post(new LiteTask("scroll_to_card") {
			@Override
			public void run() {
				context.updateCard(ViaPointCard.this, false, false);
			}
		});
		return true;
	}


	/**
	 * Handles a tap on a row's button (event code 1). The row is found in the filtered rows by its
	 * own index. Statistics separate taps on an already selected button from new ones.
	 */
	private boolean handleRowClick(BaseViewGroupModule targetModel) {
		int position = ((CardRowData) targetModel.item).getIndex();
		BNActionSelector selector = getActiveSelector();
		if (selector == null) {
			return false;
		}
		CardRowData targetData = model.getFilteredRows().get(position);
        if (targetData.isButtonSelected()) {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.6", getId(), "" + (position + 1), selector.getKey());
            if (context != null) {
                UserOpStatistics.getInstance().addWithExtra("2.13.3.6.1", getId(), "" + (position + 1), context.getTitle());
            }
        } else {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.5", getId(), "" + (position + 1), selector.getKey());
            if (context != null) {
                UserOpStatistics.getInstance().addWithExtra("2.13.3.5.1", getId(), "" + (position + 1), context.getTitle());
            }
        }
		// Button state changes here only when selector 41 or 42 exists; with only selector 4 the
		// action runs and the button state stays as it is.
		if (model.getSelector(41) != null
				|| model.getSelector(42) != null) {
			// 添加按钮有变化，需要查看footer是否存在
			RecyclerItem footerItem = getFooterCell();
			if (footerItem instanceof ViaPointFooterData) {
				ViaPointFooterData trafficItem = (ViaPointFooterData) footerItem;
				if (targetData.isButtonSelected()) {
					// 取消选择该途经点
					ToastUtils.show(FrameworkContext.getInstance().getContext(), "已取消该途经点");
					targetData.setButtonSelected(false);
					trafficItem.setAddedCount(trafficItem.getAddedCount() - 1);
				} else {
					// 添加途经点
					ArrayList<RoutePlanNode> arrayList = context == null ? null : context.getNodes();
					// The limit counts route nodes plus points added in this card. With 2 nodes
					// and 1 added the sum is 3, so the tap is refused with a toast and no action
					// runs.
					if (arrayList != null && (arrayList.size() + trafficItem.getAddedCount()) == 3) {
						ToastUtils.show(FrameworkContext.getInstance().getContext(), "途经点最多可添加3个");
						return false;
					}
					ToastUtils.show(FrameworkContext.getInstance().getContext(), "已添加途经点，点击规划新路线后刷新路线");
					targetData.setButtonSelected(true);
					trafficItem.setAddedCount(trafficItem.getAddedCount() + 1);
				}
			} else {
				// Without the via-point footer the button just toggles and nothing is counted.
				targetData.setButtonSelected(!targetData.isButtonSelected());
			}
		}
		// The active selector runs with the row index whether the button was turned on or off.
		cardSelector.executeAction(selector, position);
		return true;
	}

	/**
	 * Handles a tap on a row body through the bubble selector. Ability 5 runs the action with the
	 * row index and returns false without touching selection. Otherwise the tapped row toggles and
	 * every other visible row is cleared. Rows hidden by collapsing keep their state because
	 * getCells leaves them out. The action then gets the index if the row ended selected, or -1 if
	 * it was deselected.
	 */
	private boolean onCellClicked(BaseViewGroupModule model) {
		if(getCells() == null) {
			return false;
		}
		BNActionSelector selector = getBubbleSelector();
		if (selector == null) {
			return false;
		}
		CardRowData rowData = (CardRowData) model.item;
		int defaultIndex = rowData.getIndex();
		//行按钮
		if (selector.getCAbility() == 5) {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.3", getId(), "" + (defaultIndex + 1), selector.getKey());
            if (context != null) {
                UserOpStatistics.getInstance().addWithExtra("2.13.3.3.1", getId(), "" + (defaultIndex + 1), context.getTitle());
            }
			cardSelector.executeAction(selector, defaultIndex);
			return false;
		}

		//重置状态
		for(BaseRecyclerItem item : getCells()) {
			if(item instanceof CardRowData) {
				if(((CardRowData) item).getIndex() == defaultIndex) {
					((CardRowData) item).setSelected(!((CardRowData) item).isSelected());
				} else {
					((CardRowData) item).setSelected(false);
				}
			}
		}
		if ((rowData).isSelected()) {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.3", getId(), "" + (defaultIndex + 1), selector.getKey());
            if (context != null) {
                UserOpStatistics.getInstance().addWithExtra("2.13.3.3.1", getId(), "" + (defaultIndex + 1), context.getTitle());
            }
			cardSelector.executeAction(selector, defaultIndex);
		} else {
            UserOpStatistics.getInstance().addWithExtra("2.13.3.4", getId(), "" + (defaultIndex + 1), selector.getKey());
            if (context != null) {
                UserOpStatistics.getInstance().addWithExtra("2.13.3.4.1", getId(), "" + (defaultIndex + 1), context.getTitle());
            }
			cardSelector.executeAction(selector, -1);
		}
		return true;
	}

	//绑定数据发生变化
	private void refreshModel(RouteListModel model) {
		// 更新数据
		// 全量刷新Model
		setExpanded(false);
		// Header, footer and cells are cleared and the card collapsed so that bindModel rebuilds
		// from scratch. If bindModel returns early, the cells stay null.
		setHeader(null);
		setFooter(null);
		setCells(null);
		bindModel(model);
	}

	@Override
	public void onRangeChanged(int item, int group) {
		// Logs the item and card id only when route-result logging is on.
		NavLogger logger = NavLogger.ROUTE_RESULT;
		if (logger.isEnabled()) {
			logger.log("DynamicCard111", "onBubbleClicked " + item + " id:" + getId());
		}
		// 校验合法性
		if(getBubbleGroups() != null) {
            // Statistics take the 1-based item and the number of bubble groups; the bubble group
            // is then selected.
            UserOpStatistics.getInstance().addWithExtra("2.13.4.2", getId(), "" + (item + 1), "" + getBubbleGroups().size());
			cardSelector.selectBubble(group);
		}

		// The row follows the range item only when a bubble selector exists. selectRow may expand
		// the card.
		if (getBubbleSelector() != null) {
			selectRow(item);
		}
	}



	@Override
	public boolean handleCellEvent(BaseViewGroupModule event, int eventCode) {
		// 分发点击事件，管理selector
		if(event.item instanceof CardButtonData) {
			// The expand button (any code) and the via-point footer with code 1 both toggle
			// collapse.
			return onExpandClicked(event);
		} else if(event.item instanceof CardRowData) {
			if (eventCode == 1) {
				// Code 1 on a row means its button; any other code means a tap on the row itself.
				return handleRowClick(event);
			} else {
				return onCellClicked(event);
			}
		} else if (event.item instanceof ViaPointFooterData) {
			// 点击了底部按钮
			if (eventCode == 1) {
				return onExpandClicked(event);
			} else if (eventCode == 2) {
				// Code 2 on the footer runs a new one-off selector through doAction rather than
				// executeAction.
				BNActionSelector selector = new BNActionSelector(-1, 23, null);
				cardSelector.doAction(selector);
				return true;
			}
		} else if (event.item instanceof HeadItemData) {
			if (eventCode == 1) {
				// Code 1 on the header flips the checkbox: status 0 becomes 1 and any other status
				// becomes 0. The card is then rebuilt and removed and re-added in the context, yet
				// the method still returns false.
				CheckBox checkBox = model.getTitleData().getCheckBox();
				if (checkBox != null) {
					if (checkBox.getStatus() == 0) {
						checkBox.setStatus(1);
                        UserOpStatistics.getInstance().add("2.13.3.9", getId(), "1");
					} else {
						checkBox.setStatus(0);
                        UserOpStatistics.getInstance().add("2.13.3.9", getId(), "0");
					}
					refreshModel(model);
					if (context != null) {
						context.removeCard(this);
						context.updateCard(this, false, true);
					}
				}
			}
		}
		// Returns false for unmatched items or codes, and after the header checkbox path.
		return false;
	}

	/**
	 * 列表点击联动
	 */
	@Override
	public void onItemClicked(int index) {
		// The bubble is deselected only when map data exists. The index is then matched as a
		// map-data id to find its group, and that group's row is selected, or row 0 when no id
		// matches.
		if(getMapGDataGroups() != null) {
			cardSelector.deselectBubble(index);
		}
		int groupIndex = findGroupIndexById(index);
		selectRow(groupIndex);
	}

	/**
	 * @return 所有的气泡信息 用bubbles
	 */
	public List<List<BubbleInfo>> getBubbleGroups() {
        return model.getFilteredBubbles();
	}

	/**
	 * @return 所有的MapGData 用icon
	 */
	public List<List<BNMapGData>> getMapGDataGroups() {
        return model.getFilteredMapGData();
	}

	public long[] getGroupIds(int groupIndex) {
		// Returns the ids of the group at groupIndex, in order: groups [[a,b],[c]] with groupIndex
		// 1 give [c.id]. Returns null when there are no groups or the index is past the end.
		List<List<BNMapGData>> mapGDataList = getMapGDataGroups();
		if(mapGDataList == null) {
			return null;
		}
		int index = 0;
		for(List<BNMapGData> iconList : mapGDataList) {
			if(groupIndex == index) {
				long[] ids = new long[iconList.size()];
				int childIndex = 0;
				for(BNMapGData temp : iconList) {
					ids[childIndex] = temp.id;
					childIndex++;
				}
				return ids;
			}
			index++;
		}
		return null;
	}


	public IdssPositionInfo getPositionInfo(int index) {
		// Returns null when positions are missing or the index is at or past the end; getRowCell
		// and getSubscribeData check the same way.
		if (model.getFilteredPositions() == null
				|| index >= model.getFilteredPositions().size()) {
			return null;
		}
		return model.getFilteredPositions().get(index);
	}


	public BNActionSelector getBubbleSelector() {
		// The bubble selector is model selector 2 and the head selector is 1; either is null when
		// the model lacks it.
		return model.getSelector(2);
	}

	@Override
	public BNActionSelector getHeadSelector() {
		return model.getSelector(1);
	}

	public BNActionSelector getActiveSelector() {
		// Checks selector 4 first, then 41, then 42; the result is null when none exists.
		if (model.getSelector(4) != null) {
			return model.getSelector(4);
		} else if (model.getSelector(41) != null) {
			return model.getSelector(41);
		} else {
			return model.getSelector(42);
		}
	}

	public CardRowData getRowCell(int index) {
		if (model == null || model.getFilteredRows() == null
				|| index >= model.getFilteredRows().size()) {
			return null;
		}
        return model.getFilteredRows().get(index);
	}

	public SubscribeData getSubscribeData(int index) {
		if(model.getFilteredSubscribes() == null || index >= model.getFilteredSubscribes().size()) {
			return null;
		}
		return model.getFilteredSubscribes().get(index);
	}

	public List<BNMapGData> getMapGDataList() {
		return model.getZoomData();
	}

	//控制CellRowData的状态
	public void selectRow(int index) {
		// Any index above 1 is hidden while collapsed, so the card expands. reloadData is true
		// only if it was collapsed: selectRow(3) on a collapsed card expands it and reloads.
		boolean reloadData = false;
		if(index > 1) {
			reloadData = !expanded;
			expanded = true;
		}
		int i = 0;
        // Exactly the matching row is marked selected across all filtered rows, hidden ones
        // included. An index outside the range clears them all.
        for (CardRowData row : model.getFilteredRows()) {
            row.setSelected(i == index);
			i++;
		}
		if(getBubbleSelector() != null) {
			// The bubble selector follows the same index.
			cardSelector.executeAction(getBubbleSelector(), index);
		}
		if(context != null) {
			// The context updates position index + 1 of this card and reloads only when the card
			// has just expanded.
			context.updateCardAt(this, index + 1, reloadData);
		}
	}



	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}


	@Nullable
	@Override
	public ArrayList<BaseRecyclerItem> getCells() {
		// Collapsed with more than two cells, this returns a new list of the first two. Otherwise
		// it returns the stored list itself, which may be null.
		if(expanded) {
			return super.getCells();
		} else {
			ArrayList<BaseRecyclerItem> cells = super.getCells();
            if ((cells != null) && (cells.size() > 2)) {
				ArrayList<BaseRecyclerItem> shrinkCells = new ArrayList<>();
                shrinkCells.add(cells.get(0));
                shrinkCells.add(cells.get(1));
                return shrinkCells;
			} else {
				return cells;
			}
		}
	}

	@Override
	@Nullable
	public RecyclerItem getFooterCell() {
        RecyclerItem item = super.getFooterCell();
		// Type and label are set on every read from the current expanded flag, so the footer stays
		// in step after toggles.
		if (item instanceof CardButtonData) {
			if (expanded) {
				((CardButtonData) item).setButtonType(22);
				((CardButtonData) item).setText("收起");
			} else {
				((CardButtonData) item).setButtonType(21);
				((CardButtonData) item).setText("查看更多");
			}
		} else if (item instanceof ViaPointFooterData) {
            // A two-row via-point footer keeps button type 1 and empty text whatever the expanded
            // flag.
            if (cellCount == 2) {
                ((ViaPointFooterData) item).setButtonType(1);
                ((ViaPointFooterData) item).setText("");
            } else {
                if (expanded) {
                    ((ViaPointFooterData) item).setButtonType(22);
                    ((ViaPointFooterData) item).setText("收起");
                } else {
                    ((ViaPointFooterData) item).setButtonType(21);
                    ((ViaPointFooterData) item).setText("查看更多");
                }
            }
		}
        return item;
	}



	@Override
	public synchronized boolean onEnter(boolean isFromTop) {
		super.onEnter(isFromTop);
		// Entering from the top selects the first row; the method returns true in every case.
		if(isFromTop) {
			//finish form top, selector cell 0
			selectRow(0);
		}
		return true;
	}

	@Override
	public boolean onExit() {
		super.onExit();
		// The added-point count resets on leaving, so the three-point limit in handleRowClick
		// starts fresh.
		if(getFooterCell() instanceof ViaPointFooterData) {
			((ViaPointFooterData) getFooterCell()).setAddedCount(0);
		}
		if(getBubbleGroups() != null) {
			// Every bubble in every group is hidden and deactivated.
			for(List<BubbleInfo> bubbleList : getBubbleGroups()) {
				for(BubbleInfo bubbleInfo : bubbleList) {
					bubbleInfo.setVisible(false);
					bubbleInfo.setActive(false);
				}
			}
		}
		boolean reloadData = false;
        // 列表状态刷新
		for(CardRowData cell : model.getFilteredRows()) {
			if(cell.isSelected()) {
				cell.setSelected(false);
				reloadData = true;
			}
			// Button selections are cleared only when selector 41 is absent; with it they survive
			// leaving the card.
			if (model.getSelector(41) == null && cell.isButtonSelected()) {
				cell.setButtonSelected(false);
				reloadData = true;
			}
		}
		// True when any row's state changed, which tells the caller to reload.
		return reloadData;
	}

	@Override
	public int getCellCount() {
		if (model == null) {
			return 0;
		}
		List<CardRowData> rows = model.getFilteredRows();
		// Counts all filtered rows, including those hidden while collapsed.
		return rows == null ? 0 : rows.size();
	}

	@Override
    public CardModel getCardModel() {
        return model;
    }
}

/*
 * Setters for a route-guidance info line: distance in metres, remaining time in minutes, primary,
 * secondary and description text, an icon, and text styling in pixels or sp as each parameter name
 * gives it; plus hide, clear and refresh.
 */
package app.routeguide.views;

public interface RouteInfoPanel {

	void setTextStyle(int fontSizePixel, int color);

	void refreshInfo();

	void setDistance(int distanceM);

	void hideInfo();

	void setRemainingTime(int minute);

	void setWeight(int weight);

	void setIcon(int resId);

	void setGravity(int gravity);

	void setPrimaryText(String primary);

	void setBold(boolean bold);

	void setSecondaryText(String secondary);

	void setTextColor(int color);

	String getInfoText();

	void setIconSize(int sizePx);

	void clearInfo();

	void setMaxLines(int lines);

	void setInfoVisible(boolean show);

	void setTextSize(int textSizeSp);

	void setMargin(int marginPx);

	void setDescription(String rationale);
}

/*
 * Text event with public, mutable fields for bus line info and Bundle extras.
 */
package app.event;

import android.os.Bundle;

import com.baidu.platform.comapi.search.BusDetailResult;

public class BusDetailEvent extends TextEvent {
	public BusDetailResult.OneLineInfo lineInfo;
	public Bundle extras;
}

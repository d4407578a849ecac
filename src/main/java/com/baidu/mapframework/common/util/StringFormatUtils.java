/*
 * Turns raw distances in meters and durations in seconds into short Chinese display strings, such
 * as kilometers or meters and days, hours and minutes, with a few variants that wrap the numbers
 * in HTML font tags. Every method is static and stateless and builds its text in a local buffer,
 * so none depends on another having been called. The formatTimeString variants and
 * formatTimeStringShort share one split into days, hours and minutes, and a duration under a
 * minute is shown as one minute. A zero or negative input usually gives an empty string, except
 * where a method notes otherwise.
 */
package com.baidu.mapframework.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringFormatUtils {
	/**
	 * format string to "xxkm" or "xxxm"
	 */
	public static String formatDistanceString(int distance) {
		StringBuffer buffer = new StringBuffer();
		if (distance >= 1000) {
			buffer.append(String.format("%.1f公里", (float)(distance/1000.0)));
		} else if (distance > 0){
			// Short distances are rounded half up to the nearest 10 meters, with 10 as the floor:
			// 7 gives 10米, 123 gives 120米, 125 gives 130米. Zero or negative input appends nothing
			// and returns an empty string.
			int tempDistance = distance <=10?10:((distance+5)/10)*10;
			buffer.append(String.format("%d米", tempDistance));
		}
		return buffer.toString();
	}
	
	public static String formatDistanceStringForRouteResult(int distance) {
		StringBuffer buffer = new StringBuffer();
		if (distance >= 1000) {
			buffer.append(String.format("%.1f公里", (float)(distance/1000.0)));
		} else if (distance >= 0) {
			// Unlike formatDistanceString, values up to 10 are kept exact (7 gives 7米), and 0 is
			// raised to 1 below. A negative distance takes the else branch and also shows 1米.
			int tempDistance = distance <=10?distance:((distance+5)/10)*10;
			if(distance < 1){
				tempDistance = 1;
			}
			buffer.append(String.format("%d米", tempDistance));
		}else {
			buffer.append("1米");
		}
		return buffer.toString();
	}

	
	/**
	 * format string to "xxA+xxB" or "xxB"
	 */
	public static String formatTimeString(int time) {
		return formatTimeString(time, false);
	}

	public static String formatTimeString(int time, boolean reducedDay) {
		StringBuffer buffer = new StringBuffer();
		// Time is in seconds; 90061 splits into 1 day, then 3661 seconds give 1 hour, and the
		// leftover minute is dropped below because a day is present, giving 1天1小时.
		int day = time / (24 * 60 * 60);
		if (day > 0) {
			buffer.append(String.format("%d天", day));
			time = time % (24 * 60 * 60);
		}
		int hour = time / (60 * 60);
		if (hour > 0) {
			buffer.append(String.format("%d小时", hour));
			time = time % (60 * 60);
		}
		int min = time / 60;
		if (day == 0 && hour == 0 && min == 0)
			min = 1;
		// 如果大于1天，则取小时整数
		if (day > 0)
			min = 0;
		// With hours present the shorter 分 unit follows them (3700 gives 1小时1分). reducedDay forces
		// 分钟 instead.
		if (min > 0)
			if (hour > 0 &&!reducedDay) {
				buffer.append(String.format("%d分", min));
			} else {
				buffer.append(String.format("%d分钟", min));
			}

		return buffer.toString();
	}

	/**
	 * Like formatTimeString(int, boolean); fullHourUnit selects "小时" instead of "时".
	 */
	public static String formatTimeString(int time, boolean reducedDay, boolean fullHourUnit) {
		StringBuffer buffer = new StringBuffer();
		int day = time / (24 * 60 * 60);
		if (day > 0) {
			buffer.append(String.format("%d天", day));
			time = time % (24 * 60 * 60);
		}
		int hour = time / (60 * 60);
		if (hour > 0) {
			if (fullHourUnit) {
				buffer.append(String.format("%d小时", hour));
			} else {
				buffer.append(String.format("%d时", hour));
			}
			time = time % (60 * 60);
		}
		int min = time / 60;
		if (day == 0 && hour == 0 && min == 0)
			min = 1;
		// 如果大于1天，则取小时整数
		if (day > 0)
			min = 0;
		if (min > 0)
			if (hour > 0 &&!reducedDay) {
				buffer.append(String.format("%d分", min));
			} else {
				buffer.append(String.format("%d分钟", min));
			}

		return buffer.toString();
	}

	/**
	 * Has no day unit, so hours can pass 24: 90000 seconds gives 25小时.
	 */
	public static String formatTimeString4Foot(int time) {
		StringBuffer buffer = new StringBuffer();
		int hour = time / (60 * 60);
		if (hour > 0) {
			buffer.append(String.format("%d小时", hour));
			time = time % (60 * 60);
		}
		int min = time / 60;
		if (hour == 0 && min == 0)
			min = 1;
		if (min > 0)
			if (hour > 0) {
				buffer.append(String.format("%d分", min));
			} else {
				buffer.append(String.format("%d分钟", min));
			}

		return buffer.toString();
	}

	/**
	 * format string to "xx天" or "xx小时" or "xx分钟"
	 */
	public static String formatTimeStringShort(int time) {
		StringBuffer buffer = new StringBuffer();
		int day = time / (24 * 60 * 60);
		if (day > 0) {
			// The buffer is never empty after an append, so each early return fires and only the
			// largest unit is shown: 3700 gives 1小时, not 1小时1分.
			buffer.append(String.format("%d天", day));
			String ret = buffer.toString();
			if (!TextUtils.isEmpty(ret)) {
				return ret;
			}
			time = time % (24 * 60 * 60);
		}
		int hour = time / (60 * 60);
		if (hour > 0) {
			buffer.append(String.format("%d小时", hour));
			String ret = buffer.toString();
			if (!TextUtils.isEmpty(ret)) {
				return ret;
			}
			time = time % (60 * 60);
		}
		int min = time / 60;
		if (day == 0 && hour == 0 && min == 0)
			min = 1;
		// 如果大于1天，则取小时整数
		if (day > 0)
			min = 0;
		if (min > 0)
			if (hour > 0) {
				buffer.append(String.format("%d分", min));
			} else {
				buffer.append(String.format("%d分钟", min));
			}

		String ret = buffer.toString();
		if (!TextUtils.isEmpty(ret)) {
			return ret;
		}

		return buffer.toString();
	}

	public static String formatTimeStr(int time) {
		StringBuffer buffer = new StringBuffer();
		int day = time / (24 * 60 * 60);
		if (day > 0) {
			buffer.append(day + "天");
			time = time % (24 * 60 * 60);
		}
		// Hours are not split out, so the rest after whole days is shown in minutes: 90061 gives
		// 1天61分钟. Anything under a minute shows 1分钟.
		int min = time / 60;
		if (min == 0) {
			min = 1;
		}
		buffer.append(min + "分钟");
		return buffer.toString();
	}

	/**
	 * format string to "xxKM" or "xxxM" use in milestone
	 */
	public static String formatMilestoneString(int distance) {
		StringBuffer buffer = new StringBuffer();
		if (distance >= 1000) {
			// Whole kilometers drop the decimal (2000 gives 2KM), while others keep one digit
			// (2500 gives 2.5KM).
			if (distance % 1000 == 0) {
				buffer.append(String.format("%dKM", distance / 1000));
			} else {
				buffer.append(String.format("%.1fKM", (float) (distance / 1000.0)));
			}
		} else if (distance > 0) {
			buffer.append(String.format("%dM", distance));
		} else {
			return "";
		}
		return buffer.toString();
	}

	/**
	 * format string to "xx分钟"
	 */
	public static String formatTimeStringOnlyMinutes(int time) {
		StringBuffer buffer = new StringBuffer();
		// Whole minutes are truncated, so input under 60 seconds returns an empty string.
		int min = time / 60;
		if (min > 0) {
			buffer.append(String.format("%d分钟", min));
		}else {
			return "";
		}
		return buffer.toString();
	}

	public static String formatTimeStringHour(int time) {
		StringBuffer buffer = new StringBuffer();
		int day = time / (24 * 60 * 60);
		if (day > 0) {
			buffer.append(String.format("%d天", day));
			time = time % (24 * 60 * 60);
		}
		int hour = time / (60 * 60);
		int minutes = (time % (60 * 60))/60;
		if (hour > 0) {
			// Hours round to the nearest hour, and exactly 30 minutes rounds down: 5460 seconds
			// (1h31m) gives 2小时, while 5400 gives 1小时. Minutes are shown only when there are no
			// hours.
			if (minutes > 30) {
				hour = hour + 1;
				minutes = 0;
			} else {
				minutes = 0;
			}
			buffer.append(String.format("%d小时", hour));
		} else if (minutes > 0) {
			buffer.append(String.format("%d分", minutes));
		} 

		return buffer.toString();
	}

	/**
	 * 车路线综合模块时间字符串
	 */
	public static String carFormatTimeString(int time) {
		// Anything under a minute is reported as one minute; above that, seconds are dropped (3660
		// gives 1小时1分, 3600 gives 1小时).
		if (time < 60) {
			return "1分钟";
		}
		long hour = time / 3600;
		long min = (time % 3600) / 60;
		int sec = time % 60;
		if (min > 59) {
			hour += 1;
			min = 0;
		}
		StringBuffer sb = new StringBuffer();
		if (hour < 1) {
			if (min >= 1) {
				sb.append(min + "分钟");
			}
		} else {
			sb.append(hour + "小时");
			if (min >= 1) {
				sb.append(min + "分");
			}
		}
		return sb.toString();
	}

	/**
	 * 使用时刻替代时长
	 */
	public static String formatArrivalTime(int time) {
		long timeSys = System.currentTimeMillis();
		// Adds the duration in seconds to the current clock and formats the 24-hour wall time in
		// the default time zone; 1200 seconds from 14:50 gives 15:10.
		long arrivalTime = timeSys + time * 1000;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(arrivalTime));
	}

	public static int[] getRGB(String hex) {
		int[] rgb = new int[3];
		try {
			// Reads a #RRGGBB string: #FF8000 gives {255, 128, 0}. Any failure, such as null, a
			// short string or bad hex, is swallowed, and the components not yet parsed stay 0.
			rgb[0] = Integer.valueOf(hex.substring(1, 3), 16);
			rgb[1] = Integer.valueOf(hex.substring(3, 5), 16);
			rgb[2] = Integer.valueOf(hex.substring(5, 7), 16);
		} catch (Exception e) {}
		return rgb;
	}

	public static String formatDistanceString(int distance, String color) {
		StringBuffer buffer = new StringBuffer();
		// The color is expected without the leading #, since the tag adds it. Only the number is
		// colored; the unit stays outside the tag.
		String START = "<font color='#" + color +"'>";
		final String END = "</font>";
		if (distance >= 1000) {
			buffer.append(START + String.format("%.1f", (float)(distance / 1000.0)) +END+ "公里");
		} else if (distance > 0){
			int tempDistance = distance <= 10? 10 :((distance + 5) / 10) * 10;
			buffer.append(START + String.format("%d", tempDistance) + END+ "米");
		} else {
			buffer.append(START + "0" + END+ "米");
		}
		return buffer.toString();
	}

	public static String formatTimeStringHour(int time, String color) {
		// No day unit, so hours can pass 24, and seconds are dropped. Under a minute shows a
		// colored 1 followed by 分钟.
		int hour = time / (60 * 60);
		if (hour > 0) {
			time = time % (60 * 60);
		}
		int min = time / 60;
		String minute = "";
		String hourText = "";
		if (hour > 0) {
			hourText = String.format("%d", hour);
		}
		if (min > 0) {
			minute = String.format("%d",min);
		}
		if (hour == 0 && min == 0)
			minute = "1";
		String START = "<font color='#" + color +"'>";
		final String END = "</font>";
		StringBuffer buffer = new StringBuffer();
		if (!TextUtils.isEmpty(hourText)) {
			buffer.append(START + hourText + END + "小时" );
		}
		if (!TextUtils.isEmpty(minute)) {
			buffer.append(START + minute + END + "分钟");
		}


		return buffer.toString();
	}
}

/*
 * A protobuf-micro message that carries an optional byte-string forecast (field 1) and three
 * repeated sub-message lists: daily weather (2), extreme weather (3) and bubbles (4). The
 * parseFrom methods build a fresh instance and hand it to mergeFrom, which reads tags until the
 * input ends. writeTo and getSerializedSize walk the fields in the same order, 1 through 4.
 * getSerializedSize stores its result in cachedSize, which getCachedSize reuses. All setters,
 * adders and clearers return this, so calls can be chained.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Weather card: forecast text, daily and extreme weather, bubbles. */
public final class WeatherCard extends MessageMicro {
	public static final int WEATHER_FORECAST_FIELD_NUMBER = 1;
	private boolean weatherForecastSet;
	/**
	 * Presence is tracked by weatherForecastSet, apart from the value, so a forecast set to an
	 * empty byte string is still written and sized.
	 */
	private ByteStringMicro weatherForecast = ByteStringMicro.EMPTY;
	public static final int DAILY_WEATHER_FIELD_NUMBER = 2;
	/**
	 * Each list starts as the shared immutable empty list and is swapped for an ArrayList on the
	 * first add.
	 */
	private List<DailyWeatherData> dailyWeather = Collections.emptyList();
	public static final int EXTREME_WEATHER_FIELD_NUMBER = 3;
	private List<ExtremeWeatherData> extremeWeather = Collections.emptyList();
	public static final int BUBBLE_FIELD_NUMBER = 4;
	private List<BubbleData> bubble = Collections.emptyList();
	/**
	 * -1 means no size has been computed yet, and getCachedSize then computes it.
	 */
	private int cachedSize = -1;

	public static WeatherCard parseFrom(CodedInputStreamMicro input) throws IOException {
		return new WeatherCard().mergeFrom(input);
	}

	public static WeatherCard parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (WeatherCard) new WeatherCard().mergeFrom(data);
	}

	public boolean hasWeatherForecast() {
		return weatherForecastSet;
	}

	public ByteStringMicro getWeatherForecast() {
		return weatherForecast;
	}

	public WeatherCard setWeatherForecast(ByteStringMicro value) {
		weatherForecastSet = true;
		this.weatherForecast = value;
		return this;
	}

	public WeatherCard clearWeatherForecast() {
		weatherForecastSet = false;
		weatherForecast = ByteStringMicro.EMPTY;
		return this;
	}

	/**
	 * A null value is dropped silently. The isEmpty check replaces the immutable empty list before
	 * the first add.
	 */
	public WeatherCard addDailyWeather(DailyWeatherData value) {
		if (value == null) {
			return this;
		}
		if (this.dailyWeather.isEmpty()) {
			this.dailyWeather = new ArrayList<DailyWeatherData>();
		}
		this.dailyWeather.add(value);
		return this;
	}

	public DailyWeatherData getDailyWeather(int index) {
		return dailyWeather.get(index);
	}

	public int getDailyWeatherCount() {
		return dailyWeather.size();
	}

	/**
	 * Returns the live list, not a copy. Before the first add it is the immutable empty list, so
	 * adding through it throws UnsupportedOperationException.
	 */
	public List<DailyWeatherData> getDailyWeatherList() {
		return dailyWeather;
	}

	public WeatherCard clearDailyWeather() {
		dailyWeather = Collections.emptyList();
		return this;
	}

	public WeatherCard addExtremeWeather(ExtremeWeatherData value) {
		if (value == null) {
			return this;
		}
		if (this.extremeWeather.isEmpty()) {
			this.extremeWeather = new ArrayList<ExtremeWeatherData>();
		}
		this.extremeWeather.add(value);
		return this;
	}

	public ExtremeWeatherData getExtremeWeather(int index) {
		return extremeWeather.get(index);
	}

	public int getExtremeWeatherCount() {
		return extremeWeather.size();
	}

	public List<ExtremeWeatherData> getExtremeWeatherList() {
		return extremeWeather;
	}

	public WeatherCard clearExtremeWeather() {
		extremeWeather = Collections.emptyList();
		return this;
	}

	public WeatherCard addBubble(BubbleData value) {
		if (value == null) {
			return this;
		}
		if (this.bubble.isEmpty()) {
			this.bubble = new ArrayList<BubbleData>();
		}
		this.bubble.add(value);
		return this;
	}

	public BubbleData getBubble(int index) {
		return bubble.get(index);
	}

	public int getBubbleCount() {
		return bubble.size();
	}

	public List<BubbleData> getBubbleList() {
		return bubble;
	}

	public WeatherCard clearBubble() {
		bubble = Collections.emptyList();
		return this;
	}

	public final WeatherCard clear() {
		clearWeatherForecast();
		clearDailyWeather();
		clearExtremeWeather();
		clearBubble();
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Returns the last size that getSerializedSize computed. Adds and setters do not touch
		// cachedSize, so only clear or a new getSerializedSize call changes it.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// The size of each field includes its tag and length prefix. For example, a 5-byte
		// forecast costs 1 tag byte + 1 length byte + 5 = 7.
		int size = 0;
		if (hasWeatherForecast()) {
			size += CodedOutputStreamMicro.computeBytesSize(WEATHER_FORECAST_FIELD_NUMBER, getWeatherForecast());
		}
		for (DailyWeatherData value : getDailyWeatherList()) {
			size += CodedOutputStreamMicro.computeMessageSize(DAILY_WEATHER_FIELD_NUMBER, value);
		}
		for (ExtremeWeatherData value : getExtremeWeatherList()) {
			size += CodedOutputStreamMicro.computeMessageSize(EXTREME_WEATHER_FIELD_NUMBER, value);
		}
		for (BubbleData value : getBubbleList()) {
			size += CodedOutputStreamMicro.computeMessageSize(BUBBLE_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public WeatherCard mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// A tag is (field number << 3) | wire type, and every field here uses wire type 2
			// (length-delimited): field 1 gives 10, 2 gives 18, 3 gives 26 and 4 gives 34. A tag
			// of 0 marks the end of input.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// If field 1 appears more than once, the last value read wins.
					setWeatherForecast(input.readBytes());
					break;
				case 18:
					DailyWeatherData dailyWeather = new DailyWeatherData();
					input.readMessage(dailyWeather);
					addDailyWeather(dailyWeather);
					break;
				case 26:
					ExtremeWeatherData extremeWeather = new ExtremeWeatherData();
					input.readMessage(extremeWeather);
					addExtremeWeather(extremeWeather);
					break;
				case 34:
					BubbleData bubble = new BubbleData();
					input.readMessage(bubble);
					addBubble(bubble);
					break;
				default:
					// When parseUnknownField reports false, parsing stops and the fields read so
					// far are kept.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// The write order must match getSerializedSize so that the cached size describes exactly
		// these bytes.
		if (hasWeatherForecast()) {
			output.writeBytes(WEATHER_FORECAST_FIELD_NUMBER, getWeatherForecast());
		}
		for (DailyWeatherData value : getDailyWeatherList()) {
			output.writeMessage(DAILY_WEATHER_FIELD_NUMBER, value);
		}
		for (ExtremeWeatherData value : getExtremeWeatherList()) {
			output.writeMessage(EXTREME_WEATHER_FIELD_NUMBER, value);
		}
		for (BubbleData value : getBubbleList()) {
			output.writeMessage(BUBBLE_FIELD_NUMBER, value);
		}
	}
}

/*
 * Protocol buffer micro messages for a real-time bus answer. Rtbus holds one optional Content, and
 * Content holds a list of Station. Each Station holds an optional Line, several scalars and a list
 * of RtBusInfo, and each RtBusInfo may hold a CrowdInfo. Every class keeps a boolean beside each
 * optional field, so has-methods can tell a value that was set from a default, and it keeps each
 * repeated field as a shared empty list until the first add. Parsing runs top down: parseFrom
 * builds a blank object, then mergeFrom reads tags, builds child messages from the same stream and
 * hands them to the setters. Writing walks the same tree in field-number order through writeTo,
 * and getSerializedSize sums exactly the same fields.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Real-time bus result: stations with their line and the buses coming to them.
 */
public final class Rtbus extends MessageMicro {
	/**
	 * Presence flag for content. hasContent reads this flag instead of testing content for null,
	 * and setContent and clearContent always change the two together.
	 */
	private boolean contentSet;
	private Content content = null;
	/**
	 * Byte size from the last getSerializedSize call. -1 means no size is stored yet, which is
	 * getCachedSize's cue to compute one.
	 */
	private int cachedSize = -1;

	/**
	 * The cast is needed because the byte-array mergeFrom is inherited from MessageMicro and is
	 * typed to return MessageMicro.
	 */
	public static Rtbus parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Rtbus) new Rtbus().mergeFrom(data);
	}

	/**
	 * The overridden mergeFrom already returns Rtbus, so no cast is needed. Parsing stops at end
	 * of input or at an end-group tag.
	 */
	public static Rtbus parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Rtbus().mergeFrom(input);
	}

	/**
	 * Restores the just-constructed state. Setting cachedSize to -1 forces the next getCachedSize
	 * to recount.
	 */
	public final Rtbus clear() {
		clearContent();
		cachedSize = -1;
		return this;
	}

	public boolean hasContent() {
		return contentSet;
	}

	public Content getContent() {
		return content;
	}

	/**
	 * A null argument is treated as a clear, so hasContent is never true while content is null.
	 * The object is kept by reference, so later changes made to it show up in this message.
	 */
	public Rtbus setContent(Content value) {
		if (value == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = value;
		return this;
	}

	public Rtbus clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	/**
	 * Computes a size only when none is stored. Setters don't reset cachedSize, so after a change
	 * a caller who needs the new figure should call getSerializedSize, which always recounts.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	/**
	 * Sums the encoded size of each present field, tag included, and stores the total in
	 * cachedSize as a side effect. An unset content adds nothing, so an empty Rtbus measures 0
	 * bytes.
	 */
	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasContent()) {
			size += CodedOutputStreamMicro.computeMessageSize(1, getContent());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Rtbus mergeFrom(CodedInputStreamMicro input) throws IOException {
		// Reads one tag after another until an exit case is reached. A tag packs the field number
		// and the wire type as (field << 3) | type, so 10 is field 1 with type 2, a
		// length-delimited embedded message.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// readTag gives 0 when the input is exhausted, which ends the message normally.
			case 0:
				return this;
			case 10:
				// A fresh Content is built for every occurrence. If field 1 appears twice, the
				// second replaces the first rather than being merged into it.
				Content contentValue = new Content();
				input.readMessage(contentValue);
				setContent(contentValue);
				break;
			default:
				// Unrecognised tags are skipped through MessageMicro. A false return means an
				// end-group tag, which closes this message.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	/**
	 * Writes only present fields, so the output matches what getSerializedSize counted.
	 */
	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasContent()) {
			output.writeMessage(1, getContent());
		}
	}

	public static final class Content extends MessageMicro {
		/**
		 * Starts as the shared immutable empty list, and addStations swaps in an ArrayList on
		 * first use. While the list is still empty, callers must add through addStations and not
		 * through getStationsList.
		 */
		private List<Station> stations = Collections.emptyList();
		private int cachedSize = -1;

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public final Content clear() {
			clearStations();
			cachedSize = -1;
			return this;
		}

		/**
		 * Returns the live list, not a copy. Once it is populated, changes made through it are
		 * seen by getSerializedSize and writeTo.
		 */
		public List<Station> getStationsList() {
			return stations;
		}

		public int getStationsCount() {
			return stations.size();
		}

		/**
		 * Throws IndexOutOfBoundsException for an index outside 0..getStationsCount()-1.
		 */
		public Station getStations(int index) {
			return stations.get(index);
		}

		/**
		 * A null value is skipped silently. Example: on a new Content the first add replaces the
		 * empty list with an ArrayList and the count becomes 1; a second add appends and makes it
		 * 2.
		 */
		public Content addStations(Station value) {
			if (value == null) {
				return this;
			}
			if (stations.isEmpty()) {
				stations = new ArrayList<Station>();
			}
			stations.add(value);
			return this;
		}

		/**
		 * Swaps back to the shared empty list instead of emptying the list in place, so a list
		 * taken earlier from getStationsList keeps its old elements.
		 */
		public Content clearStations() {
			stations = Collections.emptyList();
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		/**
		 * Each station counts as its own tag plus a length-prefixed body, so three stations add
		 * three such entries. An empty list measures 0.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			for (Station element : getStationsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					Station stationsValue = new Station();
					input.readMessage(stationsValue);
					addStations(stationsValue);
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// Each station becomes a separate field-1 entry in list order, the same entries
			// getSerializedSize counted.
			for (Station element : getStationsList()) {
				output.writeMessage(1, element);
			}
		}

		/**
		 * Station's fields are numbered 1 to 7: line, uid, rtbusStatus, name, etwTime, the
		 * repeated rtbusInfos and nextArrRange. Each optional field has its own Set flag.
		 */
		public static final class Station extends MessageMicro {
			private boolean lineSet;
			private Line line = null;
			private boolean uidSet;
			private String uid = "";
			private boolean rtbusStatusSet;
			private int rtbusStatus = 0;
			private boolean nameSet;
			private String name = "";
			private boolean etwTimeSet;
			private int etwTime = 0;
			/**
			 * Uses the same lazy-list scheme as Content.stations: a shared immutable empty list
			 * until addRtbusInfos first runs.
			 */
			private List<RtBusInfo> rtbusInfos = Collections.emptyList();
			private boolean nextArrRangeSet;
			private int nextArrRange = 0;
			private int cachedSize = -1;

			public static Station parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Station) new Station().mergeFrom(data);
			}

			public static Station parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Station().mergeFrom(input);
			}

			/**
			 * Calls each field's clear in turn, then drops the size cache, so the object matches a
			 * newly built Station.
			 */
			public final Station clear() {
				clearLine();
				clearUid();
				clearRtbusStatus();
				clearName();
				clearEtwTime();
				clearRtbusInfos();
				clearNextArrRange();
				cachedSize = -1;
				return this;
			}

			public boolean hasLine() {
				return lineSet;
			}

			public Line getLine() {
				return line;
			}

			/**
			 * A null argument clears the line instead of storing it, so hasLine being true means
			 * getLine is non-null.
			 */
			public Station setLine(Line value) {
				if (value == null) {
					return clearLine();
				}
				lineSet = true;
				this.line = value;
				return this;
			}

			public Station clearLine() {
				lineSet = false;
				line = null;
				return this;
			}

			public boolean hasUid() {
				return uidSet;
			}

			public String getUid() {
				return uid;
			}

			/**
			 * Marks uid present whatever the value. An empty string set here is still written as
			 * field 2, while an unset uid is left out.
			 */
			public Station setUid(String value) {
				uidSet = true;
				this.uid = value;
				return this;
			}

			public Station clearUid() {
				uidSet = false;
				uid = "";
				return this;
			}

			public boolean hasRtbusStatus() {
				return rtbusStatusSet;
			}

			public int getRtbusStatus() {
				return rtbusStatus;
			}

			public Station setRtbusStatus(int value) {
				rtbusStatusSet = true;
				this.rtbusStatus = value;
				return this;
			}

			/**
			 * Restores the default 0 and drops the flag, so the field is left out of both the size
			 * count and writeTo.
			 */
			public Station clearRtbusStatus() {
				rtbusStatusSet = false;
				rtbusStatus = 0;
				return this;
			}

			public boolean hasName() {
				return nameSet;
			}

			public String getName() {
				return name;
			}

			public Station setName(String value) {
				nameSet = true;
				this.name = value;
				return this;
			}

			public Station clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public boolean hasEtwTime() {
				return etwTimeSet;
			}

			public int getEtwTime() {
				return etwTime;
			}

			public Station setEtwTime(int value) {
				etwTimeSet = true;
				this.etwTime = value;
				return this;
			}

			public Station clearEtwTime() {
				etwTimeSet = false;
				etwTime = 0;
				return this;
			}

			public List<RtBusInfo> getRtbusInfosList() {
				return rtbusInfos;
			}

			public int getRtbusInfosCount() {
				return rtbusInfos.size();
			}

			public RtBusInfo getRtbusInfos(int index) {
				return rtbusInfos.get(index);
			}

			/**
			 * Follows the same scheme as Content.addStations: null is skipped, and the first add
			 * replaces the empty immutable list with an ArrayList.
			 */
			public Station addRtbusInfos(RtBusInfo value) {
				if (value == null) {
					return this;
				}
				if (rtbusInfos.isEmpty()) {
					rtbusInfos = new ArrayList<RtBusInfo>();
				}
				rtbusInfos.add(value);
				return this;
			}

			/**
			 * Replaces the list rather than emptying it, so earlier references to the old list
			 * keep their elements.
			 */
			public Station clearRtbusInfos() {
				rtbusInfos = Collections.emptyList();
				return this;
			}

			public boolean hasNextArrRange() {
				return nextArrRangeSet;
			}

			public int getNextArrRange() {
				return nextArrRange;
			}

			public Station setNextArrRange(int value) {
				nextArrRangeSet = true;
				this.nextArrRange = value;
				return this;
			}

			public Station clearNextArrRange() {
				nextArrRangeSet = false;
				nextArrRange = 0;
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Adds each present field in field-number order. rtbusInfos adds one
				// tag-plus-length entry per element. int32 values are counted as varints, so a
				// negative value such as -1 costs ten bytes plus its tag.
				int size = 0;
				if (hasLine()) {
					size += CodedOutputStreamMicro.computeMessageSize(1, getLine());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getUid());
				}
				if (hasRtbusStatus()) {
					size += CodedOutputStreamMicro.computeInt32Size(3, getRtbusStatus());
				}
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(4, getName());
				}
				if (hasEtwTime()) {
					size += CodedOutputStreamMicro.computeInt32Size(5, getEtwTime());
				}
				for (RtBusInfo element : getRtbusInfosList()) {
					size += CodedOutputStreamMicro.computeMessageSize(6, element);
				}
				if (hasNextArrRange()) {
					size += CodedOutputStreamMicro.computeInt32Size(7, getNextArrRange());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Station mergeFrom(CodedInputStreamMicro input) throws IOException {
				// Message and string fields use wire type 2 (tags 10, 18, 34 and 50), and int32
				// fields use type 0 (tags 24, 40 and 56). A singular field that appears again
				// keeps the last value, while rtbusInfos entries accumulate.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						// The Line is built fresh each time, so a second field-1 entry replaces
						// the earlier line rather than merging into it.
						Line lineValue = new Line();
						input.readMessage(lineValue);
						setLine(lineValue);
						break;
					case 18:
						setUid(input.readString());
						break;
					case 24:
						setRtbusStatus(input.readInt32());
						break;
					case 34:
						setName(input.readString());
						break;
					case 40:
						setEtwTime(input.readInt32());
						break;
					case 50:
						RtBusInfo rtbusInfosValue = new RtBusInfo();
						input.readMessage(rtbusInfosValue);
						addRtbusInfos(rtbusInfosValue);
						break;
					case 56:
						setNextArrRange(input.readInt32());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				// Writes follow field-number order and must stay in step with getSerializedSize,
				// because that method's count is the length the output is expected to fill.
				if (hasLine()) {
					output.writeMessage(1, getLine());
				}
				if (hasUid()) {
					output.writeString(2, getUid());
				}
				if (hasRtbusStatus()) {
					output.writeInt32(3, getRtbusStatus());
				}
				if (hasName()) {
					output.writeString(4, getName());
				}
				if (hasEtwTime()) {
					output.writeInt32(5, getEtwTime());
				}
				for (RtBusInfo element : getRtbusInfosList()) {
					output.writeMessage(6, element);
				}
				if (hasNextArrRange()) {
					output.writeInt32(7, getNextArrRange());
				}
			}

			/**
			 * Eight fields: six optional int32 values (fields 1 to 6), the repeated int32 spath
			 * (field 7) and an optional CrowdInfo (field 8).
			 */
			public static final class RtBusInfo extends MessageMicro {
				private boolean remainTimeSet;
				private int remainTime = 0;
				private boolean remainDisSet;
				private int remainDis = 0;
				private boolean remainStopsSet;
				private int remainStops = 0;
				private boolean xSet;
				private int x = 0;
				private boolean ySet;
				private int y = 0;
				private boolean arriveStatusSet;
				private int arriveStatus = 0;
				/**
				 * Holds boxed Integers in the same lazy-list scheme as the message lists; getSpath
				 * unboxes them on read.
				 */
				private List<Integer> spath = Collections.emptyList();
				private boolean crowdInfoSet;
				private CrowdInfo crowdInfo = null;
				private int cachedSize = -1;

				public static RtBusInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (RtBusInfo) new RtBusInfo().mergeFrom(data);
				}

				public static RtBusInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new RtBusInfo().mergeFrom(input);
				}

				public final RtBusInfo clear() {
					clearRemainTime();
					clearRemainDis();
					clearRemainStops();
					clearX();
					clearY();
					clearArriveStatus();
					clearSpath();
					clearCrowdInfo();
					cachedSize = -1;
					return this;
				}

				public boolean hasRemainTime() {
					return remainTimeSet;
				}

				public int getRemainTime() {
					return remainTime;
				}

				public RtBusInfo setRemainTime(int value) {
					remainTimeSet = true;
					this.remainTime = value;
					return this;
				}

				public RtBusInfo clearRemainTime() {
					remainTimeSet = false;
					remainTime = 0;
					return this;
				}

				public boolean hasRemainDis() {
					return remainDisSet;
				}

				public int getRemainDis() {
					return remainDis;
				}

				public RtBusInfo setRemainDis(int value) {
					remainDisSet = true;
					this.remainDis = value;
					return this;
				}

				public RtBusInfo clearRemainDis() {
					remainDisSet = false;
					remainDis = 0;
					return this;
				}

				public boolean hasRemainStops() {
					return remainStopsSet;
				}

				public int getRemainStops() {
					return remainStops;
				}

				public RtBusInfo setRemainStops(int value) {
					remainStopsSet = true;
					this.remainStops = value;
					return this;
				}

				public RtBusInfo clearRemainStops() {
					remainStopsSet = false;
					remainStops = 0;
					return this;
				}

				public boolean hasX() {
					return xSet;
				}

				public int getX() {
					return x;
				}

				public RtBusInfo setX(int value) {
					xSet = true;
					this.x = value;
					return this;
				}

				public RtBusInfo clearX() {
					xSet = false;
					x = 0;
					return this;
				}

				public boolean hasY() {
					return ySet;
				}

				public int getY() {
					return y;
				}

				public RtBusInfo setY(int value) {
					ySet = true;
					this.y = value;
					return this;
				}

				public RtBusInfo clearY() {
					ySet = false;
					y = 0;
					return this;
				}

				public boolean hasArriveStatus() {
					return arriveStatusSet;
				}

				public int getArriveStatus() {
					return arriveStatus;
				}

				public RtBusInfo setArriveStatus(int value) {
					arriveStatusSet = true;
					this.arriveStatus = value;
					return this;
				}

				public RtBusInfo clearArriveStatus() {
					arriveStatusSet = false;
					arriveStatus = 0;
					return this;
				}

				public List<Integer> getSpathList() {
					return spath;
				}

				public int getSpathCount() {
					return spath.size();
				}

				/**
				 * Auto-unboxes the stored Integer. An index outside 0..getSpathCount()-1 throws.
				 */
				public int getSpath(int index) {
					return spath.get(index);
				}

				/**
				 * No null check is needed because the int is boxed as it is added. Example: adding
				 * 4 and then 9 gives [4, 9] with a count of 2, written later as two separate
				 * field-7 entries.
				 */
				public RtBusInfo addSpath(int value) {
					if (spath.isEmpty()) {
						spath = new ArrayList<Integer>();
					}
					spath.add(value);
					return this;
				}

				public RtBusInfo clearSpath() {
					spath = Collections.emptyList();
					return this;
				}

				public boolean hasCrowdInfo() {
					return crowdInfoSet;
				}

				public CrowdInfo getCrowdInfo() {
					return crowdInfo;
				}

				/**
				 * A null argument is routed to clearCrowdInfo, so crowdInfoSet and a non-null
				 * crowdInfo always go together.
				 */
				public RtBusInfo setCrowdInfo(CrowdInfo value) {
					if (value == null) {
						return clearCrowdInfo();
					}
					crowdInfoSet = true;
					this.crowdInfo = value;
					return this;
				}

				public RtBusInfo clearCrowdInfo() {
					crowdInfoSet = false;
					crowdInfo = null;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// spath is counted element by element, each with its own tag, not as one
					// packed block. Three values of 5 add 3 × (1 tag byte + 1 value byte) = 6
					// bytes.
					int size = 0;
					if (hasRemainTime()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getRemainTime());
					}
					if (hasRemainDis()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getRemainDis());
					}
					if (hasRemainStops()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getRemainStops());
					}
					if (hasX()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getX());
					}
					if (hasY()) {
						size += CodedOutputStreamMicro.computeInt32Size(5, getY());
					}
					if (hasArriveStatus()) {
						size += CodedOutputStreamMicro.computeInt32Size(6, getArriveStatus());
					}
					for (int element : getSpathList()) {
						size += CodedOutputStreamMicro.computeInt32Size(7, element);
					}
					if (hasCrowdInfo()) {
						size += CodedOutputStreamMicro.computeMessageSize(8, getCrowdInfo());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public RtBusInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 8:
							setRemainTime(input.readInt32());
							break;
						case 16:
							setRemainDis(input.readInt32());
							break;
						case 24:
							setRemainStops(input.readInt32());
							break;
						case 32:
							setX(input.readInt32());
							break;
						case 40:
							setY(input.readInt32());
							break;
						case 48:
							setArriveStatus(input.readInt32());
							break;
						// Only the unpacked form with tag 56 (field 7, varint) adds to spath; any
						// other tag for field 7 falls to the default branch.
						case 56:
							addSpath(input.readInt32());
							break;
						// 66 is field 8 with wire type 2. A new CrowdInfo is parsed each time and
						// replaces any earlier one.
						case 66:
							CrowdInfo crowdInfoValue = new CrowdInfo();
							input.readMessage(crowdInfoValue);
							setCrowdInfo(crowdInfoValue);
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasRemainTime()) {
						output.writeInt32(1, getRemainTime());
					}
					if (hasRemainDis()) {
						output.writeInt32(2, getRemainDis());
					}
					if (hasRemainStops()) {
						output.writeInt32(3, getRemainStops());
					}
					if (hasX()) {
						output.writeInt32(4, getX());
					}
					if (hasY()) {
						output.writeInt32(5, getY());
					}
					if (hasArriveStatus()) {
						output.writeInt32(6, getArriveStatus());
					}
					// spath is written unpacked, one field-7 int32 per element in list order,
					// matching the per-element count in getSerializedSize.
					for (int element : getSpathList()) {
						output.writeInt32(7, element);
					}
					if (hasCrowdInfo()) {
						output.writeMessage(8, getCrowdInfo());
					}
				}

				/**
				 * Six optional fields: strings at 1, 3, 4 and 6 and int32 values at 2 and 5, each
				 * with its own presence flag.
				 */
				public static final class CrowdInfo extends MessageMicro {
					private boolean extraTextSet;
					private String extraText = "";
					private boolean iconTypeSet;
					private int iconType = 0;
					private boolean iconUrlSet;
					private String iconUrl = "";
					private boolean loadRateTextSet;
					private String loadRateText = "";
					private boolean loadRateValueSet;
					private int loadRateValue = 0;
					private boolean statusTextSet;
					private String statusText = "";
					private int cachedSize = -1;

					public static CrowdInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (CrowdInfo) new CrowdInfo().mergeFrom(data);
					}

					public static CrowdInfo parseFrom(CodedInputStreamMicro input) throws IOException {
						return new CrowdInfo().mergeFrom(input);
					}

					/**
					 * Clears all six fields and the size cache, so every has-method returns false
					 * afterwards.
					 */
					public final CrowdInfo clear() {
						clearExtraText();
						clearIconType();
						clearIconUrl();
						clearLoadRateText();
						clearLoadRateValue();
						clearStatusText();
						cachedSize = -1;
						return this;
					}

					public boolean hasExtraText() {
						return extraTextSet;
					}

					public String getExtraText() {
						return extraText;
					}

					/**
					 * Marks the field present even for an empty string, which is then still
					 * written as field 1.
					 */
					public CrowdInfo setExtraText(String value) {
						extraTextSet = true;
						this.extraText = value;
						return this;
					}

					public CrowdInfo clearExtraText() {
						extraTextSet = false;
						extraText = "";
						return this;
					}

					public boolean hasIconType() {
						return iconTypeSet;
					}

					public int getIconType() {
						return iconType;
					}

					public CrowdInfo setIconType(int value) {
						iconTypeSet = true;
						this.iconType = value;
						return this;
					}

					public CrowdInfo clearIconType() {
						iconTypeSet = false;
						iconType = 0;
						return this;
					}

					public boolean hasIconUrl() {
						return iconUrlSet;
					}

					public String getIconUrl() {
						return iconUrl;
					}

					public CrowdInfo setIconUrl(String value) {
						iconUrlSet = true;
						this.iconUrl = value;
						return this;
					}

					public CrowdInfo clearIconUrl() {
						iconUrlSet = false;
						iconUrl = "";
						return this;
					}

					public boolean hasLoadRateText() {
						return loadRateTextSet;
					}

					public String getLoadRateText() {
						return loadRateText;
					}

					public CrowdInfo setLoadRateText(String value) {
						loadRateTextSet = true;
						this.loadRateText = value;
						return this;
					}

					public CrowdInfo clearLoadRateText() {
						loadRateTextSet = false;
						loadRateText = "";
						return this;
					}

					public boolean hasLoadRateValue() {
						return loadRateValueSet;
					}

					public int getLoadRateValue() {
						return loadRateValue;
					}

					public CrowdInfo setLoadRateValue(int value) {
						loadRateValueSet = true;
						this.loadRateValue = value;
						return this;
					}

					public CrowdInfo clearLoadRateValue() {
						loadRateValueSet = false;
						loadRateValue = 0;
						return this;
					}

					public boolean hasStatusText() {
						return statusTextSet;
					}

					public String getStatusText() {
						return statusText;
					}

					public CrowdInfo setStatusText(String value) {
						statusTextSet = true;
						this.statusText = value;
						return this;
					}

					public CrowdInfo clearStatusText() {
						statusTextSet = false;
						statusText = "";
						return this;
					}

					@Override
					public int getCachedSize() {
						if (cachedSize < 0) {
							getSerializedSize();
						}
						return cachedSize;
					}

					@Override
					public int getSerializedSize() {
						// A string is counted as tag, length varint and UTF-8 bytes. An unset
						// string adds nothing, but a set empty string still costs two bytes (one
						// tag byte and a zero length).
						int size = 0;
						if (hasExtraText()) {
							size += CodedOutputStreamMicro.computeStringSize(1, getExtraText());
						}
						if (hasIconType()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getIconType());
						}
						if (hasIconUrl()) {
							size += CodedOutputStreamMicro.computeStringSize(3, getIconUrl());
						}
						if (hasLoadRateText()) {
							size += CodedOutputStreamMicro.computeStringSize(4, getLoadRateText());
						}
						if (hasLoadRateValue()) {
							size += CodedOutputStreamMicro.computeInt32Size(5, getLoadRateValue());
						}
						if (hasStatusText()) {
							size += CodedOutputStreamMicro.computeStringSize(6, getStatusText());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public CrowdInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
						// Tags 10, 26, 34 and 50 carry strings for fields 1, 3, 4 and 6, and 16
						// and 40 carry varints for fields 2 and 5. Repeated tags overwrite earlier
						// values.
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							case 10:
								setExtraText(input.readString());
								break;
							case 16:
								setIconType(input.readInt32());
								break;
							case 26:
								setIconUrl(input.readString());
								break;
							case 34:
								setLoadRateText(input.readString());
								break;
							case 40:
								setLoadRateValue(input.readInt32());
								break;
							case 50:
								setStatusText(input.readString());
								break;
							default:
								if (!parseUnknownField(input, tag)) {
									return this;
								}
							}
						}
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						// Writes in the same field order and under the same presence checks as
						// getSerializedSize.
						if (hasExtraText()) {
							output.writeString(1, getExtraText());
						}
						if (hasIconType()) {
							output.writeInt32(2, getIconType());
						}
						if (hasIconUrl()) {
							output.writeString(3, getIconUrl());
						}
						if (hasLoadRateText()) {
							output.writeString(4, getLoadRateText());
						}
						if (hasLoadRateValue()) {
							output.writeInt32(5, getLoadRateValue());
						}
						if (hasStatusText()) {
							output.writeString(6, getStatusText());
						}
					}
				}
			}

			/**
			 * Two optional strings, uid as field 1 and rawName as field 2; Station stores a Line
			 * as its own field 1.
			 */
			public static final class Line extends MessageMicro {
				private boolean uidSet;
				private String uid = "";
				private boolean rawNameSet;
				private String rawName = "";
				private int cachedSize = -1;

				public static Line parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Line) new Line().mergeFrom(data);
				}

				public static Line parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Line().mergeFrom(input);
				}

				public final Line clear() {
					clearUid();
					clearRawName();
					cachedSize = -1;
					return this;
				}

				public boolean hasUid() {
					return uidSet;
				}

				public String getUid() {
					return uid;
				}

				public Line setUid(String value) {
					uidSet = true;
					this.uid = value;
					return this;
				}

				public Line clearUid() {
					uidSet = false;
					uid = "";
					return this;
				}

				public boolean hasRawName() {
					return rawNameSet;
				}

				public String getRawName() {
					return rawName;
				}

				public Line setRawName(String value) {
					rawNameSet = true;
					this.rawName = value;
					return this;
				}

				public Line clearRawName() {
					rawNameSet = false;
					rawName = "";
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Example: uid "ab" set and rawName unset gives 1 tag + 1 length + 2 bytes =
					// 4.
					int size = 0;
					if (hasUid()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getUid());
					}
					if (hasRawName()) {
						size += CodedOutputStreamMicro.computeStringSize(2, getRawName());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Line mergeFrom(CodedInputStreamMicro input) throws IOException {
					// Tags 10 and 18 are fields 1 and 2, both length-delimited strings; a repeated
					// tag overwrites the earlier value.
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							setUid(input.readString());
							break;
						case 18:
							setRawName(input.readString());
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasUid()) {
						output.writeString(1, getUid());
					}
					if (hasRawName()) {
						output.writeString(2, getRawName());
					}
				}
			}
		}
	}
}
